package com.jalnerix.calendar.bean

import java.util.Locale

/**
 * One calendar day. month is 1-based.
 */
data class DateInfo(val year: Int, val month: Int, val day: Int) {
    /**
     * The day as shown in a date range, e.g. 2024-03-07.
     */
    fun toDisplayString(): String = String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month, day)
}
