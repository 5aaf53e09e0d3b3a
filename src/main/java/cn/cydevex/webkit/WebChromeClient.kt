package cn.cydevex.webkit

import android.net.Uri

import cn.cydevex.web.RendavelWebView

import com.tencent.smtt.sdk.WebView

/**
 * Passes engine events to the open hooks below, with this package's wrappers, only when the view
 * is a RendavelWebView. Any other view gets the base behaviour alone.
 */
open class WebChromeClient : com.tencent.smtt.sdk.WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        if (view is RendavelWebView) {
            onProgressChanged(view, newProgress)
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        if (view is RendavelWebView) {
            onReceivedTitle(view, title)
        }
    }

    /**
     * A view that is not a RendavelWebView returns false, so the engine shows no chooser.
     */
    override fun onShowFileChooser(
        view: WebView?,
        filePathCallback: com.tencent.smtt.sdk.ValueCallback<Array<Uri>>?,
        fileChooserParams: com.tencent.smtt.sdk.WebChromeClient.FileChooserParams?
    ): Boolean = view is RendavelWebView && onShowFileChooser(
        view,
        filePathCallback?.let { ValueCallback(it) },
        fileChooserParams?.let { cn.cydevex.webkit.FileChooserParams(it) })

    override fun openFileChooser(
        valueCallback: com.tencent.smtt.sdk.ValueCallback<Uri>?,
        acceptType: String?,
        capture: String?
    ) {
        openFileChooser(valueCallback?.let { ValueCallback(it) }, acceptType, capture)
    }

    open fun onProgressChanged(view: RendavelWebView?, newProgress: Int) {}

    open fun onReceivedTitle(view: RendavelWebView?, title: String?) {}

    open fun onShowFileChooser(
        webView: RendavelWebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: cn.cydevex.webkit.FileChooserParams?
    ): Boolean = false

    open fun openFileChooser(valueCallback: ValueCallback<Uri>?, acceptType: String?, capture: String?) {}
}
