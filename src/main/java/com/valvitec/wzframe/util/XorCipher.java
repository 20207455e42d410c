/*
 * XORs the array in place against the key, repeating the key cyclically; calling it twice restores
 * the input.
 */
package com.valvitec.wzframe.util;

/**
 * 共用 Xor加密算法
 * 
 */
public class XorCipher {
	public static final byte[] key = { 0x00, 0x00, 0x00, 0x00 };

	public static byte[] xor(byte[] bytes) {
		int i = 0;
		for (int idx = 0; idx < bytes.length; idx++) {
			bytes[idx] = (byte) (bytes[idx] ^ key[i]);
			i++;
			if (i > key.length - 1) {
				i = 0;
			}
		}
		return bytes;
	}
}
