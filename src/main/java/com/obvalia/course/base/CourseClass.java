/*
 * Holds one scheduled class of a course, read from JSON by parse. Teacher profiles and lessons are
 * not in that JSON and are attached later through setTeachers and setLessons. Counts from the same
 * object give fullness and the lessons still to take.
 */
package com.obvalia.course.base;

import com.obvalia.talk.profile.profile.ServicerProfile;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseClass implements Serializable {
    private long classId;
    private long courseId;
    private long levelId;
    private long priceId;

    private long beginTs;
    private long endTs;
    private int maxNum;
    private int sellNum;
    private int lessonNum;
    private int learnNum;
    private int index;
    private CourseClassStatus status;
    private String name;
    private ArrayList<Long> teacherIds;
    private ArrayList<ServicerProfile> teachers;
    private String intervalDescribe;
    private ArrayList<Lesson> lessons;

    /**
     * A missing array gives an empty list; non-numeric elements become 0.
     */
    private ArrayList<Long> parseUids(JSONArray jsonArray) {
        ArrayList<Long> uids = new ArrayList<>();
        if (null != jsonArray) {
            for (int i = 0; i < jsonArray.length(); i++) {
                uids.add(jsonArray.optLong(i));
            }
        }
        return uids;
    }

    /**
     * A null object leaves every field at its current value. Teacher ids come from "uids", the
     * level id from "clid" and the course id from "kid".
     */
    public CourseClass parse(JSONObject jsonObject) {
        if (null != jsonObject) {
            classId = jsonObject.optLong("classid");
            courseId = jsonObject.optLong("kid");
            levelId = jsonObject.optLong("clid");
            priceId = jsonObject.optLong("priceid");
            maxNum = jsonObject.optInt("maxnum");
            sellNum = jsonObject.optInt("sellnum");
            lessonNum = jsonObject.optInt("lessonnum");
            learnNum = jsonObject.optInt("learnnum");
            index = jsonObject.optInt("index");
            // The numeric status goes through CourseClassStatus.fromValue.
            status = CourseClassStatus.fromValue(jsonObject.optInt("status"));
            name = jsonObject.optString("name");
            intervalDescribe = jsonObject.optString("intervaldescribe");
            teacherIds = parseUids(jsonObject.optJSONArray("uids"));
            beginTs = jsonObject.optLong("begints");
            endTs = jsonObject.optLong("endts");
        }
        return this;
    }

    /**
     * A class whose maxnum and sellnum are both 0 or absent counts as full.
     */
    public boolean isFull() {
        return sellNum >= maxNum;
    }

    /**
     * The class's number within its course, counted from 1.
     */
    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public long getClassId() {
        return classId;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getEndTs() {
        return endTs;
    }

    public long getPriceId() {
        return priceId;
    }

    /**
     * Example: lessonnum 20 and learnnum 7 give 13; nothing stops the result going negative.
     */
    public int getRemainingLessons() {
        return lessonNum - learnNum;
    }

    /**
     * Null until setLessons is called.
     */
    public ArrayList<Lesson> getLessons() {
        return lessons;
    }

    public long getLevelId() {
        return levelId;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public int getSellNum() {
        return sellNum;
    }

    public long getBeginTs() {
        return beginTs;
    }

    public CourseClassStatus getStatus() {
        return status;
    }

    public ArrayList<Long> getTeacherIds() {
        return teacherIds;
    }

    @Override
    public String toString() {
        // Lists both the teacher ids from parse and any teacher profiles set later.
        return "CourseClass{" +
                "mCourseClassId=" + classId +
                ", mCourseId=" + courseId +
                ", mLevelId=" + levelId +
                ", mExtendPriceId=" + priceId +
                ", mStartTime=" + beginTs +
                ", mEndTime=" + endTs +
                ", mMaxStudentCount=" + maxNum +
                ", mSellCount=" + sellNum +
                ", mLessonCount=" + lessonNum +
                ", mLessonUsedCount=" + learnNum +
                ", mStatus=" + status +
                ", mClassName='" + name + '\'' +
                ", mTeacherIds=" + teacherIds +
                ", mTeachers=" + teachers +
                ", mIntervalDescribe='" + intervalDescribe + '\'' +
                '}';
    }

    public void setEndTs(long endTs) {
        this.endTs = endTs;
    }

    public void setLessons(ArrayList<Lesson> lessons) {
        this.lessons = lessons;
    }

    public void setBeginTs(long classBeginTs) {
        this.beginTs = classBeginTs;
    }

    public void setTeachers(ArrayList<ServicerProfile> teachers) {
        this.teachers = teachers;
    }
}
