/*
 * Keeps one process-wide splash-screen configuration (image, logo and video ad settings) that is
 * fetched from a server, cached per account and served to the screen that shows it. The init
 * methods store the application context, then loadCache parses the account's cached JSON and
 * decodes saved first-frame bitmaps, after which updateConfig requests fresh settings. A
 * successful reply is parsed with downloads enabled and written back to the cache. mSplashModel,
 * the first-frame bitmaps and the SPUtil flags are the shared state the getters read, so an init
 * variant must run before any getter.
 */
package cn.cydevex.splash;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import cn.cydevex.util.file.ClearFileTask;
import cn.cydevex.util.image.Util;

import com.google.gson.Gson;
import com.obvalia.image.Picture;
import com.obvalia.image.PictureImpl;
import com.obvalia.image.PictureManagerImpl;
import com.obvalia.log.TKLog;
import com.obvalia.network.DownloadTask;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.network.RetryTask;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.ContextUtil;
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

import org.json.JSONObject;

public class SplashManager {
    private static final String K_WIDTH = "width";
    private static final String K_HEIGHT = "height";
    private static final String SPLASH_SP = "sp_splash";
    private static final String SP_BG_IMAGE = "sp_bg_image";
    private static final String SP_LOGO_IMAGE = "sp_LOGO_image";
    private static final String SPLASH_FILE = "splash";
    private static final String IMAGE_TAG = "splash_image";
    private static final String VIDEO_TAG = "splash_video";
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes; clearOldData compares the summed size of the splash
     * directory against this.
     */
    private static final long MAX_FILE_SIZE = 100 * 1024 * 1024;//100m
    /**
     * 数据本地保存的字符集
     */
    private static final String DATA_CACHE_CHARSET = "GBK";
    /**
     * Appended directly after the account id in getCachePath, so account 42 caches to
     * "<dataDir>42Splash.dat". The file is read and written in the GBK charset above, and both
     * sides must keep using the same one.
     */
    private static final String K_CACHE_FILE_NAME = "Splash.dat";
    /**
     * 一个小时毫秒数
     */
    private static final long HOUR = 60 * 60 * 1000L;
    /**
     * Key of the object nested under "ent", in both the server reply and the cache file, whose
     * fields Gson maps onto SplashModel.
     */
    private static final String K_CONFIG = "splash_action";
    private static final String SPLASH_LIB_EVENT_REPORT ="splash_lib_report";
    /**
     * Set once loadCache has parsed the cached file, so a caller polling hasRead knows the cached
     * model, if any, is in place; it is written from the pool thread when init is used.
     */
    private volatile boolean hasRead = false;
    /**
     * First frames of the phone video, the tablet portrait video and the tablet landscape video,
     * decoded from the JPEGs saved next to each downloaded video. They are filled only from
     * loadCache and cleared by releaseBitmapRes.
     */
    private volatile Bitmap mVideoFF;
    private volatile Bitmap mVideoPadFF;
    private volatile Bitmap mVideoPadHFF;
    /**
     * A single worker thread, so cache loading, cache saving, size checks and cache deletion
     * queued here run one at a time in submit order.
     */
    private ExecutorService pool = Executors.newSingleThreadExecutor();
    private Context context;
    private SplashModel mSplashModel;
    /**
     * Replaced by getConfigDelay every time, because a cancelled Timer cannot schedule further
     * tasks.
     */
    private Timer timer = new Timer();
    /**
     * Splash directory under the save dir; generatePath builds the same directory from
     * SPLASH_FILE, so deleting it removes every downloaded video and first frame.
     */
    private String mFilePath = null;
    private String mUrl = "/appconfig/splashimage/picturebook/get";
    /**
     * Decides which URLs are downloaded, checked and returned: tablet URLs (with landscape
     * variants) when true, phone URLs otherwise.
     */
    private boolean isOver7d5InchDevice = false;
    /**
     * Guards only the single-argument init and syncInit; the overloads that take a URL can run
     * again and overwrite mUrl and the context.
     */
    private boolean hasInit = false;
    /**
     * Size of the last bitmap returned by getSplashImage; both values stay 0 until that call
     * succeeds.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    private static volatile SplashManager splashManager;

    private SplashManager() {
    }

    /**
     * Double-checked locking; the volatile field makes the fully constructed instance visible to
     * threads that skip the lock.
     */
    public static SplashManager getInstance() {
        if (splashManager == null) {
            synchronized (SplashManager.class) {
                if (splashManager == null) {
                    splashManager = new SplashManager();
                }
            }
        }
        return splashManager;
    }

    /**
     * Uses the default endpoint in mUrl. The work after setup runs on pool, so this returns before
     * the cache is read.
     */
    public void init(Context context) {
        if (!hasInit) {
            this.init(context, mUrl);
            hasInit = true;
        }
    }

    public void init(Context context, String url) {
        LogEx.logDebug("init SplashManager");
        mUrl = url;
        // Storing the application context means an activity passed in is not kept alive by this
        // singleton; getters later use this context for resources and pictures.
        this.context = context.getApplicationContext();
        this.splashResourceAdapter = new SimpleSplashResourceProvider(context);
        mFilePath = PathManager.getInstance().getSaveDir() + "splash/";
        isOver7d5InchDevice = AndroidPlatformUtil.isOver7d5InchDevice(context);
        // loadCache runs before updateConfig on the same thread, so the cached model is set first
        // and a network reply replaces it later.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                loadCache();
                updateConfig();
            }
        });
    }

    /**
     * 同步调用
     */
    public void syncInit(Context context) {
        if (!hasInit) {
            this.syncInit(context, mUrl);
            hasInit = true;
        }
    }

    /**
     * 同步调用
     */
    public void syncInit(Context context, String url) {
        LogEx.logDebug("init SplashManager");
        mUrl = url;
        this.context = context.getApplicationContext();
        this.splashResourceAdapter = new SimpleSplashResourceProvider(context);
        mFilePath = PathManager.getInstance().getSaveDir() + "splash/";
        isOver7d5InchDevice = AndroidPlatformUtil.isOver7d5InchDevice(context);
        // Unlike init, loadCache runs on the calling thread, so the cached model is parsed and any
        // listener notified before updateConfig is reached.
        loadCache();
        updateConfig();
    }

    /**
     * Sums the splash directory on the pool thread. Once it exceeds MAX_FILE_SIZE, it hands the
     * directory and 12 hours in milliseconds (43,200,000) to ClearFileTask; any exception is only
     * reported.
     */
    private void clearOldData() {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long fileSize = getFileSize(mFilePath);
                    if (fileSize > MAX_FILE_SIZE) {
                        /**
                         * 需要清理数据
                         */
                        ClearFileTask task = new ClearFileTask(PathManager.getInstance().getSaveDir() + SPLASH_FILE + "/", HOUR * 12);
                        task.execute();
                    }
                } catch (Exception e) {
                    SplashManager.this.reportLibInfo("clear info error");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes the first 10 characters of the MD5 string of url. The result serves both as the
     * video's file name and as the SPUtil key of its download-complete flag, so both stay tied to
     * the same URL.
     */
    private String generateFileName(String url) {
        String md5 = StringUtil.md5(url);
        return md5.substring(0, 10);
    }

    /**
     * Path of a downloaded video; its first-frame JPEG lives at the same path with "img" appended.
     */
    private String generatePath(String url) {
        return PathManager.getInstance().getSaveDir() + SPLASH_FILE + "/" + generateFileName(url);
    }

    /**
     * Treats any exception while checking as a missing file.
     */
    private boolean fileIsExists(String path) {
        try {
            File f = new File(path);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Posts product (package name plus "_android") and the screen width and height to mUrl, with a
     * timeout of 15 and 3 retries. The listener then decides between applying the reply, deleting
     * the cache and reporting an error.
     */
    public void updateConfig() {
        final HttpEngine httpEngine = HttpEngine.getInstance(context);
        LogEx.logDebug("send url " + mUrl);
        try {
            JSONObject jParams = new JSONObject();
            jParams.put("product", context.getPackageName() + "_android");
            jParams.put(K_WIDTH, AndroidPlatformUtil.getScreenWidth(ContextUtil.getContext()));
            jParams.put(K_HEIGHT, AndroidPlatformUtil.getScreenHeight(ContextUtil.getContext()));
            RetryTask.Builder builder = new RetryTask.Builder();
            RetryTask retryTask = builder.setUrl(mUrl)
                    .setHttpEngine(httpEngine)
                    .setParams(jParams)
                    .setTimeout(15)
                    .setRetryCount(3)
                    .setListener(new HttpTask.Listener() {
                        @Override
                        public void onTaskFinish(HttpTask task) {
                            HttpEngine.Result result = task.result;
                            // A missing result is only reported; the current model and cache stay
                            // as they are.
                            if (result == null){
                                reportLibInfo("task result is null");
                                return;
                            }
                            if (result.success) {
                                LogEx.logDebug("retry task get splash");
                                parseResult(task.result);
                            } else {
                                // On a no-data reply the cache file, downloaded files and both
                                // flags are removed on the pool thread, while mSplashModel in
                                // memory is left as is.
                                if (result.hasNoData()) {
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
                                    // Other failures are reported with the error code and, when
                                    // present, the request params.
                                    StringBuilder stringBuilder = new StringBuilder();
                                    stringBuilder.append("get splash info error, error code: ");
                                    stringBuilder.append(task.result.errorCode);
                                    if (task.getParams() != null) {
                                        stringBuilder.append(" params: ").append(task.getParams().toString());
                                    }
                                    reportLibInfo(stringBuilder.toString());
                                }
                            }
                        }
                    }).build();
            retryTask.execute();
        } catch (Exception e) {
            reportLibInfo("get update config error");
            e.printStackTrace();
            // Only a failure while building or starting the request schedules another attempt, one
            // hour (3,600,000 ms) later.
            getConfigDelay(HOUR);
        }
    }

    /**
     * A null "ent" clears everything on disk. Otherwise the reply is applied with downloads
     * enabled, and the whole reply, not just "ent", is saved so loadCache can parse it the same
     * way.
     */
    private void parseResult(HttpEngine.Result result) {
        try {
            final JSONObject object = result.data;
            LogEx.logDebug("parseResult: " + object.toString());
            if (object.isNull("ent")) {
                deleteSplashInfo();
                reportLibInfo("delete splash info");
            } else {
                parseSplashConfig(object, true);
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        saveCache(object);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds file lengths at the top level and FileEx.getDirSize for subdirectories; a path that
     * does not exist counts as 0.
     */
    private long getFileSize(String path) throws Exception {
        long size = 0;
        File dir = new File(path);
        if (!dir.exists()) {
            return size;
        }
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                size += FileEx.getDirSize(files[i]);
            } else {
                size += files[i].length();
            }
        }
        return size;
    }

    /**
     * Cancels any pending retry before scheduling, so at most one delayed updateConfig waits at a
     * time.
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
     * 加载缓存
     */
    private void loadCache() {
        // An account id of 0 skips loading entirely, so hasRead stays false and no listener is
        // called; the cache path depends on this id.
        if (AppInstanceHelper.getInstance().getAccountId() != 0) {
            String path = getCachePath();
            // Read with the same charset saveCache writes with; parseSplashConfig returns at once
            // on null data.
            JSONObject jData = FileEx.readJson(new File(path), DATA_CACHE_CHARSET);
            // With fromNetwork false no video downloads start and first frames are decoded from
            // disk instead, though checkPicture may still start picture downloads.
            parseSplashConfig(jData, false);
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
     * Returns true only when the picture is already stored locally. Otherwise it starts a download
     * and returns false, so the picture becomes available on a later check.
     */
    private boolean checkPicture(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        LogEx.logDebug("check picture:" + url);
        Picture picture = getPicture(url);
        if (picture != null) {
            if (picture.hasLocalFile()) {
                LogEx.logDebug("has local file");
                return true;
            } else {
                LogEx.logDebug("start download");
                picture.download(context.getApplicationContext(), false);
                LogEx.logDebug("download");
                reportLibInfo("downing pic");
            }
        }
        return false;
    }

    private Picture getPicture(String url) {
        return getPicture(context, url);
    }

    /**
     * Uses the given context rather than the stored one, which lets preloadImageToMem work with
     * the context it is handed.
     */
    private Picture getPicture(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return PictureManagerImpl.getInstance().getPicture(context.getApplicationContext(), PictureImpl.Type.kOrdinaryUri, url);
    }

    private String getCachePath() {
        return PathManager.getInstance().getDataDir() + AppInstanceHelper.getInstance().getAccountId() + K_CACHE_FILE_NAME;
    }

    /**
     * Overwrites the per-account cache file; parseResult queues this on pool.
     */
    private void saveCache(final JSONObject cacheData) {
        File f = new File(getCachePath());
        FileEx.writeJson(cacheData, f, DATA_CACHE_CHARSET);
    }

    /**
     * Returns true only when both the file and its completion flag exist. Otherwise a download
     * starts in the background and false is returned, so callers learn of success only through the
     * flags.
     */
    private boolean downLoadSplashVideo(final String url) {
        LogEx.logDebug("downLoadSplashVideo url: " + url);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        final String path = generatePath(url);
        // A file on disk alone is not enough: the flag is set true only after the first frame has
        // been saved.
        if (fileIsExists(path) && videoDownLoadCompeleted(url)) {
            LogEx.logDebug("file has exist, " + path);
            return true;
        }
        LogEx.logDebug("file path=" + path);
        HttpEngine httpEngine = HttpEngine.getInstance(context);
        DownloadTask task = new DownloadTask(url, httpEngine, path, new HttpTask.Listener() {
            @Override
            public void onTaskFinish(HttpTask task) {
                if (task.result.success) {
                    LogEx.logDebug("downloadingFilesFromNetwork success url: " + url + " to:  " + path);
                    FileEx.refreshFile(path);
                    try {
                        // Grabs a frame with MediaMetadataRetriever and stores it as a JPEG at
                        // quality 30 beside the video, where getBitmap later decodes it. If
                        // anything here throws, neither flag is written.
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        media.setDataSource(path);
                        Bitmap bitmap = media.getFrameAtTime();
                        File file = new File(path + "img");
                        Util.saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, 30);
                        // The per-URL flag lets getSplashVideoUrl return this file; VIDEO_TAG
                        // feeds existSplashData.
                        SPUtil.putBoolean(generateFileName(url), true);
                        SPUtil.putBoolean(VIDEO_TAG, true);
                        reportLibInfo("save video load succ");
                    } catch (Exception e) {
                    }
                } else {
                    reportLibInfo("down video load error");
                    LogEx.logDebug("downloadingFilesFromNetwork fail url: " + url + " to: " + path + " error: " + task.result.errorMessage());
                    // A failed download marks this URL incomplete and clears VIDEO_TAG, even if
                    // another video URL finished earlier.
                    SPUtil.putBoolean(generateFileName(url), false);
                    SPUtil.putBoolean(VIDEO_TAG, false);
                }
            }
        });
        task.execute();
        return false;
    }

    private boolean videoDownLoadCompeleted(final String url) {
        return SPUtil.getBoolean(generateFileName(url), false);
    }

    /**
     * Replaces mSplashModel with the object under ent and K_CONFIG. A missing "ent" or config
     * object throws inside the try before the assignment, so it is only logged and the old model
     * stays.
     */
    private void parseSplashConfig(JSONObject data, boolean fromNetwork) {
        if (data == null) {
            return;
        }
        try {
            String splashInfo = data.optJSONObject("ent").optJSONObject(K_CONFIG).toString();
            Gson gson = new Gson();
            mSplashModel = gson.fromJson(splashInfo, SplashModel.class);
            if (mSplashModel == null) {
                LogEx.logDebug("is null isOver7d5InchDevice " + isOver7d5InchDevice);
                reportLibInfo("splash model is null");
                return;
            }
            LogEx.logDebug("logo url=" + mSplashModel.getVideo_logo_url());
            // Network data triggers video downloads (three on tablets, one on phones); cached data
            // only decodes first frames already on disk.
            if (fromNetwork) {
                if (isOver7d5InchDevice) {
                    downLoadSplashVideo(mSplashModel.getVideo_url_ipad());
                    downLoadSplashVideo(mSplashModel.getVideo_url_ipad_horizontal());
                    downLoadSplashVideo(mSplashModel.getVideo_url());
                } else {
                    downLoadSplashVideo(mSplashModel.getVideo_url());
                }
            } else {
                if (isOver7d5InchDevice) {
                    mVideoPadFF = getBitmap(mSplashModel.getVideo_url_ipad());
                    mVideoPadHFF = getBitmap(mSplashModel.getVideo_url_ipad_horizontal());
                    mVideoFF = getBitmap(mSplashModel.getVideo_url());
                } else {
                    mVideoFF = getBitmap(mSplashModel.getVideo_url());
                }
            }
            // Logo and background pictures are checked on both paths, which starts downloads for
            // any that are not yet local.
            if (isOver7d5InchDevice) {
                checkPicture(mSplashModel.getVideo_logo_url_ipad());
                checkPicture(mSplashModel.getImage_url_ipad());
                checkPicture(mSplashModel.getImage_url_ipad_horizontal());
                checkPicture(mSplashModel.getImage_url());
            } else {
                checkPicture(mSplashModel.getVideo_logo_url());
                checkPicture(mSplashModel.getImage_url());
            }
            // IMAGE_TAG is set once a model parses, whether or not its pictures are local yet.
            SPUtil.putBoolean(IMAGE_TAG, true);
            saveImageCacheInfoToSp(mSplashModel);
        } catch (Exception e) {
            e.printStackTrace();
            LogEx.logError(e.getMessage());
        }
    }

    /**
     * Reads the current mSplashModel through the getters. If a downloaded video is ready, both
     * stored URLs are blanked so preloadImageToMem loads nothing; otherwise the background and
     * logo URLs are stored. A video whose download has only just started counts as not ready, so
     * image URLs are stored in that case.
     */
    public void saveImageCacheInfoToSp(SplashModel model) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SPLASH_SP, Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(getSplashVideoUrl())) {
            Picture picture = getSplashImagePicture();
            if (picture != null) {
                sharedPreferences.edit().putString(SP_BG_IMAGE, picture.getUrl()).apply();
            }
            picture = getSplashLogoPicture();
            if (picture != null) {
                sharedPreferences.edit().putString(SP_LOGO_IMAGE, picture.getUrl()).apply();
            }
        } else {
            sharedPreferences.edit().putString(SP_BG_IMAGE, "").apply();
            sharedPreferences.edit().putString(SP_LOGO_IMAGE, "").apply();
        }
    }

    /**
     * Warms the image cache from the URLs stored by saveImageCacheInfoToSp. It uses only the
     * passed context and SharedPreferences, so it does not rely on mSplashModel.
     */
    public void preloadImageToMem(Context context) {
        SharedPreferences splashSP = context.getSharedPreferences(SPLASH_SP, Context.MODE_PRIVATE);
        String bgUrl = splashSP.getString(SP_BG_IMAGE, "");
        if (!TextUtils.isEmpty(bgUrl)) {
            Picture picture = getPicture(context, bgUrl);
            if (picture != null) {
                picture.getActualBitmap();
            }
        }
        bgUrl = splashSP.getString(SP_LOGO_IMAGE, "");
        if (!TextUtils.isEmpty(bgUrl)) {
            Picture picture = getPicture(context, bgUrl);
            if (picture != null) {
                picture.getActualBitmap();
            }
        }
    }

    /**
     * True if either flag was last written true. These flags persist in SPUtil across launches and
     * are cleared by deleteSplashInfo or a failed video download.
     */
    public boolean existSplashData() {
        boolean imageExist = SPUtil.getBoolean(IMAGE_TAG, false);
        boolean videoExist = SPUtil.getBoolean(VIDEO_TAG, false);
        return imageExist || videoExist;
    }

    /**
     * 数据解析完成之后，将会回调该方法
     */
    public interface SplashDataListener {

        void parseDataComplete();
    }

    /**
     * SplashData数据解析完成后，将会回调该接口
     */
    private SplashDataListener mSplashDataListener;

    public void setSplashDataListener(SplashDataListener listener) {
        mSplashDataListener = listener;
    }

    public boolean hasRead() {
        return hasRead;
    }

    /**
     * 删除启动图
     */
    private void deleteSplashInfo() {
        // Removes the account cache file and the whole splash directory, then clears both flags
        // even if deletion threw; per-URL flags and mSplashModel are left untouched.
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
     * Recycles the three first frames; getVideoFirstFrame then returns null until loadCache
     * decodes them again.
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

    /**
     * 获取到启动图广告Aid
     *
     * @return
     */
    public long getAid() {
        // This and the model getters below fall back to 0, null or false while no model has been
        // parsed.
        if (mSplashModel == null) {
            return 0;
        }
        return mSplashModel.getAd_plan_id();
    }

    /**
     * 获取到启动图图片广告跳转路由
     *
     * @return
     */
    public String getImageRouter() {
        if (mSplashModel != null) {
            return mSplashModel.getRoute();
        }
        return null;
    }

    /**
     * 是否开启了第三方
     *
     * @return
     */
    public boolean isOpenThirdPart() {
        if (mSplashModel == null) {
            return false;
        }
        return mSplashModel.getTo_third_party();
    }

    public int getImageTimeOut() {
        if (mSplashModel == null) {
            return 0;
        }
        return mSplashModel.getSplash_time();
    }

    /**
     * 获取到启动图视频广告跳转路由
     *
     * @return
     */
    public String getVideRoter() {
        if (mSplashModel != null) {
            return mSplashModel.getVideo_route();
        }
        return null;
    }

    /**
     * 判断该广告是否是过期的 如果过期 直接不返回该广告相关数据
     *
     * @return
     */
    public boolean isExpired() {
        // expired_ts is compared in seconds. With expired_ts 1000, a current time of 999 s gives
        // -1 and the ad is still valid, while 1001 s gives 1 and it is expired; a value of 0 means
        // no expiry.
        if (mSplashModel != null && mSplashModel.getExpired_ts() != 0) {
            long serverTs = mSplashModel.getExpired_ts();
            if ((new Date().getTime() / 1000L - serverTs) <= 0) {
                return false;
            }
            reportLibInfo("splash not expired, Expired ts: " + mSplashModel.getExpired_ts());
            return true;
        }
        return false;
    }

    /**
     * Returns true only for splash_type 1.
     */
    public boolean isVideoFirst() {
        if (mSplashModel != null) {
            if (mSplashModel.getSplash_type() == 1) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Chooses the video URL for the device and orientation, then returns the local file path only
     * if its completion flag is set and the file exists. Every other case returns null, and most
     * are reported.
     */
    public String getSplashVideoUrl() {
        if (mSplashModel == null) {
            return null;
        }
        if (isExpired()) {
            return null;
        }
        String urlType;
        if (isOver7d5InchDevice) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LogEx.logDebug("return ipad horizontal url");
                urlType = mSplashModel.getVideo_url_ipad_horizontal();
            } else {
                LogEx.logDebug("return ipad url");
                // Portrait on a tablet is left to splashResourceAdapter, which receives the model
                // and the phone and tablet portrait first frames.
                urlType = splashResourceAdapter.adaptVideoUrl(mSplashModel, mVideoFF, mVideoPadFF);
            }
        } else {
            LogEx.logDebug("return common url");
            urlType = mSplashModel.getVideo_url();
        }
        if (TextUtils.isEmpty(urlType)) {
            reportLibInfo("get splash video is null");
            return null;
        }
        if (!videoDownLoadCompeleted(urlType)) {
            LogEx.logDebug("video DownLoad not Compeleted");
            reportLibInfo("video DownLoad not Compeleted");
            return null;
        }
        String path = generatePath(urlType);
        boolean isExist = fileIsExists(path);
        if (isExist) {
            LogEx.logDebug("return path: " + path);
            return path;
        }
        reportLibInfo("video file path is not exist " + path);
        return null;
    }

    public Drawable getSplashLogo() {
        Picture picture = getSplashLogoPicture();
        if (picture == null) {
            return null;
        }
        if (picture.getActualBitmap() == null) {
            reportLibInfo("picture logo getActualBitmap null");
            return null;
        }
        return new BitmapDrawable(context.getResources(), picture.getActualBitmap());
    }

    public Drawable getSplashImage() {
        Picture picture = getSplashImagePicture();
        if (picture == null) {
            return null;
        }
        if (picture.getActualBitmap() == null) {
            reportLibInfo("picture getActualBitmap null");
            return null;
        }
        // Records the bitmap's size for getWidth and getHeight.
        mWidth = picture.getActualBitmap().getWidth();
        mHeight = picture.getActualBitmap().getHeight();
        return new BitmapDrawable(context.getResources(), picture.getActualBitmap());
    }

    /**
     * Picks the first frame matching the device and current orientation; the result is null before
     * loadCache decodes it or after releaseBitmapRes.
     */
    public Drawable getVideoFirstFrame() {
        Bitmap bitmap;
        if (isOver7d5InchDevice) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                bitmap = mVideoPadHFF;
            } else {
                bitmap = mVideoPadFF;
            }

        } else {
            bitmap = mVideoFF;
        }
        if (bitmap != null) {
            LogEx.logDebug("BitmapDrawable");
            return new BitmapDrawable(bitmap);
        }
        LogEx.logDebug(" getVideoFirstFrame is null");
        return null;
    }

    /**
     * Decodes the first-frame JPEG saved beside the video for url, or returns null when none was
     * saved.
     */
    private Bitmap getBitmap(final String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = generatePath(url);
        String filePath = path + "img";
        File file = new File(filePath);
        if (file.exists()) {
            Bitmap bitmap = Util.decodeBitmap(filePath, null);
            return bitmap;
        }
        return null;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    /**
     * Same selection as getSplashVideoUrl but for the background image; the returned Picture may
     * not have a local file yet.
     */
    public Picture getSplashImagePicture() {
        if (mSplashModel == null) {
            return null;
        }
        if (isExpired()) {
            return null;
        }
        String urlType;
        if (isOver7d5InchDevice) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                urlType = mSplashModel.getImage_url_ipad_horizontal();
            } else {
                urlType = splashResourceAdapter.adaptImageUrl(mSplashModel);
            }
        } else {
            urlType = mSplashModel.getImage_url();
        }

        if (TextUtils.isEmpty(urlType)) {
            reportLibInfo("picture url is null");
            return null;
        }
        Picture picture = getPicture(urlType);
        if (picture == null) {
            reportLibInfo("picture is null");
            return null;
        }
        return picture;
    }

    /**
     * The logo URL depends only on tablet or phone, not on orientation.
     */
    public Picture getSplashLogoPicture() {
        if (mSplashModel == null) {
            LogEx.logDebug("getSplashLogo model is null");
            reportLibInfo("getSplashLogo is null");
            return null;
        }
        if (isExpired()) {
            return null;
        }
        String urlType;
        if (isOver7d5InchDevice) {
            urlType = mSplashModel.getVideo_logo_url_ipad();
        } else {
            urlType = mSplashModel.getVideo_logo_url();
        }

        if (TextUtils.isEmpty(urlType)) {
            reportLibInfo("getSplashLogo url is null");
            return null;
        }
        Picture picture = getPicture(urlType);
        if (picture == null) {
            LogEx.logDebug("logo picture is null");
            reportLibInfo("logo pic is null");
            return null;
        }
        return picture;
    }

    /**
     * Sends msg through TKLog under the splash_lib_report event.
     */
    public void reportLibInfo(String msg) {
        TKLog.reportEventSimple(SPLASH_LIB_EVENT_REPORT, msg);
    }

    /**
     * Set in every init variant. getSplashVideoUrl and getSplashImagePicture call it for tablet
     * portrait, so init must have run before them.
     */
    public ISplashResourceAdapter splashResourceAdapter;

}
