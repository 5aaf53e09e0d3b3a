package com.obvalia.learning.chart.model

/**
 * One step of a lesson (preview, class, homework...): its state and label.
 */
data class StepNode(
    val status: Int,
    val text: String
)
