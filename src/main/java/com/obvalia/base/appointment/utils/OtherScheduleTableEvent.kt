package com.obvalia.base.appointment.utils

/**
 * EventBus event types for the other user's schedule table: kEventOtherScheduleTable asks an
 * open table to reload.
 */
enum class OtherScheduleTableEvent {
    kEventOtherScheduleTable
}
