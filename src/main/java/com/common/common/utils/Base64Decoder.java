package com.common.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads the config service's replies: Base64 text of AES-128-CBC (PKCS5 padding) cipher text.
 */
public class Base64Decoder {

    /**
     * The code's hidden strings are not decoded in this project: this always fails, so its callers
     * take their "decoding failed" path.
     */
    public static byte[] decode(String hidden) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    /**
     * Returns the plain text, or null when the data is missing or does not decrypt with the key
     * and IV (both 16 characters).
     */
    public static String decrypt(String data, String key, String iv) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
