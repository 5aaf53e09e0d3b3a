/*
 * Collects the settings for one image request and the callbacks that report its outcome. Toggles
 * and drawable ids sit in plain fields. Border, rounded corners and the listener are each built by
 * a builder lambda that fills a fresh object, which then replaces the stored one. Placeholder and
 * fallback ids are kept both in their own fields and inside drawableOptions, whose setters swap in
 * an edited copy. requestBitmap turns the listener callbacks into calls on an ImageLoader
 * completion object.
 */
package com.obvalia.glide.core

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.obvalia.imageloader.ImageLoader

class ImageOptions<T> {
    var fadeIn: Boolean = true
    var crossFade: Boolean = false
    var skipCache: Boolean = false
    var useMemoryCache: Boolean = true

    val centerCrop: Boolean = false
    val circleCrop: Boolean = false
    val dontTransform: Boolean = false
    var transformations: Array<Transformation<Bitmap>>? = null

    val blur: IsBlur? = null
    var roundedCorners: IsRoundedCorners? = null
        private set
    var border: IsBorder? = null
        private set

    @DrawableRes
    var placeholderResId: Int = 0
        set(value) {
            // Edits a copy because drawableOptions starts as the single default instance that
            // getDefaultOptions hands to every ImageOptions; writing to it in place would change
            // the placeholder of every other request still on the default.
            val optionsCopy = drawableOptions.copy()
            optionsCopy.placeHolderResId = value
            drawableOptions = optionsCopy
            field = value
        }

    @DrawableRes
    var fallbackResId: Int = 0
        set(value) {
            // Copied for the same reason as placeholderResId, so the shared default keeps
            // fallbackResId 0.
            val optionsCopy = drawableOptions.copy()
            optionsCopy.fallbackResId = value
            drawableOptions = optionsCopy
            field = value
        }

    val progressCallback: ((downloaded: Boolean, playId: Int, current: Long, total: Long) -> Unit)? = null

    var listener: OnImageListener<T>? = null
        private set

    /**
     * Assign a new value instead of mutating this one, since it may still be the shared default.
     */
    var drawableOptions: DrawableOptions = DrawableOptions.getDefaultOptions()

    val sizeMultiplier: Float = 0f
    val model: Any? = null

    var overrideSize: OverrideSize? = null
    val diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC
    val priority: Priority = Priority.NORMAL
    var decodeFormat: DecodeFormat = DecodeFormat.PREFER_RGB_565

    data class OverrideSize(
        val width: Int,
        val height: Int
    )

    data class DrawableOptions(
        @DrawableRes
        var placeHolderResId: Int = 0,
        val placeHolderDrawable: Drawable? = null,
        @DrawableRes
        val errorResId: Int = 0,
        val errorDrawable: Drawable? = null,
        @DrawableRes
        var fallbackResId: Int = 0,
        val fallbackDrawable: Drawable? = null
    ) {
        companion object {

            /**
             * One instance, created once and returned to every caller of getDefaultOptions.
             */
            private val defaultOptions: DrawableOptions = DrawableOptions()

            fun getDefaultOptions(): DrawableOptions {
                return defaultOptions
            }
        }
    }

    data class IsBlur(
        val blurRadius: Int = 25,
        val blurSampling: Int = 4
    )

    /**
     * param cornerType：圆形角类型
     * param roundRadius：圆角半径
     */
    data class IsRoundedCorners(
        var scaleType: ImageView.ScaleType? = null,
        var roundRadius: Int = 0,
        val cornerType: CornerType = CornerType.ALL
    )

    /**
     * param borderWidth：描边宽度
     * param borderColor：描边颜色
     */
    data class IsBorder(
        var borderWidth: Int = 0,
        var borderColor: Int = 0
    )

    enum class CornerType {
        ALL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        OTHER_TOP_LEFT,
        OTHER_TOP_RIGHT,
        OTHER_BOTTOM_LEFT,
        OTHER_BOTTOM_RIGHT,
        DIAGONAL_FROM_TOP_LEFT,
        DIAGONAL_FROM_TOP_RIGHT
    }

    /**
     * Each call starts from a new IsBorder with width 0 and colour 0, so nothing from an earlier
     * call is kept: setBorder { borderColor = c } leaves borderWidth at 0.
     */
    fun setBorder(border: IsBorder.() -> Unit) {
        val isBorder = IsBorder()
        border(isBorder)
        this.border = isBorder
    }

    /**
     * Like setBorder, this discards earlier settings; cornerType always stays ALL here because the
     * builder cannot reassign a val.
     */
    fun setRoundedCorners(roundedCorners: IsRoundedCorners.() -> Unit) {
        val isRoundedCorners = IsRoundedCorners()
        roundedCorners(isRoundedCorners)
        this.roundedCorners = isRoundedCorners
    }

    fun requestListener(listener: OnImageListener<T>.() -> Unit) {
        val onImageListener = OnImageListener<T>()
        listener.invoke(onImageListener)
        this.listener = onImageListener
    }

    /**
     * Installs a new listener that replaces any earlier one. It forwards start and finish only
     * when complete is also an ImageLoader.OnLoadProcess, and it reports a failure as
     * onLoadComplete(false, null, url).
     */
    fun requestBitmap(url: String?, complete: ImageLoader.OnLoadComplete?) {
        this.requestListener {
            // Names the OnImageListener receiver so it isn't confused with the outer ImageOptions.
            val requestListener = this
            requestListener.onStart {
                if (complete is ImageLoader.OnLoadProcess) {
                    complete.onLoadStart(url)
                }
            }
            requestListener.onFailure {
                complete?.onLoadComplete(false, null, url)
            }
            requestListener.onFinish {
                if (complete is ImageLoader.OnLoadProcess) {
                    complete.onLoadFinish(url)
                }
            }
            // Only a Bitmap resource is reported; for any other T, a successful load produces no
            // onLoadComplete call.
            requestListener.onSuccess { res ->
                if (res is Bitmap) {
                    complete?.onLoadComplete(true, res, url)
                }
            }
        }
    }
}
