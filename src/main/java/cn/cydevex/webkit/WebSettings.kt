/*
 * Exposes a fixed set of engine WebSettings setters, each forwarding its argument to the wrapped
 * settings object; the class subclasses nothing, so only these settings can be changed through it.
 */
package cn.cydevex.webkit

class WebSettings(private val settings: com.tencent.smtt.sdk.WebSettings) {

    fun setAllowFileAccessFromFileUrls(value: Boolean) {
        settings.setAllowFileAccessFromFileURLs(value)
    }

    fun setAllowUniversalAccessFromFileUrls(value: Boolean) {
        settings.setAllowUniversalAccessFromFileURLs(value)
    }

    fun setBuiltInZoomControls(value: Boolean) {
        settings.setBuiltInZoomControls(value)
    }

    /**
     * The mode is passed on without a range check, so the values allowed are whatever the engine
     * accepts.
     */
    fun setCacheMode(mode: Int) {
        settings.setCacheMode(mode)
    }

    fun setSupportZoom(value: Boolean) {
        settings.setSupportZoom(value)
    }

    fun setBlockNetworkImage(value: Boolean) {
        settings.setBlockNetworkImage(value)
    }

    fun setJavaScriptEnabled(value: Boolean) {
        settings.setJavaScriptEnabled(value)
    }

    fun setMediaPlaybackRequiresUserGesture(value: Boolean) {
        settings.setMediaPlaybackRequiresUserGesture(value)
    }

    /**
     * Passed on unchecked, like the cache mode.
     */
    fun setMixedContentMode(mode: Int) {
        settings.setMixedContentMode(mode)
    }

}
