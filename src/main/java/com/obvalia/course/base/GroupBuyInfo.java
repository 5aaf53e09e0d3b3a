/*
 * Holds one group-buy record parsed from JSON: the group and course ids, the group and direct
 * prices, the seats still open, a deadline and class details. The Course object is not part of
 * that JSON and is attached with setCourse.
 */
package com.obvalia.course.base;

import java.io.Serializable;

import org.json.JSONObject;

public class GroupBuyInfo implements Serializable {
    private long groupId;
    private long courseId;
    private long userId;
    private int groupLeftCn;
    private int directPrice;
    private int price;
    private long deadline;
    private int sectionCn;
    private long classId;

    private Course course;

    /**
     * A null object leaves every field at 0; absent keys also give 0.
     */
    public GroupBuyInfo parse(JSONObject jsonObject) {
        if (null != jsonObject) {
            groupId = jsonObject.optLong("groupid");
            courseId = jsonObject.optLong("kid");
            userId = jsonObject.optLong("uid");
            // Read from "groupleftcn", the same key that Course and ExtendPrice use for their left
            // count.
            groupLeftCn = jsonObject.optInt("groupleftcn");
            directPrice = jsonObject.optInt("directprice");
            price = jsonObject.optInt("price");
            deadline = jsonObject.optLong("deadline");
            sectionCn = jsonObject.optInt("sectioncn");
            classId = jsonObject.optLong("classid");
        }
        return this;
    }

    public long getClassId() {
        return classId;
    }

    /**
     * Null until setCourse is called.
     */
    public Course getCourse() {
        return course;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getDeadline() {
        return deadline;
    }

    public int getDirectPrice() {
        return directPrice;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getGroupLeftCn() {
        return groupLeftCn;
    }

    public int getPrice() {
        return price;
    }

    public int getSectionCn() {
        return sectionCn;
    }

    public void setCourse(Course course) {
        this.course = course;
    }
}
