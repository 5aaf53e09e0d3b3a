package com.rendavel.home.junior.model

/**
 * One step of the trial card's progress flow. isshowstyle marks a step that has been reached.
 */
data class CardFlows(
    val flowimg: String = "",
    val flowdesc: String = "",
    val isshowstyle: Boolean = false
)
