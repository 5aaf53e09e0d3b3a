/*
 * Provider with three calls, none taking arguments, that show, hide and refresh coupon messages.
 */
package com.obvalia.talk.baseservice.service

import com.alibaba.android.arouter.facade.template.IProvider

interface CouponMessageService : IProvider {
    fun showCouponDialog()
    fun hideCouponDialog()
    fun refreshCouponMessage()
}
