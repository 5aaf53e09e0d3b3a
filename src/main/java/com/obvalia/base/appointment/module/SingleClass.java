/*
 * Holds one booked single class as read from a JSON object. fromJson is the only place the private
 * fields get values, since apart from it the class has only getters. It maps each JSON key to one
 * field. Missing keys leave 0, an empty string or false from the opt calls, and a missing teacher
 * object leaves teacher null.
 */
package com.obvalia.base.appointment.module;

import com.obvalia.image.MemberInfo;
import com.obvalia.talk.profile.profile.ServicerProfile;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A booked single class in the student's appointment list. startTime is in seconds; status 0 is
 * confirmed and 1 waiting for the teacher.
 */
public class SingleClass implements Serializable {

    private long lessonId;
    private long kid;
    private long secId;
    /**
     * Filled from the "stamp" key.
     */
    private long startTime;
    private int status;
    /**
     * Filled from "kidtitle", not "title", which goes to title.
     */
    private String courseName;
    private String title;
    private String subtitle;
    private String remark;
    private String partnerRoute;
    private long previewId;
    private long reviewId;
    private long coursewareId;
    private boolean previewDisabled;
    private boolean previewLocked;
    private boolean teacherHidden;
    private ServicerProfile teacher;

    /**
     * Given an empty object it still returns an instance, with every field at its default.
     */
    public static SingleClass fromJson(JSONObject json) {
        SingleClass singleClass = new SingleClass();
        singleClass.lessonId = json.optLong("lessonid");
        singleClass.kid = json.optLong("kid");
        singleClass.secId = json.optLong("secid");
        singleClass.startTime = json.optLong("stamp");
        // A missing "status" key also gives 0, the same value as confirmed.
        singleClass.status = json.optInt("status");
        singleClass.courseName = json.optString("kidtitle");
        singleClass.title = json.optString("title");
        singleClass.subtitle = json.optString("subtitle");
        singleClass.remark = json.optString("remark");
        // Read from "partnerroute". An absent key gives an empty string, not null.
        singleClass.partnerRoute = json.optString("partnerroute");
        singleClass.previewId = json.optLong("previewid");
        singleClass.reviewId = json.optLong("reviewid");
        singleClass.coursewareId = json.optLong("coursewareid");
        singleClass.previewDisabled = json.optBoolean("previewdisabled");
        singleClass.previewLocked = json.optBoolean("previewlocked");
        singleClass.teacherHidden = json.optBoolean("teacherhidden");
        // No "teacher" object means no teacher is assigned yet.
        JSONObject teacherJson = json.optJSONObject("teacher");
        if (teacherJson != null) {
            // The teacher JSON goes through MemberInfo.parse and is wrapped in a ServicerProfile.
            singleClass.teacher = new ServicerProfile(new MemberInfo().parse(teacherJson));
        }
        return singleClass;
    }

    public long getLessonId() {
        return lessonId;
    }

    public long getKid() {
        return kid;
    }

    public long getSecId() {
        return secId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getRemark() {
        return remark;
    }

    public String getPartnerRoute() {
        return partnerRoute;
    }

    public long getPreviewId() {
        return previewId;
    }

    public long getReviewId() {
        return reviewId;
    }

    public long getCoursewareId() {
        return coursewareId;
    }

    public boolean isPreviewDisabled() {
        return previewDisabled;
    }

    public boolean isPreviewLocked() {
        return previewLocked;
    }

    public boolean isTeacherHidden() {
        return teacherHidden;
    }

    /**
     * Returns null when fromJson found no "teacher" object.
     */
    public ServicerProfile getTeacher() {
        return teacher;
    }
}
