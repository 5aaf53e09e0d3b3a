package com.obvalia.imageloader.gifconfig

/**
 * How an animated image is shown: its size (-1 keeps the original), the drawables shown while
 * loading and when there is nothing to load, and who hears the result.
 */
class GifImageConfig(
    val width: Int = -1,
    val height: Int = -1,
    val placeholderResId: Int = 0,
    val fallbackResId: Int = 0,
    val listener: Listener? = null
) {
    interface Listener {
        fun onSuccess(url: String, info: AbsImageInfo)

        fun onFailure(url: String)
    }
}
