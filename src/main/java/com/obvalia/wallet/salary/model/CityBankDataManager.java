/*
 * Loads the bank list once per process into a lazily created singleton, preferring a downloaded
 * resource file and falling back to a bundled asset. It then stays registered for downloads and
 * reparses the file when the bank resource arrives. Each parse clears and refills the same list
 * and then notifies registered listeners, so callers holding the list from getBankList see the new
 * contents.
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
 * 城市银行数据load管理器
 */

public class CityBankDataManager implements OnlineResourceManager.OnlineResourceDownloadListener {
    private static final String UTF8 = "UTF-8";
    private final ArrayList<Bank> mBankList = new ArrayList<>();
    private final CopyOnWriteArraySet<OnBankDataUpdateListener> mListeners = new CopyOnWriteArraySet<>();

    private CityBankDataManager() {
        // Runs before any listener can register, so this first parse notifies no one; if neither
        // source yields an array the list stays empty.
        if (!loadOnlineResource()) {
            JSONArray jsonArray = FileEx.readJsonArrayFromAssets(BaseApp.getApplication().getAssets(), "bank.json", UTF8);
            if (jsonArray != null) {
                parseBankData(jsonArray);
            }
        }
        OnlineResourceManager.getInstance().addDownloadListener(this);
    }

    private boolean loadOnlineResource() {
        File file = OnlineResourceManager.getInstance().getResourceFile("bank");
        if (file == null) {
            return false;
        }
        JSONArray jsonArray = FileEx.readJsonArray(file, UTF8);
        if (jsonArray == null) {
            // An unreadable or non-array file is deleted and false is returned, which makes the
            // constructor fall back to the asset.
            file.delete();
            return false;
        } else {
            parseBankData(jsonArray);
            return true;
        }
    }

    private void parseBankData(JSONArray jsonArray) {
        mBankList.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            mBankList.add(new Bank().parse(jsonArray.optJSONObject(i)));
        }
        // The copy-on-write set iterates over a snapshot, so listeners may unregister themselves
        // inside the callback without disturbing this loop.
        for(OnBankDataUpdateListener listener : mListeners) {
            listener.onBankDataUpdate();
        }
    }

    @Override
    public void onResourceDownloaded(OnlineResourceManager.DownloadType type) {
        if (type == OnlineResourceManager.DownloadType.kBank) {
            // The boolean result is ignored here; a failed read keeps the previous list and sends
            // no notification.
            loadOnlineResource();
        }
    }

    private static CityBankDataManager sInstance;

    public static synchronized CityBankDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new CityBankDataManager();
        }
        return sInstance;
    }

    /**
     * 获取银行列表
     *
     * @return 银行列表
     */
    public ArrayList<Bank> getBankList() {
        return mBankList;
    }

    public void registerOnBankDataUpdateListener(CityBankDataManager.OnBankDataUpdateListener listener) {
        mListeners.add(listener);
    }

    public void unregisterOnBankDataUpdateListener(CityBankDataManager.OnBankDataUpdateListener listener) {
        mListeners.remove(listener);
    }

    public interface OnBankDataUpdateListener {
        /**
         * 数据更新回调
         */
        void onBankDataUpdate();
    }

}
