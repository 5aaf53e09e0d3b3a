/*
 * Labels each day between two millisecond timestamps for a wheel. Item index counts whole
 * 86,400,000 ms steps from the start. Each label is a month-and-day string from a resource
 * pattern, followed by the weekday name in parentheses.
 */
package com.obvalia.picker.adapter

import com.obvalia.picker.R
import com.obvalia.utils.ContextUtil
import com.obvalia.utils.TimeUtil

class DayWeekAdapter(
        private val startMillis: Long,
        private val endMillis: Long) : WheelAdapter<String> {

    companion object

    private val monthFormats = ContextUtil.getContext().resources.getStringArray(R.array.picker_month_date_list)
    private val weekDayNames = ContextUtil.getContext().resources.getStringArray(R.array.picker_week_day_list)


    override fun getItem(index: Int): String {
        val time = startMillis + index * 86400000L
        // A negative index yields an empty label rather than a date before the start.
        return if (index >= 0) {
            val month = TimeUtil.monthOfYear(time)
            val day = TimeUtil.dayOfMonth(time)
            // dayOfWeek is treated as 1-based, so subtracting 1 gives a 0-based index into
            // weekDayNames.
            val week = TimeUtil.dayOfWeek(time) - 1
            String.format(monthFormats[month], day) + "(" + weekDayNames[week] + ")"
        } else {
            ""
        }
    }

    // one item per day from start to end, both inclusive
    override fun getItemsCount(): Int = ((endMillis - startMillis) / 86400000L + 1).toInt()

}
