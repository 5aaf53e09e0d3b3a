/*
 * Serves a fixed list to a wheel, returning null for any index outside it.
 */
package com.obvalia.picker.adapter

class ArrayWheelAdapter<T>(private val items: List<T>) : WheelAdapter<T> {

    override fun getItem(index: Int): T? = items.getOrNull(index)

    override fun getItemsCount(): Int = items.size

}
