/*
 * Holds one schedule list row: either a day header with its weekday time value, or a time slot
 * with its Schedule.
 */
package com.obvalia.base.appointment.adapter

import com.obvalia.base.appointment.module.Schedule

data class ScheduleTableModel (private val weekDayFlag: Boolean, val weekday: Long? = null, val schedule: Schedule? = null) {
    val isWeekDay: Boolean
        get() = weekDayFlag

    override fun toString(): String {
        return "ScheduleTableModel(isWeekDay=$weekDayFlag, weekday=$weekday, schedule=$schedule)"
    }
}
