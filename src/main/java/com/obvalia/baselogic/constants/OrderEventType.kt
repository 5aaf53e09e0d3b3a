package com.obvalia.baselogic.constants

/**
 * EventBus event types posted when an order is committed, deleted or shared for stars.
 */
enum class OrderEventType {
    kCommit,
    kDelete,
    kShareStar
}
