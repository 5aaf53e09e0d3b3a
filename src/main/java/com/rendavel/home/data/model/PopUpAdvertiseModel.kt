/*
 * Pop-up advertisement data where only current, width and height are required; the type, image,
 * route, share image, name and items may be null.
 */
package com.rendavel.home.data.model

import org.json.JSONArray

data class PopUpAdvertiseModel(
    val current: Long,

    /**
     * 弹窗类型
     */
    val showtype: Int?,

    /**
     * 弹窗图片
     */
    val image: String?,

    /**
     * 跳转路由
     */
    val route: String?,

    /**
     * 弹窗图片的宽
     */
    val width: Int,

    /**
     * 弹窗图片的高
     */
    val height: Int,

    /**
     * 分享图片
     */
    val shareimage: String?,

    /**
     * 弹窗名称
     */
    val name: String?,

    /**
     * 弹窗item
     */
    val dynamicitems: JSONArray?
)
