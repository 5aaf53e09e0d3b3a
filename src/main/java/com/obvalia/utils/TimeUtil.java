package com.obvalia.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具. Timestamps are milliseconds and are shown in the device's time zone.
 */
public class TimeUtil {

    public static final long MINUTE = 60 * 1000L;

    public static final long DAY = 24 * 60 * MINUTE;

    /**
     * Formats millis with a SimpleDateFormat pattern, e.g. "HH:mm".
     */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    /**
     * Hour and minute, e.g. "09:30".
     */
    public static String formatTime(long millis) {
        return format(millis, "HH:mm");
    }

    /**
     * Year, month and day joined by "-", e.g. "2024-03-08".
     */
    public static String formatDate(long millis) {
        return formatDate(millis, "-");
    }

    /**
     * Year, month and day joined by separator, e.g. "." gives "2024.03.08".
     */
    public static String formatDate(long millis, String separator) {
        return format(millis, "yyyy" + separator + "MM" + separator + "dd");
    }

    /**
     * Month and day, e.g. "03-08".
     */
    public static String formatDateDetail(long millis) {
        return format(millis, "MM-dd");
    }

    public static String formatDateTime(Calendar calendar) {
        return format(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm");
    }

    public static String getCurrentTimeText() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
    }

    public static Calendar toLocalTime(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static long getDayStart(long millis) {
        Calendar calendar = toLocalTime(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Calendar.DAY_OF_WEEK: 1 is Sunday and 7 is Saturday.
     */
    public static int dayOfWeek(long millis) {
        return toLocalTime(millis).get(Calendar.DAY_OF_WEEK);
    }

    public static int dayOfWeek(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 0 for January, an index into a 12-entry month table.
     */
    public static int monthOfYear(long millis) {
        return toLocalTime(millis).get(Calendar.MONTH);
    }

    public static int dayOfMonth(long millis) {
        return toLocalTime(millis).get(Calendar.DAY_OF_MONTH);
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getHourOfDay(long millis, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static boolean isSameDay(long first, long second) {
        Calendar a = toLocalTime(first);
        Calendar b = toLocalTime(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameYear(long first, long second) {
        return toLocalTime(first).get(Calendar.YEAR) == toLocalTime(second).get(Calendar.YEAR);
    }

    /**
     * Whole days between the two times in either order; 1 day 23 hours gives 1.
     */
    public static int daysBetween(long first, long second) {
        return (int) (Math.abs(first - second) / DAY);
    }

    /**
     * Whole minutes between the two times in either order.
     */
    public static long minutesBetween(long first, long second) {
        return Math.abs(first - second) / MINUTE;
    }

    public static long timeDiff(long first, long second) {
        return minutesBetween(first, second);
    }

    /**
     * The device's zone id, e.g. "Asia/Shanghai".
     */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * The device's zone as an offset, e.g. "GMT+08:00".
     */
    public static String currentTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        int minutes = zone.getOffset(System.currentTimeMillis()) / 60000;
        char sign = minutes < 0 ? '-' : '+';
        minutes = Math.abs(minutes);
        return String.format(Locale.US, "GMT%c%02d:%02d", sign, minutes / 60, minutes % 60);
    }

}
