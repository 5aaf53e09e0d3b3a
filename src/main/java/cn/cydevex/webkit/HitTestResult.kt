/*
 * Wraps an engine hit test result, forwarding its extra string and type.
 */
package cn.cydevex.webkit

import com.tencent.smtt.sdk.WebView

class HitTestResult(private val result: WebView.HitTestResult) : com.tencent.smtt.sdk.WebView.HitTestResult() {

    override fun getExtra(): String = result.extra

    override fun getType(): Int = result.type

}
