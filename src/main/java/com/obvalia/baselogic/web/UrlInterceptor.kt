/*
 * Single-method contract: given a URL string, an implementation returns true to report that it
 * intercepts that URL.
 */
package com.obvalia.baselogic.web

interface UrlInterceptor {
    fun intercept(url: String): Boolean
}
