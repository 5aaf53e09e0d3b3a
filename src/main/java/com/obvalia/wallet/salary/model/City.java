/*
 * Holds a city's numeric code and name read from one JSON object; parse fills both in place and
 * returns this, leaving them unset when given null.
 */
package com.obvalia.wallet.salary.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 城市数据类
 */

public class City implements Serializable {
    private int mCode;
    private String mName;

    public City() {

    }

    public City parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            mCode = jsonObject.optInt("code");
            mName = jsonObject.optString("name");
        }
        return this;
    }

    public int getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }
}
