/*
 * Models one transaction line parsed from JSON and turns its raw integer amount and seconds-based
 * time into display strings.
 */
package com.obvalia.wallet.wallet.model;

import com.obvalia.utils.FormatUtils;
import com.obvalia.utils.LogEx;
import com.obvalia.utils.TimeUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 流水详情数据
 */
public class TransitionDetail implements Serializable {

    private String mAvatar;
    private long mLongTime;
    private String mMemo;
    private int mAmount;
    private String mTitle;

    /**
     * The JSONObject must not be null, because it is logged and then read without a check.
     */
    public TransitionDetail parse(JSONObject jsonObject) {
        LogEx.logDebug("TransitionDetail :" + jsonObject);

        mAvatar = jsonObject.optString("avatar");
        mLongTime = jsonObject.optLong("ct");
        mMemo = jsonObject.optString("memo");
        mAmount = jsonObject.optInt("amount");
        mTitle = jsonObject.optString("title");

        return this;
    }

    public float getAmount() {
        return mAmount;
    }

    public String getAmountStr() {
        // Formats the magnitude only, so callers must add the sign themselves.
        return FormatUtils.formatAmount(Math.abs(mAmount));
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getMemo() {
        return mMemo;
    }

    public String getTime() {
        // The ct field is in seconds and is scaled to milliseconds, so 60 becomes 60000.
        return TimeUtil.formatTime(mLongTime * 1000);
    }

    public String getTitle() {
        return mTitle;
    }
}
