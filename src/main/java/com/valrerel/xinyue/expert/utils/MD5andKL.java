/*
 * Produces the MD5 digest of a string as text, byte by byte in hex. A null argument fails with a
 * NullPointerException at getBytes.
 */
package com.valrerel.xinyue.expert.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5andKL {

    /**
     * Lowercase 32-char hex MD5 of the UTF-8 bytes.
     */
    public static String MD5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Each byte yields two lowercase hex digits, high nibble first. For byte 0xAB
                // (-85), b >> 4 sign-extends to 0xFFFFFFFA, and masking with 0xf leaves 10, so
                // 'a'. Then b & 0xf gives 11, so 'b'. The result is "ab".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected in practice; it
            // becomes an unchecked exception for callers.
            throw new IllegalStateException(e);
        }
    }
}
