/*
 * Static helpers for two jobs. decryptDes Base64-decodes a string and decrypts it with DES in CBC
 * mode with PKCS5 padding, using a fixed key and IV. md5Hex hashes a string's UTF-8 bytes with MD5
 * and writes the 16-byte digest as 32 lowercase hex characters. Both return null instead of
 * throwing when the work fails.
 */
package com.telnelix.SDK;

import Tian.Tool.SqliteHelper.TA_Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
加解密类
 */
abstract class CryptoUtil {
    private static byte[] desIv = {1,2,3,4,5,6,7,8};
    private static String desKey = "KEY_HERE";

    /*
    DES解密
    @param srcDataBase64 待解密字符串，需要时Base64编码的字符串
    @return 返回解密后的字符串
     */
    public static String decryptDes(String srcDataBase64) {
        byte[] srcData = TA_Base64.decode(srcDataBase64);
        IvParameterSpec iv = new IvParameterSpec(desIv);
        SecretKeySpec key = new SecretKeySpec(desKey.getBytes(), "DES");
        byte[] decryptData;
        String decryptString = null;
        try {
            Cipher deCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            deCipher.init(Cipher.DECRYPT_MODE, key, iv);
            decryptData = deCipher.doFinal(srcData);
            decryptString = new String(decryptData);
        } catch (Exception e) {
        }

        // A null result means decryption failed; the empty catch above discards the cause, and the
        // decrypted bytes are turned into text with the platform default charset.
        return decryptString;
    }

    /*
        字符串MD5加密
        @param s 待加密字符串
        @return 返回加密后的16进制字符串
     */
    public static String md5Hex(String s) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        String md5Str = null;
        if (s != null) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(s.getBytes("utf-8"));
                byte[] tmp = md.digest();  //此处得到的是一个16位长度的byte[]
                char[] str = new char[16 * 2];  //每个字节用16进制表示的话，使用两个字符
                int k = 0;
                for (int i = 0; i < 16; i++) {  //从第一个字节开始，对MD5的每一个字节
                    byte b = tmp[i];   //取第i个字节
                    // b >>> 4 first widens the signed byte to int, so the & 0xf is what isolates
                    // the high nibble: for b = (byte)0xA5, (-91 >>> 4) & 0xf = 0xA gives 'a', and
                    // 0xA5 & 0xf = 5 on the next line gives '5'.
                    str[k++] = hexDigits[b >>> 4 & 0xf];   //取字节中高4位的数字转换
                    str[k++] = hexDigits[b & 0xf];         //取字节中低四位的数字转换
                }
                md5Str = new String(str);         //将转换结果返回
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return md5Str;
    }
}
