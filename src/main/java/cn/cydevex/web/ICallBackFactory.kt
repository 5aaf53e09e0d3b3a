package cn.cydevex.web

/**
 * Builds the callback that answers one bridge call.
 */
interface ICallBackFactory {
    fun createCallback(): IWebBridge.CallbackImpl
}
