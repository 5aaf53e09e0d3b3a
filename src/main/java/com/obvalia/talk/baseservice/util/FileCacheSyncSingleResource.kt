/*
 * Suspends until a single url is in the disk cache, caching it first if it is missing, then passes
 * the url to the optional handler. An empty url returns at once and the handler is not called.
 */
package com.obvalia.talk.baseservice.util

import android.text.TextUtils
import cn.cydevex.util.DiskLruCacheUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal suspend fun CoroutineScope.syncSingleResource(url: String, cacheMessageHandler: DiskLruCacheUtil.CacheMessageHandler?) {
    if (TextUtils.isEmpty(url)) {
        return
    }
    val deferred = async {
        // suspendCoroutine turns the callback-based cache into a suspending call, and only a
        // non-null url from onCached resumes it.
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

    deferred.await()
    // The handler receives the requested url, not the one the cache callback reported.
    cacheMessageHandler?.onCached(url)
}
