/*
 * Fetches podcasts for one label from "/kidapi/ugc/live/recomm/honor/list", sending the label id
 * as "activity". A business-type restriction is added when BaseApp.onlyDefaultBusinessType() is
 * true. parseExtension collects member records and a map from activity ids to names. parseItem
 * attaches both to each podcast and pushes the podcast's follow flag into FollowManager.
 */
package cn.obvalia.moments.model;

import androidx.collection.LongSparseArray;

import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.profile.follow.FollowManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成长动态列表
 */
public class GrowUpMomentsList extends BaseMomentList {

    private final LongSparseArray<MemberInfo> users = new LongSparseArray<>();
    /**
     * Replaced by each extension's "labelinfos" object, and becomes null when that key is absent;
     * parseItem checks for this.
     */
    private JSONObject topicListJson = new JSONObject();
    long labelId;

    public GrowUpMomentsList(long labelId) {
        this.labelId = labelId;
    }

    @Override
    protected void fillQueryBody(JSONObject body) throws JSONException {
        super.fillQueryBody(body);
        body.put("activity", labelId);
        if (BaseApp.onlyDefaultBusinessType()) {
            // restrict the query to business type 0
            JSONArray typeList = new JSONArray();
            typeList.put(0);
            body.put("busstypeList", typeList);
        }
    }

    @Override
    protected String getQueryUrlSuffix() {
        return "/kidapi/ugc/live/recomm/honor/list";
    }

    @Override
    protected void parseExtension(JSONObject extension) {
        JSONArray array = extension.optJSONArray("users");
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                MemberInfo memberInfo = new MemberInfo().parse(array.optJSONObject(i));
                users.put(memberInfo.id(), memberInfo);
            }
        }

        topicListJson = extension.optJSONObject("labelinfos");
    }

    /**
     * Leaves labelId at 0, and that 0 is then sent as "activity".
     */
    public GrowUpMomentsList() {}

    @Override
    protected Podcast parseItem(JSONObject itemJson) {
        Podcast podcast = new Podcast().parse(itemJson);
        podcast.setMemberInfo(users.get(podcast.uid()));
        if (0 != podcast.getActivity()) {
            // Keys are the decimal text of the activity id, e.g. activity 7 looks up "7"; an
            // activity of 0 skips the lookup.
            if (topicListJson != null && topicListJson.has("" + podcast.getActivity())) {
                podcast.setActivityName(topicListJson.optString("" + podcast.getActivity()));
            }
        }
        if (podcast.memberInfo() != null) {
            // Only done when a member record was found, since the follow state is stored by member
            // id.
            FollowManager.getInstance().setFollowed(podcast.memberInfo().id(), podcast.isFollowed());
        }
        return podcast;
    }

}
