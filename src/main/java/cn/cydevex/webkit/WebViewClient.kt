/*
 * Turns engine client callbacks into open hooks typed for RendavelWebView, with the engine's
 * request, response, error and handler objects wrapped in this package's types. Each engine
 * override runs the base handling first and then the matching hook, except that
 * onReceivedHttpError skips the base call and shouldOverrideUrlLoading has none. Subclasses
 * override only the hooks.
 */
package cn.cydevex.webkit

import android.graphics.Bitmap

import cn.cydevex.web.RendavelWebView

import com.tencent.smtt.sdk.WebView

/**
 * Passes engine events to the open hooks below only when the view is a RendavelWebView. Any other
 * view gets the base behaviour alone.
 */
open class WebViewClient : com.tencent.smtt.sdk.WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (view is RendavelWebView) {
            // The smart cast makes the RendavelWebView? overload the more specific match; without
            // the is-check, view stays WebView? and this call would recurse into itself.
            onPageFinished(view, url)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (view is RendavelWebView) {
            onPageStarted(view, url, favicon)
        }
    }

    override fun onReceivedError(view: WebView?, request: com.tencent.smtt.export.external.interfaces.WebResourceRequest?, error: com.tencent.smtt.export.external.interfaces.WebResourceError?) {
        super.onReceivedError(view, request, error)
        if (view is RendavelWebView) {
            // Each engine object is wrapped only when non-null, so a null request or error reaches
            // the hook as null.
            onReceivedError(view, request?.let {
                WebResourceRequest(it)
            }, error?.let {
                WebResourceError(it)
            })
        }
    }

    override fun onReceivedHttpError(view: WebView?, request: com.tencent.smtt.export.external.interfaces.WebResourceRequest?, response: com.tencent.smtt.export.external.interfaces.WebResourceResponse?) {
        // Super is not called here, so the base handling is skipped for every view.
        if (view is RendavelWebView) {
            onReceivedHttpError(view, request?.let {
                WebResourceRequest(it)
            }, response?.let {
                WebResourceResponse(it)
            })
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: com.tencent.smtt.export.external.interfaces.SslErrorHandler?, error: com.tencent.smtt.export.external.interfaces.SslError?) {
        // The hook gets a handler wrapper whose cancel and proceed reach the engine's own handler.
        super.onReceivedSslError(view, handler, error)
        if (view is RendavelWebView) {
            onReceivedSslError(view, handler?.let {
                SslErrorHandler(it)
            }, error?.let {
                SslError(it)
            })
        }
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        if (view is RendavelWebView) {
            onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    /**
     * A view that is not a RendavelWebView always returns false, so the engine loads the URL.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
            (view is RendavelWebView && shouldOverrideUrlLoading(view, url))


    /**
     * Default hooks do nothing.
     */
    open fun onPageFinished(view: RendavelWebView?, url: String?) {}

    open fun onPageStarted(view: RendavelWebView?, url: String?, favicon: Bitmap?) {}

    open fun onReceivedError(view: RendavelWebView?, errorCode: Int, description: String?, failingUrl: String?) {}

    open fun onReceivedError(view: RendavelWebView?, request: WebResourceRequest?, error: WebResourceError?) {}

    open fun onReceivedHttpError(view: RendavelWebView?, request: WebResourceRequest?, response: WebResourceResponse?) {}

    open fun onReceivedSslError(view: RendavelWebView?, handler: SslErrorHandler?, error: SslError?) {}

    /**
     * Returning true makes the engine-facing override return true for a RendavelWebView, so the
     * engine does not load the URL itself.
     */
    open fun shouldOverrideUrlLoading(view: RendavelWebView?, url: String?): Boolean = false

}
