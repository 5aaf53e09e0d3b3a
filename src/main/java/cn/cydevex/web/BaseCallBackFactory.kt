/*
 * Chooses the factory that builds a bridge call's callback, using timeCallbacksEnabled and the
 * call's module.method key.
 */
package cn.cydevex.web

class BaseCallBackFactory(private val mBridge: IWebBridge, private val call: IWebBridge.Call) : ICallBackFactory {

    override fun createCallback(): IWebBridge.CallbackImpl {

        // The key joins module and method with a dot; module http with method post gives
        // "http.post", which always takes the plain path.
        return if (timeCallbacksEnabled && "${call.module}.${call.method}" != "http.post") {
            TimeCallBackFactory(mBridge,call).createCallback()
        } else {
            NormalCallBackFactory(mBridge,call).createCallback()
        }
    }


    companion object {
        private var timeCallbacksEnabled = false
        private val untimedMethods = setOf(
                "http.post",
                "core.info",
                "audio.checkPermission",
                "audio.startRecord",
                "audio.stopRecord"
        )
    }

}
