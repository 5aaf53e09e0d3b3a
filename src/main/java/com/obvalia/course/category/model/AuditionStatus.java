/*
 * Holds the trial-lesson status of one course, read from the kid, ctype and status keys.
 */
package com.obvalia.course.category.model;

import com.obvalia.talk.baseservice.course.CourseType;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 体验课状态
 */
public class AuditionStatus implements Serializable {
    /**
     * Status value 0. parse also stores 0 when the status key is missing.
     */
    public static final int K_NEVER_FREE_TRIAL = 0;     // 从未免费试听过

    private long courseId;
    private CourseType courseType;
    private int status;

    public AuditionStatus parse(JSONObject jsonObject) {
        courseId = jsonObject.optLong("kid");
        courseType = CourseType.fromValue(jsonObject.optInt("ctype"));
        // optInt gives 0 for a missing or non-numeric value.
        status = jsonObject.optInt("status");

        return this;
    }

    public long getCourseId() {
        return courseId;
    }

    public CourseType getCourseType() {
        return courseType;
    }

    public int getStatus() {
        return status;
    }
}
