package com.obvalia.baselogic.constants

/**
 * EventBus event type posted when a single class appointment is bound.
 */
enum class SingleClassAppointmentUtilsEventType {
    ON_BIND
}
