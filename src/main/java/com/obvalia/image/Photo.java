package com.obvalia.image;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A photo in a user's album: its small and large urls. The album's first item may stand for its
 * owner instead.
 */
public class Photo implements Serializable {

    private long id;
    private String tiny = "";
    private String origin = "";
    private MemberInfo owner;

    public Photo() {
    }

    public Photo(MemberInfo owner) {
        this.owner = owner;
    }

    /**
     * Reads "id", "tiny" and "origin"; null changes nothing.
     */
    public Photo parse(JSONObject json) {
        if (json != null) {
            id = json.optLong("id", id);
            tiny = json.optString("tiny", tiny);
            origin = json.optString("origin", origin);
        }
        return this;
    }

    public long getPhotoId() {
        return id;
    }

    /**
     * The small picture shown in lists.
     */
    public String getUrl() {
        return tiny.isEmpty() ? origin : tiny;
    }

    /**
     * The full picture.
     */
    public String getPicture() {
        return origin.isEmpty() ? tiny : origin;
    }
}
