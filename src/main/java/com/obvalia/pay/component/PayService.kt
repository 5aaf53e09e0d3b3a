/*
 * Routed service that collects payment parameters from a Param and starts a payment through
 * PayOperation, reporting the outcome asynchronously. parseData fills the fields and must come
 * before startService. startService returns a RouteResult at once; the PayOperation listener later
 * invokes that result's callback with a success flag and a JSON object holding msg.
 */
package com.obvalia.pay.component

import android.app.Activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.log.Param
import com.obvalia.pay.pay.operation.PayOperation
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.service.RendaVelProvider

import org.json.JSONObject

@Route(path = "/pay/service/start/paysheet")
class PayService : RendaVelProvider() {
    private var payMethod = 0
    private var channel = 0
    private var payType = 0
    private var amount = 0
    private var payContext = ""
    private var saleOrderId = ""
    private var currency = ""
    private var foreignCurrencyAmount = ""
    private var appId = ""
    private var paySrc = -1

    override fun parseData(param: Param) {
        payMethod = param.getInt("paymethod")
        channel = param.getInt("channel")
        payType = param.getInt("paytype")
        amount = param.getInt("amount")
        currency = param.getString("currency")
        foreignCurrencyAmount = param.getString("foreign_currency_amount")

        // These four keys are read with defaults (empty string or -1); the six above are read
        // without one.
        payContext = param.getString("paycontext", "")
        saleOrderId = param.getString("saleorderId", "")
        appId = param.getString("app_id", "")
        paySrc = param.getInt("paysrc", -1)

    }

    override fun startService(activity: Activity?): RouteResult {
        val result = RouteResult(true, flag = true)
        val orderInfo = PayOperation.OrderInfo(0, payContext)
        orderInfo.setSaleOrderId(saleOrderId)
        PayOperation.startPay(
            activity, appId, paySrc, payType,
            payMethod, orderInfo,
            currency, foreignCurrencyAmount, 0,
            channel, amount, object :
                PayOperation.OnCheckSheetStatus {
                // callback is read only when the listener fires, so the caller must set it on the
                // returned result by then; if it is still null the outcome is dropped.
                override fun onCheckResult(success: Boolean, msg: String?) {
                    val json = JSONObject().apply {
                        put("msg", msg ?: "")
                    }
                    result.callback?.invoke(success, json)
                }

                override fun onCheckFailed(msg: String?) {
                    val json = JSONObject().apply {
                        put("msg", msg ?: "")
                    }
                    // A failed check is always reported as false, with a null msg sent as an empty
                    // string.
                    result.callback?.invoke(false, json)
                }
            }
        )
        return result
    }
}
