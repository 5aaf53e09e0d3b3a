/*
 * Holds a topic's id, content text and level read from JSON. parse returns this, leaves the
 * defaults when given null, and fills 0 or an empty string for missing keys.
 */
package com.rendavel.chat.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Dialogue implements Serializable {
    private long mDialogueId;
    private String mContent;
    private int mLevel;

    public long getDialogueId() {
        return mDialogueId;
    }

    public String getContent() {
        return mContent;
    }

    public int getLevel() {
        return mLevel;
    }


    public Dialogue parse(JSONObject object) {
        if (object != null) {
            mDialogueId = object.optLong("topicid");
            mContent = object.optString("content");
            mLevel = object.optInt("level");
        }
        return this;
    }

}
