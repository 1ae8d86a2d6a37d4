/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lower-case hex digits;
 * WechatPayTools also uses it for signing.
 */
package com.fenvidor.docc.mobile.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The form a password is sent and kept in: the lower-case hex MD5 of its UTF-8 bytes.
 */
public class PasswordEncryptor {
    public static String encrypt(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // "%02x" prints a negative byte unsigned and zero-padded, for example -1 as "ff"
                // and 10 as "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to support MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
