package com.obvalia.cabin

/**
 * EventBus event types of the cabin goods: an item put on or taken off, or the goods set saved.
 */
enum class GoodsEventType {
    GoodsSelected,
    GoodsUnSelected,
    GoodsSetSuccess
}
