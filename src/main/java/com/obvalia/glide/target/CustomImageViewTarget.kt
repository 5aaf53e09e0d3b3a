/*
 * Shows a Glide result in an ImageView and times the load. onLoadStarted fires the listener's
 * start callback and records the start time. setResource puts a Bitmap, GifDrawable or other
 * Drawable into the view and, when it knows a byte size, reports the key, the size and the elapsed
 * milliseconds to ImageLoadUtil's engine callback. onLoadCleared fires the finish callback. A
 * timing is reported only if onLoadStarted ran before setResource.
 */
package com.obvalia.glide.target

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.ImageViewTarget
import com.obvalia.glide.core.OnImageListener
import com.obvalia.imageloader.ImageLoadUtil

internal class CustomImageViewTarget<Y>(
    private val key: Any?,
    private val imageView: ImageView,
    private val listener: OnImageListener<Y>?
) : ImageViewTarget<Y>(imageView) {

    //加载开始的时间，单位ms
    private var startTimeMillis = 0L

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        listener?.onStart?.invoke()
        // Start of the timer; the elapsed time passed to onLoadSuccess counts from here.
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onLoadCleared(drawable: Drawable?) {
        super.onLoadCleared(drawable)
        listener?.onFinish?.invoke()
    }

    override fun setResource(resource: Y?) {
        // Stays zero for plain Drawables and for resources of any other type, so no timing is
        // reported for them.
        var drawableSize = 0
        when (resource) {
            is Bitmap -> {
                imageView.setImageBitmap(resource)
                drawableSize = resource.byteCount
            }
            is GifDrawable -> {
                imageView.setImageDrawable(resource)
                //获取gif资源的大小
                drawableSize = resource.size
            }
            is Drawable -> {
                imageView.setImageDrawable(resource)
            }
        }

        //加载时间
        if (startTimeMillis != 0L && drawableSize != 0 && key is String) {
            // Elapsed time is narrowed to Int; for example, a start time 1500 ms earlier reports
            // 1500. The report is sent only when the key is a String.
            ImageLoadUtil.instance.engineCallback?.onLoadSuccess(
                2, key, drawableSize,
                (System.currentTimeMillis() - startTimeMillis).toInt()
            )
        }
    }
}
