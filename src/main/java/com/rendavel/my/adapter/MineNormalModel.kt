/*
 * Holds one menu entry: a drawable id or an icon URL, a title, a route with its Param, and display
 * flags.
 */
package com.rendavel.my.adapter

import com.obvalia.log.Param

data class MineNormalModel(
    val id: Int = -1,
    val resId: Int = 0,
    val iconUrl: String = "",
    val title: String = "",
    var route: String = "",
    var routeParam: Param = Param(),
    var showStarNotice: Boolean = false,
    val logTag: String = "",
    val isLottie: Boolean = false,
)
