/*
 * Wraps a CacheCore so that every read and write goes through one read-write lock. Any number of
 * get calls may run together, while a put runs alone and blocks reads until it returns.
 */
package com.obvalia.task_cache

import androidx.annotation.Size
import com.obvalia.task_cache.cache.CacheCore
import com.obvalia.task_cache.entity.CacheResponse
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock

open class CacheManager {

    private val readWriteLock: ReadWriteLock = ReentrantReadWriteLock()

    var cacheCore = CacheCore.Builder().build()

    open operator fun <T> get(@Size key: String,
                          clazz: Class<T>?): CacheResponse<T> {
        readWriteLock.readLock().lock()
        try {
            return cacheCore[key, clazz]
        } finally {
            readWriteLock.readLock().unlock()
        }
    }

    open fun <T> put(@Size key: String,
                      o: T?,
                      priority: Long): Boolean {
        readWriteLock.writeLock().lock()
        try {
            // The caller's key-first order is swapped here, because CacheCore.put takes the value
            // first.
            return cacheCore.put(o, key, priority)
        } finally {
            readWriteLock.writeLock().unlock()
        }
    }


}
