/*
 * Describes one course category parsed from server JSON, together with its sub-categories, and
 * converts back to JSON for the disk cache. parse registers each sub-category in
 * SubCategoryManager. copy lets CourseCategoryManager refresh a cached instance in place. toJson
 * writes no sub-categories, so a category rebuilt from the cache file has an empty sub-category
 * list until the server data is parsed again.
 */
package com.obvalia.course.category.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程分类
 */
public class CourseCategory implements Serializable {
    private static final String CCID = "ccid";
    private static final String TITLE = "title";
    private static final String BACKGROUND = "bkgimg";
    private static final String CN = "cn";
    private static final String BRIEF = "brief";
    private static final String AVATAR = "avatar";


    public static final int S_MULTI_STUDENT_CLASS_COURSE_ID = -100; //多人课程的ID

    private String mCategoryName;
    private int mCourseCount;
    private String mBackgroundUrl;
    private String mDescription;
    private String mAvatar;

    /**
     * Starts as an empty list, and parse clears rather than replaces it. copy takes over another
     * instance's list, so the field never becomes null.
     */
    private ArrayList<SubCategory> mSubCategories = new ArrayList<>();

    public int id() {
        return mId;
    }

    public ArrayList<SubCategory> getSubCategories() {
        return mSubCategories;
    }

    private int mId;

    private void parseSubCategories(JSONArray subCategories) {
        // Clearing first makes a re-parse replace the previous entries. A missing array leaves the
        // list empty.
        mSubCategories.clear();
        if (null == subCategories) {
            return;
        }

        for (int i = 0; i < subCategories.length(); ++i) {
            SubCategory item = new SubCategory().parse(subCategories.optJSONObject(i));
            mSubCategories.add(item);
            // Each sub-category is also stored in the sub-category cache, which rewrites its file
            // once per entry.
            SubCategoryManager.instance().addItem(item);
        }
    }

    public void copy(CourseCategory item) {
        if (null == item) {
            return;
        }
        this.mId = item.mId;
        this.mCategoryName = item.categoryName();
        this.mBackgroundUrl = item.getBackGroundUrl();
        this.mCourseCount = item.courseCount();
        this.mDescription = item.description();
        this.mAvatar = item.getAvatarStr();
        // The list object itself is shared, not duplicated. After copy, both categories hold the
        // same list.
        this.mSubCategories  = item.getSubCategories();
    }

    public CourseCategory parse(JSONObject jsonObject) {
        if (null == jsonObject) {
            return this;
        }

        mId = jsonObject.optInt(CCID);
        mCategoryName = jsonObject.optString(TITLE);
        // Two spellings of the background key are accepted. bkgimg wins whenever it is present,
        // even if empty.
        if (jsonObject.has(BACKGROUND)) {
            mBackgroundUrl = jsonObject.optString(BACKGROUND);
        } else {
            mBackgroundUrl = jsonObject.optString("bkg_img");
        }

        mCourseCount = jsonObject.optInt(CN);
        mDescription = jsonObject.optString(BRIEF);
        mAvatar = jsonObject.optString(AVATAR);
        parseSubCategories(jsonObject.optJSONArray("subCategorys"));
        return this;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // Written with the same keys parse reads, including bkgimg, so cached entries take the
            // first branch when reloaded.
            object.put(CCID, mId);
            object.put(TITLE, mCategoryName);
            object.put(BACKGROUND, mBackgroundUrl);
            object.put(CN, mCourseCount);
            object.put(BRIEF, mDescription);
            object.put(AVATAR, mAvatar);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    public CourseCategory(int id) {
        mId = id;
    }

    public CourseCategory() {
    }

    public String categoryName() {
        return mCategoryName;
    }

    public int courseCount() {
        return mCourseCount;
    }

    public String description() {
        return mDescription;
    }

    public String getAvatarStr() {
        return mAvatar;
    }


    /**
     * Returns the same field as getBackGroundUrl.
     */
    public String getBackGroundPictureStr() {
        return mBackgroundUrl;
    }

    public String getBackGroundUrl() {
        return mBackgroundUrl;
    }
}
