/*
 * A lazy singleton that holds the effect list, fetches it as remote JSON, caches it in a local
 * file, and downloads each effect's bundle file into a bundle directory. The constructor fills the
 * list from the cache file. fetchStickers picks the production or test list, falls back once to
 * the backup list on failure, and on success reparses the list and rewrites the cache. The same
 * list instance is given to callers and refilled in place, with a no-effect entry first. Bundle
 * names must resolve inside the bundle directory before they are used.
 */
package com.rendavel.classroom.faceunity.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rendavel.classroom.base.helper.NewClassRoomLargeHelper;
import com.rendavel.face.component.FaceRenderProvider;
import com.rendavel.face.entity.Effect;
import com.obvalia.network.DownloadTask;
import com.obvalia.network.GetTask;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.utils.ContextUtil;
import com.obvalia.utils.FileEx;
import com.obvalia.utils.PathManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ARStickerManager {

    private final String stickersUrl = "https://cdn.stickers.example/static/faceunity/bundles_new.json";
    private final String backupUrl = "https://cdn.stickers.example/static/faceunity/backup/bundles_new.json";
    private final String testUrl = "https://cdn.stickers.example/static/faceunity/bundles_test.json";
    /**
     * One instance for the manager's lifetime. getEffects and onSuccess expose it directly, and
     * parseEffects clears and refills it.
     */
    private List<Effect> effects;

    private static ARStickerManager instance;

    private ARStickerManager() {
        effects = new ArrayList<>();

        loadLocal();
    }

    private void fetchFromUrl(String url, OnGetStickerFinished onFinished) {
        GetTask getTask = new GetTask(url, true, HttpEngine.getInstance(), task -> onFetched(onFinished, url, task));
        getTask.execute();
    }

    /**
     * Creates the instance on first call, and that call also reads the cache file.
     */
    public static ARStickerManager getInstance() {
        if (instance == null) {
            instance = new ARStickerManager();
        }
        return instance;
    }

    /**
     * On success, parses the "ent" object of the response and rewrites the cache. On failure, a
     * primary or test URL falls through to the backup URL, and a failure there is reported, so
     * each fetch makes at most two requests.
     */
    private void onFetched(OnGetStickerFinished onFinished, String url, HttpTask task) {
        if (task.result.success) {
            log("update effect list success");
            parseEffects(task.result.data.optJSONObject("ent"));
            saveEffects();

            if (onFinished != null) {
                onFinished.onSuccess(effects);
            }

        } else {
            log("update effect list failed: " + task.result.errorMessage());

            if (TextUtils.equals(url, backupUrl)) {
                if (onFinished != null) {
                    onFinished.onFailure(task.result.errorMessage());
                }
            } else {
                fetchFromUrl(backupUrl, onFinished);
            }
        }
    }

    private void loadLocal() {
        // When readJson returns null the list stays empty, without even the no-effect entry.
        JSONObject object = FileEx.readJson(new File(getCacheFile()), "GBK");
        if (object == null) {
            return;
        }

        parseEffects(object);
    }

    /**
     * A null object leaves the list unchanged. Otherwise the list is rebuilt with
     * Effect.createNone() at index 0, which the adapter's position-0 handling relies on, followed
     * by each sticker that fromJson accepts; entries for which it returns null are dropped.
     */
    private void parseEffects(JSONObject object) {
        if (object == null) {
            return;
        }
        effects.clear();

        Effect noEffect = Effect.createNone();
        effects.add(noEffect);

        JSONArray jsonArray = object.optJSONArray("stickers");
        List<Effect> localEffects = new ArrayList<>();
        if (jsonArray != null) {
            for (int index = 0; index < jsonArray.length(); index++) {
                Effect effect = Effect.fromJson(jsonArray.optJSONObject(index));
                if (effect != null) {
                    localEffects.add(effect);
                }
            }
            effects.addAll(localEffects);
        }
    }

    /**
     * A null object deletes the cache file; saveEffects never passes null.
     */
    private void saveLocal(JSONObject object) {
        if (object == null) {
            File file = new File(getCacheFile());
            file.delete();
            return;
        }

        FileEx.writeJson(object, new File(getCacheFile()), "GBK");
    }

    private void saveEffects() {
        JSONObject result = new JSONObject();
        JSONArray stickerArray = new JSONArray();
        for (Effect effect : effects) {
            // Skips entries with an empty bundle name. parseEffects re-adds the no-effect entry on
            // load, so it need not be stored.
            if (!TextUtils.isEmpty(effect.getBundleName())) {
                stickerArray.put(effect.toJson());
            }
        }
        try {
            result.put("stickers", stickerArray);
            saveLocal(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the storage cache directory and falls back to the data directory when that is empty.
     * The returned path ends with a separator, so a bundle name can be appended directly.
     */
    public String getBundleDir() {
        String dir = PathManager.getInstance().getStorageCacheDir();
        dir = TextUtils.isEmpty(dir) ? PathManager.getInstance().getDataDir() : dir;
        return dir + "bundle" + File.separator;
    }

    /**
     * Names that resolve outside the bundle directory are rejected with no callback. An empty name
     * or an existing file counts as done and calls onSuccess synchronously on the caller's thread.
     */
    public void download(Effect effect, OnDownloadBundleListener onDownloadBundleFinished) {
        String bundleName = effect.getBundleName();
        if (bundleName != null && !bundleName.isEmpty() && !isInBundleDir(bundleName)) {
            log("download bundle, invalid bundle name, effect : " + bundleName);
            return;
        }
        if (bundleName == null || bundleName.isEmpty() || new File(getBundleDir() + bundleName).exists()) {
            log("download bundle, exists, effect : " + bundleName);
            if (onDownloadBundleFinished != null) {
                onDownloadBundleFinished.onSuccess();
            }
            return;
        }

        // Creates the bundle directory so the download has somewhere to write.
        if (!new File(getBundleDir()).exists()) {
            new File(getBundleDir()).mkdirs();
        }
        String name = getBundleDir() + bundleName;
        log(String.format("download bundle, non-exists, effect : %s, url = %s", bundleName, effect.getBundleUrl()));

        DownloadTask downloadTask = new DownloadTask(effect.getBundleUrl(), HttpEngine.getInstance(), name, new HttpTask.Listener() {
            @Override
            public void onTaskFinish(HttpTask httpTask) {
                if (httpTask.result.success) {
                    log(String.format("download bundle, non-exists, effect : %s, success", bundleName));
                    if (onDownloadBundleFinished != null) {
                        onDownloadBundleFinished.onSuccess();
                    }
                } else {
                    log(String.format("download bundle, non-exists, effect : %s, failed", bundleName));
                    //下载失败时把文件删掉
                    new File(name).delete();

                    // Only listeners that also implement the wrapper interface hear about
                    // failures; plain listeners get no call.
                    if (onDownloadBundleFinished instanceof OnDownloadBundleListenerWrapper) {
                        ((OnDownloadBundleListenerWrapper) onDownloadBundleFinished).onFailure(httpTask.result.errorCode, httpTask.result.errorMessage());
                    }
                }
            }
        });

        downloadTask.execute();
    }

    /**
     * Uses the production list when no application context is available; only an environment
     * confirmed as non-production switches to the test list.
     */
    public void fetchStickers(OnGetStickerFinished finished) {
        String url = stickersUrl;
        boolean isIdc = true;
        if (ContextUtil.getContext() != null) {
            isIdc = NewClassRoomLargeHelper.isProductionEnv(ContextUtil.getContext());
        }
        if (!isIdc) {
            url = testUrl;
        }

        fetchFromUrl(url, finished);
    }

    /**
     * An empty name means there is nothing to download, so it counts as downloaded. Otherwise the
     * name must stay inside the bundle directory and the file must exist.
     */
    public boolean isDownloaded(@NonNull Effect effect) {
        String bundleName = effect.getBundleName();

        return TextUtils.isEmpty(bundleName)
                || (isInBundleDir(bundleName) && new File(getBundleDir() + bundleName).exists());
    }

    /**
     * Canonical paths resolve ".." and symlinks, so a name like "../x" lands outside the directory
     * and fails the prefix check. The trailing separator stops a sibling such as "bundle2" from
     * matching. An IOException while resolving counts as outside.
     */
    private boolean isInBundleDir(String bundleName) {
        try {
            String base = new File(getBundleDir()).getCanonicalPath() + File.separator;
            return new File(getBundleDir() + bundleName).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public interface OnGetStickerFinished {

        void onSuccess(List<Effect> effects);

        void onFailure(String errorMessage);
    }

    public interface OnDownloadBundleListener {

        void onSuccess();
    }

    public interface OnDownloadBundleListenerWrapper extends OnDownloadBundleListener {

        void onFailure(int code, String message);
    }

    /**
     * Looks up the render provider by route on each call and passes it the message through
     * setSdkKey; nothing happens when the route yields no provider.
     */
    public synchronized void log(String msg) {
        FaceRenderProvider faceRenderProvider = (FaceRenderProvider) ARouter.getInstance().build("/faceunity/render/provider").navigation();
        if (faceRenderProvider != null) {
            faceRenderProvider.setSdkKey(msg);
        }

    }

    /**
     * The cache file always lives in the data directory, even when bundles go to the storage cache
     * directory.
     */
    private String getCacheFile() {
        return PathManager.getInstance().getDataDir() + "ar_sticker_manager.dat";
    }

    public List<Effect> getEffects() {
        return effects;
    }
}
