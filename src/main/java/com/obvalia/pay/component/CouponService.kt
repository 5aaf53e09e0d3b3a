/*
 * Routed service that reads a JSON payload holding a coupon array and returns one coupon as JSON.
 * parseData must run before startService, since it stores the params that startService reads.
 * startService merges combinable coupons into a single combined coupon, or else returns the last
 * parsed entry, or an empty object when there is none.
 */
package com.obvalia.pay.component

import android.app.Activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.log.Param
import com.obvalia.pay.coupon.model.Coupon
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.service.RendaVelProvider

import org.json.JSONException
import org.json.JSONObject

@Route(path = "/pay/service/coupon/select")
class CouponService : RendaVelProvider() {

    /**
     * Empty until parseData runs; with no coupon array, startService returns an empty JSON object.
     */
    private var couponParams = JSONObject()

    override fun parseData(param: Param) {
        couponParams = JSONObject(param.toString())
    }


    override fun startService(activity: Activity?): RouteResult {
        var coupon: Coupon? = null
        var couponTmp: Coupon? = null
        val couponJsonArray = couponParams.optJSONArray("coupon")
        val size = couponJsonArray?.length() ?: 0
        var index = 0
        // The first well-formed entry decides the mode: if combinable it seeds a combined coupon,
        // later combinable entries are added and others skipped; if not, the loop stops and that
        // entry is returned alone. Example: [A combinable, B not, C combinable] yields a combined
        // coupon holding A and C.
        while (index < size) {
            try {
                val couponJson = couponJsonArray.getJSONObject(index)
                couponTmp = Coupon()
                couponTmp.parse(couponJson)
                if (null == coupon) {
                    if (couponTmp.combineAble()) {
                        coupon = Coupon.combinedCoupon(couponTmp)
                        coupon.addCoupon(couponTmp)
                    } else {
                        break
                    }
                } else {
                    if (couponTmp.combineAble()) {
                        coupon.addCoupon(couponTmp)
                    }
                }
            } catch (e: JSONException) {
                // malformed entries are skipped
            }
            index++
        }
        // no combined coupon: fall back to the last parsed one
        if (coupon == null) {
            coupon = couponTmp
        }
        val json = coupon?.toJson() ?: JSONObject()

        return RouteResult(true, json)
    }
}
