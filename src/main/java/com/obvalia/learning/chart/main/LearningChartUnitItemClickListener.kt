package com.obvalia.learning.chart.main

/**
 * Tap on a unit tab of the learning chart; unit is the unit's number.
 */
interface LearningChartUnitItemClickListener {
    fun onUnitClick(unit: Int)
}
