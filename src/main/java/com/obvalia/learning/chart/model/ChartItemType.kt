package com.obvalia.learning.chart.model

/**
 * The kind of row in the learning chart, which picks the row's layout.
 */
enum class ChartItemType {
    PRE_LEVEL,
    NEXT_LEVEL,
    EMPTY,
    GUIDE,
    TRIAL,
    UNIT,
    NORMAL
}
