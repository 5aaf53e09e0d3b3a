package cn.cydevex.web;

import android.net.Uri;

import java.io.File;
import java.io.Serializable;

import org.json.JSONObject;

/**
 * Holds a voice message's local address, duration, server uri and hash values, converting to and
 * from JSON. `parseJson` reads a local record and derives `path` from "url". `mergeJson` overlays
 * an upload response on that record. `toJson` writes five fields but never `path`.
 */
public class VoiceMessageContent implements Serializable {

    private String url;
    private int duration;
    private String uri;
    private String path;
    private String md5;
    private String oriMd5;

    public VoiceMessageContent parseJson(String busparam) {

        try {
            // A null or malformed string throws here; the catch below swallows it and leaves every
            // field unchanged.
            JSONObject jsonObject = new JSONObject(busparam);
            if (busparam != null) {
                url = jsonObject.optString("url");
                duration = jsonObject.optInt("duration");
                uri = jsonObject.optString("uri");
                md5 = jsonObject.optString("md5");
                oriMd5 = jsonObject.optString("ori_md5");
                //去掉file://
                path = url.substring(7);
            }

        } catch (Throwable e) {

        }

        return this;
    }

    public VoiceMessageContent mergeJson(String busparam, String
            result) {
        // Re-reads the local record first, so fields missing from `result` keep their local
        // values.
        parseJson(busparam);

        try {
            JSONObject jsonObject = new JSONObject(result);

            if (result != null) {
                // "url" and "uri" are replaced together only when the response has "url"; a
                // response with only "uri" leaves both alone.
                if (jsonObject.has("url")) {
                    url = jsonObject.optString("url");
                    uri = jsonObject.optString("uri");
                }

                if (jsonObject.has("duration")) {
                    duration = jsonObject.optInt("duration");
                }

                // Always overwritten, becoming "" when the response lacks the key.
                md5 = jsonObject.optString("md5");
                oriMd5 = jsonObject.optString("ori_md5");
            }

        } catch (Throwable e) {

        }

        return this;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("url", url);
            jsonObject.put("duration", duration);
            jsonObject.put("uri", uri);
            jsonObject.put("md5", md5);
            jsonObject.put("ori_md5", oriMd5);
        } catch (Throwable e) {

        }

        return jsonObject;
    }

    public VoiceMessageContent(){

    }

    public VoiceMessageContent(String path, int duration) {
        this.path = path;
        this.duration = duration;
        this.url = Uri.fromFile(new File(this.path)).toString();
    }

    public int getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public String getUri() {
        return uri;
    }

    public String getUrl() {
        return url;
    }
}
