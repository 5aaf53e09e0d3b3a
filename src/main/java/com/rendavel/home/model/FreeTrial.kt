/*
 * Holds a show flag and optional route, off and absent by default.
 */
package com.rendavel.home.model

data class FreeTrial(
    val show: Boolean = false,
    val route: String? = null
)
