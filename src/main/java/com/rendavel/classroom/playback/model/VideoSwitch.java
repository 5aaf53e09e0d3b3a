/*
 * One switch event parsed from the JSON keys button and st; isVideoOn is true only for button
 * value 1, so a missing key reads as off.
 */
package com.rendavel.classroom.playback.model;

import java.io.Serializable;

import org.json.JSONObject;

public class VideoSwitch implements Serializable {
    // 1-开始录像
    private int mVideoStatus;

    // 操作相对时间
    private long mOpTime;

    public VideoSwitch parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            mVideoStatus = jsonObject.optInt("button");
            mOpTime = jsonObject.optLong("st");
        }

        return this;
    }

    public long getOperationTime() {
        return mOpTime;
    }

    public boolean isVideoOn() {
        return mVideoStatus == 1;
    }
}
