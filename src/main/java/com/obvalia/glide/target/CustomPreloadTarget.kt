/*
 * Loads a resource into a fixed-size target without showing it, then gives the request back to the
 * RequestManager. create builds the target. onResourceReady posts a message with what 1 carrying
 * this target to a shared main-looper handler, but only when the request is complete. The handler
 * then calls clearRequest. A Bitmap that is already recycled is not posted, so its request is not
 * cleared here.
 */
package com.obvalia.glide.target

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Preload target that clears its own request on the main thread once the resource is ready.
 */
internal class CustomPreloadTarget <Z> private constructor(
    private val requestManager: RequestManager,
    width: Int,
    height: Int
) : CustomTarget<Z>(width, height) {

    companion object {

        /**
         * One handler is shared by all instances. Returning false for any other what value leaves
         * those messages unhandled.
         */
        private val mainHandler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
            if (msg.what == 1) {
                (msg.obj as CustomPreloadTarget<*>).clearRequest()
                return@Callback true
            }
            false
        })

        fun <Z> create(
            requestManager: RequestManager,
            width: Int,
            height: Int
        ): CustomPreloadTarget<Z> {
            return CustomPreloadTarget(
                requestManager,
                width,
                height
            )
        }
    }

    /**
     * Left empty because the target keeps no reference to the resource and has no view to reset.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onResourceReady(resource: Z & Any, transition: Transition<in Z>?) {
        val request = this.request
        if (request != null && request.isComplete) {
            if (resource is Bitmap) {
                if (!resource.isRecycled)
                    mainHandler.obtainMessage(1, this).sendToTarget()
            } else {
                mainHandler.obtainMessage(1, this).sendToTarget()
            }
        }
    }

    fun clearRequest() {
        // Exceptions from clear are printed and swallowed, so the handler callback never throws on
        // the main thread.
        try {
            requestManager.clear(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
