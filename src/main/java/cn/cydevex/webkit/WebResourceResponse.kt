/*
 * Wraps an engine WebResourceResponse so reads and writes both go to the wrapped object: each
 * getter returns its value and each setter writes to it, so changes made through this wrapper show
 * on the original. WebViewClient builds one around the response it passes to onReceivedHttpError.
 */
package cn.cydevex.webkit

import java.io.InputStream

class WebResourceResponse(
        private val response: com.tencent.smtt.export.external.interfaces.WebResourceResponse
) : com.tencent.smtt.export.external.interfaces.WebResourceResponse() {

    override fun getData(): InputStream? = response.data

    override fun getEncoding(): String? = response.encoding

    override fun getMimeType(): String? = response.mimeType

    override fun getReasonPhrase(): String = response.reasonPhrase

    override fun getResponseHeaders(): MutableMap<String, String> = response.responseHeaders

    override fun getStatusCode(): Int = response.statusCode

    override fun setData(stream: InputStream?) {
        response.data = stream
    }

    override fun setEncoding(encoding: String?) {
        response.encoding = encoding
    }

    override fun setMimeType(mimeType: String?) {
        response.mimeType = mimeType
    }

    override fun setResponseHeaders(headers: MutableMap<String, String>?) {
        response.responseHeaders = headers
    }

    /**
     * Status code and reason phrase are set together in one call on the wrapped response.
     */
    override fun setStatusCodeAndReasonPhrase(statusCode: Int, reasonPhrase: String?) =
            response.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase)

}
