/*
 * Plain data record with every field nullable: a position and type, a countdown switch and length,
 * text, head image, route and button title.
 */
package com.rendavel.junior.model

import com.obvalia.talk.baseservice.data.GsonParseData

data class MakeupAmount(
    val position: Int?,
    val type: Int?,
    val showcountdown: Boolean?,    /*倒计时开关*/
    val countdownsecond: Int?,        /*倒计时*/
    val text: String?,
    val headimg: String?,
    val route: String?,
    val buttontitle: String?
) : GsonParseData
