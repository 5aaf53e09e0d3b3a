/*
 * Date helpers for display: a relative day label, a weekday name, and two methods that shift a
 * timestamp by whole weeks into a seven-day window starting on a Monday. The window is computed
 * from "now plus offset seconds", cut back to local midnight and then to Monday. It moves one week
 * ahead when the shifted day is Sunday or the target's weekday falls earlier in the week.
 * getWeekStartMillis builds its target from a weekday number and getWeekStartMillisFrom from a
 * timestamp in seconds; the window logic is the same in both.
 */
package com.obvalia.baselogic.utils;

import android.content.Context;

import com.obvalia.talk.baselogic.R;
import com.obvalia.utils.ContextUtil;
import com.obvalia.utils.LogEx;
import com.obvalia.utils.TimeUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 特定的时间处理展示
 *
 */

public class TimeUtils {

    /**
     * 格式化日期（相对日期）：今天|明天|MM-dd %s|yyyy-MM-dd %s
     */
    public static String formatRelativeDate(Long time) {
        // Other dates keep a literal " %s" for the caller to fill with String.format. Example: a
        // date this year formats as "MM-dd %s". A null time throws NullPointerException when
        // unboxed.
        String date = null;
        long now = System.currentTimeMillis();// 现在时间毫秒
        if (TimeUtil.isSameDay(time.longValue(), now)) {
            // 今天
            date = ContextUtil.getContext().getString(R.string.Z);
        } else if (TimeUtil.isSameDay(now + 1000 * 60 * 60 * 24, time.longValue())) {
            // 明天
            date = ContextUtil.getContext().getString(R.string.a0);
        } else {
            if (TimeUtil.isSameYear(now, time.longValue())) {
                date = TimeUtil.format(time.longValue(), "MM-dd") + " %s";
            } else {
                date = TimeUtil.format(time.longValue(), "yyyy-MM-dd") + " %s";
            }
        }
        return date;
    }


    /**
     * 获取星期几
     */
    public static String getWeekdayName(Context context, Long timeStamp) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeStamp);
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so iDay runs 0 to 6 and the negative guard
        // never triggers.
        int iDay = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (iDay < 0) {
            iDay = 0;
        }
        // Each iDay from 0 to 6 picks its own string resource, with 6 taking the last branch.
        if (iDay == 0) {
            return context.getResources().getString(R.string.X);
        } else {
            if (1 == iDay) {
                return context.getResources().getString(R.string.m);
            } else {
                if (2 == iDay) {
                    return context.getResources().getString(R.string.b0);
                } else {
                    if (3 == iDay) {
                        return context.getResources().getString(R.string.i0);
                    } else {
                        if (4 == iDay) {
                            return context.getResources().getString(R.string.Y);
                        } else {
                            if (5 == iDay) {
                                return context.getResources().getString(R.string.h);
                            } else {
                                return context.getResources().getString(R.string.P);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * @param day       星期
     * @param offset    偏移秒数
     */
    public static long getWeekStartMillis(int day, long offset) {
        // day runs 0 (Sunday) to 6 (Saturday). The target keeps the current time of day, and the
        // window logic below decides which week it lands in.
        long weekStartTime = 0L, nextWeekStartTime = 0L, beforeWeekStartTime = 0L;
        long time24;
        boolean isSunday = false;
        long currentStamp = System.currentTimeMillis();
        // offset is in seconds; only the window, not the target weekday chosen below, uses this
        // shifted time.
        long currentStampWithTimeZone = currentStamp + offset * 1000L;
        try {
            Date currentDate = new Date(currentStamp);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;

            Calendar calendarTime24 = Calendar.getInstance();
            if (day == 0) {
                //目标时间=当前时间+(7-今天的星期)%7天
                calendarTime24.add(Calendar.DAY_OF_MONTH, (7 - week) % 7);
            } else {
                if (week == 0) {
                    //目标时间=当前时间-(7-day)%7天
                    calendarTime24.add(Calendar.DAY_OF_MONTH, 0 - (7 - day) % 7);
                } else {
                    //目标时间=当前时间+(day-今天的星期)天
                    calendarTime24.add(Calendar.DAY_OF_MONTH, (day-week));
                }
            }

            // Dividing by 1000 and multiplying back drops the milliseconds.
            long time24Seconds = calendarTime24.getTime().getTime() / 1000L;
            Date currentDateWithTimeZone = new Date(currentStampWithTimeZone);
            Calendar calendarWithTimeZone = Calendar.getInstance();
            calendarWithTimeZone.setTime(currentDateWithTimeZone);
            //偏移后当前时间的星期
            int shiftedWeekday = calendarWithTimeZone.get(Calendar.DAY_OF_WEEK) - 1;

            time24 = time24Seconds * 1000L;
            Date time24Date = new Date(time24);
            Calendar calendar24 = Calendar.getInstance();
            calendar24.setTime(time24Date);
            //目标时间的星期
            int targetWeekday = calendar24.get(Calendar.DAY_OF_WEEK) - 1;
            // Subtracting (raw offset + t) mod one day gives local midnight by standard offset,
            // with daylight saving ignored. Example: at UTC+8 (28,800,000 ms) and 10:00 local, the
            // remainder is 10 hours, so 10:00 becomes 00:00.
            long currentTime = currentStampWithTimeZone - (TimeZone.getDefault().getRawOffset()
                    + currentStampWithTimeZone) % (1000 * 3600 * 24);

            Date currentDateTime = new Date(currentTime);
            Calendar calendarTime = Calendar.getInstance();
            calendarTime.setTime(currentDateTime);
            int midnightWeekday = calendarTime.get(Calendar.DAY_OF_WEEK) - 1;
            // This finds the Monday of that week: Sunday goes back 6 days, any other day goes back
            // midnightWeekday - 1 days.
            if (midnightWeekday == 0) {
                calendarTime.add(Calendar.DATE, -6);
            } else {
                calendarTime.add(Calendar.DATE, 1 - midnightWeekday);
            }
            //本周一的时间戳
            beforeWeekStartTime = calendarTime.getTime().getTime();
            // One week after this Monday ends the window, and two weeks after is kept for the
            // shift.
            calendarTime.add(Calendar.DATE, 7);
            //下周一的时间戳
            weekStartTime = calendarTime.getTime().getTime();
            calendarTime.add(Calendar.DATE, 7);
            //下下周一的时间戳
            nextWeekStartTime = calendarTime.getTime().getTime();
            // The window moves one week forward when the shifted day is Sunday, or when the target
            // weekday falls before it (Sunday, the last day of the week, never does).
            if (shiftedWeekday == 0 || (targetWeekday != 0 && targetWeekday < shiftedWeekday)) {
                isSunday = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This returns 0 if the failure came before nextWeekStartTime was set.
            return nextWeekStartTime;
        }
        // Example: shifted day Wednesday (3) and target Tuesday (2); 2 < 3, so the window becomes
        // next Monday to the Monday after.
        if (isSunday) {
            beforeWeekStartTime = weekStartTime;
            weekStartTime = nextWeekStartTime;
        }

        Exception error;
        // A target before the window moves forward in 7-day steps and is returned at the first
        // value not earlier than the window start. Because the window spans seven days, it lands
        // inside. Example: a Friday one week before the window ends up on the window's Friday.
        if (time24 < beforeWeekStartTime) {
            do {
                if (time24 >= beforeWeekStartTime) {
                    return time24;
                }
                try {
                    Date timeStamp = new Date(time24);
                    Calendar calendarTime = Calendar.getInstance();
                    calendarTime.setTime(timeStamp);
                    calendarTime.add(Calendar.DATE, 7);
                    time24 = calendarTime.getTime().getTime();
                    LogEx.logDebug("startTime:" + TimeUtil.formatDate(time24, "-"));
                } catch (Exception e) {
                    error = e;
                    break;
                }
            } while (true);
        } else {
            try {
                // A target already inside the window is returned unchanged; a later one steps back
                // 7 days at a time until it falls before the window end.
                if (time24 < weekStartTime) {
                    return time24;
                }

                do {
                    if (time24 < weekStartTime) {
                        return time24;
                    }
                    Date timeStamp = new Date(time24);
                    Calendar calendarTime = Calendar.getInstance();
                    calendarTime.setTime(timeStamp);
                    calendarTime.add(Calendar.DATE, -7);
                    time24 = calendarTime.getTime().getTime();
                    LogEx.logDebug("startTime:" + TimeUtil.formatDate(time24, "-"));
                } while (true);
            } catch (Exception e) {
                error = e;
            }
        }
        // Reached only when an exception stopped the stepping; the last computed time24 is
        // returned.
        error.printStackTrace();
        return time24;
    }

    /**
     * 得到指定时间戳对应的日期
     * @param day   时间戳（秒）
     * @param offset 偏移秒数
     */
    public static long getWeekStartMillisFrom(long day, long offset) {
        // day is a timestamp in seconds and is used as is, keeping its time of day and
        // milliseconds; the window logic then matches getWeekStartMillis.
        long currentStamp = System.currentTimeMillis();
        long weekStartTime = 0L, nextWeekStartTime = 0L, beforeWeekStartTime = 0L;
        long currentStampWithTimeZone = currentStamp + offset * 1000L;
        long time24;
        boolean isSunday = false;
        try {
            // Unlike getWeekStartMillis, this calendar is the offset-shifted one, since no weekday
            // target has to be built from now.
            Date currentDate = new Date(currentStampWithTimeZone);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            //偏移后当前时间的星期
            int shiftedWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            // Seconds become milliseconds, e.g. 3600 becomes 3,600,000.
            time24 = day * 1000L;

            Date time24Date = new Date(time24);
            Calendar calendar24 = Calendar.getInstance();
            calendar24.setTime(time24Date);
            //目标时间的星期
            int targetWeekday = calendar24.get(Calendar.DAY_OF_WEEK) - 1;
            long currentTime = currentStampWithTimeZone - (TimeZone.getDefault().getRawOffset()
                    + currentStampWithTimeZone) % (1000 * 3600 * 24);

            Date currentDateTime = new Date(currentTime);
            Calendar calendarTime = Calendar.getInstance();
            calendarTime.setTime(currentDateTime);
            int midnightWeekday = calendarTime.get(Calendar.DAY_OF_WEEK) - 1;
            if (midnightWeekday == 0) {
                calendarTime.add(Calendar.DATE, -6);
            } else {
                calendarTime.add(Calendar.DATE, 1 - midnightWeekday);
            }
            //本周一的时间戳
            beforeWeekStartTime = calendarTime.getTime().getTime();
            calendarTime.add(Calendar.DATE, 7);
            //下周一的时间戳
            weekStartTime = calendarTime.getTime().getTime();
            calendarTime.add(Calendar.DATE, 7);
            //下下周一的时间戳
            nextWeekStartTime = calendarTime.getTime().getTime();
            // Same shift rule: the window moves ahead one week when the shifted day is Sunday or
            // the target weekday falls earlier in the week.
            if (shiftedWeekday == 0 || (targetWeekday != 0 && targetWeekday < shiftedWeekday)) {
                isSunday = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return nextWeekStartTime;
        }
        if (isSunday) {
            beforeWeekStartTime = weekStartTime;
            weekStartTime = nextWeekStartTime;
        }

        Exception error;
        // Targets before the window step forward by weeks and targets past it step back, so the
        // result falls inside the window, as in getWeekStartMillis.
        if (time24 < beforeWeekStartTime) {
            do {
                if (time24 >= beforeWeekStartTime) {
                    return time24;
                }
                try {
                    Date timeStamp = new Date(time24);
                    Calendar calendarTime = Calendar.getInstance();
                    calendarTime.setTime(timeStamp);
                    calendarTime.add(Calendar.DATE, 7);
                    time24 = calendarTime.getTime().getTime();
                    LogEx.logDebug("startTime:" + TimeUtil.formatDate(time24, "-"));
                } catch (Exception e) {
                    error = e;
                    break;
                }
            } while (true);
        } else {
            try {
                if (time24 < weekStartTime) {
                    return time24;
                }

                do {
                    if (time24 < weekStartTime) {
                        return time24;
                    }
                    Date timeStamp = new Date(time24);
                    Calendar calendarTime = Calendar.getInstance();
                    calendarTime.setTime(timeStamp);
                    calendarTime.add(Calendar.DATE, -7);
                    time24 = calendarTime.getTime().getTime();
                    LogEx.logDebug("startTime:" + TimeUtil.formatDate(time24, "-"));
                } while (true);
            } catch (Exception e) {
                error = e;
            }
        }
        error.printStackTrace();
        return time24;
    }
}
