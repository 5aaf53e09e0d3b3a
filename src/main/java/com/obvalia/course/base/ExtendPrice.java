/*
 * Holds one price option for a course. Course builds its first option from its own fields through
 * the long constructor and parses the rest from JSON. isDiscounted picks its basis by whether a
 * group price exists, and toJson writes back only the basic fields.
 */
package com.obvalia.course.base;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendPrice implements Serializable {

    private long priceId;
    private int lessonNum;

    private String desc;
    private int price;
    private int normalPrice;
    private int duration;
    private int maxBuyCount;
    private int period;

    private int directPrice;
    private int groupLeftCount;
    private int groupCount;

    public ExtendPrice() {

    }

    /**
     * Price id, lesson count and the three group fields start at 0.
     */
    public ExtendPrice(String desc, int price, int normalPrice, int duration, int period, int maxBuyCount) {
        this(0, 0, desc, price, normalPrice, duration, period, maxBuyCount, 0, 0, 0);
    }

    public ExtendPrice(long priceId, int lessonNum, String desc, int price,
                       int normalPrice, int duration, int period, int maxBuyCount,
                       int directPrice, int groupCount, int groupLeftCount) {
        this.priceId = priceId;
        this.lessonNum = lessonNum;
        this.price = price;
        this.duration = duration;
        this.normalPrice = normalPrice;
        this.period = period;
        this.maxBuyCount = maxBuyCount;
        this.desc = desc;
        this.directPrice = directPrice;
        this.groupCount = groupCount;
        this.groupLeftCount = groupLeftCount;
    }

    /**
     * Drops everything after the decimal point: 9900 becomes "99.0" and then "99".
     */
    public String getNormalPriceYuan() {
        String valueString = Double.toString(normalPrice / 100.0);
        return valueString.substring(0, valueString.indexOf("."));
    }

    /**
     * A null object leaves the fields as they were; absent keys give 0 or an empty desc.
     */
    public ExtendPrice parse(JSONObject jsonObject) {
        if (null != jsonObject) {
            price = jsonObject.optInt("price");
            duration = jsonObject.optInt("duration");
            normalPrice = jsonObject.optInt("normalPrice");
            period = jsonObject.optInt("period");
            maxBuyCount = jsonObject.optInt("maxbuycn");
            desc = jsonObject.optString("desc");
            priceId = jsonObject.optLong("priceid", 0);
            lessonNum = jsonObject.optInt("lessonnum");
            directPrice = jsonObject.optInt("directprice");
            groupLeftCount = jsonObject.optInt("groupleftcn");
            groupCount = jsonObject.optInt("groupcn");
        }
        return this;
    }

    /**
     * With a positive directPrice the option counts as discounted when directPrice exceeds price;
     * otherwise normalPrice is compared with price. Example: direct 0, normal 200, price 150 gives
     * true; direct 120, price 150 gives false.
     */
    public boolean isDiscounted() {
        int compareToPrices = getDirectPrice();
        if (getDirectPrice() <= 0) {
            compareToPrices = getPrice();
            return normalPrice > compareToPrices;
        } else {
            return getDirectPrice() > getPrice();
        }
    }

    /**
     * Writes only price, duration, max buy count and desc. A JSONException is printed and the
     * fields written so far are kept.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("price", getPrice());
            jsonObject.put("duration", getDuration());
            jsonObject.put("maxbuycn", getMaxBuyCount());
            jsonObject.put("desc", getDesc());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public int getMaxBuyCount() {
        return maxBuyCount;
    }

    public void setMaxBuyCount(int maxBuyCount) {
        this.maxBuyCount = maxBuyCount;
    }

    public int getDirectPrice() {
        return directPrice;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


    public int getGroupLeftCount() {
        return groupLeftCount;
    }

    public int getGroupCount() {
        return groupCount;
    }


    public long getPriceId() {
        return priceId;
    }

    public int getLessonNum() {
        return lessonNum;
    }

    public int getNormalPrice() {
        return normalPrice;
    }

    public int getPeriod() {
        return period;
    }

    public void setPriceId(long priceId) {
        this.priceId = priceId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }
}
