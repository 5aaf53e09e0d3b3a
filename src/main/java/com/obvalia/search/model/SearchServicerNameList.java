/*
 * Holds a paged query of teacher profiles whose name matches a key. The key is sent in each
 * request body, and each result is parsed into a ServicerProfile.
 */
package com.obvalia.search.model;

import android.text.TextUtils;

import com.obvalia.talk.baseservice.query.QueryList;
import com.obvalia.talk.profile.profile.ServicerProfile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Teachers whose name matches the key. A new key clears the list and, when not empty, queries the
 * first page again.
 */
public class SearchServicerNameList extends QueryList<ServicerProfile> {
    /**
     * It starts empty, so setKey(null) or setKey("") on a new list does nothing.
     */
    private String mKey = "";

    public void setKey(String key) {
        // null counts as empty. Setting the current key again returns before clearing, so no
        // request is repeated.
        String newKey = key == null ? "" : key;
        if (TextUtils.equals(mKey, newKey)) {
            return;
        }
        mKey = newKey;
        // Old results are removed even when the new key is empty, leaving an empty list with no
        // query.
        clear();
        if (!TextUtils.isEmpty(mKey)) {
            refresh();
        }
    }

    public String getKey() {
        return mKey;
    }

    @Override
    protected void fillQueryBody(JSONObject body) throws JSONException {
        super.fillQueryBody(body);
        body.put("key", mKey);
    }

    @Override
    protected ServicerProfile parseItem(JSONObject jsonObject) {
        return new ServicerProfile().parse(jsonObject);
    }

    @Override
    protected String getQueryUrlSuffix() {
        return "/teacherapi/teachermg/search/teacher/name";
    }
}
