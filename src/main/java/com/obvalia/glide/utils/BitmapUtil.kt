/*
 * Exposes the shared resource-to-bitmap decoder under the glide utils package and passes every
 * argument through unchanged.
 */
package com.obvalia.glide.utils

import android.content.Context
import android.graphics.Bitmap

/**
 * Hands on to com.obvalia.utils.bitmap.BitmapUtil.
 */
object BitmapUtil {

    fun resourceToBitmap(context: Context?, resId: Int, width: Int, height: Int, densityDpi: Int): Bitmap? =
        com.obvalia.utils.bitmap.BitmapUtil.resourceToBitmap(context, resId, width, height, densityDpi)
}
