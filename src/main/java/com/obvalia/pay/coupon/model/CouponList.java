/*
 * Queries the user coupon list for one status. The base QueryList sends the request body and the
 * URL suffix given here, and each returned item becomes a Coupon through Coupon.parse.
 */
package com.obvalia.pay.coupon.model;

import com.obvalia.talk.baseservice.query.QueryList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的优惠券列表。status 0 可用，1 已使用，2 已过期。
 */
public class CouponList extends QueryList<Coupon> {

    private final int status;

    public CouponList(int status) {
        this.status = status;
    }

    @Override
    protected void fillQueryBody(JSONObject queryBody) throws JSONException {
        // The base fields are written first, and status is added alongside them.
        super.fillQueryBody(queryBody);
        queryBody.put("status", status);
    }

    @Override
    protected Coupon parseItem(JSONObject data) {
        return new Coupon().parse(data);
    }

    @Override
    protected String getQueryUrlSuffix() {
        return "/trade/coupon/user/list";
    }
}
