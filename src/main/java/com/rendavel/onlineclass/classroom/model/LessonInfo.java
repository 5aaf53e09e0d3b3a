package com.rendavel.onlineclass.classroom.model;

import org.json.JSONObject;

/**
 * The lesson facts a user view needs: the student's level and whether it is a trial lesson; and
 * for the classroom: whether it is a math trial, the lesson's group chat and title, and the member
 * whose level is being changed.
 */
public class LessonInfo {
    public int userLevel;
    public boolean isTrial;
    public boolean ismathtrail;
    public long dialogId;
    public String lessonTitle;
    public long userId;

    public LessonInfo(int userLevel, boolean isTrial) {
        this.userLevel = userLevel;
        this.isTrial = isTrial;
    }

    public static LessonInfo parse(JSONObject json) {
        if (json == null) {
            return new LessonInfo(0, false);
        }
        LessonInfo info = new LessonInfo(json.optInt("userlevel"), json.optBoolean("istrial"));
        info.ismathtrail = json.optBoolean("ismathtrail");
        info.dialogId = json.optLong("dialogid");
        info.lessonTitle = json.optString("title");
        return info;
    }
}
