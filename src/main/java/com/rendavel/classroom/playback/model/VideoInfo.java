/*
 * Holds one video record parsed from JSON, plus a timeline of on/off switch events taken from the
 * vctrl array. isVideoOn picks the switch with the latest operation time not after a given
 * relative time and reports that switch's state. The relative milliseconds field changes only
 * through its setter, never through parse.
 */
package com.rendavel.classroom.playback.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoInfo implements Serializable {
    private long mRoomId;
    private long mVideoId;
    private long mOwnerId;
    private long mStartTime;
    private int mDuration;
    private String mUrl;
    private ArrayList<VideoSwitch> mVideoControl;
    private long mRelativeTime;

    private ArrayList<VideoSwitch> parseVideoControls(JSONArray jsonArray) {
        ArrayList<VideoSwitch> videoControls = new ArrayList<>();
        // A null or empty array gives an empty list rather than null; an element that is not an
        // object still adds a switch with status 0 and time 0.
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                videoControls.add(new VideoSwitch().parse(jsonArray.optJSONObject(i)));
            }
        }
        return videoControls;
    }

    public boolean isVideoOn(long relativeTime) {
        VideoSwitch videoSwitch = null;
        for (VideoSwitch video : mVideoControl) {
            // The <= comparison sends ties to the later entry; e.g. switches at 0 (on) and 5000
            // (off) with time 6000 select the 5000 one and return false.
            if (video.getOperationTime() <= relativeTime
                    && (videoSwitch == null || videoSwitch.getOperationTime() <= video.getOperationTime())) {
                videoSwitch = video;
            }
        }

        // With no switch at or before the time, video counts as off.
        if (videoSwitch != null) {
            return videoSwitch.isVideoOn();
        } else {
            return false;
        }
    }

    public VideoInfo parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            mRoomId = jsonObject.optLong("roomid");
            mVideoId = jsonObject.optLong("vid");
            mOwnerId = jsonObject.optLong("uid");
            mStartTime = jsonObject.optLong("startst");
            mDuration = jsonObject.optInt("duration");
            mUrl = jsonObject.optString("url");
            mVideoControl = parseVideoControls(jsonObject.optJSONArray("vctrl"));
        }

        return this;
    }

    public long getOwnerId() {
        return mOwnerId;
    }

    public long getRelativeMills() {
        return mRelativeTime;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setRelativeMills(long entityStartTime) {
        mRelativeTime = entityStartTime;
    }
}
