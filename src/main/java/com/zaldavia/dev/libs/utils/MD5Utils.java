/*
 * Hashes a string with MD5 over its UTF-8 bytes and turns the 16-byte digest into hex through a
 * lookup table.
 */
package com.zaldavia.dev.libs.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要, as 32 lower-case hex digits of the UTF-8 bytes.
 */
public class MD5Utils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String getMD5String(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(s.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each byte gives two digits, high nibble first; masking with 0x0f drops the sign
                // extension of negative bytes, so byte 0xA3 gives "a3".
                sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
