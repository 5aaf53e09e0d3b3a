package com.obvalia.baselogic.social

/**
 * EventBus event type posted to notify the user of a WeChat result.
 */
enum class WXEventType {
    NOTIFYYUSER
}
