/*
 * Order card built by parseHomeOrderCard; defult holds zero, zero and an empty route.
 */
package com.rendavel.home.data.model

data class HomeOrderCardModel(val orderDeadLine: Long, val countdownStatus: Int, val route: String) {
    companion object {
        val defult = HomeOrderCardModel(0L, 0, "")
    }
}
