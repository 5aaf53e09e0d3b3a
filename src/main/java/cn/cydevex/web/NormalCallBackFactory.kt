/*
 * Builds a bridge callback with no extra hooks, passing null for both the success and error hooks.
 */
package cn.cydevex.web

class NormalCallBackFactory(private val mBridge: IWebBridge, private val call: IWebBridge.Call) : ICallBackFactory {

    override fun createCallback(): IWebBridge.CallbackImpl {
        return IWebBridge.CallbackImpl(mBridge, call, null, null)
    }


}
