/*
 * Holds which class, chapter and page of courseware a classroom is showing. It is filled either by
 * the two-id constructor or from a JSON status object through parse.
 */
package com.rendavel.classroom.old.model;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

//课件同步状态
public class ClassRoomCourseWareStatus implements Serializable {
    private long mClassId;
    private long mChapterId;
    /**
     * Set only by parse and read only by toString.
     */
    private long mPhotoId;
    //当前页码
    private int mPhotoIndex;

    public ClassRoomCourseWareStatus() {
    }

    public ClassRoomCourseWareStatus(long classId, long chapterId) {
        mClassId = classId;
        mChapterId = chapterId;
    }

    public long getChapterId() {
        return mChapterId;
    }

    public long getClassId() {
        return mClassId;
    }

    public int getPhotoIndex() {
        return mPhotoIndex;
    }

    public void setChapterId(long chapterId) {
        mChapterId = chapterId;
    }

    public void setPhotoIndex(int photoIndex) {
        mPhotoIndex = photoIndex;
    }

    /**
     * A null object leaves every field as it was. Absent keys become 0 through optLong and optInt.
     * Returns this, so it chains after the no-argument constructor.
     */
    public ClassRoomCourseWareStatus parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            mClassId = jsonObject.optLong("classid");
            mChapterId = jsonObject.optLong("lessonid");
            mPhotoId = jsonObject.optLong("pid");
            mPhotoIndex = jsonObject.optInt("pidx");
        }
        return this;
    }

    @NotNull
    @Override
    public String toString() {
        return "ClassRoomCourseWareStatus{" +
                "mClassId=" + mClassId +
                ", mChapterId=" + mChapterId +
                ", mPhotoId=" + mPhotoId +
                ", mPhotoIndex=" + mPhotoIndex +
                '}';
    }
}
