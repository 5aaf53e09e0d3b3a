/*
 * Sends the redeem-code activation request, with the code and card number as parameters. It turns
 * the finished task into a success flag and an error message for the caller's callback.
 */
package com.obvalia.pay.coupon.viewmodel

import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

class CourseCouponViewModel : RendaVelViewModel() {

    /**
     * Both values are read from the same task result, so the flag and the message always describe
     * one response.
     */
    private fun dispatchCallback(callBack: (isSuccess: Boolean, msg: String?) -> Unit, task: HttpTask) {
        callBack(task.result.success, task.result.errorMessage())
    }

    /**
     * 激活兑换码
     * @param redeemCode 兑换码
     * @param cardId 充值卡ID
     * @param callBack 回调
     */
    fun activateRedeemCode(redeemCode: String, cardId: Int, callBack: (isSuccess: Boolean, msg: String?) -> Unit) {
        // The callback runs from the task's listener, after execute, and not during this call.
        HttpTaskBuilder(
            "/kidapi/studentoperation/redeem-code/activation"
        )
            .addParam("redeem_code", redeemCode)
            .addParam("card_number", cardId)
            .setListener { task ->
                dispatchCallback(callBack, task)
            }
            .execute()
    }


}
