/*
 * Caches a splash advertisement for the signed-in user and hands it to the launch screen as local
 * file paths or remote URLs. init or syncInit first loads the cached JSON for the current uid and
 * parses it through the provider into mSplashModel, then requests a fresh config over the network.
 * A successful response is parsed again, written back to the cache file, and starts media
 * downloads into the splash directory. Each downloaded file is named after a hash prefix of its
 * URL, and a SharedPreferences flag under the same name marks it as complete. The public getters
 * pick the phone, tablet portrait or tablet landscape variant, and return null once the model is
 * missing or expired.
 */
package com.obvalia.main.splash;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import cn.cydevex.util.file.ClearFileTask;
import cn.cydevex.util.image.Util;
import cn.cydevex.webimage.ImageLoaderImpl;

import com.obvalia.log.TKLog;
import com.obvalia.network.DownloadTask;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.network.RetryTask;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.FileEx;
import com.obvalia.utils.LogEx;
import com.obvalia.utils.PathManager;
import com.obvalia.utils.SPUtil;
import com.obvalia.utils.StringUtil;

import java.io.File;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class SplashAdvertiseManager {

    /**
     * Created lazily by getInstance with double-checked locking; volatile so other threads see a
     * fully constructed instance.
     */
    private static volatile SplashAdvertiseManager splashManager;
    /**
     * Application context taken in init or syncInit; used for HTTP engines, orientation lookups
     * and preferences.
     */
    private Context context;
    //缓存的对象
    private SplashAdvertiseModel mSplashModel;

    private static final String K_CONFIG = "splash_action";
    private static final String K_CACHE_FILE_NAME = "Splash.dat";
    private static final String SPLASH_FILE = "splash";

    /**
     * Set by init or syncInit; supplies the request URL and params and turns response JSON into
     * the model, so every request and every parse goes through it.
     */
    public ISplashHttpProvider splashHttpAdapter;
    /**
     * A single worker thread, so tasks queued here run one at a time in submission order: cache
     * loading, the first config request, cache writes and file deletions. For example, a saveCache
     * submitted before a deleteSplashInfo always finishes first.
     */
    private ExecutorService pool = Executors.newSingleThreadExecutor();
    /**
     * The cache file is written and read with this charset; changing it on one side only would
     * garble existing cache files.
     */
    private static final String DATA_CACHE_CHARSET = "GBK";

    /**
     * Used only to retry updateConfig later; getConfigDelay replaces it rather than reusing it,
     * because a cancelled Timer accepts no new tasks.
     */
    private Timer timer = new Timer();
    /**
     * Called once loadCache has parsed the cache; it must be registered before loadCache runs to
     * receive the call.
     */
    private SplashDataListener mSplashDataListener;

    /**
     * One hour in milliseconds: 1000 × 60 × 60 = 3,600,000.
     */
    private static final long HOUR = 1000 * 60 * 60;

    //文件保存的路径
    private String mFilePath = null;

    //是否读取完毕
    private volatile boolean hasRead = false;

    /**
     * First frame of the phone video, decoded from the JPEG saved next to the video. It is filled
     * only when parseSplashConfig runs on cached data, not after a network download.
     */
    private volatile Bitmap mVideoFF;

    /**
     * First frame of the tablet portrait video; loaded and released together with mVideoFF.
     */
    private volatile Bitmap mVideoPadFF;

    /**
     * First frame of the tablet landscape video; read by getVideoFirstFrame when the screen is in
     * landscape.
     */
    private volatile Bitmap mVideoPadHFF;

    /**
     * Persisted flag that is true when splash images count as available. It is set after a
     * successful parse and cleared by any failed image download or by deleteSplashInfo.
     */
    private static final String IMAGE_TAG = "splash_image";
    /**
     * Persisted flag set only after a video downloads and its first frame is saved; cleared by a
     * failed video download or deleteSplashInfo.
     */
    private static final String VIDEO_TAG = "splash_video";

    /**
     * Decided once at init from the screen size; selects which of the model's URL variants are
     * downloaded and served.
     */
    private boolean isPad = false;

    /**
     * Guards init and syncInit so that only the first call takes effect.
     */
    private boolean hasInit = false;

    private static final long MAX_FILE_SIZE = 100 * 1024 * 1024;

    /**
     * Chooses the phone image URL and the tablet portrait video URL. Init installs
     * SimpleSplashResourceProvider, and since the field is public it can be replaced afterwards.
     */
    public ISplashResourceAdapter splashResourceAdapter;

    /**
     * Size of the splash image, filled by the image loader callback in getSplashImage; it stays 0
     * until that callback runs.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    /**
     * Event name under which reportLibInfo sends every diagnostic message.
     */
    private static final String SPLASH_LIB_EVENT_REPORT = "splash_lib_report";

    private SplashAdvertiseManager() {

    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * managers.
     */
    public static SplashAdvertiseManager getInstance() {
        if (splashManager == null) {
            synchronized (SplashAdvertiseManager.class) {
                if (splashManager == null) {
                    splashManager = new SplashAdvertiseManager();
                }
            }
        }

        return splashManager;
    }

    private static final String K_WIDTH = "width";
    private static final String K_HEIGHT = "height";

    private SplashAdvertiseModel buildSplashAdvertiseModel(JSONObject data) {
        SplashAdvertiseModel model = new SplashAdvertiseModel();

        JSONObject config = data.optJSONObject("ent");
        JSONArray array = config.optJSONArray("adlist");

        if (array == null || array.isNull(0)) {
            return null;
        }

        Log.e("SplashAdvertise", "data : " + data.toString());

        JSONObject object = array.optJSONObject(0);

        if (object.optInt("showtype", 0) != 300)  {
            return model;
        }

        String jumpUrl = object.optString("jumpurl", "");
        JSONArray urls = object.optJSONArray("urls");

        for (int i = 0, size = urls.length(); i < size; i++) {
            JSONObject current = urls.optJSONObject(i);
            int urltype = current.optInt("urltype", 0);
            String url = current.optString("url", "");
            switch (urltype) {
                case 100:
                    model.setImageUrlPadHor(url);
                    break;
                case 200:
                    model.setImageUrlPad(url);
                    break;
                case 300:
                    model.setImageUrl1(url);
                    break;
                case 400:
                    model.setImageUrl2(url);
                    break;
            }
        }
        model.setImageRoute(jumpUrl);
        model.setSplashType(0);
        return model;
    }

    /**
     * A response whose "ent" is absent or JSON null means no active campaign: cached files and
     * flags are deleted and the cache is not rewritten. Otherwise the config is parsed first,
     * which starts the downloads, and the raw JSON is then persisted on the worker thread, so the
     * next launch's loadCache reads this same response. Any exception, including a null
     * result.data, is caught and printed.
     */
    private void parseResult(HttpEngine.Result result) {
        try {
            JSONObject data = result.data;
            LogEx.logDebug("parseResult: " + data.toString());
            if (data.isNull("ent")) {
                deleteSplashInfo();
                reportLibInfo("delete splash info");
                return;
            }


            parseSplashConfig(data, true);
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    saveCache(data);
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels any pending retry before scheduling a new one, so at most one delayed updateConfig
     * is queued. For example, two failures within an hour leave a single retry one hour after the
     * later failure.
     */
    private void getConfigDelay(long time) {
        timer.cancel();

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                updateConfig();
            }
        }, time);
    }

    /**
     * Removes this user's cache file and the whole splash media directory, then clears both
     * availability flags. Per-file completion flags are left as they are; downloads still fetch
     * again because they also require the file to exist.
     */
    private void deleteSplashInfo() {
        try {
            FileEx.deleteFile(getCachePath());

            FileEx.deleteDir(mFilePath, true);

            LogEx.logDebug("delete all splash files");

        } catch (Exception e) {
            LogEx.logDebug("delete file error " + e.getMessage());
        }

        SPUtil.putBoolean(IMAGE_TAG, false);
        SPUtil.putBoolean(VIDEO_TAG, false);
    }

    /**
     * saveUrls is true for a fresh network response and starts video downloads; false means cached
     * JSON, and the already saved first-frame bitmaps are loaded instead. Images are requested in
     * both cases, since downloadSplashImage returns at once for files already on disk and flagged.
     * A null model from the provider replaces the previous one, so every getter then reports no
     * splash.
     */
    private void parseSplashConfig(JSONObject data, boolean saveUrls) {
        if (null == data) {
            return;
        }

        try {
            //展示闪屏，加载缓存的视频第一张截图到内存中
            mSplashModel = splashHttpAdapter.parseSplashConfigResult(data);
            reportLibInfo("mSplashModel "+ (mSplashModel == null ? null : mSplashModel.getImageUrl1()));
            if (mSplashModel == null) {
                LogEx.logDebug("is null isOver7d5InchDevice " + isPad);
                reportLibInfo("splash model is null");
                return;
            } else {
                LogEx.logDebug("logo url=" + mSplashModel.getVideoLogoUrl());
            }

            if(saveUrls) {
                //下载视频并读取第一帧
                if (isPad) {
                    downLoadSplashVideo(mSplashModel.getVideoUrlPad());
                    downLoadSplashVideo(mSplashModel.getVideoUrlPadHor());
                    downLoadSplashVideo(mSplashModel.getVideoUrl());
                } else {
                    downLoadSplashVideo(mSplashModel.getVideoUrl());
                }
            } else {
                if (isPad) {
                    mVideoPadFF = getBitmap(mSplashModel.getVideoUrlPad());
                    mVideoPadHFF = getBitmap(mSplashModel.getVideoUrlPadHor());
                    mVideoFF = getBitmap(mSplashModel.getVideoUrl());
                } else {
                    mVideoFF = getBitmap(mSplashModel.getVideoUrl());

                }
            }

            // Tablets fetch the tablet logo and both orientation images; phones fetch the phone
            // logo and the two phone images, which the resource adapter later chooses between.
            if(isPad) {
                //下载闪屏logo图片
                downloadSplashImage(mSplashModel.getVideoLogoUrlPad());

                //下载广告活动图片并缓存
                downloadSplashImage(mSplashModel.getImageUrlPad());
                //下载ipad某个广告活动的图片
                downloadSplashImage(mSplashModel.getImageUrlPadHor());

            } else {
                //下载闪屏logo图片
                downloadSplashImage(mSplashModel.getVideoLogoUrl());

                //下载广告活动图片并缓存
                downloadSplashImage(mSplashModel.getImageUrl1());
                //下载某个广告活动的图片
                downloadSplashImage(mSplashModel.getImageUrl2());
            }

            // Set as soon as downloads are queued, before any of them completes; a failing
            // download callback later sets it back to false.
            SPUtil.putBoolean(IMAGE_TAG, true);
            // Runs while downloads may still be in progress, so entries saved for files not yet on
            // disk hold remote URLs rather than local paths.
            saveImageCacheInfoToSp(mSplashModel);

        } catch (Exception e) {
            e.printStackTrace();
            LogEx.logError(e.getMessage());
        }
    }

    /**
     * Stores the collaborators and paths on the calling thread, then runs loadCache and
     * updateConfig on the worker thread. The model may therefore still be null when this returns;
     * hasRead or the SplashDataListener signal when the cache has been parsed.
     */
    public void init(Context context, @NotNull ISplashHttpProvider splashHttpAdapter) {
        if (hasInit) {
            return;
        }
        LogEx.logDebug("init SplashManager");

        this.context = context.getApplicationContext();
        this.splashHttpAdapter = splashHttpAdapter;
        //设置默认的资源加载器
        splashResourceAdapter = new SimpleSplashResourceProvider(context);

        // Same directory prefix that generatePath builds, so removing it in deleteSplashInfo
        // covers all downloaded media.
        mFilePath = PathManager.getInstance().getSaveDir() + SPLASH_FILE + "/";
        isPad = AndroidPlatformUtil.isOver7d5InchDevice(context);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                loadCache();
                updateConfig();
            }
        });

        hasInit = true;
    }

    /**
     * Same setup as init, but the cache is loaded and the config request started on the calling
     * thread, so the cached model is ready on return. The network response still arrives later
     * through the RetryTask listener.
     */
    public void syncInit(Context context, @NotNull ISplashHttpProvider splashHttpAdapter) {
        if (hasInit) {
            return;
        }
        LogEx.logDebug("init SplashManager");

        this.context = context.getApplicationContext();
        this.splashHttpAdapter = splashHttpAdapter;
        //设置默认的资源加载器
        splashResourceAdapter = new SimpleSplashResourceProvider(context);

        mFilePath = PathManager.getInstance().getSaveDir() + SPLASH_FILE + "/";
        isPad = AndroidPlatformUtil.isOver7d5InchDevice(context);
        loadCache();
        updateConfig();

        hasInit = true;
    }

    /**
     * The cache file is keyed by uid, so with uid 0 nothing is loaded, hasRead stays false and the
     * listener is not called. With a uid, hasRead becomes true and the listener fires even when
     * the file was missing and parseSplashConfig returned early.
     */
    private void loadCache() {
        if (AppInstanceHelper.getInstance().getUid() != 0L) {
            String path = getCachePath();

            JSONObject cacheJson = FileEx.readJson(new File(path), DATA_CACHE_CHARSET);

            parseSplashConfig(cacheJson, false);

            hasRead = true;

            if (mSplashDataListener != null) {
                LogEx.logDebug("parseDataComplete");
                mSplashDataListener.parseDataComplete();
            }
        } else {
            LogEx.logDebug("account is null");
            reportLibInfo("account is null");
        }
    }

    /**
     * The listener handles three outcomes: success parses and caches the response, a no-data
     * result deletes everything on the worker thread, and any other error is only reported with
     * its code and request params. Only an exception thrown while building or starting the task
     * schedules a retry one hour later.
     */
    public void updateConfig() {
        HttpEngine httpEngine = HttpEngine.getInstance(context);
        try {
            new RetryTask.Builder()
                    .setUrl(splashHttpAdapter.requestUrl())
                    .setHttpEngine(httpEngine)
                    .setParams(splashHttpAdapter.requestParams())
                    .setTimeout(15)
                    .setRetryCount(3)
                    .setListener(new HttpTask.Listener() {
                        @Override
                        public void onTaskFinish(HttpTask task) {
                            HttpEngine.Result result = task.result;
                            // A task that finished without any result is reported and ignored, and
                            // the current model stays in use.
                            if (result == null) {
                                reportLibInfo("task result is null");
                                return;
                            }

                            if (result.success) {
                                LogEx.logDebug("retry task get splash");

                                parseResult(task.result);
                            } else if (result.hasNoData()) {
                                LogEx.logDebug("retry task get splash no data " + task.result.errorCode);
                                pool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogEx.logDebug("remove cache");
                                        try {

                                            deleteSplashInfo();
                                        } catch (Exception e) {
                                            LogEx.logDebug("remove cache fail " + e.toString());
                                        }
                                    }
                                });
                            } else {
                                LogEx.logDebug("retry task get splash error: " + task.result.errorCode);

                                StringBuilder error = new StringBuilder();
                                error.append("get splash info error, error code: ");
                                error.append(task.result.errorCode);
                                if (task.getParams() != null) {
                                    error.append(" params: ");
                                    error.append(task.getParams().toString());
                                }
                                reportLibInfo(error.toString());
                            }
                        }
                    }).build().execute();
        } catch (Exception e) {
            reportLibInfo("get update config error");
            e.printStackTrace();
            //更新失败之后，每小时执行一次
            getConfigDelay(HOUR);
        }
    }


    /**
     * Returns true only when the file is already on disk and flagged complete. Otherwise it starts
     * an asynchronous download and returns false, which does not mean failure. On success,
     * MediaMetadataRetriever grabs the first frame, which is saved as a JPEG at quality 30 at the
     * video path with "img" appended; getBitmap looks for it there.
     */
    private boolean downLoadSplashVideo(final String url) {
        LogEx.logDebug("downLoadSplashVideo url: " + url);

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        final String path = generatePath(url);


        boolean fileExists = fileIsExists(path);

        // Both checks are needed: a file can exist without the flag, and the flag can outlive a
        // file removed by deleteSplashInfo.
        if (fileExists && videoDownLoadCompeleted(url)) {
            LogEx.logDebug("file has exist, " + path);
            return true;
        }
        LogEx.logDebug("file path=" + path);
        HttpEngine httpEngine = HttpEngine.getInstance(context);
        new DownloadTask(url, httpEngine, path, new HttpTask.Listener() {
            @Override
            public void onTaskFinish(HttpTask task) {
                boolean downLoad = task.result.success;

                if (downLoad) {
                    LogEx.logDebug("downloadingFilesFromNetwork success url: " + url + " to:  " + path);
                    FileEx.refreshFile(path);

                    MediaMetadataRetriever media = null;
                    try {
                        media = new MediaMetadataRetriever();

                        media.setDataSource(path);
                        Bitmap firstFrame = media.getFrameAtTime();
                        Util.saveBitmap(firstFrame, new File(path + "img"), Bitmap.CompressFormat.JPEG, 30);

                        // The flags are set only after the frame is saved. If frame extraction
                        // throws, the exception is dropped and the video stays unflagged, so
                        // getSplashVideoUrl will not return it.
                        SPUtil.putBoolean(generateFileName(url), true);
                        SPUtil.putBoolean(VIDEO_TAG, true);
                        reportLibInfo("save video load succ");
                    } catch (Exception e) {

                    }
                } else {

                    reportLibInfo("down video load error");
                    LogEx.logDebug("downloadingFilesFromNetwork fail url: " + url + " to: " + path + " error: " + task.result.errorMessage());
                    SPUtil.putBoolean(generateFileName(url), false);
                    SPUtil.putBoolean(VIDEO_TAG, false);
                }
            }
        }).execute();

        return false;
    }

    /**
     * Same skip-or-download logic as downLoadSplashVideo, sharing its per-file flag, but no frame
     * is extracted. Any single failed image clears IMAGE_TAG even when other images succeeded.
     */
    private boolean downloadSplashImage(final String url) {
        LogEx.logDebug("downLoadSplashImage url: " + url);

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        final String path = generatePath(url);

        boolean existFile = fileIsExists(path);

        if (existFile && videoDownLoadCompeleted(url)) {
            LogEx.logDebug("file has exist, " + path);
            return true;
        }
        LogEx.logDebug("file path=" + path);
        HttpEngine httpEngine = HttpEngine.getInstance(context);
        new DownloadTask(url, httpEngine, path, new HttpTask.Listener() {
            @Override
            public void onTaskFinish(HttpTask task) {
                boolean downLoad = task.result.success;

                if (downLoad) {
                    LogEx.logDebug("downloadingFilesFromNetwork success url: " + url + " to:  " + path);
                    try {
                        SPUtil.putBoolean(generateFileName(url), true);
                        SPUtil.putBoolean(IMAGE_TAG, true);
                        reportLibInfo("save image load succ");
                    }catch (Exception ex) {

                    }


                } else {

                    reportLibInfo("down image load error");
                    LogEx.logDebug("downloadingFilesFromNetwork fail url: " + url + " to: " + path + " error: " + task.result.errorMessage());
                    SPUtil.putBoolean(generateFileName(url), false);
                    SPUtil.putBoolean(IMAGE_TAG, false);

                }
            }
        }).execute();

        return false;
    }

    /**
     * Takes the first 10 characters of StringUtil.md5(url). The result is both the file name on
     * disk and the preference key of its completion flag, so the same URL always maps to the same
     * file and flag.
     */
    private String generateFileName(String url) {
        return StringUtil.md5(url).substring(0, 10);
    }

    /**
     * For a file name N this gives getSaveDir() + "splash/N", and the saved video frame sits at
     * that path plus "img".
     */
    private String generatePath(String url) {
        String path = PathManager.getInstance().getSaveDir() + SPLASH_FILE + "/" + generateFileName(url);

        return path;
    }

    public interface SplashDataListener {
        void parseDataComplete();
    }

    public boolean hasRead() {
        return hasRead;
    }

    /**
     * Reads only the two persisted flags, so it can answer before the model is loaded. It does not
     * check expiry or whether the files still exist.
     */
    public boolean existSplashData() {
        boolean hasImage = SPUtil.getBoolean(IMAGE_TAG, false);
        boolean hasVideo = SPUtil.getBoolean(VIDEO_TAG, false);

        return hasImage || hasVideo;
    }

    /**
     * Starts an asynchronous load of the chosen image only to record its width and height, then
     * returns the path or URL at once. getWidth and getHeight stay 0 until the loader calls back.
     */
    public String getSplashImage() {
        String url = getSplashImagePicture();
        //加载图片进入内存
        ImageLoaderImpl.getInstance().loadImage(url, (success, bitmap, uri) -> {
            mWidth = bitmap.getWidth();
            mHeight = bitmap.getHeight();
            reportLibInfo("getSplashImage " + mWidth + "   " + mHeight);
        });

        return getSplashImagePicture();
    }

    /**
     * Tablets choose the landscape or portrait image from the current orientation; phones defer to
     * splashResourceAdapter. Returns the local path when the file exists, otherwise the remote
     * URL, so callers must accept either. Null means no model, an expired model, or no URL for
     * this variant. Unlike getSplashVideoUrl, the completion flag is not consulted here.
     */
    public String getSplashImagePicture() {
        if (mSplashModel == null) {
            return null;
        }

        if (isExpired()) {
            return null;
        }

        String url = null;
        if (isPad) {
            //需要判断是竖屏还是横屏
            Configuration configuration = context.getResources().getConfiguration();
            int orientation = configuration.orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                url = mSplashModel.getImageUrlPadHor();
            } else {
                //竖屏
                url = mSplashModel.getImageUrlPad();
            }
        } else {
            url = splashResourceAdapter.adaptImageUrl(mSplashModel);
        }

        if (TextUtils.isEmpty(url)) {
            reportLibInfo("picture url is null");
            return null;
        }

        String path = generatePath(url);

        if (fileIsExists(path)) {
            return path;
        }

        return url;
    }

    /**
     * Orientation picks the tablet bitmap; phones use mVideoFF. Returns null until the frames are
     * loaded from a cached config, and again after releaseBitmapRes. Each call wraps the shared
     * bitmap in a new drawable, so recycling it affects every drawable already returned.
     */
    public Drawable getVideoFirstFrame() {
        Bitmap firstFrame = null;

        if (isPad) {
            //判断横竖屏
            Configuration configuration = context.getResources().getConfiguration();
            int orientation = configuration.orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                firstFrame = mVideoPadHFF;
            } else {
                //竖屏
                firstFrame = mVideoPadFF;
            }
        } else {
            firstFrame = mVideoFF;
        }

        if (firstFrame != null) {
            LogEx.logDebug("BitmapDrawable");
            return new BitmapDrawable(firstFrame);
        } else {
            LogEx.logDebug(" getVideoFirstFrame is null");
        }
        return null;
    }

    /**
     * Any exception, such as a null path reaching the File constructor, counts as the file being
     * missing.
     */
    private boolean fileIsExists(String strFile) {
        try {
            File file = new File(strFile);
            if (!file.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Returns only a local path: the chosen URL must be flagged complete and its file present,
     * otherwise the result is null. Tablet portrait delegates to the resource adapter, which also
     * receives the phone and tablet portrait first frames. saveImageCacheInfoToSp calls this to
     * decide whether a video is ready.
     */
    public String getSplashVideoUrl() {
        if (mSplashModel == null) {
            return null;
        }

        if (isExpired()) {
            return null;
        }

        String url = null;
        if (isPad) {
            //需要判断是竖屏还是横屏
            Configuration configuration = context.getResources().getConfiguration();
            int orientation = configuration.orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                LogEx.logDebug("return ipad horizontal url");
                url = mSplashModel.getVideoUrlPadHor();
            } else {
                //竖屏
                LogEx.logDebug("return ipad url");
                url = splashResourceAdapter.adaptVideoUrl(mSplashModel, mVideoFF, mVideoPadFF);
            }
        } else {
            LogEx.logDebug("return common url");
            url = mSplashModel.getVideoUrl();
        }

        if (TextUtils.isEmpty(url)) {
            reportLibInfo("get splash video is null");
            return null;
        }

        if (!videoDownLoadCompeleted(url)) {
            LogEx.logDebug("video DownLoad not Compeleted");
            reportLibInfo("video DownLoad not Compeleted");
            return null;
        }

        String path = generatePath(url);

        if (!fileIsExists(path)) {
            reportLibInfo("video file path is not exist " + path);
            return null;
        }
        LogEx.logDebug("return path: " + path);
        return path;
    }

    private boolean videoDownLoadCompeleted(String url) {
        return SPUtil.getBoolean(generateFileName(url), false);
    }

    /**
     * Returns 0 when no model is loaded; otherwise the model's splash time, unchanged.
     */
    public int getImageTimeOut() {
        if (mSplashModel == null) {
            return 0;
        }

        return mSplashModel.getSplashTime();
    }

    public String getVideRoter() {
        if (mSplashModel != null) {
            return mSplashModel.getVideoRoute();
        }

        return null;
    }

    public String getImageRouter() {
        if (mSplashModel != null) {
            return mSplashModel.getImageRoute();
        }

        return null;
    }

    public long getAid() {
        if (mSplashModel == null) {
            return 0;
        }
        return mSplashModel.getAdPlanId();
    }

    /**
     * Expiry is stored as epoch seconds, and 0 means no expiry. With expiry 1000, a current time
     * of 999 or 1000 gives not expired and 1001 gives expired. Without a model it returns false,
     * but the getters check for a null model first.
     */
    public boolean isExpired() {

        if (mSplashModel != null && mSplashModel.getExpiredTs() != 0l) {
            long currentTimeInSecond = new Date().getTime() / 1000;
            if (currentTimeInSecond - mSplashModel.getExpiredTs() <= 0l) {
                return false;
            }
            reportLibInfo("splash not expired, Expired ts: " + mSplashModel.getExpiredTs());
            return true;
        }
        return false;
    }

    /**
     * For uid 42 this gives getDataDir() + "42Splash.dat", so each account reads its own cache.
     */
    private String getCachePath() {
        return PathManager.getInstance().getDataDir() + AppInstanceHelper.getInstance().getUid() + K_CACHE_FILE_NAME;
    }

    /**
     * Overwrites this user's cache with the raw response JSON, which loadCache later feeds back
     * through the same parser.
     */
    private void saveCache(JSONObject data) {
        FileEx.writeJson(data, new File(getCachePath()), DATA_CACHE_CHARSET);
    }

    public boolean isOpenThirdPart() {
        if (mSplashModel == null) {
            return false;
        }

        return mSplashModel.getToThirdParty();

    }

    private long getFileSize(String path) throws Exception
    {
        long size = 0;
        File dir = new File(path);
        if (!dir.exists()) {
            return 0;
        }
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++)
        {
            if (files[i].isDirectory())
            {
                size = size + FileEx.getDirSize(files[i]);
            }
            else
            {
                size = size + files[i].length();
            }
        }
        return size;
    }

    private void clearOldData() {
       pool.execute(new Runnable() {
           @Override
           public void run() {
               try {
                   if (getFileSize(mFilePath) > MAX_FILE_SIZE) {
                       int clearPeriod = 1000 * 60 * 60 * 12;
                       ClearFileTask task = new ClearFileTask(PathManager.getInstance().getSaveDir() + SPLASH_FILE + "/", clearPeriod);
                       task.execute();
                   }
               }catch (Exception e) {
                   reportLibInfo("clear info error");
                   e.printStackTrace();
               }
           }
        });
    }

    public String getSplashLogo() {
        return getSplashLogoPicture();
    }

    /**
     * Same path-or-URL rule as getSplashImagePicture, but it picks the tablet or phone logo by
     * device size only, not by orientation.
     */
    public String getSplashLogoPicture() {
        if (mSplashModel == null) {
            LogEx.logDebug("getSplashLogo model is null");
            reportLibInfo("getSplashLogo is null");
            return null;
        }

        if (isExpired()) {
            return null;
        }

        String url = null;
        if (isPad) {
            url = mSplashModel.getVideoLogoUrlPad();
        } else {
            url = mSplashModel.getVideoLogoUrl();
        }

        if (TextUtils.isEmpty(url)) {
            reportLibInfo("getSplashLogo url is null");
            return null;
        }

        String path = generatePath(url);

        if (fileIsExists(path)) {
            return path;
        }

        return url;
    }

    /**
     * True only when the model's splash type is 1.
     */
    public boolean isVideoFirst() {
        if (mSplashModel != null && mSplashModel.getSplashType() == 1) {
            return true;
        }

        return false;
    }

    public void setSplashDataListener(SplashDataListener mSplashDataListener) {
        this.mSplashDataListener = mSplashDataListener;
    }

    /**
     * Every diagnostic message goes out under one event name, so all of them can be filtered
     * together.
     */
    public void reportLibInfo(String log) {
        TKLog.reportEventSimple(SPLASH_LIB_EVENT_REPORT, log);
    }

    /**
     * Recycles and clears the three cached frames, so getVideoFirstFrame returns null afterwards.
     * Frames are reloaded only by loadCache, which the hasInit guard lets run once per process.
     */
    public void releaseBitmapRes() {
        if (mVideoFF != null) {
            mVideoFF.recycle();
            mVideoFF = null;
        }

        if (mVideoPadHFF != null) {
            mVideoPadHFF.recycle();
            mVideoPadHFF = null;
        }

        if (mVideoPadFF != null) {
            mVideoPadFF.recycle();
            mVideoPadFF = null;
        }
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    /**
     * Decodes the JPEG saved by downLoadSplashVideo at the video path plus "img"; returns null for
     * an empty URL or a frame not yet saved.
     */
    private Bitmap getBitmap(String url) {

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        final String path = generatePath(url) + "img";

        File imageFile = new File(path);

        if (imageFile.exists()) {

            return Util.decodeBitmap(path, null);

        }

        return null;
    }

    /**
     * When no downloaded video is ready, stores the current background image and logo (local path
     * or URL) in the "sp_splash" preferences and keeps the earlier value when either is null. When
     * a video is ready, both entries are blanked. Each value is written with its own apply.
     */
    public void saveImageCacheInfoToSp(SplashAdvertiseModel model) {
        SharedPreferences pref = context.getSharedPreferences(SPLASH_SP, Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(getSplashVideoUrl())) {
            String backImageUrl = getSplashImagePicture();
            if (backImageUrl != null) {
                pref.edit().putString(SP_BG_IMAGE, backImageUrl).apply();
            }
            String logoUrl = getSplashLogoPicture();
            if (logoUrl != null) {
                pref.edit().putString(SP_LOGO_IMAGE, logoUrl).apply();
            }
        } else {
            pref.edit().putString(SP_BG_IMAGE, "").apply();
            pref.edit().putString(SP_LOGO_IMAGE, "").apply();
        }
    }

    /**
     * Preferences file and keys holding the last chosen background image and logo.
     */
    private static final String SPLASH_SP = "sp_splash";
    private static final String SP_BG_IMAGE = "sp_bg_image";

    private static final String SP_LOGO_IMAGE = "sp_LOGO_image";

}
