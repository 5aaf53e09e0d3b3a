/*
 * Extension functions that run Glide loads for image views, and for contexts that have no view.
 * Each builds a fresh ImageOptions from the caller's block, and applyOptions turns it into Glide
 * request settings. A load is skipped when the context is null or is a finishing or destroyed
 * activity. View loads end in CustomImageViewTarget with the options' listener. Viewless bitmap
 * loads end in CustomPreloadTarget, sized from the options. The setters further down are meant to
 * be called inside those blocks.
 */
package com.obvalia.glide.core

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.obvalia.glide.target.CustomImageViewTarget
import com.obvalia.glide.target.CustomPreloadTarget
import com.obvalia.glide.tranform.BorderTransformation

/**
 * Loads model (url, file, uri or resource id) into this view, set up by block.
 */
fun ImageView.load(model: Any?, block: ImageOptions<Drawable>.() -> Unit = {}) {
    if (!isAlive(context)) {
        return
    }
    // The block runs on a new options object before anything reads it, so every call starts from
    // the defaults.
    val options = ImageOptions<Drawable>().apply(block)
    // The listener reaches both the target and, through applyOptions, the request as a
    // SimpleRequestListener.
    Glide.with(this).load(model).applyOptions(options)
        .into(CustomImageViewTarget(model, this, options.listener))
}

/**
 * Like load, decoded as a bitmap, which the bitmap listeners receive.
 */
fun ImageView.loadWithBitmap(url: String?, block: ImageOptions<Bitmap>.() -> Unit = {}) {
    if (!isAlive(context)) {
        return
    }
    val options = ImageOptions<Bitmap>().apply(block)
    Glide.with(this).asBitmap().load(url).applyOptions(options)
        .into(CustomImageViewTarget(url, this, options.listener))
}

fun ImageView.loadResourceInto(@DrawableRes resId: Int) {
    if (isAlive(context)) {
        // This goes straight into the view with Glide's own target and uses no options at all.
        Glide.with(this).load(resId).into(this)
    }
}

/**
 * Loads url into a bitmap with no view; the result reaches the listener set in block.
 */
fun Context.loadImageToBitmap(url: String?, block: ImageOptions<Bitmap>.() -> Unit = {}) {
    if (!isAlive(this)) {
        return
    }
    val options = ImageOptions<Bitmap>().apply(block)
    val size = options.overrideSize
    // Each side is taken on its own, and a missing or non-positive side falls back to the original
    // size; for example, overrideSize 200x0 gives width 200 and height SIZE_ORIGINAL.
    val width = if (size != null && size.width > 0) size.width else com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
    val height = if (size != null && size.height > 0) size.height else com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
    val manager = Glide.with(this)
    manager.asBitmap().load(url).applyOptions(options)
        .into(CustomPreloadTarget.create<Bitmap>(manager, width, height))
}

// ---- setters used inside the option blocks ----

fun <T> ImageOptions<T>.setPlaceholderResId(@DrawableRes resId: Int) {
    placeholderResId = resId
}

fun <T> ImageOptions<T>.setFallbackResId(@DrawableRes resId: Int) {
    fallbackResId = resId
}

fun <T> ImageOptions<T>.setSkipCache(skip: Boolean) {
    skipCache = skip
}

fun <T> ImageOptions<T>.setUseMemoryCache(use: Boolean) {
    useMemoryCache = use
}

fun <T> ImageOptions<T>.setDecodeFormat(format: DecodeFormat) {
    decodeFormat = format
}

fun <T> ImageOptions<T>.setOverrideSize(size: ImageOptions.OverrideSize) {
    overrideSize = size
}

fun <T> ImageOptions<T>.setTransformations(vararg transforms: Transformation<Bitmap>) {
    // The spread copies the vararg into a new array, and it replaces any transformations set
    // before.
    transformations = arrayOf(*transforms)
}

fun ImageOptions.IsRoundedCorners.setRoundRadius(radius: Int) {
    roundRadius = radius
}

fun ImageOptions.IsBorder.setBorderWidth(width: Int) {
    borderWidth = width
}

fun ImageOptions.IsBorder.setBorderColor(color: Int) {
    borderColor = color
}

fun <T> OnImageListener<T>.setOnSuccess(action: (T) -> Unit) {
    onSuccess(action)
}

fun <T> OnImageListener<T>.setOnFailure(action: (String?) -> Unit) {
    onFailure(action)
}

/**
 * Turns the options into Glide's: placeholder, fallback and error drawables, size, caching,
 * decode format and the transformations (given ones, rounded corners, then a circle with its
 * border).
 */
private fun <T> RequestBuilder<T>.applyOptions(options: ImageOptions<T>): RequestBuilder<T> {
    var builder = this
    val drawables = options.drawableOptions
    // A resource id of 0 means unset, so that drawable is left to Glide's default.
    if (drawables.placeHolderResId != 0) {
        builder = builder.placeholder(drawables.placeHolderResId)
    }
    if (drawables.fallbackResId != 0) {
        builder = builder.fallback(drawables.fallbackResId)
    }
    if (drawables.errorResId != 0) {
        builder = builder.error(drawables.errorResId)
    }
    options.overrideSize?.let {
        // Here both sides must be positive, so 200x0 is not applied to the request, although
        // loadImageToBitmap still uses 200 as the target width.
        if (it.width > 0 && it.height > 0) {
            builder = builder.override(it.width, it.height)
        }
    }
    // skipCache turns off both memory and disk caching; otherwise useMemoryCache decides the
    // memory cache and diskCacheStrategy decides the disk cache. For example, skipCache false with
    // useMemoryCache false gives skipMemoryCache(true) with the options' disk strategy.
    builder = builder.skipMemoryCache(options.skipCache || !options.useMemoryCache)
        .diskCacheStrategy(if (options.skipCache) DiskCacheStrategy.NONE else options.diskCacheStrategy)
        .format(options.decodeFormat)
        .priority(options.priority)
    // Glide applies several transformations in list order: the given ones first, then the
    // rounding, then the circle crop, and the border last, drawn on the circle.
    val transforms = ArrayList<Transformation<Bitmap>>()
    options.transformations?.let { transforms.addAll(it) }
    options.roundedCorners?.let {
        if (it.roundRadius > 0) {
            transforms.add(RoundedCorners(it.roundRadius))
        }
    }
    options.border?.let {
        // Any border object adds the circle crop, even when its width is 0 and no border is drawn.
        transforms.add(CircleCrop())
        if (it.borderWidth > 0) {
            transforms.add(BorderTransformation(it.borderWidth, it.borderColor))
        }
    }
    if (transforms.isNotEmpty()) {
        builder = builder.transform(*transforms.toTypedArray())
    }
    options.listener?.let {
        builder = builder.listener(SimpleRequestListener(it))
    }
    return builder
}

/**
 * Glide refuses to start loads for a destroyed activity.
 */
private fun isAlive(context: Context?): Boolean {
    if (context == null) {
        return false
    }
    // Contexts that are not activities, such as the application, always count as alive.
    return !(context is Activity && (context.isFinishing || context.isDestroyed))
}
