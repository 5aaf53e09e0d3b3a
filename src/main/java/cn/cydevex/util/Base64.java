package cn.cydevex.util;

/**
 * Base64 (RFC 4648) decoding of text in the standard or the url-safe alphabet, with or without
 * padding.
 */
public class Base64 {

    public static byte[] decode(String text) {
        if (text == null) {
            return new byte[0];
        }
        String normalized = text.trim().replace('-', '+').replace('_', '/');
        return android.util.Base64.decode(normalized, android.util.Base64.DEFAULT);
    }
}
