/*
 * Sends an area, phone and verify code to be checked, and reshapes the answer for an
 * OnVerifyCodeCheckListener. One package constructor takes a KVerifyCodeType, sent as vtype to the
 * default check path; the other takes a custom path and sends no vtype. Both lead to the private
 * constructor. The result is turned into a flat map of the answer's ext object plus a flag for too
 * many tries.
 */
package com.obvalia.account.tasks;

import androidx.annotation.NonNull;

import com.obvalia.account.callback.OnVerifyCodeCheckListener;
import com.obvalia.account.entity.KVerifyCodeType;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks a verify code, either for a purpose (vtype) or at a given path. The answer's "ext" goes to
 * the listener; error code -4 means too many tries.
 */
class CheckVerifyCodeTask extends BaseAccountTask {
    private final String area;
    private final String phone;
    private final String code;
    private final KVerifyCodeType type;
    private final String url;

    CheckVerifyCodeTask(String area, String phone, String code, KVerifyCodeType type, OnVerifyCodeCheckListener listener) {
        this(area, phone, code, type, null, listener);
    }

    CheckVerifyCodeTask(String area, String phone, String code, String url, OnVerifyCodeCheckListener listener) {
        this(area, phone, code, null, url, listener);
    }

    private CheckVerifyCodeTask(String area, String phone, String code, KVerifyCodeType type, String url, OnVerifyCodeCheckListener listener) {
        super((success, errorCode, msg, data) -> {
            HashMap<String, Object> ext = new HashMap<>();
            // data is read without a null check, relying on the callback contract of an empty
            // object on failure. A missing or non-object ext leaves the map empty.
            JSONObject jExt = data.optJSONObject("ext");
            if (jExt != null) {
                for (Iterator<String> keys = jExt.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    ext.put(key, jExt.opt(key));
                }
            }
            if (listener != null) {
                // The listener gets the checked code back. exceedLimit is true only for a failed
                // check with code -4, so a success that carries -4 does not count.
                listener.onVerifyCodeCheck(success, code, !success && errorCode == -4, msg, ext);
            }
        });
        this.area = area;
        this.phone = phone;
        this.code = code;
        this.type = type;
        this.url = url;
    }

    @NonNull
    @Override
    public String getUrlSuffix() {
        // A path given to the second constructor replaces the default check path.
        return url != null ? url : "/base/account/vcode/check";
    }

    @NonNull
    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("area", area);
            params.put("phone", phone);
            params.put("code", code);
            // vtype is the enum constant's name, e.g. kRegister, since the enum does not override
            // toString.
            if (type != null) {
                params.put("vtype", type.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
