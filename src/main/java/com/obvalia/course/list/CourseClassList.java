package com.obvalia.course.list;

import com.obvalia.course.base.CourseClass;
import com.obvalia.talk.baseservice.query.QueryList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The classes of one course (and, when set, one level and price), fetched from the given URL
 * suffix. filter picks which classes the backend returns, e.g. 2 for the finished ones.
 */
public class CourseClassList extends QueryList<CourseClass> {

    private final String urlSuffix;
    private final long courseId;
    private final long levelId;
    private final long priceId;
    private int filter;

    public CourseClassList(String urlSuffix, long courseId, long levelId, long priceId) {
        this.urlSuffix = urlSuffix;
        this.courseId = courseId;
        this.levelId = levelId;
        this.priceId = priceId;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    @Override
    protected void fillQueryBody(JSONObject body) throws JSONException {
        super.fillQueryBody(body);
        body.put("kid", courseId);
        body.put("filter", filter);
        // Level and price narrow the list only when set.
        if (levelId != 0) {
            body.put("clid", levelId);
        }
        if (priceId != 0) {
            body.put("priceid", priceId);
        }
    }

    @Override
    protected CourseClass parseItem(JSONObject jsonObject) {
        return new CourseClass().parse(jsonObject);
    }

    @Override
    protected String getQueryUrlSuffix() {
        return urlSuffix;
    }
}
