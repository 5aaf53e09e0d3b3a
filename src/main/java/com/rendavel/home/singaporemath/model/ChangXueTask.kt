package com.rendavel.home.singaporemath.model

/**
 * The free-lesson activity offered to the student, read from the activity info with Gson.
 */
data class ChangXueTask(
    val title: String? = null,
    val desc: String? = null,
    val route: String? = null
)
