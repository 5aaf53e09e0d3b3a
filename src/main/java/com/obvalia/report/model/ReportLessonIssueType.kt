/*
 * Pairs an integer issue type with its description text.
 */
package com.obvalia.report.model

data class ReportLessonIssueType(
    val type: Int,
    val description: String
)
