/*
 * Holds a user's salary payout account read from a JSON object. parse fills the fields of the
 * instance it is called on and returns that same instance. The account type code is kept raw and
 * is turned into a localized label through a static map. Province and city are joined only when
 * both are present.
 */
package com.obvalia.wallet.wallet.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.wallet.R;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 用户账户信息
 */
public class SalaryAccount implements Serializable {

    public static final String K_TYPE_BANK_CARD = "bank";
    public static final String K_TYPE_PAY_ONNER = "payoneer";

    public static final String K_PROVINCE_CITY_DIVIDER = "_";

    /**
     * Filled once when the class loads, using strings from the application, so the application
     * must exist before SalaryAccount is first used.
     */
    private static final HashMap<String, String> K_TYPE_MAP;

    static {
        K_TYPE_MAP = new HashMap<>();
        K_TYPE_MAP.put(K_TYPE_BANK_CARD, BaseApp.getApplication().getString(R.string.wallet_type_bank_card));
        K_TYPE_MAP.put(K_TYPE_PAY_ONNER, BaseApp.getApplication().getString(R.string.wallet_type_payoneer));
    }

    private String mAccount;
    private String mAccountName;
    private String mAccountType;
    private String mBankName;
    private String mProvince;
    private String mCityName;
    private String mSubBranch;
    private int mCertType;
    private String mCertId;
    private String mNationality;
    private String mStatusTip;


    public String getCityName() {
        if (TextUtils.isEmpty(mProvince) || TextUtils.isEmpty(mCityName)) {
            return "";
        }

        // Province "A" and city "B" give "A_B"; if either half is missing, the result is an empty
        // string, not the other half alone.
        return mProvince + K_PROVINCE_CITY_DIVIDER + mCityName;
    }

    @Nullable
    public SalaryAccount parse(JSONObject jsonObject) {
        // Only null input returns null. Fields missing from the JSON become empty strings, and
        // certtype becomes 0.
        if (jsonObject == null) {
            return null;
        }

        mAccount = jsonObject.optString("account");
        mAccountType = jsonObject.optString("ptype");
        mAccountName = jsonObject.optString("name");
        mBankName = jsonObject.optString("bankname");
        mProvince = jsonObject.optString("province");
        mCityName = jsonObject.optString("city");
        mSubBranch = jsonObject.optString("subbranch");
        mCertType = jsonObject.optInt("certtype");
        mCertId = jsonObject.optString("certid");
        mNationality = jsonObject.optString("nationality");
        // Null when the server sends no tip for the account's state.
        mStatusTip = jsonObject.optString("statustip", null);
        return this;
    }

    public String getAccount() {
        return mAccount;
    }

    public String getAccountName() {
        return mAccountName;
    }

    public String getAccountType() {
        // Returns null for any type code other than "bank" or "payoneer", including an empty code.
        return K_TYPE_MAP.get(mAccountType);
    }

    public String getBankName() {
        return mBankName;
    }

    public String getCertId() {
        return mCertId;
    }

    public int getCertType() {
        return mCertType;
    }

    public String getNationality() {
        return mNationality;
    }

    public String getSubBranch() {
        return mSubBranch;
    }

    public String getStatusTip() {
        return mStatusTip;
    }
}
