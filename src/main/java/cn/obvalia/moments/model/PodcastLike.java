/*
 * Holds one like record, reading the post id from "lid" and the user id from "uid". A null object
 * leaves both at 0, and parse returns this for chaining.
 */
package cn.obvalia.moments.model;

import java.io.Serializable;

import org.json.JSONObject;

public class PodcastLike implements Serializable {
    private long mPodcastId;
    private long mUserId;

    public PodcastLike parse(JSONObject likeJson) {
        if (null != likeJson) {
            mPodcastId = likeJson.optLong("lid");
            mUserId = likeJson.optLong("uid");
        }
        return PodcastLike.this;
    }

    public long getPodcastId() {
        return mPodcastId;
    }

    public long getUserId() {
        return mUserId;
    }
}
