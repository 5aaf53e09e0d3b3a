/*
 * Picks splash image or video URLs by comparing the device's height-to-width ratio with two
 * candidate aspect ratios and returning the URL for the closer one.
 */
package com.rendavel.main.splash

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.obvalia.utils.extension.screenHeight
import com.obvalia.utils.extension.screenWidth
import kotlin.math.abs

class SimpleSplashResourceProvider(private val context: Context) :
    ISplashResourceAdapter {

    /**
     * Computed once at construction, so it reflects the screen dimensions at that moment.
     */
    private val ratioDevice: Float = context.screenHeight() / context.screenWidth().toFloat()

    /**
     * Returns 0 only when ratio is strictly closer to target; ties go to 1.
     */
    private fun selectClosestRatio(ratio: Float, otherRatio: Float, target: Float): Int {
        val ratioDistance = abs(target - ratio)
        val otherRatioDistance = abs(target - otherRatio)
        return if (ratioDistance < otherRatioDistance) {
            0
        } else {
            1
        }
    }

    override fun selectResourceUrl(
        model: SplashAdvertiseModel?,
        preLoadImage: Bitmap?,
        preLoadBit: Bitmap?
    ): String? {
        // Without both preloaded bitmaps no ratio can be measured, so the iPad video URL is
        // returned.
        if (preLoadImage == null || preLoadBit == null) {
            return model?.videoUrlIpad
        }
        val videoRatio = preLoadImage.height.toFloat() / preLoadImage.width
        val ipadVideoRatio = preLoadBit.height.toFloat() / preLoadBit.width
        val closestIndex = selectClosestRatio(videoRatio, ipadVideoRatio, ratioDevice)
        return if (closestIndex == 0) {
            model?.videoUrl
        } else {
            model?.videoUrlIpad
        }
    }

    override fun selectDefaultUrl(model: SplashAdvertiseModel?): String? {
        model ?: return null
        Log.e("SimpleSplashResourceProvider", " ratioDevice :$ratioDevice")
        // A 1080x2400 screen gives about 2.222. Its distance to 1.778 is 0.444 and to 2.165 is
        // 0.057, so imageUrlBackup is chosen. A 1080x1920 screen picks imageUrl.
        val index = selectClosestRatio(1.778f, 2.165f, ratioDevice)
        return if (index == 0) {
            model.imageUrl
        } else {
            model.imageUrlBackup
        }
    }

}
