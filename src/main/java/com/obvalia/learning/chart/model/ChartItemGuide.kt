package com.obvalia.learning.chart.model

/**
 * The class-guide row at the head of a level: a picture that opens route.
 */
class ChartItemGuide(title: String, background: String, route: String) :
    ChartItem(ChartItemType.GUIDE, title, background, route)
