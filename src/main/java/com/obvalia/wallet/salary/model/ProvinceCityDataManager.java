/*
 * Keeps one lazily created copy of the province and city list, loaded from a downloaded location
 * resource when one is readable and from a bundled asset otherwise. It stays registered for
 * downloads and reloads when the location resource arrives. Each parse rebuilds two lists in the
 * same pass, every province and a filtered subset, and then tells registered listeners; the
 * getters return these same list objects.
 */
package com.obvalia.wallet.salary.model;

import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.serverconfig.OnlineResourceManager;
import com.obvalia.utils.FileEx;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;

/**
 * 地址城市数据load管理器
 */

public class ProvinceCityDataManager implements OnlineResourceManager.OnlineResourceDownloadListener {
    private static final String UTF8 = "UTF-8";
    private final ArrayList<Province> mProvinceList = new ArrayList<>();
    private final ArrayList<Province> mMainlandProvinceList = new ArrayList<>();
    private final CopyOnWriteArraySet<OnProvinceCityDataUpdateListener> mListeners = new CopyOnWriteArraySet<>();

    private ProvinceCityDataManager() {
        // No listener can be registered yet, so the first parse notifies nobody.
        if (!loadOnlineResource()) {
            JSONArray jsonArray = FileEx.readJsonArrayFromAssets(BaseApp.getApplication().getAssets(), "city.json", UTF8);
            if (jsonArray != null) {
                parseLocationData(jsonArray);
            }
        }
        OnlineResourceManager.getInstance().addDownloadListener(this);
    }

    private boolean loadOnlineResource() {
        File file = OnlineResourceManager.getInstance().getResourceFile("location");
        if (file == null) {
            return false;
        }
        JSONArray jsonArray = FileEx.readJsonArray(file, UTF8);
        if (jsonArray == null) {
            // A file that cannot be read as a JSON array is deleted, and the false result sends
            // the constructor to the asset.
            file.delete();
            return false;
        } else {
            parseLocationData(jsonArray);
            return true;
        }
    }

    private void parseLocationData(JSONArray jsonArray) {
        mProvinceList.clear();
        // Both lists are cleared together so the subset never holds provinces from an earlier
        // load.
        mMainlandProvinceList.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            mProvinceList.add(new Province().parse(jsonArray.optJSONObject(i)));
        }
        // The subset keeps every province except the three codes listed below, e.g. a province
        // with code 110000 is kept and one with 810000 is not.
        for(Province province : mProvinceList) {
            // 710000 台湾;  810000 香港;820000 澳门
            if (province.getCode() != 710000 && province.getCode() != 810000
                    && province.getCode() !=  820000) {
                mMainlandProvinceList.add(province);
            }
        }
        // Listeners run only after both lists are complete, and iterate a snapshot of the set.
        for(OnProvinceCityDataUpdateListener listener : mListeners) {
            listener.onProvinceCityDataUpdate();
        }
    }

    @Override
    public void onResourceDownloaded(OnlineResourceManager.DownloadType type) {
        if (type == OnlineResourceManager.DownloadType.kLocation) {
            // A failed reload returns false unseen here and leaves the current lists as they were.
            loadOnlineResource();
        }
    }

    private static ProvinceCityDataManager sInstance;

    public static synchronized ProvinceCityDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new ProvinceCityDataManager();
        }
        return sInstance;
    }

    /**
     * 获取大陆省市列表
     *
     * @return 省市列表
     */
    public ArrayList<Province> getMainlandProvinceList() {
        return mMainlandProvinceList;
    }

    /**
     * 获取所有省市列表
     *
     * @return 省市列表
     */
    public ArrayList<Province> getProvinceList() {
        return mProvinceList;
    }

    public void registerOnProvinceCityDataUpdateListener(OnProvinceCityDataUpdateListener listener) {
        mListeners.add(listener);
    }

    public void unregisterOnProvinceCityDataUpdateListener(OnProvinceCityDataUpdateListener listener) {
        mListeners.remove(listener);
    }

    public interface OnProvinceCityDataUpdateListener {
        /**
         * 省份城市数据更新回调
         */
        void onProvinceCityDataUpdate();
    }

}
