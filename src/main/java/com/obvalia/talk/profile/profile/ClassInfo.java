/*
 * Holds a class position as level text, unit and lesson, each read as a string and empty when its
 * key is missing.
 */
package com.obvalia.talk.profile.profile;

import java.io.Serializable;

import org.json.JSONObject;

public class ClassInfo implements Serializable {

    private String levelText;

    private String unit;

    private String lesson;

    public ClassInfo parseJson(JSONObject object) {

        levelText = object.optString("leveltext");
        unit = object.optString("unit");
        lesson = object.optString("lesson");

        return this;
    }
}
