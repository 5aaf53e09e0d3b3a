/*
 * Supplies a wheel with its item count and the item at each index.
 */
package com.obvalia.picker.adapter

/**
 * 滚轮的数据：条数与每一条
 */
interface WheelAdapter<T> {
    fun getItemsCount(): Int

    fun getItem(index: Int): T?
}
