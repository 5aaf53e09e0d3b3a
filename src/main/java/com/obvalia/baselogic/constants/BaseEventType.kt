package com.obvalia.baselogic.constants

/**
 * EventBus event types shared by all modules; receivers compare them by identity.
 */
enum class BaseEventType {
    DESTROY_ALL_ACTIVITIES,
    DESTROY_WEB_ACTIVITY,
    NORMAL_JUNIOR_LOGIN_SUCCESS
}
