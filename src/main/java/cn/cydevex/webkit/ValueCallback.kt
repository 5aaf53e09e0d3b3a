/*
 * Wraps an engine ValueCallback and passes each received value straight through.
 */
package cn.cydevex.webkit

class ValueCallback<T>(private val callback: com.tencent.smtt.sdk.ValueCallback<T>) : com.tencent.smtt.sdk.ValueCallback<T> {

    override fun onReceiveValue(value: T) = callback.onReceiveValue(value)

}
