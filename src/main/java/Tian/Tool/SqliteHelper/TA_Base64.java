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
	 * This is the inverse of the alphabet lookup. '=' padding counts as zero so it adds no bits,
	 * and any other character throws.
	 */
	private static int sextetValue(char code) {
		if (code >= 65 && code <= 90)
			return code - 65;
		if (code >= 97 && code <= 'z')
			return (code - 97) + 26;
		if (code >= 48 && code <= 57)
			return ((code - 48) + 26) + 26;
		switch (code) {
		case 43: // '+'
			return 62;

		case 47: // '/'
			return 63;

		case 61: // '='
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

	/**
	 * Every three bytes become four characters. For example, 5 bytes give 4 characters, then 3
	 * more plus one '=' of padding.
	 */
	public static String encode(byte[] binaryData) {
		int lengthDataBytes = binaryData.length;
		int charCountOfBuffer = binaryData.length;
		StringBuffer bufferEncoded = new StringBuffer(3 * charCountOfBuffer / 2);
		int byteDefaultVal = 0;
		int bytesRest = 0;
		int bytesUsed;
		for (bytesUsed = 0; bytesUsed <= lengthDataBytes - 3; bytesUsed += 3) {
			int intHlp = ((binaryData[bytesUsed] & 0xff) << 16)
					| ((binaryData[bytesUsed + 1] & 0xff) << 8)
					| (binaryData[bytesUsed + 2] & 0xff);
			bufferEncoded.append(alphabet[intHlp >> 18 & 0x3f]);
			bufferEncoded.append(alphabet[intHlp >> 12 & 0x3f]);
			bufferEncoded.append(alphabet[intHlp >> 6 & 0x3f]);
			bufferEncoded.append(alphabet[intHlp & 0x3f]);

			// A space is inserted after every 15 four-character groups. decodeInto skips
			// characters at or below 32, so the output still decodes.
			if (bytesRest >= 14) {
				bufferEncoded.append(" ");
				bytesRest = byteDefaultVal;
			} else {
				bytesRest++;
			}
		}

		if (bytesUsed == (byteDefaultVal + lengthDataBytes) - 2) {
			int j = 0;
			int intHlp = ((binaryData[ bytesUsed] & 0xff) << 16)
					| ((binaryData[j +  bytesUsed + 1] & 0xff) << 8);

			bufferEncoded.append(alphabet[intHlp >> 18 & 0x3f]);
			bufferEncoded.append(alphabet[intHlp >> 12 & 0x3f]);
			bufferEncoded.append(alphabet[intHlp >> 6 & 0x3f]);
			bufferEncoded.append("=");
		} else if (bytesUsed == byteDefaultVal + lengthDataBytes - 1) {
			int intHlp = (binaryData[bytesUsed] & 0xff) << 16;
			bufferEncoded.append(alphabet[intHlp >> 18 & 0x3f]);
			bufferEncoded.append(alphabet[intHlp >> 12 & 0x3f]);
			bufferEncoded.append("==");
		}

		return bufferEncoded.toString();
	}

	/**
	 * Whitespace and control characters between groups are skipped. The remaining characters must
	 * come in complete groups of four, or charAt throws.
	 */
	private static void decodeInto(String s, OutputStream os) throws IOException {
		int slen = s.length();
		int i = 0;
		do {
			if (i >= slen || s.charAt(i) > 32) {
				if (i == slen)
					break;
				int c0 = sextetValue(s.charAt(i));
				int c1 = sextetValue(s.charAt(i + 1));
				int c2 = sextetValue(s.charAt(i + 2));
				int c3 = sextetValue(s.charAt(i + 3));
				int bits = (c0 << 18) + (c1 << 12) + (c2 << 6) + c3;
				// A '=' in the third or fourth position ends decoding after one or two bytes, so
				// anything after the padding is ignored.
				os.write(bits >> 16 & 0xff);
				if (s.charAt(i + 2) == 61)
					break;
				os.write(bits >> 8 & 0xff);
				if (s.charAt(i + 3) == 61)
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
