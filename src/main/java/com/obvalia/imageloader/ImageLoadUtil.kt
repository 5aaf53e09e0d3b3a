package com.obvalia.imageloader

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.obvalia.glide.ImageLoaderImpl
import com.obvalia.glide.load.OkHttpUrlLoader
import com.obvalia.network.HttpEngine
import java.io.InputStream

/**
 * Entry to the app's image loader (Glide underneath) and to the load statistics callback.
 */
class ImageLoadUtil private constructor() {

    var engineCallback: ImageLoadEngineCallback? = null
        private set

    /**
     * Sets up the loader once at app start. engine names the loader the app asked for; Glide
     * serves both choices. Network images go through the app's HttpEngine.
     */
    fun init2(context: Context, engine: String?, callback: ImageLoadEngineCallback?) {
        engineCallback = callback
        current.init(context.applicationContext)
        Glide.get(context).registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(HttpEngine.getInstance(context))
        )
    }

    fun getLoader(): ImageLoader = current

    companion object {

        private val current: ImageLoader
            get() = ImageLoaderImpl.instance

        @JvmField
        val instance = ImageLoadUtil()

        @JvmField
        val INSTANCE = instance

        val imageLoader: ImageLoader
            @JvmName("imageLoaderValue")
            get() = current

        fun getImageLoader(): ImageLoader = current

        fun imageLoader(): ImageLoader = current

        fun getInstance(): ImageLoader = current

        fun instance(): ImageLoader = current

        fun getLoader(): ImageLoader = current

        fun loader(): ImageLoader = current

        fun getDefaultRequestOption(): ImageLoader = current

        fun getEngineCallback(): ImageLoadEngineCallback? = instance.engineCallback
    }
}
