/*
 * Holds the parameters of a payment order and turns them into a JSONObject for submission. Numeric
 * fields start at -1 and most string fields start as null, and both mean "unset". toJson writes
 * each field through putInt, putLong or putString, and these helpers leave unset fields out, so
 * only the values the caller assigned are sent. Three keys are handled differently: currency
 * defaults to "CNY", appId defaults to "", and foreign_currency_amount is always present because
 * it is derived from amount when it is empty.
 */
package com.obvalia.fishpay.pays;

import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付下单输入请求参数
 */
public class PayOrderInput {
    /**
     * Starts as an empty string rather than null, so "app_id" is written unless a caller sets it
     * to null.
     */
    public String appId = "";
    public String appSrc;
    /**
     * -1 is the "unset" marker for every int and long field, which means a genuine value of -1 can
     * never be sent.
     */
    public int amount = -1;
    public long buyUid = -1;
    public String extraParam;
    public String hLc;
    public long hSrc = -1;
    public String hbFqNum;
    public int cate = -1;
    public String clientIp;
    /**
     * Because this defaults to "CNY", the "currency" key is sent unless a caller clears it to
     * null.
     */
    public String currency = "CNY";
    public String foreignCurrencyAmount;
    public int channel = -1;
    public int paySrc = -1;
    public String payChannelType;
    public String payContext;
    public String payContextId;
    public int payMethod = -1;
    public long payee = -1;
    public String openId;
    public String productName;
    public String mhtGoodsTag;
    public String mhtOrderDetail;
    public String saleOrderId;
    public int payType = -1;
    public int serviceType = -1;
    public String showUrl;
    public String subject;
    public String thirdAdSource;
    public long uid = -1;

    /**
     * When foreignCurrencyAmount is null or empty, the amount is integer-divided by 100 and the
     * remainder is dropped. For example, amount 1999 gives "19", and an unset amount of -1 gives
     * "0".
     */
    private String formatForeignAmount() {
        if (TextUtils.isEmpty(foreignCurrencyAmount)) {
            return String.format(Locale.getDefault(), "%d", amount / 100);
        }

        return foreignCurrencyAmount;
    }

    /**
     * Returns null instead of a partial object if any put throws JSONException, after printing the
     * stack trace.
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            putInt(json, "amount", amount);
            putInt(json, "channel", channel);
            putInt(json, "paytype", payType);
            putInt(json, "pay_method", payMethod);
            putInt(json, "cate", cate);
            putInt(json, "paysrc", paySrc);
            putInt(json, "service_type", serviceType);
            putString(json, "app_id", appId);
            putLong(json, "uid", uid);
            putLong(json, "buyuid", buyUid);
            putLong(json, "payee", payee);
            putLong(json, "h_src", hSrc);
            putString(json, "currency", currency);
            // This key is always present, because formatForeignAmount never returns null.
            putString(json, "foreign_currency_amount", formatForeignAmount());
            putString(json, "saleorder_id", saleOrderId);
            putString(json, "appsrc", appSrc);
            putString(json, "paycontext", payContext);
            putString(json, "paycontextid", payContextId);
            putString(json, "ip", clientIp);
            putString(json, "h_lc", hLc);
            putString(json, "thirdad_source", thirdAdSource);

            putString(json, "productname", productName);
            putString(json, "paychanneltype", payChannelType);
            putString(json, "mhtorderdetail", mhtOrderDetail);
            putString(json, "mhtgoodstag", mhtGoodsTag);
            putString(json, "subject", subject);
            putString(json, "openid", openId);
            putString(json, "extra_param", extraParam);
            putString(json, "show_url", showUrl);
            putString(json, "hb_fq_num", hbFqNum);

            return json;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void putInt(JSONObject json, String key, int value) throws JSONException {
        if (value != -1) {
            json.put(key, value);
        }
    }

    private void putLong(JSONObject json, String key, long value) throws JSONException {
        if (value != -1) {
            json.put(key, value);
        }
    }

    /**
     * Only null is skipped, so empty strings are still written as keys.
     */
    private void putString(JSONObject json, String key, String value) throws JSONException {
        if (value != null) {
            json.put(key, value);
        }
    }

}
