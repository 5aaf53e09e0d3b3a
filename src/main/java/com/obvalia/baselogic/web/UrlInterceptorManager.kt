/*
 * Process-wide list of interceptors: register adds one unless an equal one is already present,
 * unregister drops the first equal one, and shouldIntercept polls them all.
 */
package com.obvalia.baselogic.web

object UrlInterceptorManager {

    private val interceptors = arrayListOf<UrlInterceptor>()

    fun shouldIntercept(url: String): Boolean {
        var shouldIntercept = false
        // Every interceptor sees the URL, even after an earlier one returned true; an empty list
        // yields false.
        interceptors.forEach {
            if (it.intercept(url)) {
                shouldIntercept = true
            }
        }
        return shouldIntercept
    }

    fun register(interceptor: UrlInterceptor) {
        for (clickInterceptor in interceptors) {
            if (interceptor == clickInterceptor) {
                return
            }
        }

        interceptors.add(interceptor)
    }

    fun unregister(interceptor: UrlInterceptor) {
        for (clickInterceptor in interceptors) {
            if (interceptor == clickInterceptor) {
                interceptors.remove(clickInterceptor)
                // Stop right after removing, so the loop never advances over the list it just
                // changed.
                break
            }
        }
    }
}
