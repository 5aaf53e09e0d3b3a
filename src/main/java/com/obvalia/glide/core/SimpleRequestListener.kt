/*
 * Bridges Glide's RequestListener to an OnImageListener. A ready resource goes to onSuccess. A
 * failure goes to onFailure with the exception message and, when the model is a String, also to
 * the engine callback.
 */
package com.obvalia.glide.core

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.obvalia.imageloader.ImageLoadUtil

class SimpleRequestListener<T> : RequestListener<T> {

    private var imageListener: OnImageListener<T>? = null

    constructor(imageListener: OnImageListener<T>? ) {
        this.imageListener = imageListener
    }

    override fun onResourceReady(
        resource: T & Any,
        model: Any,
        target: Target<T>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        imageListener?.onSuccess?.invoke(resource)
        // Returning false lets Glide still deliver the resource to the target itself.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<T>,
        isFirstResource: Boolean
    ): Boolean {
        imageListener?.onFailure?.invoke(e?.message)
        if (model is String) {
            ImageLoadUtil.getEngineCallback()?.onLoadFailure(2, model, e?.message)
        }
        // Returning false lets Glide still run the target's own failure handling.
        return false
    }

}
