/*
 * Times the rest of the OkHttp chain with the wall clock and logs one debug line per completed
 * call, returning the response unchanged.
 */
package com.obvalia.talk.baseservice.query

import com.obvalia.utils.LogEx
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request's method, url, answer code and time taken.
 */
class LogMessageInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        // If proceed throws, no line is logged and the exception reaches the caller.
        val response = chain.proceed(request)
        LogEx.logDebug("http ${request.method} ${request.url} -> ${response.code} in ${System.currentTimeMillis() - start}ms")
        return response
    }
}
