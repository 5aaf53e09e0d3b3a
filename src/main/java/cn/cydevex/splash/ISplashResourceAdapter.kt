package cn.cydevex.splash

import android.graphics.Bitmap

/**
 * Picks the phone or the pad variant of a splash image or video for the current screen.
 */
interface ISplashResourceAdapter {

    fun adaptImageUrl(model: SplashModel?): String?

    /**
     * The bitmaps are the first frames of the phone and the pad video, when known.
     */
    fun adaptVideoUrl(model: SplashModel?, phoneBitmap: Bitmap?, padBitmap: Bitmap?): String?
}
