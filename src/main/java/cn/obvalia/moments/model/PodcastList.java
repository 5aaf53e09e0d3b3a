package cn.obvalia.moments.model;

import com.obvalia.image.MemberInfo;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of podcasts whose authors come in the "users" extension; each item gets its author from
 * there. Subclasses name the query path.
 */
public abstract class PodcastList extends BaseMomentList {

    private final HashMap<Long, MemberInfo> users = new HashMap<>();

    @Override
    protected void parseExtension(JSONObject extension) {
        JSONArray array = extension.optJSONArray("users");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                MemberInfo memberInfo = new MemberInfo().parse(array.optJSONObject(i));
                users.put(memberInfo.id(), memberInfo);
            }
        }
    }

    @Override
    protected Podcast parseItem(JSONObject itemJson) {
        Podcast podcast = new Podcast().parse(itemJson);
        podcast.setMemberInfo(users.get(podcast.uid()));
        return podcast;
    }
}
