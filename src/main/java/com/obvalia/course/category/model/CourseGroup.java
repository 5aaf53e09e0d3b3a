/*
 * Holds a course group's header: type, title, background, course count, brief, avatar and route.
 * parse and toJson use the same keys. A field still null is dropped by put and reads back as an
 * empty string.
 */
package com.obvalia.course.category.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程组
 */
public class CourseGroup implements Serializable {
    private static final String TYPE = "gtype";
    private static final String TITLE = "title";
    private static final String BACKGROUND = "bkgimg";
    private static final String CN = "cn";
    private static final String BRIEF = "brief";
    private static final String AVATAR = "avatar";
    private static final String ROUTE = "route";

    private String mType;
    private String mGroupName;
    private int mCourseCount;
    private String mBackgroundUrl;
    private String mDescription;
    private String mAvatar;
    private String mRoute;

    public CourseGroup parse(JSONObject jsonObject) {
        if (null == jsonObject) {
            return this;
        }

        // Keys missing from the object become "" or 0, overwriting any type given to the
        // constructor.
        mType = jsonObject.optString(TYPE);
        mGroupName = jsonObject.optString(TITLE);
        mBackgroundUrl = jsonObject.optString(BACKGROUND);
        mCourseCount = jsonObject.optInt(CN);
        mDescription = jsonObject.optString(BRIEF);
        mAvatar = jsonObject.optString(AVATAR);
        mRoute = jsonObject.optString(ROUTE);

        return this;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(TYPE, mType);
            object.put(TITLE, mGroupName);
            object.put(BACKGROUND, mBackgroundUrl);
            object.put(CN, mCourseCount);
            object.put(BRIEF, mDescription);
            object.put(AVATAR, mAvatar);
            object.put(ROUTE, mRoute);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Only the type is set; the other fields stay null or 0 until parse.
     */
    public CourseGroup(String type) {
        mType = type;
    }

    public CourseGroup() {

    }

    public String type() {
        return mType;
    }

    public String groupName() {
        return mGroupName;
    }

    public int courseCount() {
        return mCourseCount;
    }

    public String description() {
        return mDescription;
    }

    public String getAvatarStr() {
        return mAvatar;
    }

    public String getBackgroundUrl() {
        return mBackgroundUrl;
    }

    public String getRoute() {
        return mRoute;
    }
}
