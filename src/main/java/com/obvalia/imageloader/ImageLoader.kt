package com.obvalia.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.obvalia.imageloader.gifconfig.GifImageConfig

/**
 * Loads images into views or bitmaps. Urls may be remote or local paths; resIds are drawables.
 */
interface ImageLoader {

    /**
     * Told when a load ends: success, the bitmap (null on failure) and the url it came from.
     */
    fun interface OnLoadComplete {
        fun onLoadComplete(success: Boolean, bitmap: Bitmap?, url: String?)
    }

    /**
     * Also told when a load starts and when it is over, whatever the outcome.
     */
    interface OnLoadProcess : OnLoadComplete {
        fun onLoadStart(url: String?)

        fun onLoadFinish(url: String?)
    }

    /**
     * Changes the decoded bitmap before it is shown; null keeps it as it is.
     */
    fun interface OnPreProcess {
        fun onPreProcess(bitmap: Bitmap): Bitmap?
    }

    fun init(context: Context?)

    fun clearMemory(context: Context)

    fun onLowMemory(context: Context)

    fun onTrimMemory(context: Context, level: Int)

    fun displayRoundedBitmap(url: String?, imageView: ImageView?, roundRadius: Int, listener: OnLoadComplete?)

    fun displayRoundedBitmap(url: String?, imageView: ImageView?, roundRadius: Int)

    fun displayCompatImage(url: String?, imageView: ImageView?)

    fun displayCompatImage(url: String?, imageView: ImageView?, placeholdIconRes: Int)

    fun displayCompatImage(url: String?, imageView: ImageView?, listener: OnLoadComplete?)

    fun displayImage(url: String?, imageView: ImageView?)

    fun displayImage(url: String?, imageView: ImageView?, placeholdIconRes: Int)

    fun displayImage(url: String?, imageView: ImageView?, listener: OnLoadComplete?)

    fun loadImage(url: String?, listener: OnLoadComplete?)

    fun loadImage(url: String?, width: Int, height: Int, listener: OnLoadComplete?)

    fun loadImageOSS(url: String?, listener: OnLoadComplete?)

    fun loadImageOSS(url: String?, width: Int, height: Int, listener: OnLoadComplete?)

    fun loadImageOSS(url: String?, width: Int, height: Int, mode: Int, roundedCornerRadius: Int, listener: OnLoadComplete?)

    fun displayLocalImage(resId: Int, imageView: ImageView?)

    fun displayCompat4xLocalImage(resId: Int, imageView: ImageView?)

    fun displayCompatLocalImage(resId: Int, imageView: ImageView?)

    fun displayHighqualityRoundedImage(url: String?, imageView: ImageView?, roundRadius: Int, listener: OnLoadComplete?)

    fun displayCircleImage(url: String?, imageView: ImageView?, placeholdIconRes: Int, strokeColor: Int, strokeWidth: Int)

    fun displayCircleImage(url: String?, imageView: ImageView?, placeholdIconRes: Int)

    fun diplayGifImage(url: Any?, imageView: ImageView?)

    fun diplayGifImage(url: Any?, imageView: ImageView?, config: GifImageConfig)

    /**
     * The cached file of url, or "" when it is not cached.
     */
    fun getCachePath(url: String?): String

    fun displayPostProcessImage(url: String?, imageView: ImageView?, processor: OnPreProcess?)

    fun loadImageSync(url: String?): Bitmap?

    fun loadLocalImage(resId: Int, width: Int, height: Int): Bitmap?

    fun loadLocalCompat4xImage(context: Context?, resId: Int): Bitmap?

    fun loadLocalCompatImage(context: Context?, resId: Int): Bitmap?
}
