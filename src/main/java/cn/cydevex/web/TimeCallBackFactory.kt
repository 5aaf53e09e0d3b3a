/*
 * Builds a bridge callback whose success and error hooks stamp three timings onto the result or
 * error: the call's bridgeRequestTime, when this callback was built, and when the hook runs.
 */
package cn.cydevex.web

import com.obvalia.log.Param

class TimeCallBackFactory(private val mBridge: IWebBridge, private val call: IWebBridge.Call) : ICallBackFactory {

    override fun createCallback(): IWebBridge.CallbackImpl {

        // Null when call.param is null; otherwise getLong is read with 0 as its fallback.
        val bridgeRequestTime: Long? = call.param?.getLong("bridgeRequestTime", 0)
        // Read once here, so requestTime marks when the callback was built, not when the call is
        // answered.
        val requestTime = System.currentTimeMillis()
        val successCallback: ((Param?) -> Unit)? = { result ->
            val callbackTime = System.currentTimeMillis()
            result?.put("bridgeRequestTime", bridgeRequestTime)
            result?.put("requestTime", requestTime)
            result?.put("callbackTime", callbackTime)
        }
        val errorCallback: ((IWebBridge.Error?) -> Unit)? = { error ->
            val callbackTime = System.currentTimeMillis()
            error?.extra = hashMapOf(
                    "bridgeRequestTime" to bridgeRequestTime,
                    "requestTime" to requestTime,
                    "callbackTime" to callbackTime)
        }
        return IWebBridge.CallbackImpl(mBridge, call, successCallback, errorCallback)
    }

}
