/*
 * Fetches the phone area code for the current IP from the server and hands it to listeners, along
 * with whether it differs from "86". Listeners added before the answer wait in two lists.
 * onAreaResponse stores the code and flushCallbacks runs and empties both lists, so later
 * listeners run at once. Queued listeners run only after requestAreaCode has been called, either
 * directly or through requestCountryCode.
 */
package com.obvalia.baselogic.arse

import com.obvalia.baselogic.utils.CountryUtils
import com.obvalia.network.HttpEngine
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.utils.ContextUtil
import com.obvalia.utils.LogEx

object AreaByIPHelper {

    /**
     * Null until the first response is handled; it is the only readiness signal for both kinds of
     * listener.
     */
    private var areaCode: String? = null
    private var isInterArea = false
    private val areaCallbacks = ArrayList<(code: String) -> Unit>()
    private val interAreaCallbacks = ArrayList<(code: Boolean) -> Unit>()

    /**
     * 该方法什么时机调用都可以，只要调用 {@link AreaByIPHelper#requestAreaCode} 方法请求区号，监听器即可拿到正确区号
     */
    @JvmStatic
    fun whenAreaCodeReady(function: (code: String) -> Unit) {
        val changedAreaCode = areaCode
        if (changedAreaCode == null) {
            areaCallbacks.add(function)
            return
        } else {
            function.invoke(changedAreaCode)
        }
    }

    private fun defaultAreaCode(): String {
        val configuration = ContextUtil.getContext().resources.configuration
        return CountryUtils.getAreaCode("86", configuration.locale)
    }

    /**
     * 调用该方法进行区号请求
     */
    @JvmStatic
    fun requestAreaCode() {
        HttpTaskBuilder("/baseapi/base/account/area/get")
            .setListener { task ->
                this.onAreaResponse(task)
            }
            .setIgnoreLogin()
            .execute()
    }

    private fun onAreaResponse(task: HttpTask) {
        val result: HttpEngine.Result = task.result
        val jsonObject = result.data
        // Only a failed request or a missing data object falls back to defaultAreaCode.
        val areaPhone = if (result.success) jsonObject?.optString("area") else null
        this.areaCode = areaPhone ?: this.defaultAreaCode()
        this.isInterArea = this.areaCode != "86"
        LogEx.logDebug("AreaByIPHelper areaCode=${this.areaCode} isInterArea=${this.isInterArea}")
        this.flushCallbacks()
    }

    @JvmStatic
    fun whenInterAreaReady(function: (code: Boolean) -> Unit) {
        // Readiness is judged by areaCode because the Boolean has no unset state.
        val changedInterArea = areaCode
        if (changedInterArea == null) {
            interAreaCallbacks.add(function)
            return
        } else {
            function.invoke(isInterArea)
        }
    }

    /**
     * areaCode is set before this runs, so a listener registered from inside a callback is invoked
     * directly instead of being added to a list that is being iterated.
     */
    private fun flushCallbacks() {
        areaCallbacks.forEach { it.invoke(this.areaCode!!) }
        interAreaCallbacks.forEach { it.invoke(this.isInterArea) }
        areaCallbacks.clear()
        interAreaCallbacks.clear()
    }

    /**
     * The area code for a phone number field; asks the server if no answer has come yet.
     */
    @JvmStatic
    fun requestCountryCode(function: (code: String) -> Unit) {
        // Checked before registering so that a request is sent only while no answer has arrived;
        // every call made before the reply sends its own request.
        val pending = areaCode == null
        whenAreaCodeReady(function)
        if (pending) {
            requestAreaCode()
        }
    }

}
