/*
 * Asks the server whether a newer app build exists and keeps the answer in shared preferences, so
 * it survives restarts. A single lazily created instance loads the stored flag when it is built.
 * checkUpdate posts the current version, a force-support flag and the CPU ABI. onTaskFinish then
 * stores the new flag, builds a VersionData when an update is offered, and calls the listener once
 * before clearing it, so a caller must set the listener again for each check it wants to hear
 * about. VersionData keeps the last offered version as a JSON string under its own key.
 */
package com.obvalia.baselogic.checkupdate;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;
import com.obvalia.utils.RomUtil;
import com.obvalia.utils.SPUtil;
import com.obvalia.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateManager implements HttpTask.Listener {
    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    private static CheckUpdateManager instance;
    private OnCheckUpdateListener updateListener;
    private final static String kCanUpdate = "CUM.can_update";
    /**
     * Holds the same value as the preference under kCanUpdate; setCanUpdate is the only method
     * here that changes it, and it keeps memory and storage in step.
     */
    public boolean canUpdate = false;

    private CheckUpdateManager() {
        loadCanUpdate();
    }

    private void loadCanUpdate() {
        canUpdate = SPUtil.getBoolean(kCanUpdate, false);
    }

    private void setCanUpdate(boolean canUpdate) {
        this.canUpdate = canUpdate;
        // Written at once, so a new process reads the latest answer in loadCanUpdate.
        SPUtil.putBoolean(kCanUpdate, canUpdate);
    }

    /**
     * synchronized, so two threads making the first call at once cannot build two instances that
     * each read preferences and hold their own listener.
     */
    public synchronized static CheckUpdateManager getInstance() {
        if (null == instance) {
            instance = new CheckUpdateManager();
        }
        return instance;
    }

    public interface OnCheckUpdateListener {
        /**
         * When success is false, hasUpdate is false and data is null; data is non-null only when
         * hasUpdate is true.
         */
        void onCheckFinished(boolean success, boolean hasUpdate, VersionData data, String message);
    }

    public static class VersionData {
        public String versionName;
        public String details;
        public String url;
        public String action;

        @Nullable
        public static VersionData load() {
            String versionData = SPUtil.getString(kVerData, "");
            if (!TextUtils.isEmpty(versionData)) {
                try {
                    JSONObject versData = new JSONObject(versionData);
                    VersionData data = new VersionData();
                    data.versionName = versData.optString("ver_name");
                    data.details = versData.optString("details");
                    data.url = versData.optString("url");
                    data.action = versData.optString("action");
                    return data;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        private final static String kVerData = "CUM.ver_data";

        /**
         * Overwrites the previously stored version with all four fields as one JSON object.
         * JSONObject.put with a null value removes the key, so a null field reads back as an empty
         * string in load.
         */
        public void save() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ver_name", versionName);
                jsonObject.put("details", details);
                jsonObject.put("url", url);
                jsonObject.put("action", action);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SPUtil.putString(kVerData, jsonObject.toString());
        }
    }

    public void checkUpdate(LifecycleOwner owner) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("ver", Util.getAppVersion(BaseApp.getInstance()));
            postData.put("supportforce", true);
            postData.put("abi", RomUtil.getCpuAbi());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request follows owner's lifecycle through the builder, and this object receives the
        // reply in onTaskFinish.
        new HttpTaskBuilder("/appconfig/version_check")
                .setParams(postData)
                .setLifecycleOwner(owner)
                .setListener(this)
                .execute();
    }

    @Override
    public void onTaskFinish(HttpTask task) {
        boolean hasUpdate = false;
        VersionData data = null;
        // On failure canUpdate keeps its stored value; only a successful reply can change it.
        if (task.result.success) {
            JSONObject result = task.result.data;
            hasUpdate = result.optBoolean("update");
            setCanUpdate(hasUpdate);
            if (hasUpdate) {
                data = new VersionData();
                // The reply uses the keys ver, detail and link, while the stored form uses
                // ver_name, details and url.
                data.versionName = result.optString("ver");
                data.details = result.optString("detail");
                data.url = result.optString("link");
                data.action = result.optString("action");
            }
        }

        if (null != updateListener) {
            updateListener.onCheckFinished(task.result.success, hasUpdate, data, task.result.errorMessage());
            // Cleared after one call, so a later reply without a new setUpdateListener reaches no
            // one.
            updateListener = null;
        }
    }

    public void setUpdateListener(OnCheckUpdateListener updateListener) {
        this.updateListener = updateListener;
    }
}
