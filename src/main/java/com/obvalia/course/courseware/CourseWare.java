/*
 * Holds one lesson's courseware entry: course, class, section and lesson ids, the lesson name and
 * a list of content items, filled from a JSON object by parse. It is Serializable, so whole lists
 * of entries can travel in Intent extras between screens. Contents may be empty after parsing and
 * filled later through setContents once they are fetched separately.
 */
package com.obvalia.course.courseware;

import com.obvalia.baselogic.whiteboard.model.InnerContent;

import java.io.Serializable;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class CourseWare implements Serializable {

    private long courseId;//课程id
    private long classId;//班级id
    private long lessonId;//课时id
    private long lessonIndex;//课时序号
    private long sectionId;//章节id
    private ArrayList<InnerContent> contents;
    private String lessonName;//课程名

    public long getLessonId() {
        return lessonId;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getClassId() {
        return classId;
    }

    public ArrayList<InnerContent> getContents() {
        return contents;
    }

    /**
     * Builds a new list on each call. A null or empty array yields an empty list, not null, so
     * callers can test contents.isEmpty() after a parse.
     */
    private ArrayList<InnerContent> parseContents(JSONArray jsonArray) {
        ArrayList<InnerContent> list = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                list.add(InnerContent.parse(jsonArray.optJSONObject(i)));
            }
        }
        return list;
    }

    public String getLessonName() {
        return lessonName;
    }

    public long getSectionId() {
        return sectionId;
    }

    /**
     * Overwrites the fields in place and returns this, so a call can be chained after new
     * CourseWare(). A null object leaves every field untouched, so contents stays null on a fresh
     * instance. Missing keys fall back to optLong's 0 and optString's default.
     */
    public CourseWare parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            courseId = jsonObject.optLong("kid");
            classId = jsonObject.optLong("clid");
            sectionId = jsonObject.optLong("secid");
            lessonId = jsonObject.optLong("lessonid");
            lessonIndex = jsonObject.optLong("lessonidx");
            lessonName = jsonObject.optString("name");
            contents = parseContents(jsonObject.optJSONArray("courseware"));
        }
        return this;
    }

    @NotNull
    @Override
    public String toString() {
        // Prints only the lesson id and the lesson name.
        return "CourseWare{" +
                "mChapterId=" + lessonId +
                ", mLessonName='" + lessonName + '\'' +
                '}';
    }

    public void setContents(ArrayList<InnerContent> contents) {
        this.contents = contents;
    }
}
