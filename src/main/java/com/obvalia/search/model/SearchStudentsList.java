package com.obvalia.search.model;

import android.text.TextUtils;

import com.obvalia.talk.baseservice.util.MemberInfoList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Students matching the filter text, queried from the given url suffix. A new filter clears the
 * list and, when not empty, queries the first page again.
 */
public class SearchStudentsList extends MemberInfoList {
    private String mFilter = "";

    public SearchStudentsList(String queryUrlSuffix) {
        super(queryUrlSuffix);
    }

    public void setFilter(String filter) {
        String newFilter = filter == null ? "" : filter;
        if (TextUtils.equals(mFilter, newFilter)) {
            return;
        }
        mFilter = newFilter;
        clear();
        if (!TextUtils.isEmpty(mFilter)) {
            refresh();
        }
    }

    @Override
    protected void fillQueryBody(JSONObject body) throws JSONException {
        super.fillQueryBody(body);
        body.put("filter", mFilter);
    }
}
