/*
 * Holds one integer play status, which defaults to zero.
 */
package cn.obvalia.junior.afterclass.order.items

data class PlaybackData(
    val playStatus: Int = 0,
)
