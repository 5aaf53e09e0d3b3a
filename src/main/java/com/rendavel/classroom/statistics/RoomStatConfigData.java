/*
 * Keeps the statistics configuration list and tells registered listeners each time a downloaded
 * file reloads it. The constructor tries the downloaded roomstat resource first and falls back to
 * the bundled stat_config.json asset. It then registers for download notifications, so a kRoomStat
 * download reloads the list in place. getConfigs hands out this same list object, so its contents
 * change under callers after every reload.
 */
package com.rendavel.classroom.statistics;

import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.serverconfig.OnlineResourceManager;
import com.obvalia.network.statistics.StatisticsConfig;
import com.obvalia.utils.FileEx;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;

public class RoomStatConfigData implements OnlineResourceManager
        .OnlineResourceDownloadListener {


    private final ArrayList<StatisticsConfig> configs = new ArrayList<>();
    private final CopyOnWriteArraySet<OnStatisticsConfigUpdateListener> updateListeners =
            new CopyOnWriteArraySet<>();

    RoomStatConfigData() {
        // The asset is read only when no usable downloaded file exists; a null asset parse leaves
        // the list empty.
        if (!loadConfig()) {
            final JSONArray configArray = FileEx.readJsonArrayFromAssets(
                    BaseApp.getInstance().getAssets(), "stat_config.json", "UTF-8");
            if (configArray != null) {
                configs.clear();
                configs.addAll(StatisticsConfig.parseList(configArray));
            }
        }
        OnlineResourceManager.getInstance().addDownloadListener(this);
    }

    private boolean loadConfig() {
        final File configFile = OnlineResourceManager.getInstance().
                getResourceFile("roomstat");
        if (configFile == null) {
            return false;
        } else {
            final JSONArray configArray = FileEx.readJsonArray(configFile, "UTF-8");
            if (configArray == null) {
                // An unparseable file is deleted and false is returned, letting the constructor
                // fall back to the asset.
                configFile.delete();
                return false;
            } else {
                configs.clear();
                configs.addAll(StatisticsConfig.parseList(configArray));
                // During construction the listener set is still empty, so only reloads after later
                // downloads reach listeners added through addUpdateListener.
                for (OnStatisticsConfigUpdateListener listener : updateListeners) {
                    listener.onConfigUpdated();
                }
                return true;
            }
        }
    }

    @Override
    public void onResourceDownloaded(OnlineResourceManager.DownloadType downloadType) {
        if (downloadType == OnlineResourceManager.DownloadType.kRoomStat) {
            loadConfig();
        }
    }

    ArrayList<StatisticsConfig> getConfigs() {
        return configs;
    }

    void addUpdateListener(OnStatisticsConfigUpdateListener listener) {
        updateListeners.add(listener);
    }

    public interface OnStatisticsConfigUpdateListener {
        void onConfigUpdated();
    }

}
