package cn.cydevex.util;

import android.content.Context;

import cn.cydevex.common_lib.R;

import com.obvalia.utils.TimeUtil;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Formats timestamps (milliseconds, device time zone) and weekdays for display. Weekdays are
 * Calendar.DAY_OF_WEEK values, 1 for Sunday to 7 for Saturday, named in the device language.
 */
public class GeneralTimeUtil {

    /**
     * Date and time, e.g. "2024-03-08 09:30".
     */
    public static String formatTime(long millis) {
        return TimeUtil.format(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * Month, day, weekday and time, e.g. "03-08 Fri 09:30".
     */
    public static String formatTime(Context context, long millis) {
        return TimeUtil.format(millis, "MM-dd") + " " + weekdayText(context, TimeUtil.dayOfWeek(millis))
                + " " + TimeUtil.format(millis, "HH:mm");
    }

    /**
     * Full date, weekday and time, e.g. "2024-03-08 Fri 09:30".
     */
    public static String formatDateTime(Context context, long millis) {
        return TimeUtil.formatDate(millis) + " " + weekdayText(context, TimeUtil.dayOfWeek(millis))
                + " " + TimeUtil.format(millis, "HH:mm");
    }

    /**
     * Only the time for today, month and day too within this year, else the full date.
     */
    public static String formatDisplayTime(Context context, long millis) {
        long now = System.currentTimeMillis();
        if (TimeUtil.isSameDay(millis, now)) {
            return TimeUtil.format(millis, "HH:mm");
        }
        if (TimeUtil.isSameYear(millis, now)) {
            return TimeUtil.format(millis, "MM-dd HH:mm");
        }
        return formatTime(millis);
    }

    public static String weekdayText(Context context, int dayOfWeek) {
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        if (dayOfWeek < 1 || dayOfWeek >= names.length) {
            return "";
        }
        return names[dayOfWeek];
    }

    /**
     * A duration in seconds counted in whole units of unitSeconds, rounded up. Minutes (60) are
     * labelled, e.g. 125 gives "3 min"; other units give the bare count.
     */
    public static String formatDuration(Context context, long seconds, int unitSeconds) {
        long units = (seconds + unitSeconds - 1) / unitSeconds;
        if (unitSeconds == 60) {
            return context.getString(R.string.general_time_minutes, units);
        }
        return String.valueOf(units);
    }
}
