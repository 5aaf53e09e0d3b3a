package com.obvalia.talk.baseservice.course;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One level of a class course, read from the downloaded level list.
 */
public class ClassCourseLevel implements Serializable {

    private int level;
    private int levelId;
    private int value;
    private String name = "";
    private String description = "";

    /**
     * A null object leaves the defaults. levelid and value fall back to level.
     */
    public ClassCourseLevel parse(JSONObject json) {
        if (json != null) {
            level = json.optInt("level");
            levelId = json.optInt("levelid", level);
            value = json.optInt("value", level);
            name = json.optString("name");
            description = json.optString("desc");
        }
        return this;
    }

    public int getLevel() {
        return level;
    }

    public int getLevelId() {
        return levelId;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
