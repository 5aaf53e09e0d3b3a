package com.obvalia.base.appointment.module;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A booked recorded lesson (a minor course) in the student's appointment list; stamp is in
 * seconds and lessonId is 0 until a room is assigned.
 */
public class RecordLesson implements Serializable {

    private long lessonId;
    private long kid;
    private long courseId;
    private long stamp;
    private String title;

    public static RecordLesson fromJson(JSONObject json) {
        RecordLesson lesson = new RecordLesson();
        lesson.lessonId = json.optLong("lessonid");
        lesson.kid = json.optLong("kid");
        lesson.courseId = json.optLong("courseid");
        lesson.stamp = json.optLong("stamp");
        lesson.title = json.optString("title");
        return lesson;
    }

    public long getLessonId() {
        return lessonId;
    }

    public long getKid() {
        return kid;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getStamp() {
        return stamp;
    }

    public String getTitle() {
        return title;
    }
}
