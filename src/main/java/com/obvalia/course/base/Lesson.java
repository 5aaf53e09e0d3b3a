/*
 * Holds one lesson's ids, time span and title, which the static factory fills from a JSON object.
 * Getters read the values back afterwards, and only the begin and end timestamps can be changed.
 */
package com.obvalia.course.base;

import androidx.annotation.Nullable;

import com.obvalia.talk.profile.profile.ServicerProfile;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class Lesson implements Serializable {

    private long lessonId;
    private long roomId;
    private long classId;
    private long beginTs;
    private long endTs;
    private long uid;
    private long dialogId;
    private long kid;
    private String title;
    /**
     * Starts empty, and fromJson does not fill it, so a parsed lesson carries no servicer
     * profiles.
     */
    private HashMap<Long, ServicerProfile> servicers = new HashMap<>();

    /**
     * Returns null only for a null input. A key missing from the object leaves its field at the 0
     * from optLong or the empty string from optString, so a lesson with lessonId 0 can come back.
     */
    @Nullable
    public static Lesson fromJson(JSONObject jsonObject) {
        if (null == jsonObject) {
            return null;
        }
        Lesson lesson = new Lesson();
        lesson.lessonId = jsonObject.optLong("lessonid");
        lesson.roomId = jsonObject.optLong("roomid");
        lesson.classId = jsonObject.optLong("classid");
        lesson.beginTs = jsonObject.optLong("begints");
        lesson.endTs = jsonObject.optLong("endts");
        lesson.uid = jsonObject.optLong("uid");
        lesson.dialogId = jsonObject.optLong("dialogid");
        lesson.kid = jsonObject.optLong("kid");
        lesson.title = jsonObject.optString("title");
        return lesson;
    }

    public long getBeginTs() {
        return beginTs;
    }

    public long getEndTs() {
        return endTs;
    }

    public long getLessonId() {
        return lessonId;
    }

    public String getTitle() {
        return title;
    }

    public void setEndTs(long endTs) {
        this.endTs = endTs;
    }

    public void setBeginTs(long beginTs) {
        this.beginTs = beginTs;
    }
}
