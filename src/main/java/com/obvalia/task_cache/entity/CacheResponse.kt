package com.obvalia.task_cache.entity

/**
 * The answer to a cache lookup; data is null on a miss.
 */
class CacheResponse<T> {
    var data: T? = null
}
