/*
 * Effect description converted to and from JSON with the keys bundlename, bundleurl, desc and
 * iconurl, with no setters after construction. fromJson always yields a sticker effect, while
 * createNone builds an all-empty effect of type NONE. toJson does not write the type, so a round
 * trip through JSON turns any effect into a sticker.
 */
package com.rendavel.face.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择特效数据
 */
public class Effect {

    private String bundleName;
    private String bundleUrl;
    private String desc;
    private String iconUrl;

    private EffectType type;


    private Effect(String bundleName, String bundleUrl, String iconUrl, EffectType type, String desc) {
        this.bundleName = bundleName;
        this.bundleUrl = bundleUrl;
        this.iconUrl = iconUrl;
        this.type = type;
        this.desc = desc;
    }

    public static Effect fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Missing bundlename or bundleurl reads as an empty string, matching the explicit defaults
        // given for iconurl and desc.
        String bundleName = json.optString("bundlename");
        String bundleUrl = json.optString("bundleurl");
        String iconUrl = json.optString("iconurl", "");
        String desc = json.optString("desc", "");
        return new Effect(bundleName, bundleUrl, iconUrl, EffectType.EFFECT_TYPE_STICKER, desc);
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("bundlename", getBundleName());
            object.put("bundleurl", getBundleUrl());
            object.put("desc", getDesc());
            object.put("iconurl", getIconUrl());
        } catch (JSONException e) {
            // Prints the failure and returns the object with whatever keys were written before it.
            e.printStackTrace();
        }
        return object;
    }

    public static Effect createNone() {
        return new Effect("", "", "", EffectType.EFFECT_TYPE_NONE, "");
    }

    public String getBundleName() {
        return bundleName;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
