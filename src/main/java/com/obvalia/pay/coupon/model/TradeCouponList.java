/*
 * Queries the coupons usable for one trade. The request body carries the trade type, price, course
 * owner and gtype, and each returned item is parsed into a Coupon. gType is the only input that
 * can change after construction, so setGType must be called before the query body is built for it
 * to take effect.
 */
package com.obvalia.pay.coupon.model;

import com.obvalia.talk.baseservice.coupon.TradeCouponType;
import com.obvalia.talk.baseservice.query.QueryList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一笔交易可用的优惠券列表。price 以分为单位。
 */
public class TradeCouponList extends QueryList<Coupon> {

    private final TradeCouponType tradeType;
    private final int price;
    private final long courseOwnerId;
    /**
     * Stays 0 unless setGType is called.
     */
    private int gType;

    public TradeCouponList(TradeCouponType tradeType, int price, long courseOwnerId) {
        this.tradeType = tradeType;
        this.price = price;
        this.courseOwnerId = courseOwnerId;
    }

    public void setGType(int gType) {
        this.gType = gType;
    }

    @Override
    protected void fillQueryBody(JSONObject queryBody) throws JSONException {
        super.fillQueryBody(queryBody);
        // tradeType must not be null here. The server receives its getValue as tradetype.
        queryBody.put("tradetype", tradeType.getValue());
        queryBody.put("price", price);
        queryBody.put("owner", courseOwnerId);
        queryBody.put("gtype", gType);
    }

    @Override
    protected Coupon parseItem(JSONObject data) {
        return new Coupon().parse(data);
    }

    @Override
    protected String getQueryUrlSuffix() {
        return "/trade/coupon/trade/list";
    }
}
