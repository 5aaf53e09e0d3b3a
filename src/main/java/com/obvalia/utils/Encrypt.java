package com.obvalia.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts data kept in local preferences with AES. The key is derived from the package name, so
 * only this app reads it back; a random IV leads each Base64 result.
 */
public class Encrypt {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Null for null text, or when the cipher is unavailable.
     */
    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LogEx.logError("encrypt failed: " + e);
            return null;
        }
    }

    /**
     * "" when the text was not made by encrypt, so parsing it fails like any bad data.
     */
    public static String decrypt(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogEx.logError("decrypt failed: " + e);
            return "";
        }
    }

    private static SecretKeySpec key() throws Exception {
        String seed = ContextUtil.getContext() == null ? "" : ContextUtil.getContext().getPackageName();
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, 0, 16, "AES");
    }
}
