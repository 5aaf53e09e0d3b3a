package com.rendavel.home.singaporemath.model

/**
 * The student's current subtask, read from the subtask info with Gson.
 */
data class DingKeXiaoTask(
    val title: String? = null,
    val desc: String? = null,
    val finishnum: Int = 0,
    val totalnum: Int = 0,
    val route: String? = null
)
