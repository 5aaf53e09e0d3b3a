/*
 * Holds one coupon read from the server, or one merged from several coupons. parse fills the
 * fields and keeps the raw object text. combinedCoupon followed by addCoupon builds a merged
 * coupon whose amount is a running sum. toJson rebuilds the object from the kept text, writes the
 * current id and amount, and nests each added coupon's own toJson under coupons.
 */
package com.obvalia.pay.coupon.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券。金额以分为单位，时间以秒为单位。
 * 可叠加的券可合成一张：合成券的金额是各张之和，toJson 带上各张原券。
 */
public class Coupon implements Serializable {

    /**
     * The raw object is kept as a String, which serializes along with the coupon, while a
     * JSONObject field would not. It starts as an empty object so that toJson works on a coupon
     * that was never parsed.
     */
    private String json = "{}";
    private long couponId;
    private String name = "";
    private String desc = "";
    private int amount;
    private int threshold;
    private long startTime;
    private long endTime;
    private boolean combinable;
    /**
     * The coupons folded into a merged coupon. It is empty for a plain coupon, and then toJson
     * leaves out the coupons key.
     */
    private final ArrayList<Coupon> coupons = new ArrayList<>();

    /**
     * Fills this coupon from the server object and returns it. Keys the coupon does not read are
     * kept and come back in toJson.
     */
    public Coupon parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return this;
        }
        json = jsonObject.toString();
        // Missing keys read as 0 or an empty string. Only a combine value of 1 marks the coupon as
        // combinable.
        couponId = jsonObject.optLong("couponid");
        name = jsonObject.optString("name");
        desc = jsonObject.optString("desc");
        amount = jsonObject.optInt("amount");
        threshold = jsonObject.optInt("threshold");
        startTime = jsonObject.optLong("starttime");
        endTime = jsonObject.optLong("endtime");
        combinable = jsonObject.optInt("combine") == 1;
        return this;
    }

    /**
     * A new coupon that takes the seed's details and no amount; addCoupon adds each coupon in it.
     */
    public static Coupon combinedCoupon(Coupon seed) {
        // The amount starts at 0 and the seed itself is not put in coupons, so it has to be added
        // with addCoupon like any other coupon.
        Coupon coupon = new Coupon();
        coupon.json = seed.json;
        coupon.couponId = seed.couponId;
        coupon.name = seed.name;
        coupon.desc = seed.desc;
        coupon.threshold = seed.threshold;
        coupon.startTime = seed.startTime;
        coupon.endTime = seed.endTime;
        coupon.combinable = true;
        return coupon;
    }

    /**
     * Example: a merged coupon given coupons of 500 and 300 here has amount 800 and two entries,
     * and toJson writes amount 800 with a two-item coupons array.
     */
    public void addCoupon(Coupon coupon) {
        coupons.add(coupon);
        amount += coupon.amount;
    }

    public boolean combineAble() {
        return combinable;
    }

    public JSONObject toJson() {
        JSONObject result;
        try {
            result = new JSONObject(json);
            result.put("couponid", couponId);
            result.put("amount", amount);
            if (!coupons.isEmpty()) {
                JSONArray array = new JSONArray();
                for (Coupon coupon : coupons) {
                    array.put(coupon.toJson());
                }
                result.put("coupons", array);
            }
        } catch (JSONException e) {
            // If the kept text is not valid JSON, or a put fails, the result is an empty object
            // with no id and no amount.
            result = new JSONObject();
        }
        return result;
    }

    public long getCouponId() {
        return couponId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getAmount() {
        return amount;
    }

    public int getThreshold() {
        return threshold;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
