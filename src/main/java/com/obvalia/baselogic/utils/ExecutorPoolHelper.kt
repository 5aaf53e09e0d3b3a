package com.obvalia.baselogic.utils

import java.util.concurrent.ExecutorService

/**
 * Holds the app's shared thread pool, set once at start.
 */
object ExecutorPoolHelper {

    var pool: ExecutorService? = null
        private set

    @JvmStatic
    fun init(threadPool: ExecutorService) {
        pool = threadPool
    }
}
