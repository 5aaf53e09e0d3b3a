package com.obvalia.pay.component

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.pay.coupon.dialog.CouponGainDialog
import com.obvalia.talk.baseservice.service.CouponGainService

/**
 * Shows the coupons just gained; the callback gets true when the user goes on to view them.
 */
@Route(path = "/pay/service/coupon/gain")
class CouponGainServiceImpl : CouponGainService {
    override fun init(context: Context?) = Unit

    override fun showCouponGainDialog(activity: Activity, callback: (Boolean) -> Unit) {
        CouponGainDialog.showGainDialog(activity, object : CouponGainDialog.AlertDialogClickListener {
            override fun onClick(confirmed: Boolean) {
                callback(confirmed)
            }
        })
    }
}
