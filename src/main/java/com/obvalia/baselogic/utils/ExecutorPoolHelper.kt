package com.obvalia.baselogic.utils

import com.obvalia.network.ThreadPool

/**
 * Holds the app's shared thread pool, set once at start.
 */
object ExecutorPoolHelper {

    var pool: ThreadPool? = null
        private set

    @JvmStatic
    fun init(threadPool: ThreadPool) {
        pool = threadPool
    }
}
