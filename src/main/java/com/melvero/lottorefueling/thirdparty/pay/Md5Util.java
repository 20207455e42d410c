/*
 * Hashes the bytes with MD5 and writes each digest byte as two lowercase hex digits, always 32
 * characters in all.
 */
package com.melvero.lottorefueling.thirdparty.pay;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，输出小写十六进制串
 */
public class Md5Util {

    public static String encode(byte[] data) throws NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            // b & 0xff drops the sign, so byte -1 prints as ff rather than a negative number.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
