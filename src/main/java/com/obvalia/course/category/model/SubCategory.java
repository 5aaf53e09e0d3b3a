/*
 * Holds one sub-category (id, title, duration, avatar). It reads from and writes to JSON with the
 * same keys, so SubCategoryManager can cache it and reload it.
 */
package com.obvalia.course.category.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二级分类
 */
public class SubCategory implements Serializable {
    private int mSubCategoryId;
    private String mSubName;
    private int mDuration;
    private String mAvatar;

    public SubCategory parse(JSONObject jsonObject) {
        // Missing keys give 0 or "". LessonSubCategoryAdapter shows the "more" icon for an id of
        // 0.
        mSubCategoryId = jsonObject.optInt("csid");
        mSubName = jsonObject.optString("title");
        mDuration = jsonObject.optInt("duration");
        mAvatar = jsonObject.optString("avatar");
        return this;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("csid", mSubCategoryId);
            object.put("title", mSubName);
            object.put("duration", mDuration);
            object.put("avatar", mAvatar);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Duration stays 0 and avatar null with this constructor.
     */
    public SubCategory(int subId, String name) {
        mSubCategoryId = subId;
        mSubName = name;
    }

    public SubCategory() {
    }

    public int getDuration() {
        return mDuration;
    }

    public int getSubCategoryId() {
        return mSubCategoryId;
    }

    public String getSubName() {
        return mSubName;
    }

    public String getAvatarStr() {
        return mAvatar;
    }
}
