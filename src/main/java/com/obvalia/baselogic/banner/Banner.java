/*
 * Holds one banner: image, text, link, route, times, a display mode, share texts and a nested
 * Action. parse() fills it from the server's JSON and toJson() writes it back in the same shape.
 * BannerOperation builds lists of these with parse. ShadowedBannerView reads the getters to draw
 * each page, and on a click picks what to do from the route first and then the mode.
 */
package com.obvalia.baselogic.banner;

import com.obvalia.baselogic.model.Action;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Banner data read by parse() and written back by toJson(), using the same short keys ("img",
 * "ct", "et", ...).
 */
public class Banner implements Serializable {

    /**
     * The annotation has no retention at runtime and lists no values, so it constrains nothing.
     * ShadowedBannerView gives 1, 2 and 3 their own click behaviour and treats any other value as
     * a plain image.
     */
    @BannerMode
    private int mode;
    private String route;
    private String image;
    private String text;
    private String url;
    private long createTime;
    private long endTime;

    private int submode;
    private String btnTitle;
    private String shareTitle;
    private String shareDesc;

    private Action action;


    private boolean video;


    /**
     * Only image and route are set here. mode stays 0 and action null, so a click with an empty
     * route falls through to the image case.
     */
    public Banner(String imageUrl, String route) {
        this.image = imageUrl;
        this.route = route;
    }

    public Banner() {
    }

    /**
     * A null object returns this unchanged. Otherwise every field except action is overwritten,
     * and a missing key becomes "" or 0.
     */
    public Banner parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return this;
        }
        route = jsonObject.optString("route");
        image = jsonObject.optString("img");
        text = jsonObject.optString("text");
        url = jsonObject.optString("url");
        createTime = jsonObject.optLong("ct");
        endTime = jsonObject.optLong("et");
        mode = jsonObject.optInt("mode");
        submode = jsonObject.optInt("submode");
        btnTitle = jsonObject.optString("btn_title");
        shareTitle = jsonObject.optString("share_title");
        shareDesc = jsonObject.optString("share_desc");
        // isvideo is a real boolean here, unlike Advertise, which derives video from a number. A
        // missing key gives false.
        video = jsonObject.optBoolean("isvideo", false);
        try {
            // The action arrives as a JSON string nested in the object. A missing key yields "",
            // which new JSONObject rejects with JSONException. The catch then leaves action as it
            // was: null on a fresh Banner.
            action = new Action().parse(new JSONObject(jsonObject.optString("action")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Writes action as a string so parse() can read it back. isvideo is not written, so a Banner
     * rebuilt from this JSON has video false. Per org.json, a null string value removes its key.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("img", image);
            jsonObject.put("text", text);
            jsonObject.put("url", url);
            jsonObject.put("ct", createTime);
            jsonObject.put("et", endTime);
            jsonObject.put("mode", mode);
            jsonObject.put("submode", submode);
            jsonObject.put("btn_title", btnTitle);
            jsonObject.put("share_title", shareTitle);
            jsonObject.put("share_desc", shareDesc);
            jsonObject.put("route", route);
            if (action != null) {
                // Only written when an action exists, so a Banner without one round-trips to a
                // null action.
                jsonObject.put("action", action.toJsonShare().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public Action getAction() {
        return action;
    }

    public int getMode() {
        return mode;
    }

    public String getRoute() {
        return route;
    }

    public String getImage() {
        return image;
    }

    public boolean isVideo() {
        return video;
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

    /**
     * Marks the mode field only. Source retention means nothing of it survives into the compiled
     * class.
     */
    @Target({ElementType.METHOD, ElementType.FIELD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BannerMode {
    }
}
