/*
 * Describes a level by id, name and description. A level is either created with only an id or
 * filled in place from a JSON object with the keys clid, name and desc.
 */
package com.obvalia.course.base;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 等级
 */
public class Level implements Serializable {
    private long levelId;
    private String name;
    private String description;

    public Level() {
    }

    /**
     * 从json对象中更新
     * @param jsonObject json对象
     * @return 本对象
     */
    public Level updateFromJson(JSONObject jsonObject) {
        // A null object leaves the current fields untouched and still returns this, so chained
        // calls work either way.
        if (null == jsonObject) {
            return this;
        }

        // Each field is overwritten even when its key is absent: optLong gives 0 here, so an id
        // set in the constructor is lost if the JSON lacks clid.
        levelId = jsonObject.optLong("clid");
        name = jsonObject.optString("name");
        description = jsonObject.optString("desc");

        return this;
    }

    public Level(long levelId) {
        this.levelId = levelId;
    }

    public String getDescription() {
        return description;
    }

    public long getLevelId() {
        return levelId;
    }

    public String getName() {
        return name;
    }

    @Override
    @NotNull
    public String toString() {
        return "Level{" +
                "mLevelId=" + levelId +
                ", mName='" + name + '\'' +
                ", mDescription='" + description + '\'' +
                '}';
    }
}
