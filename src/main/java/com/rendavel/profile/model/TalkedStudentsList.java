/*
 * Query list of users resolved through a "users" extension map. Owner, limit and search key are
 * added to the request only when set. Rows are looked up by uid and wrapped in UserInfo with their
 * duration, and rows without a matching member yield null. The endpoint suffix is fixed at
 * construction, and a result fetched elsewhere can be fed in as well.
 */
package com.rendavel.profile.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseservice.query.QueryList;
import com.obvalia.talk.profile.profile.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkedStudentsList extends QueryList<UserInfo> {
    private int mLimit;
    private long mUid;
    private final String mQueryUrlSuffix;
    public static final String UID = "uid";
    private final Map<Long, MemberInfo> users = new HashMap<>();
    private String mFilter;


    public TalkedStudentsList(String queryUrlSuffix) {
        mQueryUrlSuffix = queryUrlSuffix;
        mUid = 0;
        mLimit = 0;
    }

    @Override
    protected void fillQueryBody(JSONObject body) throws JSONException {
        super.fillQueryBody(body);
        if (mUid != 0) {
            body.put("owner", mUid);
        }
        if (mLimit != 0) {
            body.put("limit", mLimit);
        }
        if (!TextUtils.isEmpty(mFilter)) {
            body.put("key", mFilter);
        }
    }

    /**
     * Clears the items first so the outside result replaces the list instead of adding to it, then
     * runs it through the normal success path.
     */
    public void handleOutSideQueryResult(JSONObject queryResult) {
        mItems.clear();
        handleQuerySuccResult(queryResult);
    }

    @Override
    protected void parseExtension(JSONObject jsonExt) {
        JSONArray jsonArray = jsonExt.optJSONArray("users");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                MemberInfo memberInfo = new MemberInfo().parse(jsonArray.optJSONObject(i));
                users.put(memberInfo.getUid(), memberInfo);
            }
        }
    }

    public void setFilter(String filter) {
        // Changing the filter refreshes at once, while setLimit and setUid take effect only on the
        // next query.
        mFilter = filter;
        refresh();
    }

    @Nullable
    @Override
    protected UserInfo parseItem(JSONObject jsonObject) {
        // Rows carry the id under "uid" or "id", and "uid" wins when both are present.
        long uid = jsonObject.optLong(jsonObject.has(UID) ? "uid" : "id");
        long beginTime = jsonObject.optLong("duration");
        MemberInfo memberInfo = users.get(uid);
        if (memberInfo == null) {
            return null;
        }
        UserInfo userInfo = new UserInfo(memberInfo);
        userInfo.setDuration(beginTime);
        return userInfo;
    }

    @Override
    protected String getQueryUrlSuffix() {
        return mQueryUrlSuffix;
    }

    public void setLimit(int limit) {
        mLimit = limit;
    }

    public void setUid(long uid) {
        mUid = uid;
    }
}
