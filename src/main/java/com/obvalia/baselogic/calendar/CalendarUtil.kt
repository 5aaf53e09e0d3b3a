/*
 * Adds an event with one reminder to the device calendar through the CalendarContract provider.
 * addCalendarEvent reports false at once without an activity or when BaseApp has calendar use
 * switched off, builds a recurrence rule, then asks PermissionUtil for the calendar permissions.
 * Once they are granted, insertEventRecord gets a calendar id from getOrCreateCalendarId and
 * writes the event row, then a reminder row keyed by the new event id.
 */
package com.obvalia.baselogic.calendar

import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.provider.CalendarContract
import android.text.TextUtils
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.utils.permission.PermissionUtil
import java.util.TimeZone

//添加日历

object CalendarUtil {

    /**
     * Inserts a local calendar account and returns its row id, or -1 when the provider returns no
     * URI; callers query again rather than using this id.
     */
    private fun createLocalCalendar(context: Context): Long { //不存在添加账户
        val tz = TimeZone.getDefault()
        val value = ContentValues()

        value.put(CalendarContract.Calendars.NAME, "anonymous")
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, "anonymous" + "@app.example")
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
        value.put(
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            ""
        )
        value.put(CalendarContract.Calendars.VISIBLE, 1)
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
        value.put(
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
            CalendarContract.Calendars.CAL_ACCESS_OWNER
        )
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, tz.id)
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "anonymous" + "@app.example")
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)

        var calendarUri = CalendarContract.Calendars.CONTENT_URI
        // The calendars table takes inserts only as a sync-adapter call, which needs the caller
        // flag plus the same account name and type that the row values carry.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "anonymous" + "@app.example")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build()
        val result = context.contentResolver.insert(calendarUri, value)// 添加日历账户，返回结果
        return if (result == null) -1 else ContentUris.parseId(result)
    }

    /**
     * Returns true only when both the event row and its reminder row were inserted.
     */
    private fun insertEventRecord(context: Context?, title: String?, note: String?,
                                  startTime: Long, endTime: Long, location: String?,
                                  rrule: String?, aheadStart: Int): Boolean {
        if (context == null) {
            return false
        }
        //获取key,不存在账户则创建，存在则获取第一个账户的id
        val orCreateCalendarId = getOrCreateCalendarId(context)
        if (orCreateCalendarId < 0) {
            return false
        }

        val values = ContentValues()
        values.put(CalendarContract.Events.TITLE, title)
        values.put(CalendarContract.Events.DESCRIPTION, note)//事件备注
        values.put(
            CalendarContract.Events.EVENT_LOCATION,
            location
        )//事件地点
        values.put(
            CalendarContract.Events.CALENDAR_ID,
            orCreateCalendarId
        )//插入账户的__ID__，也就是上文获取或创建的账户的_id
        values.put(CalendarContract.Events.DTSTART, startTime)
        values.put(CalendarContract.Events.DTEND, endTime)
        values.put(CalendarContract.Events.HAS_ALARM, 1)//设置有闹钟提醒
        values.put(
            CalendarContract.Events.RRULE,
            rrule
        )//设置重复提醒的Event规则
        values.put(
            CalendarContract.Events.EVENT_TIMEZONE,
            TimeZone.getDefault().id
        )//这个是时区

        //添加事件，加入到账户的日历中
        val result = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
                ?: return false

        //提醒时间
        val eventID = ContentUris.parseId(result)//返回刚才添加事件的id
        val reminderValues = ContentValues()
        reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID)
        // aheadStart is in seconds and integer division is used: 600 gives 10 minutes, 90 gives 1,
        // and anything under 60 gives 0.
        reminderValues.put(
            CalendarContract.Reminders.MINUTES,
            aheadStart / 60
        )// 提前 aheadStart / 60 分钟提醒
        reminderValues.put(
            CalendarContract.Reminders.METHOD,
            CalendarContract.Reminders.METHOD_ALERT
        )
        return context.contentResolver.insert(
            CalendarContract.Reminders.CONTENT_URI,
            reminderValues
        ) != null
    }

    /**
     * Returns an id, or -1 when the first query finds nothing and a local calendar either cannot
     * be inserted or is still not found afterwards.
     */
    private fun getOrCreateCalendarId(context: Context): Int {
        var calendarId = queryCalendarId(context)
        if (calendarId < 0) {
            calendarId = if (createLocalCalendar(context) >= 0) {
                queryCalendarId(context)
            } else {
                -1
            }
        }
        return calendarId
    }

    private fun queryCalendarId(context: Context): Int {
        //获取所有账户
        val cursor = context.contentResolver
                .query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null) ?: return -1
        // use closes the cursor even on the early return; only the first row's _ID is read,
        // whatever calendar or account that row belongs to.
        cursor.use {
            val size = it.count
            if (size > 0) {
                it.moveToFirst()
                return it.getInt(it.getColumnIndex(CalendarContract.Calendars._ID))
            }
        }
        return -1
    }

    /**
     * result gets false when activity is null, the calendar switch is off, permission is denied or
     * no calendar id exists; otherwise it gets insertEventRecord's outcome.
     */
    fun addCalendarEvent(activity: Activity?, title: String, note: String, location: String,
                         startTime: Long, endTime: Long, type: Int, count: Int, aheadStart: Int,
                         result: (suc: Boolean) -> Unit) {
        if (activity == null || !BaseApp.getInstance().isCalendarEnabled()) {
            result.invoke(false)
            return
        }

        // Type 2 with count 5 gives WKST=SU;FREQ=WEEKLY;COUNT=5, type 1 with count 0 gives
        // WKST=SU;FREQ=DAILY, and any other type leaves an empty rule.
        var rrule = "WKST=SU"
        val frequency = when (type) {
            1 -> "FREQ=DAILY"
            2 -> "FREQ=WEEKLY"
            3 -> "FREQ=MONTHLY"
            else -> ""
        }

        if (!TextUtils.isEmpty(frequency)) {
            rrule += ";$frequency"
            if (count > 0) {
                rrule += ";COUNT=$count"
            }
        } else {
            rrule = ""
        }


        //申请权限
        PermissionUtil.requestPermission(
            activity, PermissionUtil.kCalendarPermissions,
            { granted: Boolean ->
                if (granted && getOrCreateCalendarId(activity) >= 0) {
                    // The id lookup above may create the calendar; insertEventRecord then looks it
                    // up again and finds it by query.
                    result.invoke(
                        insertEventRecord(
                            activity, title, note, startTime, endTime, location,
                            rrule, aheadStart
                        )
                    )
                } else {
                    result.invoke(false)
                }
            }
        )
    }
}
