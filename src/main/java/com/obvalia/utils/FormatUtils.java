package com.obvalia.utils;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 格式化工具: 时长, 金额, 数字与字数统计
 */
public class FormatUtils {

    /**
     * Seconds as "m:ss", or "h:mm:ss" from one hour on; e.g. 75 gives "1:15".
     */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%d:%02d", m, s);
    }

    /**
     * Amounts are kept in cents; 1250 gives "12.5" and 1200 gives "12".
     */
    public static String formatPrice(long cents) {
        return new DecimalFormat("0.##").format(cents / 100.0);
    }

    /**
     * Cents with two decimals, e.g. 1250 gives "12.50".
     */
    public static String formatAmount(long cents) {
        return String.format(Locale.US, "%.2f", cents / 100.0);
    }

    /**
     * Groups thousands, e.g. 12345 gives "12,345".
     */
    public static String formatNumber(long number) {
        return new DecimalFormat("#,###").format(number);
    }

    /**
     * Joins the parts with one space between them.
     */
    public static String concat(String first, String second) {
        return first + " " + second;
    }

    /**
     * Counts words: each Chinese character is one word, and each run of other letters or digits
     * is one word, so "hello 世界" gives 3.
     */
    public static int getWordCount(CharSequence text) {
        if (text == null) {
            return 0;
        }
        int count = 0;
        boolean inWord = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (isChinese(c)) {
                count++;
                inWord = false;
            } else if (Character.isLetterOrDigit(c) || c == '\'') {
                if (!inWord) {
                    count++;
                    inWord = true;
                }
            } else {
                inWord = false;
            }
        }
        return count;
    }

    public static int getWordLength(CharSequence text) {
        return getWordCount(text);
    }

    /**
     * Counts characters without surrounding blanks; a Chinese character counts as one.
     */
    public static int getTextLength(CharSequence text) {
        return text == null ? 0 : text.toString().trim().length();
    }

    private static boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }
}
