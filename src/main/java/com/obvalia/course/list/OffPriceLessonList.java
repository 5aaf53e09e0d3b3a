package com.obvalia.course.list;

import com.obvalia.course.base.Course;
import com.obvalia.talk.baseservice.query.QueryList;

import org.json.JSONObject;

/**
 * Courses of one promotion page, fetched from the given URL suffix; the page's banner comes with
 * the answer's extension as "banner".
 */
public class OffPriceLessonList extends QueryList<Course> {

    private final String urlSuffix;
    private String bannerUrl;

    public OffPriceLessonList(String urlSuffix) {
        this.urlSuffix = urlSuffix;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    @Override
    protected void parseExtension(JSONObject ext) {
        if (ext.has("banner")) {
            bannerUrl = ext.optString("banner");
        }
    }

    @Override
    protected Course parseItem(JSONObject jsonObject) {
        return new Course().parseCourse(jsonObject);
    }

    @Override
    protected String getQueryUrlSuffix() {
        return urlSuffix;
    }
}
