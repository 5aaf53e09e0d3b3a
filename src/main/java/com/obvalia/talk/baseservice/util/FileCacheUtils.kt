/*
 * Makes sure every non-empty url in a list is in the disk cache. One concurrent job is started per
 * url, on a new scope using the Default dispatcher. syncResource returns immediately, and the
 * handler is called once, with an empty string, on the main thread after every job has finished.
 * An empty list instead calls the handler straight away on the caller's thread.
 */
package com.obvalia.talk.baseservice.util

import android.text.TextUtils
import cn.cydevex.util.DiskLruCacheUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object FileCacheUtils {

    fun syncResource(
            lottieUrls: ArrayList<String>,
            handler: DiskLruCacheUtil.CacheMessageHandler?
    ) {
        // A list holding only empty strings is not caught here; it still goes through the
        // coroutine and reaches the handler on the main thread.
        if (lottieUrls.isEmpty()) {
            handler?.onCached("")
            return
        }

        // A new scope is made on each call and no reference to it is kept, so nothing here can
        // cancel the work.
        val cacheScope: CoroutineScope = CoroutineScope(Dispatchers.Default)
        cacheScope.launch {
            val deferredList = ArrayList<Deferred<String>>()
            for (url in lottieUrls) {
                if (!TextUtils.isEmpty(url)) {
                    deferredList.add(
                        async {
                            // A url that is already cached resumes immediately; otherwise the wait
                            // ends when the cache reports a non-null url.
                            suspendCoroutine<String> { continuation ->
                                if (DiskLruCacheUtil.getInstance().isCached(url)) {
                                    continuation.resume(url)
                                } else {
                                    DiskLruCacheUtil.getInstance().cache(url, object : DiskLruCacheUtil.CacheMessageHandler {
                                        override fun onCached(url: String?) {
                                            url?.also { cachedUrl ->
                                                continuation.resume(cachedUrl)
                                            }

                                        }
                                    })
                                }
                            }
                        }
                    )
                }
            }

            // Waits for every url; the handler gets one "" signal, not per-url results, on the main
            // thread, where the callers show their dialogs.
            deferredList.onEach {
                // Every job was started before any await, so the total wait is that of the slowest
                // url, not the sum of all of them.
                it.await()
            }

            withContext(Dispatchers.Main) {
                handler?.onCached("")
            }

        }
    }

}
