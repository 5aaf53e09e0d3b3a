/*
 * Keeps one shared map of sub-categories by id, loaded from a GBK-encoded JSON file in the data
 * directory when instance() first builds it. addItem stores an item and rewrites the whole file
 * each time. Unlike CourseCategoryManager, a new object replaces the stored one rather than being
 * copied into it.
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

public class SubCategoryManager {
    private static final String K_CACHE_FILE_NAME = "SubCategoryManager";
    private final HashMap<Integer, SubCategory> mSubCategories;
    private static SubCategoryManager sSubCategoryManager;
    private static final String LIST = "list";

    private SubCategoryManager() {
        mSubCategories = new HashMap<>();
        loadCache();
    }

    public static SubCategoryManager instance() {
        if (null == sSubCategoryManager) {
            sSubCategoryManager = new SubCategoryManager();
        }

        return sSubCategoryManager;
    }

    private void loadCache() {
        mSubCategories.clear();
        // A missing or unreadable file leaves the map empty.
        JSONObject jsonObject = FileEx.readJson(new File(getCachePath()), "GBK");
        if (null == jsonObject) {
            return;
        }

        JSONArray list = jsonObject.optJSONArray(LIST);
        for (int i = 0; i < list.length(); ++i) {
            SubCategory item = new SubCategory().parse(list.optJSONObject(i));

            // If the file holds the same id twice, the first entry is kept.
            if (!mSubCategories.containsKey(item.getSubCategoryId())) {
                mSubCategories.put(item.getSubCategoryId(), item);
            }
        }
    }

    private void saveCache() {
        // An empty map removes the cache file instead of writing an empty list.
        if (mSubCategories.isEmpty()) {
            File file = new File(getCachePath());
            file.delete();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        JSONArray list = new JSONArray();

        Collection<SubCategory> infos = mSubCategories.values();
        Iterator<SubCategory> iterator = infos.iterator();

        while (iterator.hasNext()) {
            // Entries are written in HashMap iteration order.
            list.put(iterator.next().toJson());
        }

        try {
            jsonObject.put(LIST, list);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FileEx.writeJson(jsonObject, new File(getCachePath()), "GBK");
    }

    public void addItem(SubCategory item) {
        // Example: after addItem(X, id 5) then addItem(Y, id 5), getItem(5) returns Y. Anyone
        // still holding X does not see Y's values.
        mSubCategories.remove(item.getSubCategoryId());

        mSubCategories.put(item.getSubCategoryId(), item);
        // The full file is rewritten on every add, so a category parse with n sub-categories
        // writes it n times.
        saveCache();
    }

    private String getCachePath() {
        return PathManager.getInstance().getDataDir() + K_CACHE_FILE_NAME + ".dat";
    }

    /**
     * Returns null for an id that has never been added or loaded.
     */
    public SubCategory getItem(int subCategoryId) {
        return mSubCategories.get(subCategoryId);
    }
}
