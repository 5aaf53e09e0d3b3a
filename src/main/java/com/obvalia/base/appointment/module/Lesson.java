/*
 * Holds one class lesson read from JSON by fromJson, plus a course and servicer profiles that
 * callers attach afterwards. getServicer looks up the profile by the lesson's uid, so it returns
 * null until putServicer has stored a profile whose id equals that uid.
 */
package com.obvalia.base.appointment.module;

import androidx.annotation.Nullable;

import com.obvalia.course.base.Course;
import com.obvalia.talk.profile.profile.ServicerProfile;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class Lesson implements Serializable {

    private long lessonId, classId, uid, beginTime, endTime, roomId, dialogId, courseId;

    private String title;

    public long getClassId() {
        return classId;
    }

    public Course getCourse() {
        return course;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public ServicerProfile getServicer() {
        return servicers.get(uid);
    }

    public long getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    private Course course;

    private HashMap<Long, ServicerProfile> servicers =  new HashMap<>();

    public void putServicer(ServicerProfile servicer) {
        // A null profile is ignored; a profile whose id is already present replaces the stored
        // one.
        if (servicer == null) {
            return;
        }
        // Recreates the map when it is null so the put below has a map to write into.
        if (servicers == null) {
            servicers = new HashMap<>();
        } else if (servicers.containsKey(servicer.getId())) {
            servicers.remove(servicer.getId());
        }
        servicers.put(servicer.getId(), servicer);
    }

    /**
     * Null input gives null, not an empty lesson; absent keys leave numbers at 0 and the title at
     * optString's default. Course and servicers are not read from JSON.
     */
    @Nullable
    public static Lesson fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        Lesson lesson = new Lesson();
        lesson.lessonId = jsonObject.optLong("lessonid");
        lesson.roomId = jsonObject.optLong("roomid");
        lesson.classId = jsonObject.optLong("classid");
        lesson.beginTime = jsonObject.optLong("begints");
        lesson.endTime = jsonObject.optLong("endts");
        lesson.uid = jsonObject.optLong("uid");
        lesson.dialogId = jsonObject.optLong("dialogid");
        lesson.courseId = jsonObject.optLong("kid");
        lesson.title = jsonObject.optString("title");
        return lesson;
    }

    public void setCourse(Course course) {
        this.course = course;
    }
}
