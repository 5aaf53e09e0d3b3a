/*
 * Query list of profiles followed by one owner in a given follow category. Category 2 outside the
 * teacher app uses a teacher endpoint and reads full profiles from "userinfos". Every other case
 * uses the live follow list and reads members from "users", plus per-user view data from
 * "userviews". Both branches fill uid-keyed maps, and each row becomes a ServicerProfile built
 * from the member stored under its "uid".
 */
package com.rendavel.profile.follow.model;

import android.util.LongSparseArray;

import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseservice.query.QueryList;
import com.obvalia.talk.profile.profile.ServicerProfile;
import com.obvalia.talk.profile.profile.UserViews;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowingServicerList extends QueryList<ServicerProfile> {

    private final long mOwnerId;
    private final int mFollowingCate;
    private final LongSparseArray<MemberInfo> users = new LongSparseArray<>();
    private final LongSparseArray<UserViews> views = new LongSparseArray<>();

    public FollowingServicerList(long ownerId, int followingCate) {
        mOwnerId = ownerId;
        mFollowingCate = followingCate;
    }

    @Override
    protected void fillQueryBody(JSONObject body) throws JSONException {
        super.fillQueryBody(body);
        body.put("owner", mOwnerId);
        body.put("fcate", mFollowingCate);
        // Category 2 also sends "isallkid", in either app.
        if (mFollowingCate == 2) {
            body.put("isallkid", true);
        }
    }

    @Override
    protected void parseExtension(JSONObject jsonExt) {
        // This condition matches the one in getQueryUrlSuffix, since each endpoint returns its
        // users under a different key.
        if (mFollowingCate == 2 && !BaseApp.isTeacherApp()) {
            JSONArray jsonArray = jsonExt.optJSONArray("userinfos");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    ServicerProfile servicerProfile = new ServicerProfile().parse(jsonArray.optJSONObject(i));
                    users.put(servicerProfile.getUid(), servicerProfile);
                }
            }
        } else {
            JSONArray jsonArray = jsonExt.optJSONArray("users");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    MemberInfo memberInfo = new MemberInfo().parse(jsonArray.optJSONObject(i));
                    users.put(memberInfo.getUid(), memberInfo);
                }
            }

            JSONArray userViewsArray = jsonExt.optJSONArray("userviews");
            if (userViewsArray != null && userViewsArray.length() > 0) {
                for (int i = 0; i < userViewsArray.length(); ++i) {
                    UserViews userViews = new UserViews().parseJson(userViewsArray.optJSONObject(i));
                    views.put(userViews.getUserId(), userViews);
                }
            }
        }
    }

    @Override
    protected ServicerProfile parseItem(JSONObject jsonObject) {
        ServicerProfile servicerProfile = new ServicerProfile(users.get(jsonObject.optLong("uid")));
        // A uid of 0 means no member was resolved for the row. View data is merged only for other
        // uids, and only outside category 2.
        if (servicerProfile.getUid() != 0 && mFollowingCate != 2) {
            servicerProfile.applyViews(views.get(servicerProfile.getUid()));
        }
        return servicerProfile;
    }

    @Override
    protected String getQueryUrlSuffix() {
        if (mFollowingCate == 2 && !BaseApp.isTeacherApp()) {
            return "/teacherapi/teachermg/follow/teachers/get";
        }
        return "/ugc/live/follow/list";
    }
}
