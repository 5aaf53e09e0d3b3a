/*
 * Holds one courseware record read from a JSON object: chapter, course, user, category type, the
 * record text and a photo index. parse fills the fields in place, and the getters and setters give
 * access to the chapter, record and photo index.
 */
package com.obvalia.course.model;

import androidx.annotation.Nullable;

import java.io.Serializable;

import org.json.JSONObject;

public class CourseWareRecord implements Serializable {
    private long mChapterId;
    private long mCourseId;
    private long mUserId;
    private int mCateType;
    private String mRecord;
    private int mPhotoIndex;

    @Nullable
    public CourseWareRecord parse(@Nullable JSONObject jsonObject) {
        if (null != jsonObject) {
            mChapterId = jsonObject.optLong("lessonid");
            mCourseId = jsonObject.optLong("kid");
            mUserId = jsonObject.optLong("uid");
            mCateType = jsonObject.optInt("ctype");
            mRecord = jsonObject.optString("record");
            mPhotoIndex = jsonObject.optInt("pidx");

            return this;
        }

        return null;

    }

    public long getChapterId() {
        return mChapterId;
    }

    public int getPhotoIndex() {
        return mPhotoIndex;
    }

    public String getRecord() {
        return mRecord;
    }

    public void setChapterId(long mChapterId) {
        this.mChapterId = mChapterId;
    }

    public void setPhotoIndex(int mPhotoIndex) {
        this.mPhotoIndex = mPhotoIndex;
    }

    public void setRecord(String mRecord) {
        this.mRecord = mRecord;
    }
}
