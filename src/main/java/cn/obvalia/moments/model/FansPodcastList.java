/*
 * Lists podcasts from "/kidapi/ugc/live/getfans" with filter 2, using PodcastList's item parsing.
 * The latest result for which isQueryMore() is false is cached in a file named after the signed-in
 * account's user id, and the constructor loads it back through the superclass handler. parseItem
 * drops an item whose podcast id equals that of the current first item.
 */
package cn.obvalia.moments.model;

import androidx.annotation.Nullable;

import com.obvalia.baselogic.base.AccountHelper;
import com.obvalia.utils.FileEx;
import com.obvalia.utils.PathManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FansPodcastList extends PodcastList {

    private final static String K_CACHE_FILE_NAME = "FansPodcastList";

    public FansPodcastList() {
        loadCache();
    }

    private String getCachePath() {
        // The user id is read on each call, so the path follows whichever account is signed in at
        // that moment.
        String strCacheFile = PathManager.getInstance().getDataDir()
                + K_CACHE_FILE_NAME + AccountHelper.INSTANCE.getAccount().getUserId() + ".dat";
        return strCacheFile;
    }

    private void loadCache() {
        JSONObject cache = FileEx.readJson(new File(getCachePath()), "GBK");
        if (null == cache) {
            return;
        }

        // Uses the superclass handler so that loading the cache does not save it again.
        super.handleQuerySuccResult(cache);
    }

    private void saveCache(JSONObject data) {
        // A null result deletes the cache file instead of writing one.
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
        body.put("filter", 2);
    }

    @Override
    protected String getQueryUrlSuffix() {
        return "/kidapi/ugc/live/getfans";
    }

    @Override
    protected void handleQuerySuccResult(JSONObject result) {
        super.handleQuerySuccResult(result);
        if (!isQueryMore()) {
            saveCache(result);
        }
    }

    @Nullable
    @Override
    protected Podcast parseItem(JSONObject itemJson) {
        Podcast podcast = super.parseItem(itemJson);
        if (mItems.isEmpty()) {
            return podcast;
        }
        // E.g. with a first item of id 100, an incoming id 100 returns null and an incoming 101
        // returns the podcast.
        return podcast.podcastId() == mItems.get(0).podcastId() ? null : podcast;
    }
}
