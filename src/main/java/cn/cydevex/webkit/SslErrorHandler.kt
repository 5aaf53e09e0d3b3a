/*
 * Wraps an engine SSL error handler, forwarding cancel and proceed to the wrapped handler.
 */
package cn.cydevex.webkit

class SslErrorHandler(private val sslErrorHandler: com.tencent.smtt.export.external.interfaces.SslErrorHandler) : com.tencent.smtt.export.external.interfaces.SslErrorHandler {

    override fun cancel() = sslErrorHandler.cancel()

    override fun proceed() = sslErrorHandler.proceed()

}
