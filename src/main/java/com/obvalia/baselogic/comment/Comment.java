/*
 * Holds one comment parsed from a server JSON object: text, audio, photos and region info, plus
 * member profiles that callers attach afterwards. parse fills the fields in place and returns the
 * same object, so it can follow the constructor in one expression. Region info is stored as a JSON
 * string and parsed again on each getRegionInfoJson call.
 */
package com.obvalia.baselogic.comment;

import com.obvalia.image.InnerPhoto;
import com.obvalia.image.MemberInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comment implements Serializable {
    private long userId;
    private long commentId;
    private long lessonId;
    private long repliedId;
    private long createTime;
    private String content;
    /**
     * Final and filled in place; parsePhotos replaces its contents only when the new array is
     * non-empty.
     */
    private final ArrayList<InnerPhoto> photos = new ArrayList<>();
    private String audioUrl;
    private int audioLength;
    private MemberInfo member;
    private MemberInfo repliedMember;
    private String regionInfo;

    /**
     * A null or empty array leaves earlier photos untouched. A bad element stops the loop, keeping
     * the photos parsed before it.
     */
    private void parsePhotos(JSONArray photosArray) {
        if (null != photosArray && photosArray.length() > 0) {
            photos.clear();
            try {
                for (int i = 0; i < photosArray.length(); ++i) {
                    InnerPhoto photo = new InnerPhoto().parse(photosArray.getJSONObject(i));
                    photos.add(photo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public JSONObject getRegionInfoJson() {
        if (regionInfo != null) {
            try {
                // Parsed again on every call; returns null when no region was given or the stored
                // text is not valid JSON.
                return new JSONObject(regionInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public MemberInfo getMember() {
        // Never null: with no attached member it returns a new MemberInfo built from userId alone.
        return null != member ? member : new MemberInfo(userId);
    }

    public enum CommentType {
        kUnKnown(0),
        kPictureBookProduct(1),
        kTopic(2),
        kParentSchool(3),
        kMiniCourse(4);    // 迷你课程

        private final int code;

        CommentType(int code) {
            this.code = code;
        }

        /**
         * Unmatched codes map to kUnKnown, so 7 returns kUnKnown while 2 returns kTopic.
         */
        public static CommentType fromCode(int code) {
            for (CommentType type :
                    values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return kUnKnown;
        }
    }

    public Comment parse(JSONObject object) {
        // Null input returns null, otherwise this. Missing keys give 0 for numbers and an empty
        // string for text through the opt methods.
        if (null == object) {
            return null;
        }

        userId = object.optLong("uid");
        commentId = object.optLong("cid");
        lessonId = object.optLong("lid");
        repliedId = object.optLong("replied");
        createTime = object.optLong("ct");
        content = object.optString("text");
        audioUrl = object.optString("audio");
        audioLength = object.optInt("audiolen");
        parsePhotos(object.optJSONArray("image"));
        // A missing or non-object regionInfo clears any value kept from an earlier parse.
        JSONObject jRegionInfo = object.optJSONObject("regionInfo");
        if (null == jRegionInfo) {
            this.regionInfo = null;
        } else {
            this.regionInfo = jRegionInfo.toString();
        }
        return this;
    }

    public MemberInfo getRepliedMember() {
        // Never null, like getMember; with no replied id the fallback is a MemberInfo for id 0.
        return null != repliedMember ? repliedMember : new MemberInfo(getRepliedId());
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public long getCommentId() {
        return commentId;
    }

    public long getCreateTime() {
        // Stored in seconds and returned in milliseconds, so ct 1600 gives 1600000.
        return createTime * 1000;
    }

    public ArrayList<InnerPhoto> getPhotos() {
        // Returns the internal list itself, so changes made by callers change this comment.
        return photos;
    }

    public long getRepliedId() {
        return repliedId;
    }

    public void setMember(MemberInfo member) {
        this.member = member;
    }

    public void setRepliedMember(MemberInfo repliedMember) {
        this.repliedMember = repliedMember;
    }

    public String getContent() {
        return content;
    }

    public long getUserId() {
        return userId;
    }
}
