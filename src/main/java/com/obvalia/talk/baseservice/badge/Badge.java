package com.obvalia.talk.baseservice.badge;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A badge a user has earned: its id, name, icon and the time it was given.
 */
public class Badge implements Serializable {

    private long id;
    private String name = "";
    private String iconUrl = "";
    private long stamp;

    /**
     * Null for a null object.
     */
    public Badge parseJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        id = json.optLong("id");
        name = json.optString("name");
        iconUrl = json.optString("icon");
        stamp = json.optLong("stamp");
        return this;
    }

    public long id() {
        return id;
    }

    public String name() {
        return name;
    }

    public String iconUrl() {
        return iconUrl;
    }

    public long stamp() {
        return stamp;
    }
}
