/*
 * Serves consecutive integers by offset: for 3 to 5, indexes 0, 1 and 2 give 3, 4 and 5.
 */
package com.obvalia.picker.adapter

/**
 * minValue 到 maxValue 的整数，两端都含
 */
class NumericWheelAdapter(private val minValue: Int, private val maxValue: Int) : WheelAdapter<Int> {

    /**
     * Out-of-range indexes give null.
     */
    override fun getItem(index: Int): Int? =
        if (index in 0 until getItemsCount()) minValue + index else null

    /**
     * A reversed range gives 0 items, not a negative count.
     */
    override fun getItemsCount(): Int = if (maxValue < minValue) 0 else maxValue - minValue + 1
}
