/*
 * Reads a user's uid, status, duration, hat text and optional label from a JSON object into this
 * instance; a null object leaves every field as it was. ServicerProfile.applyViews copies status,
 * duration and label from it.
 */
package com.obvalia.talk.profile.profile;

import com.obvalia.talk.profile.filter.UserLabel;

import org.json.JSONObject;

public class UserViews {
    private long userId;

    private int status;

    private int duration;

    private UserLabel label;

    private String hat;

    public UserViews parseJson(JSONObject object) {

        if (null != object) {
            userId = object.optLong("uid");
            status = object.optInt("status");
            duration = object.optInt("duration");
            hat = object.optString("hat");

            JSONObject labelJson = object.optJSONObject("label");
            // The label is replaced only when a "label" object exists, so a reused instance can
            // keep an older label.
            if (null != labelJson) {
                label = new UserLabel().parseJson(labelJson);
            }
        }

        return this;
    }

    public UserLabel getLabel() {
        return label;
    }

    public long getUserId() {
        return userId;
    }

    public int getStatus() {
        return status;
    }

    public int getDuration() {
        return duration;
    }
}
