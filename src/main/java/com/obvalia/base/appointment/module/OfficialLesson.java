/*
 * Describes one official-course lesson parsed from JSON into an existing instance; its course and
 * servicer profile are set separately by callers.
 */
package com.obvalia.base.appointment.module;

import androidx.annotation.Nullable;

import com.obvalia.course.base.Course;
import com.obvalia.talk.profile.profile.ServicerProfile;
import com.obvalia.utils.TimeUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class OfficialLesson implements Serializable {

    private long lessonId, teacherId, stamp, courseId, roomId, classId;

    private String title;

    private Course course;

    private ServicerProfile servicer;

    /**
     * Overwrites this instance's fields and returns it, so new OfficialLesson().parseJson(json)
     * works as a factory; null input returns null and leaves the fields untouched.
     */
    @Nullable
    public OfficialLesson parseJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        lessonId = jsonObject.optLong("lessonid");
        teacherId = jsonObject.optLong("teaid");
        stamp = jsonObject.optLong("stamp");
        courseId = jsonObject.optLong("kid");
        roomId = jsonObject.optLong("roomid");
        // The class id is read from cid here, while Lesson reads classid.
        classId = jsonObject.optLong("cid");
        title = jsonObject.optString("title");
        return this;
    }

    public Course getCourse() {
        return course;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public long getStamp() {
        return stamp;
    }

    public ServicerProfile getServicer() {
        return servicer;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTimeText() {
        // stamp is in seconds, so it is scaled to milliseconds and formatted with the pattern
        // HH:mm.
        return TimeUtil.format(stamp * 1000, "HH:mm");
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public void setServicer(ServicerProfile servicer) {
        this.servicer = servicer;
    }
}
