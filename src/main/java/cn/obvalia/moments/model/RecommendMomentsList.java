package cn.obvalia.moments.model;

import java.util.HashSet;

/**
 * Recommended moments. Podcasts of users shielded here are left out of later pages too.
 */
public class RecommendMomentsList extends PodcastList {

    private final HashSet<Long> shieldedUsers = new HashSet<>();

    public void addShieldUser(long uid) {
        shieldedUsers.add(uid);
    }

    @Override
    protected String getQueryUrlSuffix() {
        return "/kidapi/ugc/live/recomm/get";
    }

    @Override
    protected Podcast parseItem(org.json.JSONObject itemJson) {
        Podcast podcast = super.parseItem(itemJson);
        return shieldedUsers.contains(podcast.uid()) ? null : podcast;
    }
}
