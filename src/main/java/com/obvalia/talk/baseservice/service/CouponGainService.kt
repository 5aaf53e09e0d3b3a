package com.obvalia.talk.baseservice.service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Shows the dialog for a coupon the user has just been given; the callback gets true when the
 * user goes on to the coupon list.
 */
interface CouponGainService : IProvider {
    fun showCouponGainDialog(activity: Activity, callback: (Boolean) -> Unit)
}
