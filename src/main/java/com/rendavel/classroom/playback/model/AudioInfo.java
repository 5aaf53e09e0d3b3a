/*
 * Holds one audio record: parse copies the room id, start time, duration and URL from JSON and
 * returns this, so creating and parsing can be chained.
 */
package com.rendavel.classroom.playback.model;

import java.io.Serializable;

import org.json.JSONObject;

public class AudioInfo implements Serializable {
    private int mDuration;
    private long mRoomId;
    private long mStartTime;
    private String mUrl;

    public AudioInfo parse(JSONObject jsonObject) {
        // On null input the fields keep their earlier values; missing keys read as 0 or an empty
        // string through the opt methods.
        if (jsonObject != null) {
            mRoomId = jsonObject.optLong("roomid");
            mStartTime = jsonObject.optLong("startst");
            mDuration = jsonObject.optInt("duration");
            mUrl = jsonObject.optString("url");
        }
        return this;
    }

    public int getDuration() {
        return mDuration;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public String getUrl() {
        return mUrl;
    }
}
