/*
 * Subclass of CacheManager that adds only a lazily built private singleton.
 */
package com.obvalia.task_cache

class AsynCacheManager: CacheManager() {

    companion object {

        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AsynCacheManager() }
    }
}
