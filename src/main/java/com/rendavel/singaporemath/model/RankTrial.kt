/*
 * Holds one rank trial entry with display text, icons and a route.
 */
package com.rendavel.singaporemath.model

data class RankTrial(
        val title: String?,
        val clicktext: String?,
        val icon: String?,
        val arrowicon: String?,
        val display: Int? = 0,
        val route: String?) {
}
