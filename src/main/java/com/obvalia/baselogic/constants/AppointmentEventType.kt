package com.obvalia.baselogic.constants

/**
 * EventBus event types posted when appointments or the schedule change.
 */
enum class AppointmentEventType {
    kCancelAppointment,
    kClearAllDays,
    kClearCurrentDay,
    kRefreshAppointment,
    kScheduleApplySuccess,
    kScheduleRefresh
}
