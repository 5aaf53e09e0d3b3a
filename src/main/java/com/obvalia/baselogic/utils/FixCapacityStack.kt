package com.obvalia.baselogic.utils

/**
 * A stack that holds at most capacity items: pushing onto a full stack drops the oldest one.
 */
class FixCapacityStack<T>(private val capacity: Int) {

    private val items = ArrayDeque<T>()

    fun push(item: T) {
        if (items.size >= capacity) {
            items.removeFirst()
        }
        items.addLast(item)
    }

    /**
     * Removes and returns the top item; the stack must not be empty.
     */
    fun pop(): T = items.removeLast()

    /**
     * The top item, left in place; the stack must not be empty.
     */
    fun peek(): T = items.last()

    fun isEmpty(): Boolean = items.isEmpty()

    fun isNotEmpty(): Boolean = items.isNotEmpty()
}
