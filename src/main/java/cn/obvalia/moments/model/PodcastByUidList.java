/*
 * Lists the podcasts of one owner from "/kidapi/ugc/live/get" with filter 1. The latest result for
 * which isQueryMore() is false is cached in a file keyed by the owner id, and the constructor
 * reads it back through the superclass handler so content is available before a request.
 * parseExtension gathers member records and activity names, and parseItem attaches them to each
 * podcast. getMyNewsList lazily creates one shared instance for the current account, and reload()
 * points an instance at whichever account is now signed in.
 */
package cn.obvalia.moments.model;

import com.obvalia.account.AccountImpl;
import com.obvalia.baselogic.base.AccountHelper;
import com.obvalia.image.MemberInfo;
import com.obvalia.utils.FileEx;
import com.obvalia.utils.PathManager;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PodcastByUidList extends BaseMomentList {

    /**
     * Private to this class and not touched by clear() or reload(), so members from earlier
     * results remain available for later lookups.
     */
    private final HashMap<Long, MemberInfo> users = new HashMap<>();
    private JSONObject topicListJson = new JSONObject();
    private static final String K_CACHE_FILE_NAME = "MyPodcastList";

    protected long mUid;

    /**
     * Created on first use and then kept. Later account changes do not replace it; only reload()
     * updates its owner.
     */
    private static PodcastByUidList sNewsList;

    public static PodcastByUidList getMyNewsList() {
        if (null == sNewsList) {
            sNewsList = new PodcastByUidList(
                    AccountImpl.getCurrentAccount().getUserId());
        }
        return sNewsList;
    }

    public PodcastByUidList(long uid) {
        mUid = uid;
        // mUid is set first because getCachePath includes it.
        loadCache();
    }

    private String getCachePath() {
        String strCacheFile = PathManager.getInstance().getDataDir()
                + K_CACHE_FILE_NAME + mUid + ".dat";
        return strCacheFile;
    }

    private void loadCache() {
        JSONObject cache = FileEx.readJson(new File(getCachePath()), "GBK");
        if (null == cache) {
            return;
        }

        // The superclass handler skips saveCache, so the file is not rewritten from its own
        // contents.
        super.handleQuerySuccResult(cache);
    }

    private void saveCache(JSONObject data) {
        if (null == data) {
            File file = new File(getCachePath());
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        FileEx.writeJson(data, new File(getCachePath()), "GBK");
    }

    @Override
    protected void fillQueryBody(JSONObject body) throws JSONException {
        super.fillQueryBody(body);
        body.put("owner", mUid);
        body.put("filter", 1);
    }

    @Override
    protected String getQueryUrlSuffix() {
        return "/kidapi/ugc/live/get";
    }

    @Override
    protected void handleQuerySuccResult(JSONObject result) {
        super.handleQuerySuccResult(result);
        if (!isQueryMore()) {
            saveCache(result);
        }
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
        // Becomes null when "labelinfos" is absent, which parseItem checks.
        topicListJson = extension.optJSONObject("labelinfos");
    }

    /**
     * Clears the items and switches mUid, and with it the cache path, to the signed-in user. It
     * refreshes at once only when that account is a guest; otherwise no query is started here.
     */
    public void reload() {
        clear();
        mUid = AccountHelper.INSTANCE.getAccount().getUserId();
        if (AccountHelper.INSTANCE.getAccount().isGuest()) {
            refresh();
        }
    }

    @Override
    protected Podcast parseItem(JSONObject itemJson) {
        Podcast podcast = new Podcast().parse(itemJson);
        podcast.setMemberInfo(users.get(podcast.uid()));

        if (0 != podcast.getActivity()) {
            // Activity names are looked up by the id as decimal text, e.g. activity 12 looks up
            // "12".
            if (topicListJson != null && topicListJson.has("" + podcast.getActivity())) {
                podcast.setActivityName(topicListJson.optString("" + podcast.getActivity()));
            }
        }

        return podcast;
    }
}
