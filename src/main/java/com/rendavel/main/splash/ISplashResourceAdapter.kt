/*
 * Contract for choosing which splash image or video URL a device should display.
 */
package com.rendavel.main.splash

import android.graphics.Bitmap

interface ISplashResourceAdapter {
    fun selectResourceUrl(model: SplashAdvertiseModel?, preLoadImage: Bitmap?, preLoadBit: Bitmap?): String?
    fun selectDefaultUrl(model: SplashAdvertiseModel?): String?
}
