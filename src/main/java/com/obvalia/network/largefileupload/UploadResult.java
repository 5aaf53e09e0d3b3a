package com.obvalia.network.largefileupload;

import org.json.JSONObject;

/**
 * The server's answer to an upload; uri is "ent"."uri", or "uri" at the top.
 */
public class UploadResult {

    private final JSONObject data;

    public UploadResult(JSONObject data) {
        this.data = data == null ? new JSONObject() : data;
    }

    public String getUri() {
        JSONObject ent = data.optJSONObject("ent");
        return ent != null && ent.has("uri") ? ent.optString("uri") : data.optString("uri");
    }
}
