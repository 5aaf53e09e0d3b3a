/*
 * Wraps an engine WebResourceRequest and forwards each property to it: method, headers, URL,
 * gesture, main-frame and redirect flags. WebViewClient builds one around each request it passes
 * to its own error hooks.
 */
package cn.cydevex.webkit

import android.net.Uri

class WebResourceRequest(
        private val request: com.tencent.smtt.export.external.interfaces.WebResourceRequest
) : com.tencent.smtt.export.external.interfaces.WebResourceRequest {

    override fun getMethod(): String? = request.method

    override fun getRequestHeaders(): Map<String, String>? = request.requestHeaders

    override fun getUrl(): Uri? = request.url

    override fun hasGesture(): Boolean = request.hasGesture()

    override fun isForMainFrame(): Boolean = request.isForMainFrame

    override fun isRedirect(): Boolean = request.isRedirect

}
