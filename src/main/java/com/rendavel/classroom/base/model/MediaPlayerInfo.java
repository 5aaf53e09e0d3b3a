/*
 * Reads a media player's settings out of a JSON object into read-only fields. With a null object
 * every field keeps its Java default, and any missing key falls back to the org.json opt default.
 * The nested videoConfig object supplies the audio flag, the scaling mode and a location
 * rectangle, and each level is read only when it is present.
 */
package com.rendavel.classroom.base.model;

import org.json.JSONObject;

public class MediaPlayerInfo {

    public MediaPlayerInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            playerId = jsonObject.optLong("playerId");
            poster = jsonObject.optString("poster");
            isVideo = jsonObject.optBoolean("video");
            sdkPlayer = jsonObject.optBoolean("useSdkPlayer");
            JSONObject videoConfig = jsonObject.optJSONObject("videoConfig");

            if (videoConfig != null) {
                audioEnable = videoConfig.optBoolean("audioEnable");
                // An objectFit of 0, or a missing objectFit, gives FIT_XY. Any other value gives
                // FIT_CENTER.
                videViewMode = videoConfig.optInt("objectFit", 0) == 0 ? VideViewMode.FIT_XY : VideViewMode.FIT_CENTER;
                JSONObject location = videoConfig.optJSONObject("location");

                if (location != null) {
                    left = location.optInt("left");
                    top = location.optInt("top");
                    width = location.optInt("width");
                    height = location.optInt("height");
                }
            }
        }
    }

    public enum VideViewMode {
        FIT_XY,
        FIT_CENTER
    }

    private long playerId;
    private String poster;
    private boolean isVideo;
    private boolean sdkPlayer;
    /**
     * Stays null when the JSON has no videoConfig object, because it is assigned only inside that
     * branch.
     */
    private VideViewMode videViewMode;
    private int left;
    private int top;
    private int width;
    private int height;
    /**
     * Stays false when videoConfig is absent, so a player without that block is muted by both
     * player classes.
     */
    private boolean audioEnable;

    public boolean isVideo() {
        return isVideo;
    }

    public long getPlayerId() {
        return playerId;
    }

    public String getPoster() {
        return poster;
    }

    public boolean useSdkPlayer() {
        return sdkPlayer;
    }

    public VideViewMode getVideViewMode() {
        return videViewMode;
    }

    public boolean audioEnabled() {
        return audioEnable;
    }

}
