/*
 * Encodes bytes to Base64 text and decodes it back. encode packs each 3 input bytes into a 24-bit
 * number and appends one alphabet character for each of its four 6-bit slices, padding a final 1
 * or 2 bytes with '='. decode passes the string to decodeInto, which uses sextetValue to turn
 * every four characters back into up to three bytes, writing them to an in-memory stream.
 */
package Tian.Tool.SqliteHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * encodes arbitrary bytes as text using the 64 digits, upper case letters,
 * lower case letters and the two symbols \"+\" and \"/\" 
 * @desc base64转码工具
 */
public abstract class TA_Base64 {

	private static final char[] alphabet;

	/**
	 * Reverses the alphabet: 'A'-'Z' give 0-25, 'a'-'z' 26-51 and digits 52-61. '=' yields 0 so
	 * padded groups can still be combined, and any other character throws RuntimeException.
	 */
	private static int sextetValue(char code) {
		if (code >= 'A' && code <= 'Z')
			return code - 'A';
		if (code >= 'a' && code <= 'z')
			return (code - 'a') + 26;
		if (code >= '0' && code <= '9')
			return ((code - '0') + 26) + 26;
		switch (code) {
		case '+':
			return 62;

		case '/':
			return 63;

		case '=':
			return 0;
		}
		throw new RuntimeException("unexpected code: " + code);
	}

	public static byte[] decode(String s) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			TA_Base64.decodeInto(s, bos);
		} catch (IOException e) {
			throw new RuntimeException();
		}
		byte decodedBytes[] = bos.toByteArray();
		try {
			bos.close();
		} catch (IOException ex) {
			System.err.println("Error while decoding BASE64: " + ex.toString());
		}
		return decodedBytes;
	}

	public static String encode(byte[] binaryData) {
		int lengthDataBytes = binaryData.length;
		StringBuffer bufferEncoded = new StringBuffer(3 * lengthDataBytes / 2);
		int groupsSinceSpace = 0;
		int bytesUsed;
		for (bytesUsed = 0; bytesUsed <= lengthDataBytes - 3; bytesUsed += 3) {
			int bits = ((binaryData[bytesUsed] & 0xff) << 16)
					| ((binaryData[bytesUsed + 1] & 0xff) << 8)
					| (binaryData[bytesUsed + 2] & 0xff);
			bufferEncoded.append(alphabet[bits >> 18 & 0x3f]);
			bufferEncoded.append(alphabet[bits >> 12 & 0x3f]);
			bufferEncoded.append(alphabet[bits >> 6 & 0x3f]);
			bufferEncoded.append(alphabet[bits & 0x3f]);

			// A space follows every 15th group, so each 60 characters of output are separated;
			// decodeInto skips it.
			if (groupsSinceSpace >= 14) {
				bufferEncoded.append(" ");
				groupsSinceSpace = 0;
			} else {
				groupsSinceSpace++;
			}
		}

		// Leftover bytes: two give three characters plus '=', and one gives two characters plus
		// '=='. For example, the single byte 0x4D encodes as "TQ==".
		if (bytesUsed == lengthDataBytes - 2) {
			int bits = ((binaryData[bytesUsed] & 0xff) << 16)
					| ((binaryData[bytesUsed + 1] & 0xff) << 8);

			bufferEncoded.append(alphabet[bits >> 18 & 0x3f]);
			bufferEncoded.append(alphabet[bits >> 12 & 0x3f]);
			bufferEncoded.append(alphabet[bits >> 6 & 0x3f]);
			bufferEncoded.append("=");
		} else if (bytesUsed == lengthDataBytes - 1) {
			int bits = (binaryData[bytesUsed] & 0xff) << 16;
			bufferEncoded.append(alphabet[bits >> 18 & 0x3f]);
			bufferEncoded.append(alphabet[bits >> 12 & 0x3f]);
			bufferEncoded.append("==");
		}

		return bufferEncoded.toString();
	}

	private static void decodeInto(String s, OutputStream os) throws IOException {
		int slen = s.length();
		int i = 0;
		do {
			// Characters at or below ' ' are skipped one at a time. Any other character starts a
			// group that must have four characters, or charAt throws
			// StringIndexOutOfBoundsException.
			if (i >= slen || s.charAt(i) > ' ') {
				if (i == slen)
					break;
				int c0 = sextetValue(s.charAt(i));
				int c1 = sextetValue(s.charAt(i + 1));
				int c2 = sextetValue(s.charAt(i + 2));
				int c3 = sextetValue(s.charAt(i + 3));
				int bits = (c0 << 18) + (c1 << 12) + (c2 << 6) + c3;
				os.write(bits >> 16 & 0xff);
				// A '=' in third position means one real byte and in fourth position two; either
				// one stops decoding.
				if (s.charAt(i + 2) == '=')
					break;
				os.write(bits >> 8 & 0xff);
				if (s.charAt(i + 3) == '=')
					break;
				os.write(bits & 0xff);
				i += 4;
			} else {
				i++;
			}
		} while (true);
	}

	static {
		alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
				.toCharArray();
	}
}
