package com.obvalia.course.list;

import com.obvalia.course.base.Course;
import com.obvalia.talk.baseservice.query.QueryList;

import org.json.JSONObject;

/**
 * Courses found by the search page. The search page runs the query itself and hands the answer in
 * through handleOutSideQueryResult; refresh and queryMore fetch the same search directly.
 */
public class CourseSearchList extends QueryList<Course> {

    /**
     * Takes a search answer fetched elsewhere as if this list had queried it.
     */
    public void handleOutSideQueryResult(JSONObject result) {
        if (result == null) {
            return;
        }
        handleQuerySuccResult(result);
        notifyQueryFinish(true, null);
    }

    @Override
    protected Course parseItem(JSONObject jsonObject) {
        return new Course().parseCourse(jsonObject);
    }

    @Override
    protected String getQueryUrlSuffix() {
        return "/ugc/curriculum/search";
    }
}
