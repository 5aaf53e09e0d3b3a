/*
 * Holds one rating record read from a JSON object: the poster and receiver members, the score, a
 * timestamp, text, audio, call length, play count, room, reply and region data. parse fills every
 * field from the given object and returns the same instance, so it can be chained right after
 * construction. Missing keys fall back to the opt defaults of the JSON library: 0, false or an
 * empty string. Region data is kept as its string form and rebuilt into a fresh JSONObject on each
 * getIpRegionInfo call.
 */
package com.rendavel.rating.student.model;

import androidx.annotation.Nullable;

import com.obvalia.image.MemberInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Rating {

    /**
     * The poster and receiver objects are created once and filled in place by parse, so the
     * references handed out by poster() and getReceiver() stay the same across parses.
     */
    private final MemberInfo mPoster = new MemberInfo();
    private final MemberInfo mReceiver = new MemberInfo();

    private int mScore;
    private long mCreateTime;
    private String mCommentText;
    private boolean mSignGroup;
    private String mAudioUrl;
    private int mCallDuration;
    private int mPlayCount;
    private long mRoomId;
    private String mComentReply;
    private String regionInfo;

    public Rating parse(JSONObject jsonObject) {
        mPoster.parse(jsonObject.optJSONObject("poster"));
        mReceiver.parse(jsonObject.optJSONObject("receiver"));
        mScore = jsonObject.optInt("score");
        // server time is in seconds
        mCreateTime = jsonObject.optLong("time") * 1000;
        mCommentText = jsonObject.optString("text");
        mCallDuration = jsonObject.optInt("call_duration");
        mAudioUrl = jsonObject.optString("audio");
        mPlayCount = jsonObject.optInt("cnplay", 0);
        mRoomId = jsonObject.optLong("roomid");
        mComentReply = jsonObject.optString("replycont");
        mSignGroup = jsonObject.optBoolean("sign_group", false);

        // Without a "regionInfo" object the stored string is null, and getIpRegionInfo then
        // returns null.
        JSONObject regionInfo = jsonObject.optJSONObject("regionInfo");
        this.regionInfo = null == regionInfo ? null : regionInfo.toString();

        return this;
    }

    /**
     * Returns null when no region data was parsed or when the stored string fails to reparse. The
     * JSONException is only printed, not thrown.
     */
    public JSONObject getIpRegionInfo() {
        if (regionInfo != null) {
            try {
                return new JSONObject(regionInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public MemberInfo poster() {
        return mPoster;
    }

    public int score() {
        return mScore;
    }

    public long createTime() {
        return mCreateTime;
    }

    public String commentText() {
        return mCommentText;
    }

    public boolean signGroup() {
        return mSignGroup;
    }

    public String audioUrl() {
        return mAudioUrl;
    }

    public int playCount() {
        return mPlayCount;
    }

    public long roomId() {
        return mRoomId;
    }

    public String commentReply() {
        return mComentReply;
    }

    public int callDuration() {
        return mCallDuration;
    }

    @Nullable
    public String callCourseName() {
        return null;
    }

    /**
     * Only changes the in-memory count; the next parse overwrites it with the server's "cnplay"
     * value.
     */
    public void increasePlayCount() {
        ++mPlayCount;
    }

    public MemberInfo getReceiver() {
        return mReceiver;
    }
}
