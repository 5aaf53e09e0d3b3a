/*
 * Holds a bank name read from one JSON object; parse fills the field in place and returns the same
 * instance, so it can be chained after construction.
 */
package com.obvalia.wallet.salary.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * bank数据类
 */

public class Bank implements Serializable {
    private String mName;

    public Bank() {

    }

    public Bank parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            mName = jsonObject.optString("name");
        }
        return this;
    }

    public String getName() {
        return mName;
    }
}
