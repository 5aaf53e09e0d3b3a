/*
 * Contract for choosing which image or video URL of a SplashAdvertiseModel fits the current
 * screen; the model argument may be null.
 */
package com.obvalia.main.splash

import android.graphics.Bitmap

interface ISplashResourceAdapter {

    /**
     * 根据广告 和屏幕适配类型
     */
    fun adaptImageUrl(model: SplashAdvertiseModel?): String?

    /**
     * 根据广告和视频分辨率 和屏幕适配类型
     */
    fun adaptVideoUrl(model: SplashAdvertiseModel?, vBitMap: Bitmap?, vBitMapLand: Bitmap?): String?
}
