/*
 * Converts bytes to and from Base64 text with '=' padding, using two lookup tables built in static
 * initializers. encode walks the input three bytes at a time, writing four characters per group,
 * and pads a final group for one or two leftover bytes. decode strips spaces, tabs and line
 * breaks, then reads four-character groups, handling the last group separately because it may
 * carry padding. Malformed input makes decode return null rather than throw.
 */
package com.valvitec.wzframe.util;

/**
 * <p>
 * Base64编解码工具类
 * </p>
 */
public final class Base64Codec {

	private static char padChar = '=';

	/**
	 * Maps a 7-bit character to its 6-bit value, or to -1 if the character is outside the
	 * alphabet. It is filled below as A–Z to 0–25, a–z to 26–51, 0–9 to 52–61, '+' to 62 and '/'
	 * to 63.
	 */
	private static byte[] decodeTable = new byte[128];

	static {
		int i;

		for (i = 0; i < 128; i++)
			decodeTable[i] = -1;

		i = 'Z';
		do {
			decodeTable[i] = (byte) (i - 65);
			i--;

		} while (i >= 65);

		i = 'z';
		do {
			decodeTable[i] = (byte) ((i - 97) + 26);
			i--;

		} while (i >= 97);

		i = '9';
		do {
			decodeTable[i] = (byte) ((i - 48) + 52);
			i--;

		} while (i >= 48);

		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
	}

	private static boolean isWhitespace(char c) {
		return c == ' ' || c == '\r' || c == '\n' || c == '\t';
	}

	private static boolean isPadding(char c) {
		return c == padChar;
	}

	private static boolean isBase64Char(char c) {
		// The range check keeps characters of 128 and above from indexing past the table.
		return c < '\u0080' && decodeTable[c] != -1;
	}

	/**
	 * Compacts the non-whitespace characters to the front of the array in place and returns how
	 * many there are. The tail beyond that count is left as it was, so callers must use the
	 * returned length.
	 */
	private static int stripWhitespace(char[] cArray) {
		int ptr = 0;
		if (null != cArray) {
			for (int idx = 0, siz = cArray.length; idx < siz; idx++)
				if (!isWhitespace(cArray[idx]))
					cArray[ptr++] = cArray[idx];

		}
		return ptr;
	}

	private static char[] encodeTable = new char[64];
	static {
		int idx = 0;
		int i = 0;

		for (i = 0; i <= 25; i++)
			encodeTable[idx++] = (char) ('A' + i);

		for (i = 0; i <= 25; i++)
			encodeTable[idx++] = (char) ('a' + i);

		for (i = 0; i <= 9; i++)
			encodeTable[idx++] = (char) ('0' + i);

		encodeTable[idx++] = '+';
		encodeTable[idx++] = '/';
	}

	public static String encode(byte[] holder) {
		String resultStr = null;
		if (holder != null) {
			int dataBits = holder.length * 8;
			// A null input returns null, and an empty array returns an empty string.
			if (dataBits == 0) {
				resultStr = "";
			} else {
				// pad is the leftover bit count: 0, 8 or 16. For example, 5 bytes give 40 bits, so
				// cnt is 1 full group, pad is 16, and the output is 8 characters.
				int pad = dataBits % 24;
				int cnt = dataBits / 24;
				int resultSize = (pad == 0 ? cnt : cnt + 1) * 4;
				char resultArray[] = new char[resultSize];
				int pos = 0;
				int wptr = 0;
				int group = 0;
				while (group < cnt) {
					byte first = holder[pos++];
					byte second = holder[pos++];
					byte third = holder[pos++];
					byte preResult0 = (byte) (second & 0x0000000F);
					byte preResult1 = (byte) (first & 0x00000003);
					// For a negative byte, the arithmetic shift copies the sign into the high
					// bits. The XOR clears the two top bits of the low byte, so the index stays
					// within 0–63; for example, 0xFF >> 2 becomes 0x3F.
					byte firstHalf = (byte) ((first & 0xFFFFFF80) != 0 ? first >> 2 ^ 0xC0
							: first >> 2);
					byte secondHalf = (byte) ((second & 0xFFFFFF80) != 0 ? second >> 4 ^ 0xF0
							: second >> 4);
					byte thirdHalf = (byte) ((third & 0xFFFFFF80) != 0 ? third >> 6 ^ 0xFC
							: third >> 6);

					resultArray[wptr++] = encodeTable[firstHalf];
					resultArray[wptr++] = encodeTable[secondHalf
							| preResult1 << 4];
					resultArray[wptr++] = encodeTable[thirdHalf
							| preResult0 << 2];
					resultArray[wptr++] = encodeTable[third & 0x0000003F];
					group++;
				}
				// One leftover byte yields two characters and two pad chars. Two leftover bytes
				// yield three characters and one pad char.
				if (pad == 8) {
					byte data = holder[pos];
					byte result0 = (byte) (data & 0x00000003);
					byte result1 = (byte) ((data & 0xFFFFFF80) != 0 ? data >> 2 ^ 0xC0
							: data >> 2);

					resultArray[wptr++] = encodeTable[result1];
					resultArray[wptr++] = encodeTable[result0 << 4];
					resultArray[wptr++] = padChar;
					resultArray[wptr++] = padChar;
				} else if (pad == 16) {
					byte first = holder[pos];
					byte second = holder[pos + 1];
					byte preRes0 = (byte) (second & 0x0000000F);
					byte preRes1 = (byte) (first & 0X00000003);
					byte res0 = (byte) ((first & 0xFFFFFF80) != 0 ? first >> 2 ^ 0xC0
							: first >> 2);
					byte res1 = (byte) ((second & 0xFFFFFF80) != 0 ? second >> 4 ^ 0xF0
							: second >> 4);

					resultArray[wptr++] = encodeTable[res0];
					resultArray[wptr++] = encodeTable[res1 | preRes1 << 4];
					resultArray[wptr++] = encodeTable[preRes0 << 2];
					resultArray[wptr++] = padChar;
				}

				resultStr = new String(resultArray);
			}
		}
		return resultStr;
	}

	public static byte[] decode(String data) {
		if (data != null) {
			byte tmp[] = null;
			char cArray[] = data.toCharArray();
			int len = stripWhitespace(cArray);
			// A stripped length that is not a multiple of 4 leaves tmp null, and null is returned.
			if (len % 4 != 0) {
			} else {
				int cnt = len / 4;
				if (cnt == 0) {
					tmp = new byte[0];
				} else {
					byte resultBuffer[] = new byte[cnt * 3];
					int pos = 0;
					int wptr = 0;
					// Every group except the last must be four alphabet characters. The last group
					// may end in padding and is decoded after the loop.
					for (int cnt1 = 0; cnt1 < cnt - 1; cnt1++) {
						char char0 = cArray[pos++];
						char char1 = cArray[pos++];
						char char2 = cArray[pos++];
						char char3 = cArray[pos++];
						if (!isBase64Char(char0) || !isBase64Char(char1)
								|| !isBase64Char(char2) || !isBase64Char(char3)) {
							return tmp;
						}
						byte l1 = decodeTable[char0];
						byte l1h = decodeTable[char1];
						byte l2 = decodeTable[char2];
						byte l2h = decodeTable[char3];
						resultBuffer[wptr++] = (byte) (l1 << 2 | l1h >> 4);
						resultBuffer[wptr++] = (byte) ((l1h & 0x0000000F) << 4 | l2 >> 2 & 0x0000000F);
						resultBuffer[wptr++] = (byte) (l2 << 6 | l2h);
					}

					char char0 = cArray[pos++];
					char char1 = cArray[pos++];
					if (!isBase64Char(char0) || !isBase64Char(char1)) {
						return tmp;
					}
					byte l1 = decodeTable[char0];
					byte l1h = decodeTable[char1];
					char char2 = cArray[pos++];
					char char3 = cArray[pos++];

					if (isBase64Char(char2) && isBase64Char(char3)) {
						byte l2 = decodeTable[char2];
						byte l2h = decodeTable[char3];
						resultBuffer[wptr++] = (byte) (l1 << 2 | l1h >> 4);
						resultBuffer[wptr++] = (byte) ((l1h & 0x0000000F) << 4 | l2 >> 2 & 0x0000000F);
						resultBuffer[wptr++] = (byte) (l2 << 6 | l2h);
						tmp = resultBuffer;
					}

					// The form 'xx==' encodes one byte, so the low 4 bits of the second value must
					// be zero; otherwise null is returned.
					if (isPadding(char2) && isPadding(char3)) {

						if ((l1h & 0X0000000F) != 0) {
							return tmp;
						} else {
							tmp = new byte[(cnt - 1) * 3 + 1];
							System.arraycopy(resultBuffer, 0, tmp, 0,
									(cnt - 1) * 3);
							tmp[wptr] = (byte) (l1 << 2 | l1h >> 4);
							return tmp;
						}

					}

					// This returns for a full final group (tmp already holds resultBuffer) or for
					// an invalid mix. Continuing means the form 'xxx=' encoding two bytes, where
					// the third value's low 2 bits must be zero. For example, 'TWE=' has E = 4 and
					// yields the bytes 77 and 97.
					if (isPadding(char2) || !isPadding(char3)) {
						return tmp;
					}

					byte l2 = decodeTable[char2];
					if ((l2 & 0x00000003) != 0) {
						return tmp;
					} else {
						tmp = new byte[(cnt - 1) * 3 + 2];
						System.arraycopy(resultBuffer, 0, tmp, 0,
								(cnt - 1) * 3);

						tmp[wptr++] = (byte) (l1 << 2 | l1h >> 4);
						tmp[wptr++] = (byte) ((l1h & 0x0000000F) << 4 | l2 >> 2 & 0x0000000F);
					}
				}
			}
			return tmp;
		} else {
			return null;
		}

	}
}
