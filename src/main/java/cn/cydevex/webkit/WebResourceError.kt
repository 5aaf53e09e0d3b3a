/*
 * Wraps an engine WebResourceError so it can stand in for one, forwarding its description and
 * error code unchanged.
 */
package cn.cydevex.webkit

class WebResourceError(
        private val webResourceError: com.tencent.smtt.export.external.interfaces.WebResourceError
) : com.tencent.smtt.export.external.interfaces.WebResourceError() {

    override fun getDescription(): CharSequence = webResourceError.description

    override fun getErrorCode(): Int = webResourceError.errorCode

}
