/*
 * Adapts an image-loading interface to Glide by sending every request through extension helpers on
 * ImageView or Context. The public display overloads all end in the private displayCompatImage or
 * a builder call, and the loadImage and loadImageOSS overloads end in loadImageImpl. loadImageImpl
 * runs only after init has stored a non-null Context, and the local-resource decoders also read
 * that stored Context. loadImageOSS turns size, mode and corner radius into a query string on the
 * URL before loading.
 */
package com.obvalia.glide

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.obvalia.glide.cache.GildeCacheFile
import com.obvalia.glide.core.*
import com.obvalia.glide.core.ImageOptions
import com.obvalia.glide.core.load
import com.obvalia.glide.core.loadImageToBitmap
import com.obvalia.glide.core.loadResourceInto
import com.obvalia.glide.core.loadWithBitmap
import com.obvalia.glide.tranform.SimpleBitmapTransformation
import com.obvalia.glide.utils.BitmapUtil
import com.obvalia.imageloader.ImageLoader
import com.obvalia.imageloader.gifconfig.AbsImageInfo
import com.obvalia.imageloader.gifconfig.GifImageConfig

/**
 * The private constructor means callers reach the loader only through the shared instance.
 */
class ImageLoaderImpl private constructor() : ImageLoader {

    companion object {
        /**
         * The instance is created on first access and reused afterwards, so the Context set
         * through init is shared by every caller.
         */
        val instance:ImageLoaderImpl by lazy {
            ImageLoaderImpl()
        }
    }

    /**
     * Set only by init and never cleared; loadImageImpl, displayCompat4xLocalImage,
     * displayCompatLocalImage and loadLocalImage read it.
     */
    private var context:Context? = null

    override fun init(context: Context?) {
        this.context = context
    }

    override fun clearMemory(context: Context) {
        Glide.get(context).clearMemory()
    }

    override fun onLowMemory(context: Context) {
        Glide.get(context).onLowMemory()

    }

    override fun onTrimMemory(context: Context, level: Int) {
        Glide.get(context).onTrimMemory(level)
    }

    override fun displayRoundedBitmap(url: String?, imageView: ImageView?, roundRadius: Int, listener: ImageLoader.OnLoadComplete?) {
        // Nothing is loaded when imageView is null, so the listener is never called in that case.
        imageView?.loadWithBitmap(url) {
            setRoundedCorners {
                setRoundRadius(roundRadius)
            }

            requestBitmap(url, listener)
        }
    }

    override fun displayRoundedBitmap(url: String?, imageView: ImageView?, roundRadius: Int) {
        displayRoundedBitmap(url, imageView, roundRadius, null)
    }

    override fun displayCompatImage(url: String?, imageView: ImageView?) {
        displayCompatImage(url, imageView, 0, null)
    }

    override fun displayCompatImage(url: String?, imageView: ImageView?, placeholdIconRes: Int) {
        displayCompatImage(url, imageView, placeholdIconRes, null)
    }

    override fun displayCompatImage(url: String?, imageView: ImageView?, listener: ImageLoader.OnLoadComplete?) {
        displayCompatImage(url, imageView, 0, listener)
    }

    override fun displayImage(url: String?, imageView: ImageView?) {
        displayCompatImage(url, imageView, 0, null)
    }

    override fun displayImage(url: String?, imageView: ImageView?, placeholdIconRes: Int) {
        displayCompatImage(url, imageView, placeholdIconRes, null)
    }

    override fun displayImage(url: String?, imageView: ImageView?, listener: ImageLoader.OnLoadComplete?) {
        displayCompatImage(url, imageView, 0, listener)
    }

    override fun loadImage(url: String?, listener: ImageLoader.OnLoadComplete?) {
        // -1 for both sides is still wrapped in an OverrideSize, unlike loadImageOSS, whose
        // requests reach loadImageImpl with a null size.
        loadImage(url, -1, -1, listener)
    }

    override fun loadImage(url: String?, width: Int, height: Int, listener: ImageLoader.OnLoadComplete?) {
        loadImageImpl(url, ImageOptions.OverrideSize(width, height), listener)
    }

    override fun loadImageOSS(url: String?, listener: ImageLoader.OnLoadComplete?) {
        loadImageOSS(url, -1, -1, -1, -1, listener)
    }

    override fun loadImageOSS(url: String?, width: Int, height: Int, listener: ImageLoader.OnLoadComplete?) {
        loadImageOSS(url, width, height, -1, -1, listener)
    }

    override fun loadImageOSS(url: String?, width: Int, height: Int, mode: Int, roundedCornerRadius: Int, listener: ImageLoader.OnLoadComplete?) {
        // A URL that already has a query string, or a call with no width, height or mode, is
        // loaded as given.
        if( (width == -1 && height == -1 && mode == -1) || url!!.contains("?")) {
            loadImageImpl(url, null, listener)
        } else if(width > 4096 || height > 4096 || roundedCornerRadius > 4096){
            loadImageImpl(url, null, listener)
        } else {
            // The first step to appear opens the /resize segment and later ones add to it with
            // commas; for example url a.jpg, width 200, height 100, mode 1 and radius -1 gives
            // a.jpg?x-oss-process=image/resize, w_200,h_100,m_lfit.
            val params = StringBuilder()
            params.append(url)
            params.append("?x-oss-process=image")

            if (width != -1) {
                params.append("/resize, w_$width")
            }

            if (height != -1) {
                // With no width, the height opens the segment itself, giving /resize, h_100.
                if (params.indexOf("/resize") === -1) {
                    params.append("/resize, h_$height")
                } else {
                    params.append(",h_$height")
                }
            }

            if (mode !== -1) {
                // A mode given without width or height still needs the /resize segment, so one is
                // opened before the mode is added.
                if (params.indexOf("/resize") === -1) {
                    params.append("/resize")
                }

                // A mode outside 1 to 5 adds nothing here, but the /resize opened above stays in
                // the URL.
                when(mode){
                    1 -> params.append(",m_lfit")
                    2 -> params.append(",m_mfit")
                    3 -> params.append(",m_fill")
                    4 -> params.append(",m_pad")
                    5 -> params.append(",m_fixed")
                }
            }

            // The radius goes in its own /rounded-corners segment after any resize.
            if (roundedCornerRadius !== -1) {
                params.append("/rounded-corners,r_$roundedCornerRadius")
            }

            loadImageImpl(params.toString(), null, listener)
        }
    }

    override fun displayLocalImage(resId: Int, imageView: ImageView?) {
        imageView?.loadResourceInto(resId)
    }

    override fun displayCompat4xLocalImage(resId: Int, imageView: ImageView?) {
        // Decodes through the stored Context, not the view's, so the result depends on init having
        // been called.
        imageView?.setImageBitmap(loadLocalCompat4xImage(context, resId))
    }

    override fun displayCompatLocalImage(resId: Int, imageView: ImageView?) {
        imageView?.setImageBitmap(loadLocalCompatImage(context, resId))
    }

    override fun displayHighqualityRoundedImage(url: String?, imageView: ImageView?, roundRadius: Int, listener: ImageLoader.OnLoadComplete?) {
        imageView?.loadWithBitmap(url) {
            setRoundedCorners {
                setRoundRadius(roundRadius)
            }
            setDecodeFormat(DecodeFormat.PREFER_ARGB_8888)
            requestBitmap(url, listener)
        }
    }

    override fun displayCircleImage(url: String?, imageView: ImageView?, placeholdIconRes: Int, strokeColor: Int, strokeWidth: Int) {
        imageView?.loadWithBitmap(url) {
            setPlaceholderResId(placeholdIconRes)
            // Skip-cache is set on every circle request, so these images are fetched again instead
            // of coming from the cache.
            setSkipCache(true)
            setBorder {
                setBorderWidth(strokeWidth)
                setBorderColor(strokeColor)
            }
        }
    }

    override fun displayCircleImage(url: String?, imageView: ImageView?, placeholdIconRes: Int) {
        // Width and colour 0 are passed to the border builder.
        displayCircleImage(url, imageView, placeholdIconRes, 0, 0)
    }

    override fun diplayGifImage(url: Any?, imageView: ImageView?) {
        imageView?.load(url){
            // GIFs bypass the memory cache on both overloads.
            setUseMemoryCache(false)
        }
    }

    override fun diplayGifImage(url: Any?, imageView: ImageView?, config: GifImageConfig) {
        imageView?.load(url){
            setUseMemoryCache(false)
            setOverrideSize(ImageOptions.OverrideSize(config.width, config.height))
            setPlaceholderResId(config.placeholderResId)
            setFallbackResId(config.fallbackResId)

            requestListener {
                // When the drawable is null, the listener receives a size of 0 by 0.
                setOnSuccess { drawable ->
                    config.listener?.onSuccess("",AbsImageInfo(drawable?.intrinsicWidth ?: 0, drawable?.intrinsicHeight ?: 0))
                }

                setOnFailure {
                    config.listener?.onFailure("")
                }
            }
        }
    }

    override fun getCachePath(url: String?): String {
        // Returns an empty string when no cache file is found for the URL.
        return GildeCacheFile.getCacheFile(url)?.absolutePath ?: ""
    }

    override fun displayPostProcessImage(url: String?, imageView: ImageView?, processor: ImageLoader.OnPreProcess?) {
        // The transformation hands each decoded bitmap to the caller's processor before it reaches
        // the view.
        val coustomTransformation = object : SimpleBitmapTransformation() {

            override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
                val processed = processor!!.onPreProcess(toTransform)

                // When the processor returns a new bitmap, the image library returns the input to
                // its pool, so the processor must not keep a reference to it. Returning null or the
                // input itself keeps the input.
                if(processed != null && processed != toTransform){
                    return processed
                }

                return toTransform
            }
        }

        imageView?.loadWithBitmap(url){
            setTransformations(coustomTransformation)
        }
    }

    @Deprecated("")
    override fun loadImageSync(url: String?): Bitmap? {
        // Always returns null and starts no load.
        return null
    }

    @Deprecated("")
    override fun loadLocalImage(resId: Int, width: Int, height: Int): Bitmap? {
        // The three decoders differ only in the size arguments and the last argument passed to
        // BitmapUtil.resourceToBitmap.
        return BitmapUtil.resourceToBitmap(context, resId, width, height, 0)
    }

    @Deprecated("")
    override fun loadLocalCompat4xImage(context: Context?, resId: Int): Bitmap? {
        return BitmapUtil.resourceToBitmap(context, resId, -1, -1, 640)
    }

    @Deprecated("")
    override fun loadLocalCompatImage(context: Context?, resId: Int): Bitmap? {
        return BitmapUtil.resourceToBitmap(context, resId, -1, -1, 480)
    }

    /**
     * Loads into a Bitmap through the stored Context rather than a view, so nothing happens before
     * init. The size is applied only when it is non-null.
     */
    private fun loadImageImpl(url:String?, size: ImageOptions.OverrideSize?, listener:ImageLoader.OnLoadComplete?) {
        context?.loadImageToBitmap(url){
            size?.let {
                setOverrideSize(it)
            }

            requestBitmap(url, listener)
        }
    }

    /**
     * A listener with a view takes the bitmap path so the listener is called; otherwise the plain
     * path is used. isSuccess only records which path was started, not whether the load worked.
     */
    private fun displayCompatImage(url: String?, imageView: ImageView?, placeholdIconRes: Int, listener: ImageLoader.OnLoadComplete?){
        var isSuccess = false

        if(listener != null && imageView != null){
            imageView.loadWithBitmap(url){
                setPlaceholderResId(placeholdIconRes)
                requestBitmap(url, listener)
            }

            isSuccess = true
        }

        // With no listener this plain load still applies the placeholder; with a null view neither
        // path runs.
        if(!isSuccess && imageView != null){
            imageView.load(url){
                setPlaceholderResId(placeholdIconRes)
            }
        }
    }
}
