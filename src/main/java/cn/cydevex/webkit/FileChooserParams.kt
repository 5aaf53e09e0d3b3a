/*
 * Wraps an engine FileChooserParams and forwards createIntent and each getter to it, so it can go
 * wherever the engine's own params type is expected.
 */
package cn.cydevex.webkit

import android.content.Intent

class FileChooserParams(private val params: com.tencent.smtt.sdk.WebChromeClient.FileChooserParams) : com.tencent.smtt.sdk.WebChromeClient.FileChooserParams() {

    override fun createIntent(): Intent = params.createIntent()

    override fun getAcceptTypes(): Array<String>? = params.acceptTypes

    override fun getFilenameHint(): String? = params.filenameHint

    override fun getMode(): Int = params.mode

    override fun getTitle(): CharSequence? = params.title

    override fun isCaptureEnabled(): Boolean = params.isCaptureEnabled

}
