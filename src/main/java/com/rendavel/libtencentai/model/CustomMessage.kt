/*
 * One received custom message: time span, text, type, state, end flag.
 */
package com.rendavel.libtencentai.model

data class CustomMessage(
    val startTimeMs: Long,
    val endTimeMs: Long,
    val text: String,
    val type: Int = 0,
    val state: Int = 0,
    val end: Boolean = false
)
