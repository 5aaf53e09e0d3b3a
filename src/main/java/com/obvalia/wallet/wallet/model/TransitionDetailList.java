/*
 * Pages through transaction details from the server and keeps the latest first page in a per-user
 * cache file encoded as GBK. The constructor replays that file as if it were a query result, so
 * items can show before any request. Later first-page results overwrite the file, and clear
 * deletes it.
 */
package com.obvalia.wallet.wallet.model;

import com.obvalia.account.AccountImpl;
import com.obvalia.talk.baseservice.query.QueryList;
import com.obvalia.utils.FileEx;
import com.obvalia.utils.PathManager;

import java.io.File;

import org.json.JSONObject;

/**
 * 流水详情列表
 */
public class TransitionDetailList extends QueryList<TransitionDetail> {

    private static final String K_CACHE_FILE_PREFIX = "TransitionDetailList_";

    public TransitionDetailList() {
        loadCache();
    }

    private void loadCache() {
        String cachePath = getCachePath();
        JSONObject jsonObject = FileEx.readJson(new File(cachePath), "GBK");
        if (jsonObject == null) {
            return;
        }

        // Calls the parent handler directly so that restoring the cache does not write the same
        // JSON back to the file.
        super.handleQuerySuccResult(jsonObject);
    }

    private void saveCache(JSONObject jsonObject) {
        if (jsonObject == null) {
            new File(getCachePath()).delete();
            return;
        }

        FileEx.writeJson(jsonObject, new File(getCachePath()), "GBK");
    }

    @Override
    public void clear() {
        super.clear();
        saveCache(null);
    }

    @Override
    protected void handleQuerySuccResult(JSONObject jsonObject) {
        super.handleQuerySuccResult(jsonObject);
        // Only first-page results are cached; results for further pages add items without touching
        // the file.
        if (!isQueryMore()) {
            saveCache(jsonObject);
        }
    }

    @Override
    protected TransitionDetail parseItem(JSONObject jsonObject) {
        return new TransitionDetail().parse(jsonObject);
    }

    @Override
    protected String getQueryUrlSuffix() {
        return "/transaction/getusertransactiondetail/v2";
    }

    private String getCachePath() {
        // The directory, prefix and user id are joined with no separator added, which gives each
        // user their own file.
        return PathManager.getInstance().getDataDir()
                + K_CACHE_FILE_PREFIX
                + AccountImpl.getCurrentAccount().getUserId();
    }
}
