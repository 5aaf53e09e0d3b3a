/*
 * Reports download progress to callbacks registered per URL. The interceptor from getInterceptor
 * wraps each response body in a ProgressResponseBody tagged with the request URL. As bytes are
 * read, progressListener turns them into a percentage and calls the callback for that URL with a
 * finished flag, the percent, bytes read and total length. Callbacks are added by
 * registerListener, moved when a download switches URL, and dropped once progress reaches 100.
 */
package com.obvalia.glide.progress

import android.text.TextUtils
import com.obvalia.network.HttpEngine
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.functions.Function4
import okhttp3.Interceptor
import okhttp3.Response

object ProgressManager {

    private val listeners: ConcurrentHashMap<String, Function4<Boolean, Int, Long, Long, Unit>> =
        ConcurrentHashMap()

    private val progressListener = object : ProgressResponseBody.InternalProgressListener {
        override fun onProgress(url: String, bytesRead: Long, contentLength: Long) {
            val listener = ProgressManager.getListener(url)
            if (null != listener) {
                // Example: 512 bytes read of 2048 gives 0.25 × 100, which truncates to 25.
                val progress = (bytesRead * 1.0f / contentLength * 100).toInt()
                val isFinished = progress >= 100
                listener.invoke(
                    isFinished, progress, bytesRead, contentLength
                )
                if (isFinished) {
                    // The callback is dropped once it reports completion, so it is not called
                    // again.
                    ProgressManager.removeListener(url)
                }
            }
        }
    }

    private val networkInterceptor = HttpEngine.NetworkInterceptor {
        interceptResponse(it)
    }

    fun getInterceptor(): HttpEngine.NetworkInterceptor {
        return networkInterceptor
    }

    fun registerListener(url: String, listener: Function4<Boolean, Int, Long, Long, Unit>?) {
        if (!TextUtils.isEmpty(url) && listener != null) {
            listeners[url] = listener
            // This fires once at 1 percent with zero byte counts, so the callback runs before any
            // bytes arrive.
            listener.invoke(false, 1, 0L, 0L)
        }
    }

    fun moveListener(oldUrl: String, newUrl: String) {
        if (!TextUtils.isEmpty(oldUrl) && !TextUtils.isEmpty(newUrl)) {
            // Urls without a registered listener have nothing to move
            listeners[oldUrl]?.let { listeners[newUrl] = it }
            // The old key is removed even when nothing was copied, which leaves no entry under the
            // old URL.
            listeners.remove(oldUrl)
        }
    }

    private fun getListener(url: String?): Function4<Boolean, Int, Long, Long, Unit>? {
        // The size check skips the map lookup when no callback is registered.
        if (!TextUtils.isEmpty(url) && listeners.size != 0) {
            return listeners[url]
        }
        return null
    }

    private fun removeListener(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            listeners.remove(url)
        }
    }

    private fun interceptResponse(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val originalResponse = chain.proceed(request)
        val newBuilder = originalResponse.newBuilder()
        // Responses without a body pass through rebuilt but unchanged. Progress reaches a callback
        // only if the request URL string matches the key used in registerListener.
        return originalResponse.body?.let {
            //需要拦截获取进度的url
            newBuilder.body(
                ProgressResponseBody(
                    request.url.toString(), progressListener, it
                )
            ).build()
        } ?: newBuilder.build()
    }
}
