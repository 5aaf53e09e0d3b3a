package com.jalnerix.calendar.listener

import com.jalnerix.calendar.bean.DateInfo

/**
 * A view that shows the range of days picked on the calendar.
 */
interface IDateRange {
    fun showDateRange(start: DateInfo?, end: DateInfo?)
}
