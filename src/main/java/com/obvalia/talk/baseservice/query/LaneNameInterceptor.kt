package com.obvalia.talk.baseservice.query

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Test environment only: sends every request to the named lane (a branch deployment of the test
 * backend) through the "x-lane" header.
 */
class LaneNameInterceptor(private val laneName: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().newBuilder().header("x-lane", laneName).build())
    }
}
