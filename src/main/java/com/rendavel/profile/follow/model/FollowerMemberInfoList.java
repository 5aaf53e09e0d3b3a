/*
 * Query list of followers of one owner. The request carries the owner id, and the response's
 * "users" extension fills a uid-to-member map. Each item row is resolved to a member from that
 * map. A row that carries "isfollow" also has its flag written into the FollowManager singleton,
 * so follow buttons read the same state.
 */
package com.rendavel.profile.follow.model;

import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseservice.util.MemberInfoList;
import com.obvalia.talk.profile.follow.FollowManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowerMemberInfoList extends MemberInfoList {

    private final long mOwnerId;
    private final HashMap<Long, MemberInfo> users = new HashMap<>();

    private static final String UID = "uid";
    private static final String IS_FOLLOW = "isfollow";

    public FollowerMemberInfoList(long ownerId, String queryUrlSuffix) {
        super(queryUrlSuffix);
        this.mOwnerId = ownerId;
    }

    @Override
    protected void fillQueryBody(JSONObject body) throws JSONException {
        super.fillQueryBody(body);
        body.put("owner", mOwnerId);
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

    @Override
    protected MemberInfo parseItem(JSONObject jsonObject) {
        if (jsonObject.has(IS_FOLLOW)) {
            FollowManager.getInstance().setFollowed(jsonObject.optLong(UID), jsonObject.optBoolean(IS_FOLLOW));
        }
        // Returns null when the row's uid has no entry in "users".
        return users.get(jsonObject.optLong(UID));
    }
}
