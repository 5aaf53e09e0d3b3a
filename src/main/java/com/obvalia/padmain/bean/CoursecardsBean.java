/*
 * Parses one course card from a JSON object into plain fields and a list of steps, and exposes
 * them through getters. parse reads each field with org.json's opt methods, so a missing or
 * mistyped key leaves 0, false, an empty string or, for teacher, null rather than throwing. A null
 * object leaves the bean unchanged. Each step object is handed to StepsBean.parse, which fills a
 * StepsBean the same way.
 */
package com.obvalia.padmain.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A course card of the pad home page. A lesson id of 0 means no lesson is booked yet, so the card
 * offers booking; otherwise it shows the lesson and its steps. Stamps are in seconds.
 */
public class CoursecardsBean {

    private long kid;
    private long sid;
    private int stype;
    private int ctype;
    private String courseName;
    private String cover;
    private String themeColor;
    private boolean joined;
    private int remainCount;
    private String remainTip;
    private int availableCount;
    private JSONObject teacher;
    private long lessonId;
    private String lessonName;
    private long lessonStamp;
    private long classroomType;
    private int homeworkCount;
    /**
     * Filled only by parse; getSteps hands out this same list, so changes made by a caller show in
     * the bean.
     */
    private final List<StepsBean> steps = new ArrayList<>();

    public CoursecardsBean parse(JSONObject json) {
        if (json == null) {
            return this;
        }
        // Keys are read in lower case, for example "coursename" and "lessonid"; a card without
        // "lessonid" gets 0.
        kid = json.optLong("kid");
        sid = json.optLong("sid");
        stype = json.optInt("stype");
        ctype = json.optInt("ctype");
        courseName = json.optString("coursename");
        cover = json.optString("cover");
        themeColor = json.optString("themecolor");
        joined = json.optBoolean("isjoined");
        remainCount = json.optInt("remaincount");
        remainTip = json.optString("remaintip");
        availableCount = json.optInt("availablecount");
        // Null when teacher is absent or is not a JSON object.
        teacher = json.optJSONObject("teacher");
        lessonId = json.optLong("lessonid");
        lessonName = json.optString("lessonname");
        lessonStamp = json.optLong("lessonstamp");
        classroomType = json.optLong("classroomtype");
        homeworkCount = json.optInt("homeworkcount");
        // Cleared first, so parsing the same bean again replaces the steps instead of appending to
        // them.
        steps.clear();
        JSONArray array = json.optJSONArray("steps");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject step = array.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array: [{...}, 5, {...}] yields two steps.
                if (step != null) {
                    steps.add(new StepsBean().parse(step));
                }
            }
        }
        return this;
    }

    public long getKid() {
        return kid;
    }

    public long getSid() {
        return sid;
    }

    public int getStype() {
        return stype;
    }

    public int getCtype() {
        return ctype;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCover() {
        return cover;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public boolean isJoined() {
        return joined;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public String getRemainTip() {
        return remainTip;
    }

    public int getAvailableCount() {
        return availableCount;
    }

    public JSONObject getTeacher() {
        return teacher;
    }

    public long getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public long getLessonStamp() {
        return lessonStamp;
    }

    public long getClassroomType() {
        return classroomType;
    }

    public int getHomeworkCount() {
        return homeworkCount;
    }

    public List<StepsBean> getSteps() {
        return steps;
    }

    /**
     * One step of the booked lesson (preview, class, homework, ...). Status 0 is not yet open,
     * 1 and 3 are open (3 is the current one) and 2 is done.
     */
    public static class StepsBean {

        private int status;
        private String title;
        private String image;
        private String disabledImage;
        private String route;

        /**
         * Expects a non-null object; CoursecardsBean.parse only passes entries that pass its null
         * check. Missing keys give status 0 and empty strings.
         */
        public StepsBean parse(JSONObject json) {
            status = json.optInt("status");
            title = json.optString("title");
            image = json.optString("image");
            disabledImage = json.optString("disabledimage");
            route = json.optString("route");
            return this;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getDisabledImage() {
            return disabledImage;
        }

        public String getRoute() {
            return route;
        }
    }
}
