/*
 * Fetches course categories page by page from a caller-chosen URL suffix, adding version 1 to
 * every request body. Each parsed item passes through CourseCategoryManager, so callers receive
 * the shared cached instances. The response's durations array is kept beside the items.
 */
package com.obvalia.course.category.list;

import com.obvalia.course.category.model.CourseCategory;
import com.obvalia.course.category.model.CourseCategoryManager;
import com.obvalia.talk.baseservice.query.QueryList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseCategoryList extends QueryList<CourseCategory> {
    private final String queryUrlSuffix;
    private final ArrayList<Integer> durations = new ArrayList<>();

    public CourseCategoryList(String queryUrlSuffix) {
        this.queryUrlSuffix = queryUrlSuffix;
    }

    @Override
    protected void fillQueryBody(JSONObject query) throws JSONException {
        super.fillQueryBody(query);
        query.put("version", 1);
    }

    @Override
    protected void parseExtension(JSONObject jsonObject) {
        // Cleared on each response, so the list holds only the latest parsed durations. A response
        // without the array leaves it empty.
        durations.clear();

        JSONArray durations = jsonObject.optJSONArray("durations");
        if (durations != null) {
            for (int i = 0; i < durations.length(); ++i) {
                // Non-numeric entries are stored as 0.
                this.durations.add(durations.optInt(i));
            }
        }
    }

    @Override
    protected String getQueryUrlSuffix() {
        return queryUrlSuffix;
    }

    public ArrayList<Integer> getDurations() {
        // Returns the live list, which the next response clears and refills.
        return durations;
    }

    @Override
    protected CourseCategory parseItem(JSONObject jsonObject) {
        // The manager returns its stored instance, updated in place when the id was already
        // cached. It rewrites the category cache file for every item parsed.
        return CourseCategoryManager.instance().addItem(new CourseCategory().parse(jsonObject));
    }
}
