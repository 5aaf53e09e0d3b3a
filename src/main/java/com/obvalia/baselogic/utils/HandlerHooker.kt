package com.obvalia.baselogic.utils

/**
 * Reports every exception that escapes a thread, then hands it on to the handler installed before.
 */
object HandlerHooker {

    fun hook(onException: (Throwable?) -> Unit) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            onException(throwable)
            previous?.uncaughtException(thread, throwable)
        }
    }
}
