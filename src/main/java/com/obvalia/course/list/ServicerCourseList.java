/*
 * Lists one teacher's courses: fillQueryBody adds the teacher id as uid after the base fields, and
 * each item becomes a Course.
 */
package com.obvalia.course.list;

import com.obvalia.course.base.Course;
import com.obvalia.talk.baseservice.query.QueryList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The courses one teacher offers.
 */
public class ServicerCourseList extends QueryList<Course> {

    private long teacherId;

    public ServicerCourseList(long teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * Only the next fillQueryBody sees the new id; nothing is reloaded here.
     */
    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    @Override
    protected void fillQueryBody(JSONObject body) throws JSONException {
        super.fillQueryBody(body);
        body.put("uid", teacherId);
    }

    @Override
    protected Course parseItem(JSONObject jsonObject) {
        return new Course().parseCourse(jsonObject);
    }

    @Override
    protected String getQueryUrlSuffix() {
        return "/ugc/curriculum/teacher/list";
    }
}
