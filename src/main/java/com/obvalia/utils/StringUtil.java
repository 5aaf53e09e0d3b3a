package com.obvalia.utils;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.regex.Pattern;

/**
 * 字符串工具: 摘要, 密码编码与格式校验
 */
public class StringUtil {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * Digits only, 5 to 15 of them, after dropping spaces and dashes.
     */
    private static final Pattern PHONE = Pattern.compile("^\\+?\\d{5,15}$");

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; "" for null.
     */
    public static String md5(String text) {
        return digest(text, "MD5");
    }

    /**
     * SHA-1 in lower-case hex.
     */
    public static String digest(String text) {
        return digest(text, "SHA-1");
    }

    /**
     * Length in bytes when encoded in charset, e.g. "中a" in GBK gives 3.
     */
    public static int getByteLength(String text, String charset) {
        if (text == null) {
            return 0;
        }
        try {
            return text.getBytes(charset).length;
        } catch (Exception e) {
            return text.getBytes(Charset.defaultCharset()).length;
        }
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return !TextUtils.isEmpty(text) && PHONE.matcher(text.replaceAll("[\\s-]", "")).matches();
    }

    private static String digest(String text, String algorithm) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
