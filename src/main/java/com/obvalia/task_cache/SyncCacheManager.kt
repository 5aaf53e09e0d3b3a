/*
 * Gates the shared CacheManager behind a one-time switch. Until initialize installs a CacheCore,
 * get returns an empty CacheResponse and put returns false, without touching the lock.
 */
package com.obvalia.task_cache

import androidx.annotation.Size
import com.obvalia.task_cache.cache.CacheCore
import com.obvalia.task_cache.entity.CacheResponse

class SyncCacheManager: CacheManager() {

    companion object {

        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SyncCacheManager() }

        private var enabled = false

        @JvmStatic
        fun initialize(cacheManager: CacheCore) {
            // Only the first call takes effect, and later CacheCore arguments are dropped, so
            // callers may invoke this repeatedly.
            if (enabled) {
                return
            }
            enabled = true
            instance.cacheCore = cacheManager
        }

    }

    override operator fun <T> get(@Size key: String,
                              clazz: Class<T>?): CacheResponse<T> {
        if (!enabled) {
            return CacheResponse()
        }
        return super.get(key, clazz)
    }

    override fun <T> put(@Size key: String,
                                  o: T?,
                                  priority: Long): Boolean {
        if (!enabled) {
            return false
        }
        return super.put(key, o, priority)
    }
}
