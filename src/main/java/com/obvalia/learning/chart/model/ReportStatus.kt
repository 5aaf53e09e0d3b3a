package com.obvalia.learning.chart.model

/**
 * The state of a unit's evaluation report and the route that opens it.
 */
data class ReportStatus(
    val status: Int,
    val route: String
)
