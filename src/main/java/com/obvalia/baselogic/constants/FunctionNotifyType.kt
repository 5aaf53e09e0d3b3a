package com.obvalia.baselogic.constants

/**
 * EventBus event type posted when the new-function badge changes.
 */
enum class FunctionNotifyType {
    kUpdateNotifyStatus
}
