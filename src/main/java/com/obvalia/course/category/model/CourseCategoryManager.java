/*
 * Keeps one shared map of course categories by id, loaded from a GBK-encoded JSON file in the data
 * directory when instance() first builds it. addItem merges a category into the map and rewrites
 * the whole file each time. Stored instances are updated in place, so references handed out
 * earlier see later server data.
 */
package com.obvalia.course.category.model;

import com.obvalia.utils.FileEx;
import com.obvalia.utils.PathManager;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseCategoryManager {
    private static final String K_CACHE_FILE_NAME = "CourseCategoryManager";
    private final HashMap<Integer, CourseCategory> mCourseCategory;
    private static CourseCategoryManager sCourseCategoryManager;
    private static final String LIST = "list";

    private CourseCategoryManager() {
        mCourseCategory = new HashMap<>();
        loadCache();
    }

    public static CourseCategoryManager instance() {
        if (null == sCourseCategoryManager) {
            sCourseCategoryManager = new CourseCategoryManager();
        }

        return sCourseCategoryManager;
    }

    private void loadCache() {
        mCourseCategory.clear();
        // A missing or unreadable file leaves the map empty.
        JSONObject jsonObject = FileEx.readJson(new File(getCachePath()), "GBK");
        if (null == jsonObject) {
            return;
        }

        JSONArray list = jsonObject.optJSONArray(LIST);
        for (int i = 0; i < list.length(); ++i) {
            CourseCategory category = new CourseCategory().parse(list.optJSONObject(i));

            // If the file holds the same id twice, the first entry is kept.
            if (!mCourseCategory.containsKey(category.id())) {
                mCourseCategory.put(category.id(), category);
            }
        }
    }

    private void saveCache() {
        // An empty map removes the cache file instead of writing an empty list.
        if (mCourseCategory.isEmpty()) {
            File file = new File(getCachePath());
            file.delete();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        JSONArray list = new JSONArray();

        Collection<CourseCategory> categories = mCourseCategory.values();
        Iterator<CourseCategory> iterator = categories.iterator();

        while (iterator.hasNext()) {
            // Entries are written in HashMap iteration order, not insertion order.
            list.put(iterator.next().toJson());
        }

        try {
            jsonObject.put(LIST, list);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FileEx.writeJson(jsonObject, new File(getCachePath()), "GBK");
    }

    public CourseCategory addItem(CourseCategory item) {
        // Example: addItem(A, id 3) stores A. A later addItem(B, id 3) copies B's fields into A
        // and returns A. The return value is always the stored instance, never necessarily the
        // argument.
        if (mCourseCategory.containsKey(item.id())) {
            mCourseCategory.get(item.id()).copy(item);
        } else {
            mCourseCategory.put(item.id(), item);
        }

        saveCache();
        return mCourseCategory.get(item.id());
    }

    private String getCachePath() {
        // The data directory and the file name are joined with no separator added.
        return PathManager.getInstance().getDataDir() + K_CACHE_FILE_NAME + ".dat";
    }

    public CourseCategory getItem(int categoryId) {
        return mCourseCategory.get(categoryId);
    }
}
