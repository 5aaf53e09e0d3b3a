package com.obvalia.pay.pay.operation

import android.app.Activity
import com.obvalia.account.AccountImpl
import com.obvalia.fishpay.FishPay
import com.obvalia.fishpay.pays.PayOrderInput
import com.obvalia.fishpay.pays.PayRequest
import com.obvalia.fishpay.pays.alipay.AliPayRequest
import com.obvalia.fishpay.pays.wxpay.WXPayRequest
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

/**
 * 支付：下单、调起支付方式、再向服务端查询支付单状态。
 * 订单是否已支付只以服务端查询结果为准，支付 SDK 的返回只用作未支付时的提示。
 */
object PayOperation {

    /** payMethod 1 is Alipay, 2 is WeChat pay. */
    private const val PAY_METHOD_WECHAT = 2

    /** The pay sheet status the server gives a paid order. */
    private const val SHEET_STATUS_PAID = 1

    class OrderInfo(val orderId: Long, val payContext: String) {
        var saleOrderId = ""
            private set

        fun setSaleOrderId(saleOrderId: String) {
            this.saleOrderId = saleOrderId
        }
    }

    interface OnCheckSheetStatus {
        /**
         * The server's answer on the pay sheet: success only when it reports the sheet paid.
         */
        fun onCheckResult(success: Boolean, msg: String?)

        /**
         * The order could not be placed or its status could not be read.
         */
        fun onCheckFailed(msg: String?)
    }

    fun startPay(
        activity: Activity?, appId: String, paySrc: Int, payType: Int,
        payMethod: Int, orderInfo: OrderInfo,
        currency: String, foreignCurrencyAmount: String, payee: Long,
        channel: Int, amount: Int, listener: OnCheckSheetStatus
    ) {
        if (activity == null) {
            listener.onCheckFailed(null)
            return
        }
        val input = PayOrderInput()
        input.appId = appId
        input.paySrc = paySrc
        input.payType = payType
        input.payMethod = payMethod
        input.payContext = orderInfo.payContext
        input.saleOrderId = orderInfo.saleOrderId
        input.currency = currency
        input.foreignCurrencyAmount = foreignCurrencyAmount
        input.payee = payee
        input.channel = channel
        input.amount = amount
        input.uid = AccountImpl.getCurrentAccount().getUserId()

        val request: PayRequest = if (payMethod == PAY_METHOD_WECHAT) {
            WXPayRequest.create(activity, "", input)
        } else {
            AliPayRequest.create(activity, input)
        }
        FishPay.getInstance().pay(request) { pay, out, errorMessage ->
            if (pay == null) {
                listener.onCheckFailed(errorMessage)
            } else {
                // The sale order the server made for this payment, or the caller's own.
                val saleOrderId = out?.saleOrderId?.takeIf { it.isNotEmpty() } ?: orderInfo.saleOrderId
                checkSheetStatus(saleOrderId, if (pay.isSuccess) null else pay.message, listener)
            }
        }
    }

    /**
     * Asks the server whether the sheet is paid. payMessage, the pay SDK's own reason, is shown
     * when it is not.
     */
    private fun checkSheetStatus(saleOrderId: String, payMessage: String?, listener: OnCheckSheetStatus) {
        HttpTaskBuilder("/trade/paysheet/status")
            .addParam("saleorder_id", saleOrderId)
            .setListener { task ->
                val result = task.result
                if (!result.success) {
                    listener.onCheckFailed(result.errorMessage())
                    return@setListener
                }
                val ent = result.data.optJSONObject("ent")
                val paid = ent?.optInt("status") == SHEET_STATUS_PAID
                listener.onCheckResult(paid, if (paid) ent?.optString("msg") else payMessage ?: ent?.optString("msg"))
            }
            .execute()
    }
}
