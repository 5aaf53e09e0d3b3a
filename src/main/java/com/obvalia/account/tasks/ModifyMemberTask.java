/*
 * Each subclass gives a path and a small JSON of member_info fields, which is sent as the request
 * body unchanged. On success the same object is merged into the account by
 * AccountUtil.updateMember before the callback runs, so the caller sees the account already
 * updated. The short callback is wrapped into the full one.
 */
package com.obvalia.account.tasks;

import androidx.annotation.NonNull;

import com.obvalia.account.callback.AccountTaskCallbackBase;
import com.obvalia.account.callback.AccountTaskCallbackExpanded;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends changed profile fields (member_info keys and values) and, once the server accepts them,
 * sets them on the current account.
 */
class ModifyMemberTask extends BaseAccountTask {
    private final String path;
    private final JSONObject fields;

    ModifyMemberTask(String path, JSONObject fields, AccountTaskCallbackExpanded callback) {
        super((success, code, msg, data) -> {
            if (success) {
                AccountUtil.updateMember(fields);
            }
            if (callback != null) {
                callback.onResult(success, code, msg, data);
            }
        });
        this.path = path;
        this.fields = fields;
    }

    /**
     * Passes on success and msg only; the code and data are dropped.
     */
    ModifyMemberTask(String path, JSONObject fields, AccountTaskCallbackBase callback) {
        this(path, fields, (success, code, msg, data) -> {
            if (callback != null) {
                callback.onResult(success, msg);
            }
        });
    }

    /**
     * A failed put is printed and leaves the object empty.
     */
    static JSONObject field(String key, Object value) {
        JSONObject fields = new JSONObject();
        try {
            fields.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fields;
    }

    @NonNull
    @Override
    public String getUrlSuffix() {
        return path;
    }

    @NonNull
    @Override
    public JSONObject buildParams() {
        return fields;
    }
}
