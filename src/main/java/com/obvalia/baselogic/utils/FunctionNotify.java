/*
 * Tracks server-side notice items and the "new_badge_notify" preference flag. refresh first reads
 * the per-user cache file into localNotifies. It then requests "/specialoffer/getnotify" and
 * merges a successful reply's "ent" object into remoteNotifies, which is written back to the
 * cache. Items map a key to a long "spec" and are stored as {"items":[{"key":…,"spec":…}]} in GBK.
 * markNewBadge and clearNewBadge set the flag and post an update event on the default EventBus, so
 * listeners re-read it.
 */
package com.obvalia.baselogic.utils;

import com.obvalia.account.AccountImpl;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.constants.FunctionNotifyType;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;
import com.obvalia.utils.Event;
import com.obvalia.utils.FileEx;
import com.obvalia.utils.PathManager;
import com.obvalia.utils.SPUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 判断服务器上是否新增其他功能或者其他专场
 */
public class FunctionNotify implements Serializable {

    /**
     * localNotifies is filled from the cache file and remoteNotifies from the server. Entries are
     * only added or overwritten by key, never removed.
     */
    private final NotifyList localNotifies = new NotifyList();
    private final NotifyList remoteNotifies = new NotifyList();
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static FunctionNotify instance;

    private FunctionNotify() {
    }

    private String getCachePath() {
        String str = PathManager.getInstance().getDataDir();
        // The file name includes the current user id, so each account has its own cache; a current
        // account must exist.
        return str + "FunctionNotify" + AccountImpl.getCurrentAccount().getUserId() + ".dat";
    }

    public static FunctionNotify getInstance() {
        if (instance == null) {
            instance = new FunctionNotify();
        }
        return instance;
    }

    private void onNotifyResponse(HttpTask task) {
        HttpEngine.Result result = task.result;
        // On success the remote list is saved even when "ent" is missing, rewriting whatever it
        // already held.
        if (result.success) {
            JSONObject ent = result.data.optJSONObject("ent");
            if (ent != null) {
                remoteNotifies.readItems(ent);
            }
            saveCache(remoteNotifies.toJsonObject());
        }
    }

    private void loadCache() {
        File file = new File(getCachePath());
        JSONObject jsonObject = FileEx.readJsonObject(file, "GBK");
        if (jsonObject == null) {
            return;
        }
        localNotifies.readItems(jsonObject);
    }

    private void saveCache(JSONObject jsonObject) {
        File file = new File(getCachePath());
        // A null object deletes the file, but toJsonObject never returns null, so onNotifyResponse
        // always writes.
        if (jsonObject == null) {
            file.delete();
        } else {
            FileEx.writeJsonObject(jsonObject, file, "GBK");
        }
    }

    /**
     * 去除新消息提示
     */
    public void clearNewBadge() {
        SPUtil.putBoolean("new_badge_notify", false);
        Event event = new Event(FunctionNotifyType.kUpdateNotifyStatus);
        EventBus.getDefault().post(event);
    }

    public void refresh() {
        // The cache is read before the request is sent, so localNotifies is filled before any
        // response arrives.
        loadCache();
        new HttpTaskBuilder("/specialoffer/getnotify").setListener(task -> onNotifyResponse(task)).build()
                .execute();
    }

    public void markNewBadge() {
        // The flag is set and the event posted only when BaseApp does not report badges as hidden.
        if (!BaseApp.isBadgeHidden()) {
            SPUtil.putBoolean("new_badge_notify", true);
            Event event = new Event(FunctionNotifyType.kUpdateNotifyStatus);
            EventBus.getDefault().post(event);
        }
    }

    private static class NotifyList {
        HashMap<String, Long> items = new HashMap<>();

        public JSONObject toJsonObject() {
            JSONObject jsonObject = new JSONObject();
            JSONArray array = new JSONArray();
            // A JSONException is printed and the object built so far is returned, possibly without
            // "items".
            try {
                for (String key : items.keySet()) {
                    JSONObject jsonObjectItem = new JSONObject();
                    jsonObjectItem.put("key", key);
                    jsonObjectItem.put("spec", items.get(key));
                    array.put(jsonObjectItem);
                }
                jsonObject.put("items", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        void readItems(JSONObject jsonObject) {
            // A null argument throws here. onNotifyResponse skips the call when the "ent" field is
            // absent.
            JSONArray objects = jsonObject.optJSONArray("items");
            if (objects != null) {
                for (int i = 0; i < objects.length(); i++) {
                    JSONObject item = objects.optJSONObject(i);
                    if (item != null) {
                        // A missing key reads as "" and a missing spec as 0, so malformed items
                        // still add an entry.
                        String key = item.optString("key");
                        long value = item.optLong("spec");
                        items.put(key, value);
                    }
                }
            }
        }
    }
}
