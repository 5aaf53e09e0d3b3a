/*
 * One label read from a JSON object. Missing keys give 0 for the id and empty strings for the text
 * fields, and the getters also turn a never-parsed null field into an empty string, so callers can
 * call equals on the result.
 */
package com.obvalia.talk.profile.filter;

import java.io.Serializable;

import org.json.JSONObject;

public class UserLabel implements Serializable {

    private long id;
    private String label;
    private String group;
    private String groupId;
    private String name;

    public UserLabel parseJson(JSONObject object) {
        id = object.optLong("id");
        name = object.optString("name");
        label = object.optString("label");
        group = object.optString("group");
        groupId = object.optString("group_id");
        return this;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return label == null ? "" : label;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getGroupId() {
        return groupId == null ? "" : groupId;
    }
}
