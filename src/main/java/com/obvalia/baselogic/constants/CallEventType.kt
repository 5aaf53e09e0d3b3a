package com.obvalia.baselogic.constants

/**
 * EventBus event type posted when a call session changes.
 */
enum class CallEventType {
    kSessionUpdate
}
