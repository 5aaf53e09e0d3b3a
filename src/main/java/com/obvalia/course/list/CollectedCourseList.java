/*
 * Lists the user's collected courses. parseItem turns each item object into a Course, and
 * getQueryUrlSuffix names the endpoint the list is queried from.
 */
package com.obvalia.course.list;

import com.obvalia.course.base.Course;
import com.obvalia.talk.baseservice.query.QueryList;

import org.json.JSONObject;

/**
 * The courses the user collected.
 */
public class CollectedCourseList extends QueryList<Course> {

    @Override
    protected Course parseItem(JSONObject jsonObject) {
        return new Course().parseCourse(jsonObject);
    }

    @Override
    protected String getQueryUrlSuffix() {
        return "/ugc/curriculum/fav/list";
    }
}
