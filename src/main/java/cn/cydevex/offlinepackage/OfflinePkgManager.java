/*
 * Keeps offline web packages for each project on local storage and answers page requests from
 * them. On init, the single worker thread unpacks packages bundled in assets, scans the "ops"
 * folder for numeric version folders (keeping only the highest), checks each against its
 * appinfo.json and reloads the last saved package list. A list request posts the local project
 * versions to the server. Its response replaces the new-package and new-project maps, and
 * checkUpdates downloads outdated projects into "<version>_temp" folders, where each is
 * MD5-checked, unzipped on the worker, verified file by file and renamed into place on the main
 * thread. fetchProject turns prefixed URLs into a local path, a remote URL or an error through
 * OPListener, while classId or teaId requests wait in a pending map.
 */
package cn.cydevex.offlinepackage;

import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Pair;

import cn.cydevex.web.UrlUtils;

import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.log.IndexParam;
import com.obvalia.log.TKLog;
import com.obvalia.log.lifecycle.AppLifeMgr;
import com.obvalia.network.DownloadTask;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.network.NetworkMonitor;
import com.obvalia.network.Util;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.ContextUtil;
import com.obvalia.utils.Event;
import com.obvalia.utils.FileEx;
import com.obvalia.utils.IOUtil;
import com.obvalia.utils.LogEx;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All state is static, so there is one manager per process. Most maps are keyed by project name
 * followed by the lane string, and an empty lane gives the bare name.
 */
public class OfflinePkgManager {

    /**
     * Only one listener is held at a time. finishUpdate calls it on the main thread when an
     * installed package has upgrade type 3.
     */
    public interface OPEmergencyListener {
        void onEmergency(String project);
    }

    /**
     * Receives the outcome of a fetchProject call. Callbacks from downloads, unzips and list
     * responses arrive on the main thread through Handler posts, while the immediate answers run
     * on the caller's thread.
     */
    public interface OPListener {

        /**
         * The status is 2 while downloading, 3 while unzipping and 4 while checking files. The
         * progress is an integer share of 100, truncated.
         */
        void onUpdating(String project, int status, int progress);

        /**
         * The path is a local file path built by buildVersionPath from the installed version
         * folder.
         */
        void onAvailable(String project, String path);

        /**
         * Despite the parameter name, callers pass the package's result code, a plain 0, or -2
         * when the project exists neither in the download list nor on disk.
         */
        void onUpdateFinish(String project, int localVersion);

        /**
         * The path is a remote URL built from a project root: the new list's root when the project
         * is listed but not installed, otherwise the saved list's root.
         */
        void onDowngrade(String project, String path);

        /**
         * The codes used here are -1 (offline disabled), -6 (missing prefix), -12 (no "/" after
         * the project), -2 (project absent from the new list), -3 (project unknown locally) and 0
         * (a pending classId project missing from a list response).
         */
        void onError(String project, int errCode);
    }

    /**
     * Also used as the event id and often as the value passed to reportBehavior.
     */
    private static final String TAG = "offline_package";

    /**
     * fetchProject rejects any path that does not start with this prefix and strips it before
     * parsing.
     */
    private static final String OP_URL_PREFIX = "palfishoffline://";

    /**
     * setEmergencyListener replaces this field and clearEmergencyListener nulls it, so the last
     * registration wins for all projects.
     */
    private static OPEmergencyListener mPushMessageEmergency;

    /**
     * While false, a new package list starts no downloads. See setAutoUpdate.
     */
    private static volatile boolean mAutoUpdate = true;

    /**
     * While false, fetchProject answers every request with onError, so callers load online.
     */
    private static volatile boolean mOfflineEnable = true;

    /**
     * 存放所有离线包信息
     */
    private static Map<String, PackageInfo> mLocalPackages = new ConcurrentHashMap<>();
    /**
     * 存放最近一次拉取到的离线包信息
     */
    private static Map<String, ProjectInfo> mLocalProjects = new ConcurrentHashMap<>();

    /**
     * 存放最近一次接口拉取到的离线包信息
     */
    private static Map<String, PackageInfo> mNewPackages = new ConcurrentHashMap<>();


    /**
     * 存放最近一次接口拉取到的项目信息
     */
    private static Map<String, ProjectInfo> mNewProjects = new ConcurrentHashMap<>();

    /**
     * 项目名(+泳道) 对应的本地版本号
     */
    private static final Map<String, Integer> mProjects = new ConcurrentHashMap<>();

    /**
     * Maps project+lane to the version last handed to a listener through onAvailable. When a push
     * names a project, doRequestPackageList prefers this value over the installed version for
     * "pushversion".
     */
    private static final Map<String, Integer> mNotifiedProject = new ConcurrentHashMap<>();

    /**
     * 离线包解压工作线程池
     */
    private static final ExecutorService mWorkExecutor = Executors.newSingleThreadExecutor();

    /**
     * Listeners waiting for a download that fetchProject triggered for upgrade type 2. Only the
     * first listener per key is stored, and notifyUpdateFinish removes it after calling
     * onUpdateFinish.
     */
    private static final Map<String, OPListener> mUpdatingProject = new ConcurrentHashMap<>();

    /**
     * Pending classId or teaId requests keyed by project+lane. Each entry ends with one
     * onAvailable, onError or onUpdateFinish and is then removed. A new classId request clears the
     * whole map when a list request is still referenced.
     */
    private static final Map<String, ClassIdLisStatus> mUpdatingListProjectsClassId = new ConcurrentHashMap<>();

    /**
     * Maps project+lane to the project id for packages unpacked from assets, so
     * getProjectVersionPairs can report them before any server list is saved.
     */
    private static final Map<String, String> mAssetProjects = new ConcurrentHashMap<>();

    /**
     * Time of the last list request in milliseconds. Unforced requests pass only once five minutes
     * (300000 ms) have gone by since this time.
     */
    private static long mLastRequestPkgListTime;

    /**
     * 离线包存放根目录
     */
    private static String mRootDir;

    /**
     * fetchProject cancels this request when a classId request arrives, and checkUpdates sets it
     * to null once a response has been handled.
     */
    private static HttpEngine.HttpRequest mRequest;

    /**
     * Parsed from the bundled whitelist asset as app package name -> {project name -> boolean}.
     * checkUpdates uses it and then sets it to null, so it applies only to the first handled list
     * response after each init.
     */
    private static JSONObject mClassIDApkWhiteList;

    /**
     * Appended to map keys, and added as a subfolder of the root by initDir when non-empty.
     */
    private static String lane = "";

    /**
     * Raised once for each download started in downloadPackages and lowered once when that
     * download's processing ends, in onDownloadResult or unzipPackage. Reaching zero posts
     * kEventOfflineUpdateDone.
     */
    private static int mNeedUpdateCount = 0;

    /**
     * Until this is true, doRequestPackageList sends nothing, so no list request goes out before
     * the assets have been unpacked.
     */
    private static volatile boolean mInited = false;

    /**
     * Passes an empty lane, so the version lookup uses the bare project name as key.
     */
    private static String buildPath(String project, String path) {
        return buildVersionPath(project, path, "");
    }

    /**
     * The lane only picks the mProjects key; the folder comes from mRootDir, which already holds
     * the current lane. For example, a root ".../ops", project "home", version 12 and path
     * "/index.html" give ".../ops/home/12/index.html". The path must begin with "/". If no version
     * is recorded, the text "null" takes its place.
     */
    private static String buildVersionPath(String project, String path, String lane) {
        return mRootDir + File.separator + project + File.separator + mProjects.get(project + lane) + path;
    }

    /**
     * Uses the root URL from the saved list (mLocalProjects) and returns "" when there is none. A
     * root "r" with project "home" and path "/a.html" gives "r/home/a.html", because a trailing
     * "/" is added to the root first.
     */
    private static String buildLocalUrl(String project, String path) {
        ProjectInfo projectInfo = mLocalProjects.get(project + lane);
        String baseUrl = projectInfo == null ? "" : projectInfo.getRoot();
        if (TextUtils.isEmpty(baseUrl)) {
            return "";
        }
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        return baseUrl + project + path;
    }

    /**
     * Appends the numeric version folders of a project folder to out. It returns out unchanged
     * when the folder is missing or unreadable.
     */
    private static List<File> collectVersionDirs(String projectDir, List<File> out) {

        File project = new File(projectDir);
        if (!project.isDirectory()) {
            return out;
        }

        File[] versionDirs = project.listFiles();
        if (versionDirs == null) {
            return out;
        }


        for (File version : versionDirs) {
            // Every child whose name contains "temp" is deleted on every call, including
            // "<version>_temp" download folders.
            if (version.getName().contains("temp")) {
                deleteRecursively(version);
                continue;
            }

            // Only all-digit names count as versions, so "12" is kept while files and other
            // folders are left in place but ignored.
            if (version.getName().matches("[0-9]+")) {
                out.add(version);
            }
        }

        return out;
    }

    /**
     * Builds the project id and installed version pairs sent in each list request. A project
     * missing from both the saved list and the asset map is left out.
     */
    private static List<Pair<String, Integer>> getProjectVersionPairs() {
        List<Pair<String, Integer>> out = new ArrayList<>();
        for (String project : mProjects.keySet()) {
            if (mLocalProjects.containsKey(project)) {
                ProjectInfo info = mLocalProjects.get(project);
                if (info == null) {
                    continue;
                }
                // The id comes from the saved list, and the version is looked up again by the
                // saved name plus the current lane.
                out.add(new Pair<>(info.getProjectId(), mProjects.get(info.getName() + lane)));

            } else if (mAssetProjects.containsKey(project)) {
                out.add(new Pair<>(mAssetProjects.get(project), mProjects.get(project)));
            }
        }
        return out;
    }

    /**
     * Returns -1 when the folder is missing or holds no numeric folders, so any asset version of 0
     * or more counts as newer in unpackAssetPackages. As a side effect, it deletes any "temp"
     * folders inside.
     */
    private static int getLatestVersion(File projectDir) {
        if (!projectDir.exists()) {
            return -1;
        }
        List<File> files = listSortedVersions(projectDir.getAbsolutePath());
        if (files == null || files.isEmpty())
            return -1;

        // The list is sorted highest first, so index 0 is the latest version.
        return Integer.parseInt(files.get(0).getName());
    }

    /**
     * Same construction as buildLocalUrl, but it reads the root from the latest server response
     * (mNewProjects) instead of the saved list.
     */
    private static String buildRemoteUrl(String project, String path) {
        ProjectInfo projectInfo = mNewProjects.get(project + lane);
        String baseUrl = projectInfo == null ? "" : projectInfo.getRoot();
        if (TextUtils.isEmpty(baseUrl)) {
            return "";
        }
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        return baseUrl + project + path;
    }

    /**
     * 记录项目目录中最新的版本号，其余版本目录删除
     */
    private static void loadVersionDir(File currentProjDir, String lane) {
        // After the descending sort, index 0 is recorded as the installed version under folder
        // name + lane, and every older folder is deleted. For example, folders 3, 7 and 12 record
        // 12 and delete 7 and 3. Any exception, such as a parse failure, is caught and leaves the
        // project unrecorded.
        try {
            List<File> files = listSortedVersions(currentProjDir.getAbsolutePath());
            if (files == null) {
                return;
            }
            File tmp;
            for (int i = 0; i < files.size(); i++) {
                tmp = files.get(i);
                if (i == 0) {
                    if (TextUtils.isEmpty(lane)) {
                        mProjects.put(currentProjDir.getName(), Integer.parseInt(tmp.getName()));
                    } else {
                        mProjects.put(currentProjDir.getName() + lane, Integer.parseInt(tmp.getName()));
                    }
                } else {
                    deleteRecursively(tmp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the path is missing, is not a folder, or has no numeric version folders.
     * Otherwise it returns them sorted highest first.
     */
    private static List<File> listSortedVersions(String path) {

        File project = new File(path);
        if (!project.exists()) {
            return null;
        }

        if (!project.isDirectory()) {
            return null;
        }

        List<File> list = collectVersionDirs(path, new ArrayList<>());
        if (list.size() <= 0) {
            return null;
        }

        // compareVersionDirs returns 1 when the first version is lower, which puts higher versions
        // first.
        Collections.sort(list, (first, second) -> compareVersionDirs(first, second));
        return list;
    }

    /**
     * Sets the lane before initDir so the root includes it. It then loads the whitelist and hands
     * the rest to the worker thread. List requests stay ignored until mInited is set there.
     */
    public static void init(boolean unpackAssetsPkg, String lane) {
        OfflinePkgManager.lane = lane;
        initDir();
        // The asset is read once for the emptiness test and again for parsing. A parse error is
        // only printed and leaves the whitelist unchanged.
        if (!TextUtils.isEmpty(readClassIdConfigApk())) {
            try {
                mClassIDApkWhiteList = new JSONObject(readClassIdConfigApk());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // The executor has a single thread, so this setup finishes before any later unzip job
        // queued on the same executor starts.
        mWorkExecutor.execute(() -> initInBackground(unpackAssetsPkg));
    }

    /**
     * Runs on the main thread once background init is done. It sends an unforced list request now
     * and another each time the app goes to the background. The network listener is registered
     * only when there is no connection at this moment, and it forces a request once a connection
     * returns.
     */
    private static void setupListeners() {
        // This call is unforced, so it is still subject to the five-minute throttle.
        requestPackages(false, lane, "");
        AppLifeMgr.getInstance().addListener(new AppLifeMgr.FrontBackgroundListener() {
            @Override
            public void onEnterForeground() {
            }

            @Override
            public void onEnterBackground() {
                requestPackages(false, lane, "");
            }
        });
        if (!Util.isNetworkConnected(ContextUtil.getContext()))
            NetworkMonitor.registerListener((connected, type, subtype) -> onNetworkChanged(connected, type, subtype));
    }

    private static void initDir() {
        try {
            // The root is filesDir/ops, or filesDir/ops/<lane> when a lane is set. requestPackages
            // calls this again whenever the lane changes.
            mRootDir = ContextUtil.getContext().getFilesDir().getAbsolutePath() + File.separator + "ops" + (TextUtils.isEmpty(lane) ? "" : File.separator + lane);
            File dir = new File(mRootDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            TKLog.logInfo(TAG, " initDir error " + e);
            reportBehavior(mRootDir, " initDir error " + e);
            e.printStackTrace();
        }
    }

    private static void onDownloadResult(PackageInfo newProject, File tempZip, File projectDir, String tar, String lane, String filePath, HttpTask task) {
        // On success the zip's MD5 must match either the full or the incremental MD5 from the
        // list. A match hands the zip to the worker, and unzipPackage later lowers the counter. A
        // mismatch or a failed download deletes the "_temp" folder, reports the finish and lowers
        // the counter here.
        if (task.result.success) {
            reportBehavior(TAG, " downloadOP success  " + newProject.getName() + " tempZip exist ? " + tempZip.exists() + " temZip path  " + tempZip.getAbsolutePath());
            File file = new File(tempZip.getAbsolutePath());
            // MD5 与全量包或增量包一致，认为文件已下载完成
            String md5 = "";
            if (file.exists()) {
                md5 = FileEx.getMd5(file);
            }
            // A null MD5 from FileEx.getMd5 fails the check.
            boolean validMd5 = md5 != null && (md5.equals(newProject.getFullMd5()) || md5.equals(newProject.getIncrementalMd5()));
            if (validMd5) {
                /**
                 * 解压离线包
                 */
                unzipAsync(tempZip.getAbsolutePath(), projectDir.getAbsolutePath(), newProject, tar, lane);
                // Statistics status 1 marks a verified download; unzipPackage sends status 2 after
                // the files pass their check.
                reportUpdateStatus(1, newProject.getProjectId(), 0, newProject.getLatestVersion());
            } else {
                deleteRecursively(projectDir);
                TKLog.logInfo(TAG, " checkValid 校验失败  zipPath " + tempZip.getAbsolutePath());
                notifyUpdateFinishOnMain(newProject, tar, lane);
                reportBehavior(newProject.getName(), " checkValid 校验失败  zipPath " + tempZip.getAbsolutePath());
                if (--mNeedUpdateCount == 0) {
                    postEvent(OfflinePkgEventType.kEventOfflineUpdateDone);
                }
            }
        } else {
            TKLog.logInfo(TAG, " downloadOP error " + task.result.errorMessage() + " url " + filePath);
            reportBehavior(filePath, " downloadOP error " + task.result.errorMessage());
            // Result code -11 reaches the waiting listener through onUpdateFinish.
            newProject.setResultCode(-11);
            notifyUpdateFinishOnMain(newProject, tar, lane);
            deleteRecursively(projectDir);
            if (--mNeedUpdateCount == 0) {
                postEvent(OfflinePkgEventType.kEventOfflineUpdateDone);
            }
        }
    }

    private static void onDownloadProgress(PackageInfo newProject, String lane, String filePath, int totalSize, int size) {
        // The progress is a truncated percentage: 350 of 1000 bytes gives 35. With a total of 0,
        // the double division yields Infinity or NaN, and the int cast turns these into
        // Integer.MAX_VALUE or 0 without throwing.
        int progress = (int) (size * 1.0 / totalSize * 100);
        try {
            notifyUpdatingOnMain(newProject, progress, 2, lane);
        } catch (Exception ignored) {
            TKLog.logInfo(TAG, " downloadOP error on calculating download process url " + filePath);
            reportBehavior(filePath, " downloadOP error on calculating download process ");
        }
    }

    /**
     * Sorts highest first: comparing 7 with 12 returns 1, so 12 comes before 7. A digit-only name
     * too long for an int throws NumberFormatException out of the sort.
     */
    private static int compareVersionDirs(File first, File second) {
        int firstVersion = Integer.parseInt(first.getName());
        int secondVersion = Integer.parseInt(second.getName());
        if (firstVersion < secondVersion) return 1;
        else if (firstVersion == secondVersion) return 0;
        else return -1;
    }

    private static void finishUpdateOnMain(String sourceDir, String projectDir, PackageInfo newProject, String tar, String lane) {
        // The argument order differs from finishUpdate's own parameter order. In unzipPackage the
        // first argument is the "_temp" folder and the second is the final version folder, so the
        // rename moves the extracted files into place.
        new Handler(Looper.getMainLooper()).post(() -> finishUpdate(sourceDir, projectDir, newProject, lane, tar));
    }

    private static void finishUpdate(String sourceDir, String projectDir, PackageInfo newProject, String lane, String tar) {
        // The rename's return value is not checked; the maps below are updated either way.
        new File(sourceDir).renameTo(new File(projectDir));
        reportBehavior(TAG, "  desc exist ?  " + new File(projectDir).exists());
        reportBehavior(TAG, "  projects update project  " + newProject.getName() + "  version " + newProject.getLatestVersion());
        // From here fetchProject answers with the new version and buildVersionPath points into the
        // renamed folder.
        mProjects.put(newProject.getName() + lane, newProject.getLatestVersion());
        mLocalPackages.put(newProject.getName() + lane, newProject);
        ProjectInfo projectInfo = mNewProjects.get(newProject.getName() + lane);
        mLocalProjects.put(newProject.getName() + lane, projectInfo);
        // Upgrade type 3 triggers the emergency callback with the project name.
        if (newProject.getUpgradeType() == 3 && mPushMessageEmergency != null) {
            mPushMessageEmergency.onEmergency(newProject.getName());
        }
        ClassIdLisStatus status = mUpdatingListProjectsClassId.get(newProject.getName() + lane);
        // The tar argument is the download root. With an empty lane, contains("") is true for any
        // string, so the pending entry is always answered.
        if (status != null && tar.contains(lane)) {
            status.getListener().onAvailable(newProject.getName(), buildVersionPath(newProject.getName(), status.getPath(), lane));
            mUpdatingListProjectsClassId.remove(newProject.getName() + lane);
        }
    }

    /**
     * The order matters. Assets are unpacked before the scan so they are seen, the scan fills
     * mProjects before validation removes bad entries, the saved list loads after that, and
     * listeners come last so the first request reports checked versions.
     */
    private static void initInBackground(boolean unpackAssetsPkg) {

        if (unpackAssetsPkg) {
            unpackAssetPackages();
        } else {
            // Without asset unpacking, requests are enabled at once; otherwise unpackAssetPackages
            // sets this flag in its finally block.
            mInited = true;
        }

        // This scans filesDir/ops rather than mRootDir, so project folders directly under it and
        // inside lane folders such as "t1" are all recorded.
        scanOpsDirectory(new File(ContextUtil.getContext().getFilesDir().getAbsolutePath() + File.separator + "ops"));

        validateLocalProjects();

        loadLocalPackageList();

        new Handler(Looper.getMainLooper()).post(() -> setupListeners());
    }

    /**
     * Answers both kinds of waiter for one project: the upgrade-type-2 listener gets the package's
     * result code, and a pending classId entry gets 0. Both entries are removed so each is
     * answered once.
     */
    private static void notifyUpdateFinish(PackageInfo newProject, String lane, String tar) {
        if (mUpdatingProject.containsKey(newProject.getName() + lane)) {
            OPListener listener = mUpdatingProject.get(newProject.getName() + lane);
            if (listener == null) {
                return;
            }
            reportBehavior(TAG, " onUpdateFinish project " + newProject.getName() + lane);
            listener.onUpdateFinish(newProject.getName(), newProject.getResultCode());
            mUpdatingProject.remove(newProject.getName() + lane);
        }
        ClassIdLisStatus status = mUpdatingListProjectsClassId.get(newProject.getName() + lane);
        if (status != null && tar.contains(lane)) {
            status.getListener().onUpdateFinish(newProject.getName(), 0);
            mUpdatingListProjectsClassId.remove(newProject.getName() + lane);
        }
    }


    /**
     * Forwards progress to both kinds of waiter. Pending classId entries are left in the map
     * because more progress or a finish will follow. Exceptions thrown by listeners are caught and
     * reported.
     */
    private static void notifyUpdating(PackageInfo newProject, String lane, int updateStatus, int progress) {
        try {
            if (mUpdatingProject.containsKey(newProject.getName() + lane)) {
                OPListener listener = mUpdatingProject.get(newProject.getName() + lane);
                if (listener == null) {
                    return;
                }
                reportBehavior(TAG, "onUpdating project " + newProject.getName() + "updateStatus: " + updateStatus);
                listener.onUpdating(newProject.getName(), updateStatus, progress);
            }

            ClassIdLisStatus status = mUpdatingListProjectsClassId.get(newProject.getName() + lane);
            if (status != null) {
                status.getListener().onUpdating(newProject.getName(), updateStatus, progress);
            }
        } catch (Exception ignored) {
            reportBehavior(TAG, "on notifyUpdating project " + newProject.getName() + lane);
        }
    }

    private static void reportStatistics(String project, int fromVersion, int toVersion, int dt) {
        // Sends a GET request with query parameters on a relative path through HttpEngine. The
        // "dt" parameter is always 0, while the method's dt argument goes into "status".
        String url = "/statistics/report?uid=" + AppInstanceHelper.getAccount().getUserId();
        url = url + "&src=" + AppInstanceHelper.getAppInfo().getChannel();
        url = url + "&dt=" + 0;
        url = url + "&did=" + AppInstanceHelper.getAppInfo().getDeviceId();
        url = url + "&product=" + ContextUtil.getContext().getPackageName() + "_android";
        url = url + "&projectid=" + project;
        url = url + "&obsoleteversion=" + fromVersion;
        url = url + "&currentversion=" + toVersion;
        url = url + "&business=app_h5package";
        url = url + "&status=" + dt;
        HttpEngine.getInstance(ContextUtil.getContext()).get(url, null, result -> onReportResult(result));
    }

    /**
     * The response to a statistics report is not used.
     */
    private static void onReportResult(HttpEngine.Result result) {
    }

    private static void onUnzipProgress(PackageInfo newProject, String lane, long size, long totalSize) {
        // The same truncated percentage as for downloads, reported with status 3.
        int progress = (int) (size * 1.0 / totalSize * 100);
        try {
            notifyUpdatingOnMain(newProject, progress, 3, lane);
        } catch (Exception e) {
            TKLog.logInfo(TAG, " downloadOP error on calculating unzip process" + newProject.getFullUrl());
            e.printStackTrace();
        }
    }

    private static void unzipPackage(String projectDir, String filePath, PackageInfo ps, String lane, String tar) {
        // Runs on the worker thread. projectDir is the "<version>_temp" folder and filePath is the
        // zip inside it. Each early exit lowers the counter and returns, so the counter is lowered
        // once for every path through the method.
        try {
            File versionDir = new File(projectDir);
            if (!versionDir.exists()) {
                if (--mNeedUpdateCount == 0) {
                    postEvent(OfflinePkgEventType.kEventOfflineUpdateDone);
                }
                return;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                if (--mNeedUpdateCount == 0) {
                    postEvent(OfflinePkgEventType.kEventOfflineUpdateDone);
                }
                return;
            }
            // Strips "_temp" to get the final folder: ".../ops/home/12_temp" becomes
            // ".../ops/home/12". If that folder already exists, the version is installed, so the
            // temp copy is deleted.
            String sourceDir = projectDir.replace("_temp", "");
            File sd = new File(sourceDir);
            if (sd.exists()) {
                deleteRecursively(versionDir);
                if (--mNeedUpdateCount == 0) {
                    postEvent(OfflinePkgEventType.kEventOfflineUpdateDone);
                }
                return;
            }

            reportBehavior(TAG, "  unzip start filePath " + filePath + "  unZipDir " + projectDir);
            IOUtil.unzip(filePath, projectDir, (size, total) -> onUnzipProgress(ps, lane, size, total));
            File zipFile = new File(filePath);
            if (zipFile.exists()) {
                // The zip is removed before the check, so the folder that gets renamed holds only
                // extracted files.
                zipFile.delete();
            }
            // checkProjectFiles may copy files missing from an incremental package out of the
            // installed version folder. That is why the old folder is deleted only after the check
            // passes.
            boolean checkValid = checkProjectFiles(projectDir, ps.getName(), ps, tar, lane);
            if (checkValid) {
                reportBehavior(TAG, "  checkValid true ");
                Integer i = mProjects.get(ps.getName() + lane);
                // With no installed version the value is 0, which is also sent as the previous
                // version in the statistics.
                int fromVersion = i != null ? i : 0;
                reportUpdateStatus(2, ps.getProjectId(), fromVersion, ps.getLatestVersion());
                deleteRecursively(new File(tar + File.separator + ps.getName() + File.separator + fromVersion));
                finishUpdateOnMain(projectDir, sourceDir, ps, tar, lane);
            } else {
                deleteRecursively(new File(projectDir));
                TKLog.logInfo(TAG, " checkValid 校验失败  filePath " + filePath + "  unZipDir  " + projectDir);
            }
            // Both posts go to the main looper in order, so listeners learn of the finish after
            // finishUpdate has recorded a new version. On a failed check this only reports the
            // finish.
            notifyUpdateFinishOnMain(ps, tar, lane);
        } catch (Exception e) {
            e.printStackTrace();
            // Result code -14 tells the listener the unzip or check threw.
            ps.setResultCode(-14);
            deleteRecursively(new File(projectDir));
            notifyUpdateFinishOnMain(ps, tar, lane);
            TKLog.logInfo(TAG, " unZip error " + e + "  unZipDir " + projectDir + "  filePath " + filePath + " RomAvailableSize  " + getAvailableStorage());
        }
        if (--mNeedUpdateCount == 0) {
            postEvent(OfflinePkgEventType.kEventOfflineUpdateDone);
        }
    }

    private static void notifyUpdateFinishOnMain(PackageInfo newProject, String tar, String lane) {
        new Handler(Looper.getMainLooper()).post(() -> notifyUpdateFinish(newProject, lane, tar));
    }

    private static void notifyUpdatingOnMain(PackageInfo newProject, int progress, int updateStatus, String lane) {
        new Handler(Looper.getMainLooper()).post(() -> notifyUpdating(newProject, lane, updateStatus, progress));
    }

    /**
     * Joins the lines of the bundled whitelist asset without line breaks. It returns "" when the
     * asset manager is null or the file cannot be opened, and returns whatever was read if reading
     * fails partway.
     */
    public static String readClassIdConfigApk() {
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assetManager = ContextUtil.getContext().getAssets();
            if (assetManager == null) {
                return builder.toString();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open("banyu_offline_apk_classid_config.json")));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Answers a pending entry with the version path built from its own project, path and lane, and
     * records the notified version. The key is removed even when no entry was found.
     */
    private static void notifyAvailableAndRemove(String project) {
        ClassIdLisStatus status = mUpdatingListProjectsClassId.get(project);
        if (status != null) {
            String path = buildVersionPath(status.getProject(), status.getPath(), status.getLane());
            status.getListener().onAvailable(status.getProject(), path);
            mNotifiedProject.put(project, mProjects.get(project));
        }
        mUpdatingListProjectsClassId.remove(project);
    }

    private static void parsePackageList(JSONObject result, boolean isNetwork) {
        // A null body is ignored. Otherwise "ent.items" gives package versions and URLs, and
        // "ext.projectinfos" gives roots and policies, each keyed by name + current lane. Missing
        // numbers read as 0 and missing strings as "". The maps are replaced as a whole, not
        // merged.
        if (result == null)
            return;
        JSONObject jsonEnterprise = result.optJSONObject("ent");
        Map<String, ProjectInfo> projectInfos = new ConcurrentHashMap<>();
        Map<String, PackageInfo> packageInfos = new ConcurrentHashMap<>();
        if (jsonEnterprise != null) {
            // 获取离线包版本信息
            JSONArray jsonPackageArray = jsonEnterprise.optJSONArray("items");
            if (jsonPackageArray != null && jsonPackageArray.length() > 0) {
                for (int j = 0; j < jsonPackageArray.length(); j++) {
                    JSONObject jsonPackage = jsonPackageArray.optJSONObject(j);
                    if (jsonPackage == null) {
                        continue;
                    }
                    PackageInfo newPkg = new PackageInfo();
                    String projectId = jsonPackage.optString("projectid");
                    String project = jsonPackage.optString("name");
                    int latestVersion = jsonPackage.optInt("latestversion");
                    int updateType = jsonPackage.optInt("upgradetype");
                    String fullUrl = jsonPackage.optString("fullurl");
                    String fullMd5 = jsonPackage.optString("fullmd5");
                    String incrementUrl = jsonPackage.optString("incrementalurl");
                    String incrementMd5 = jsonPackage.optString("incrementalmd5");
                    newPkg.setProjectId(projectId);
                    newPkg.setName(project);
                    newPkg.setLatestVersion(latestVersion);
                    newPkg.setUpgradeType(updateType);
                    newPkg.setFullUrl(fullUrl);
                    newPkg.setFullMd5(fullMd5);
                    newPkg.setIncrementalUrl(incrementUrl);
                    newPkg.setIncrementalMd5(incrementMd5);
                    // A later item with the same name overwrites an earlier one.
                    packageInfos.put(project + lane, newPkg);
                }
            }
        }
        // 获取离线资源项目级别详细信息
        JSONObject jsonExtension = result.optJSONObject("ext");
        if (jsonExtension != null) {
            JSONArray jsonProjectArray = jsonExtension.optJSONArray("projectinfos");
            if (jsonProjectArray != null && jsonProjectArray.length() > 0) {
                for (int j = 0; j < jsonProjectArray.length(); j++) {
                    JSONObject jsonProject = jsonProjectArray.optJSONObject(j);
                    if (jsonProject == null) {
                        continue;
                    }
                    ProjectInfo projectInfo = new ProjectInfo();
                    String projectID = jsonProject.optString("projectid");
                    String project = jsonProject.optString("name");
                    String rootUrl = jsonProject.optString("root");
                    int downLoadPolicy = jsonProject.optInt("downloadpolicy");
                    String downloadPolicy = jsonProject.optString("downgradepolicy");
                    projectInfo.setProjectId(projectID);
                    projectInfo.setName(project);
                    projectInfo.setRoot(rootUrl);
                    projectInfo.setDownloadPolicy(downLoadPolicy);
                    projectInfo.setDowngradePolicy(downloadPolicy);
                    projectInfos.put(project + lane, projectInfo);
                }
            }
        }
        if (isNetwork) {
            // After these assignments mNewPackages is the same map object passed to checkUpdates,
            // so whitelist removals there also remove entries from mNewPackages.
            mNewProjects = projectInfos;
            mNewPackages = packageInfos;
            if (mUpdatingListProjectsClassId.size() > 0)
                for (String key : mUpdatingListProjectsClassId.keySet()) {
                    boolean needNotify = !mNewProjects.containsKey(key);
                    if (needNotify) {
                        ClassIdLisStatus status = mUpdatingListProjectsClassId.get(key);
                        if (status != null) {
                            status.getListener().onError(status.getProject(), 0);
                        }
                        mUpdatingListProjectsClassId.remove(key);
                    }
                }
            checkUpdates(packageInfos);
        } else {
            // The saved list only fills the local maps and triggers no update check.
            mLocalProjects = projectInfos;
            mLocalPackages = packageInfos;
        }
    }

    private static void loadLocalPackageList() {
        // On first start there is no saved file, so the local maps stay empty.
        File file = new File(mRootDir + File.separator + "oplist.json");
        if (file.exists()) {
            parsePackageList(FileEx.readJson(file, "utf-8"), false);
        }
    }

    /**
     * 处理离线包列表请求的结果
     */
    private static void onPackageListResult(HttpEngine.Result result) {
        try {
            // The response is parsed before it is saved, so a parse exception skips saving. On the
            // next start, loadLocalPackageList reads this saved response as the local list.
            if (result.success) {
                JSONObject pkgList = result.data;
                reportBehavior(TAG, " offline package list success " + pkgList.toString());
                parsePackageList(pkgList, true);
                File pkgFile = new File(mRootDir + File.separator + "oplist.json");
                if (pkgFile.exists()) {
                    pkgFile.delete();
                }
                FileEx.writeJson(pkgList, pkgFile, "utf-8");
            } else {
                int errCode = result.errorCode;
                // Error codes 0 and 1001 are not logged, but all pending entries are still
                // answered below.
                if (errCode != 0 && errCode != 1001) {
                    TKLog.logInfo(TAG, " offline package list fail " + result.exception + " errorCode " + result.errorCode + " errMsg " + result.errorMessage());
                }

                for (String project : mUpdatingListProjectsClassId.keySet()) {
                    ClassIdLisStatus status = mUpdatingListProjectsClassId.get(project);
                    if (status != null) {
                        // The first argument is the map key, which is the project name with the
                        // lane appended.
                        status.getListener().onUpdateFinish(project, 0);
                    }
                    mUpdatingListProjectsClassId.remove(project);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            TKLog.logInfo(TAG, " parseResult error " + e);
        }
    }

    /**
     * 接收离线包更新的推送消息
     */
    public static void onPushMessage(int type, JSONObject data) {

        // Nothing happens without a payload.
        if (data == null) {
            return;
        }

        // Only push type 41001 is handled; every other type is ignored.
        if (type != 41001) {
            return;
        }

        String projectID = data.optString("projectid");
        if (!TextUtils.isEmpty(projectID)) {
            // A forced request that names the pushed project, so the five-minute throttle does not
            // apply; it still waits for mInited.
            doRequestPackageList(true, projectID, lane, "");
        }
    }

    /**
     * The value comes first and the key second. Many callers pass TAG as the value and the message
     * as the key. Failures in the analytics call are only logged.
     */
    static void reportBehavior(String value, String key) {
        try {
            IndexParam param = new IndexParam();
            param.setValue(value);
            param.setKey(key);
            UMAnalyticsHelper.onEvent("offline_sdk", TAG, param);
        } catch (Exception e) {
            LogEx.log("reportOfflineBehavior error");
        }
    }

    private static void reportUpdateStatus(int dt, String name, int fromVersion, int toVersion) {
        // Nothing is reported for an empty id or a target version of 0. The report is posted to
        // the main thread before the GET is sent.
        if (!TextUtils.isEmpty(name) && toVersion != 0)
            new Handler(Looper.getMainLooper()).post(() -> reportStatistics(name, fromVersion, toVersion, dt));
    }

    public static void requestPackageList(boolean force) {
        // Uses the current lane and no classId, and sends nothing when not forced and within five
        // minutes of the last request.
        doRequestPackageList(force, "", lane, "");
    }

    public static void requestPackages(boolean force, String lane, String classId) {
        // A different lane moves mRootDir to that lane's folder. Versions recorded under other
        // lanes stay in mProjects under their own keys.
        String currentLane = OfflinePkgManager.lane;
        if (currentLane != null && !currentLane.equals(lane)) {
            OfflinePkgManager.lane = lane;
            initDir();
        }
        doRequestPackageList(force, "", OfflinePkgManager.lane, classId);
    }

    private static void doRequestPackageList(boolean force, String pushMsgProjectId, String lane, String classId) {
        // For example, an unforced call four minutes after the last request is dropped, while one
        // at five minutes passes. Forcing skips only the time check, not mInited.
        if ((force || System.currentTimeMillis() - mLastRequestPkgListTime >= 5 * 60 * 1000) && mInited) {
            HttpEngine engine = HttpEngine.getInstance(ContextUtil.getContext());
            try {
                JSONObject jsonRequest = new JSONObject();
                String product = ContextUtil.getContext().getPackageName() + "_android";
                jsonRequest.put("product", product);

                JSONArray projectList = new JSONArray();
                // Every installed project with a known id is listed with its version, so the
                // server can compare versions.
                for (Pair<String, Integer> pair : getProjectVersionPairs()) {
                    JSONObject projectItem = new JSONObject();
                    projectItem.put("projectid", pair.first);
                    projectItem.put("version", pair.second);
                    projectList.put(projectItem);
                }

                // For a push, the version sent is the last one handed to a listener if recorded,
                // otherwise the installed one, otherwise 0.
                if (!TextUtils.isEmpty(pushMsgProjectId)) {
                    String projectName = findProjectName(pushMsgProjectId);
                    int version = 0;
                    if (!TextUtils.isEmpty(projectName)) {
                        if (mNotifiedProject.containsKey(projectName)) {
                            Integer notified = mNotifiedProject.get(projectName);
                            if (notified != null) {
                                version = notified;
                            }
                        } else if (mProjects.containsKey(projectName + OfflinePkgManager.lane)) {
                            Integer local = mProjects.get(projectName + OfflinePkgManager.lane);
                            if (local != null) {
                                version = local;
                            }
                        }
                    }
                    jsonRequest.put("pushprojectid", pushMsgProjectId);
                    jsonRequest.put("pushversion", version);
                }

                if (!TextUtils.isEmpty(lane)) {
                    jsonRequest.put("lane", lane);
                }
                if (!TextUtils.isEmpty(classId)) {
                    jsonRequest.put("classid", classId);
                }
                jsonRequest.put("projects", projectList);
                reportBehavior("requestPackagesList", "start request");
                // The response is handled by onPackageListResult.
                mRequest = engine.postJson("/base/app/h5/package/list", jsonRequest, result -> onPackageListResult(result));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The time is stamped even when building the request threw, so a failed attempt also
            // starts the five-minute wait.
            mLastRequestPkgListTime = System.currentTimeMillis();
        }
    }


    /**
     * Searches the saved list for a matching project id and returns its name, or "" when none
     * matches.
     */
    private static String findProjectName(String projectID) {
        for (String project : mLocalProjects.keySet()) {
            ProjectInfo info = mLocalProjects.get(project);
            if (info != null && info.getProjectId().equals(projectID)) {
                return info.getName();
            }
        }
        return "";
    }

    private static void postEvent(OfflinePkgEventType type) {
        // The tag is the simple class name, which subscribers can check to pick out these events.
        Event event = new Event(type);
        event.setTag(OfflinePkgManager.class.getSimpleName());
        EventBus.getDefault().post(event);
    }

    public static String getAvailableStorage() {
        // Free space on the data partition in whole MB. For example, 1,000,000 blocks of 4096
        // bytes give 4,096,000,000 bytes, which is 3906 MB after two truncating divisions by 1024.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return availableBlocks * blockSize / 1024 / 1024 + " MB";
    }

    private static void validateLocalProjects() {
        // Each recorded project is checked against the appinfo.json in its version folder. A
        // missing or unreadable file, or a listed resource that is absent or has the wrong size,
        // deletes that version folder and drops the project from mProjects and mAssetProjects.
        try {
            for (String project : mProjects.keySet()) {
                String addTag = "";
                String realProject = project;
                if (project.length() > 2) {
                    addTag = project.substring(project.length() - 2);
                    // With two characters the pattern matches exactly "t" followed by one digit.
                    // For example, key "homet1" splits into project "home" and lane folder "t1",
                    // so the file read is ops/t1/home/<version>/appinfo.json.
                    if (addTag.matches("^[t]+[0-9]$")) {
                        realProject = project.substring(0, project.length() - 2);
                    } else {
                        addTag = null;
                    }
                }

                File info = new File(ContextUtil.getContext().getFilesDir().getAbsolutePath() + File.separator + "ops" +
                        (addTag == null ? "" : File.separator + addTag) + File.separator + realProject
                        + File.separator + mProjects.get(realProject + (addTag == null ? "" : addTag)) + File.separator + "appinfo.json");
                JSONObject jsonInfo = FileEx.readJson(info, "utf-8");
                if (jsonInfo == null) {
                    // The parent of appinfo.json is the version folder itself.
                    deleteRecursively(info.getParentFile());
                    mAssetProjects.remove(realProject);
                    mProjects.remove(project);
                    continue;
                }

                JSONArray jsonResList = jsonInfo.optJSONArray("resources");
                if (jsonResList != null && jsonResList.length() > 0) {
                    List<ResourceInfo> resList = new ArrayList<>();
                    for (int j = 0; j < jsonResList.length(); j++) {
                        JSONObject jsonRes = jsonResList.optJSONObject(j);
                        if (jsonRes == null) {
                            continue;
                        }

                        ResourceInfo resourceInfo = new ResourceInfo();
                        String name = jsonRes.optString("name");
                        int size = jsonRes.optInt("size");
                        String md5 = jsonRes.optString("md5");
                        String fileMd5 = jsonRes.optString("key");

                        resourceInfo.setName(name);
                        resourceInfo.setSize(size);
                        resourceInfo.setMd5(md5);
                        resourceInfo.setKey(fileMd5);
                        resList.add(resourceInfo);
                    }

                    String projectFilesDir = info.getParent();
                    // Only existence and byte size are compared here; the MD5 and key read above
                    // are stored but not compared.
                    boolean check = checkResourceFiles(projectFilesDir, resList);
                    if (!check) {
                        mProjects.remove(project);
                        if (projectFilesDir != null) {
                            deleteRecursively(new File(projectFilesDir));
                        }
                        mAssetProjects.remove(realProject);
                        TKLog.logInfo(TAG, "启动后校验不通过 projectName " + realProject);
                        reportBehavior(realProject, "启动后校验不通过");
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean checkResourceFiles(String projectFilesDir, List<ResourceInfo> resList) {
        // An empty list passes. The first missing file or size mismatch fails the check.
        if (!resList.isEmpty()) {
            for (ResourceInfo resourceInfo : resList) {
                File resFile = new File(projectFilesDir + File.separator + resourceInfo.getName());
                if (!resFile.exists() || (resFile.length() != resourceInfo.getSize()))
                    return false;

            }
        }

        return true;
    }

    /**
     * 解包资产的APP离线包
     */
    private static void unpackAssetPackages() {
        // Assets are laid out as offlinepackage/<project>/<projectId>/<version>/<zip>, and only
        // the first entry at each level is used. The zip is copied under mRootDir, unzipped into
        // its version folder and then deleted.
        AssetManager manager = ContextUtil.getContext().getAssets();
        try {
            String[] projects = manager.list("offlinepackage");
            for (String projectName : projects) {
                String projectId = manager.list("offlinepackage/" + projectName)[0];
                String assetVersion = manager.list("offlinepackage/" + projectName + "/" + projectId)[0];
                String pkgName = manager.list("offlinepackage/" + projectName + "/" + projectId + "/" + assetVersion)[0];
                String filePath = "offlinepackage/" + projectName + "/" + projectId + "/" + assetVersion + "/" + pkgName;
                String opProjectDirPath = mRootDir + File.separator + projectName;
                File opProjectDir = new File(opProjectDirPath);
                int latestVersion = getLatestVersion(opProjectDir);
                // For example, a local version 5 with asset version "7" unpacks, while asset
                // version "5" is skipped.
                if (latestVersion < Integer.parseInt(assetVersion)) {
                    File versionDir = new File(opProjectDirPath + File.separator + assetVersion);
                    if (!versionDir.exists())
                        versionDir.mkdirs();
                    File file = new File(versionDir, projectName + "_" + assetVersion + ".zip");
                    FileEx.copyAsset(manager, filePath, file);
                    IOUtil.unzip(file.getAbsolutePath(), versionDir.getAbsolutePath());
                    // Records the project id so the first list request can report this project
                    // before a saved list exists.
                    mAssetProjects.put(projectName + lane, projectId);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Set in finally so list requests are enabled even when unpacking throws.
            mInited = true;
        }
    }

    private static void checkUpdates(Map<String, PackageInfo> newPackages) {

        try {
            List<PackageInfo> pkgList = new ArrayList<>();

            for (String name : newPackages.keySet()) {

                PackageInfo newPkg = newPackages.get(name);

                if (newPkg == null) {
                    continue;
                }

                int newVersion = newPkg.getLatestVersion();
                Integer i = mProjects.get(newPkg.getName() + lane);
                // -1 means not installed, so any listed version of 0 or more counts as newer.
                int localVersion = i != null ? i : -1;

                if (mClassIDApkWhiteList != null && mClassIDApkWhiteList.has(ContextUtil.getContext().getPackageName())) {
                    JSONObject projectConfig = mClassIDApkWhiteList.getJSONObject(ContextUtil.getContext().getPackageName());
                    if (projectConfig.has(newPkg.getName()) && !projectConfig.optBoolean(newPkg.getName())) {
                        // 当为false时，则不下载；
                        mNewPackages.remove(name);
                        continue;
                    }
                }

                if (mUpdatingListProjectsClassId.get(name) != null) {
                    // Pending requests use inequality, so a listed version lower than the
                    // installed one is also queued for download.
                    if (newVersion == localVersion) {
                        ClassIdLisStatus status = mUpdatingListProjectsClassId.get(name);
                        if (status != null) {
                            status.getListener().onAvailable(newPkg.getName(), buildVersionPath(newPkg.getName(), status.getPath(), lane));
                            mNotifiedProject.put(name, mProjects.get(name));
                            mUpdatingListProjectsClassId.remove(name);
                        }
                    } else {
                        ProjectInfo projectInfo = mNewProjects.get(newPkg.getName() + lane);
                        // Projects with policy 1 are not queued here; fetchProject starts their
                        // download when a page asks for them.
                        if (projectInfo != null && projectInfo.getDownloadPolicy() == 0) {
                            pkgList.add(newPkg);
                        }
                    }
                } else {
                    if (newVersion > localVersion) {
                        ProjectInfo projectInfo = mNewProjects.get(newPkg.getName() + lane);
                        if (projectInfo != null && projectInfo.getDownloadPolicy() == 0) {
                            pkgList.add(newPkg);
                        }
                    }
                }

            }

            // A pending project that is not being downloaded is answered from disk: an installed
            // version gives onAvailable. Otherwise the root is rescanned and, if still absent,
            // onUpdateFinish gets -2.
            for (String project : mUpdatingListProjectsClassId.keySet()) {
                int sameCount = 0;
                for (PackageInfo item : pkgList) {
                    if ((item.getName() + lane).equals(project))
                        sameCount++;
                }
                if (sameCount == 0) {
                    if (mProjects.get(project) != null) {
                        notifyAvailableAndRemove(project);
                    } else {

                        // The rescan goes through collectVersionDirs, which deletes any "temp"
                        // folders under the root.
                        scanOpsDirectory(new File(mRootDir));
                        if (mProjects.get(project) != null) {
                            notifyAvailableAndRemove(project);
                        } else {
                            ClassIdLisStatus status = mUpdatingListProjectsClassId.get(project);
                            mUpdatingListProjectsClassId.remove(project);
                            mNotifiedProject.remove(project);
                            if (status != null) {
                                status.getListener().onUpdateFinish(status.getProject(), -2);
                            }
                            reportBehavior(project, "PKG_OLD_NOT_EXITS");
                        }
                    }
                }
            }

            mRequest = null;
            // The counter is raised in downloadPackages for each download that starts, so a new
            // list response does not reset the count of downloads still running.
            if (mAutoUpdate) {
                // With auto-update off, nothing is downloaded and no no-update event is posted.
                downloadPackages(pkgList, mRootDir);
            }
            // The whitelist is dropped, so later responses skip the whitelist check.
            mClassIDApkWhiteList = null;
        } catch (Exception e) {
            e.printStackTrace();
            mRequest = null;
            TKLog.logDetail(TAG, " checkUpdates error " + e.getMessage(), null);
        }

    }

    private static boolean checkProjectFiles(String unZipDir, String project, PackageInfo newProject, String source, String lane) {
        // Checks each resource in appinfo.json. A file present in the unzipped folder must stay
        // inside it and match its MD5. A missing file is copied from the installed version under
        // source/project/<version> after that copy's MD5 matches. Result codes set here reach the
        // listener through notifyUpdateFinish.
        String appInfoPath = unZipDir + File.separator + "appinfo.json";
        File file = new File(appInfoPath);
        if (!file.exists()) {
            TKLog.logInfo(TAG, " checkValid 校验失败  appInfo不存在 ");
            return false;
        }

        try {
            JSONObject appInfo = FileEx.readJson(file, "utf-8");
            JSONArray resArray = appInfo == null ? null : appInfo.optJSONArray("resources");
            if (resArray != null) {
                for (int i = 0; i < resArray.length(); i++) {
                    JSONObject res = resArray.optJSONObject(i);
                    String filePath = res.optString("name");
                    String md5 = res.optString("md5");
                    String destFilePath = unZipDir + File.separator + filePath;
                    // 文件校验
                    File desFile = new File(destFilePath);
                    // Canonical paths stop names such as "../x" from pointing outside the unzipped
                    // folder.
                    if (!isInsideDir(new File(unZipDir), desFile)) {
                        TKLog.logInfo(TAG, " checkValid 校验失败  文件路径无效 " + filePath);
                        return false;
                    }
                    if (desFile.exists()) {
                        String destFile = FileEx.getMd5(desFile);
                        // A null MD5 from FileEx.getMd5 is not treated as a mismatch.
                        if (destFile != null && !destFile.equals(md5)) {
                            TKLog.logInfo(TAG, " checkValid 校验失败  md5不相同 " + desFile.getAbsolutePath());
                            return false;
                        }
                    } else {
                        // 增量包中没有的文件从老版本目录复制
                        String sourceFilePath = source + File.separator + project + File.separator + mProjects.get(project + lane) + File.separator + filePath;
                        File oldSource = new File(sourceFilePath);
                        if (oldSource.exists()) {
                            String oldMd5 = FileEx.getMd5(oldSource);
                            if (oldMd5 != null && !oldMd5.equals(md5)) {
                                TKLog.logInfo(TAG, " checkValid 校验失败  老版本文件存在但是md5不相同 " + oldSource.getAbsolutePath());
                                newProject.setResultCode(-10);
                                return false;
                            } else {
                                File desParent = new File(destFilePath).getParentFile();
                                if (desParent != null && !desParent.exists()) {
                                    desParent.mkdirs();
                                }
                                boolean duplicate = FileEx.copyFile(oldSource, new File(destFilePath));
                                if (!duplicate) {
                                    // A failed copy sets -8, but checking goes on and can still
                                    // return true.
                                    newProject.setResultCode(-8);
                                }
                            }
                        } else {
                            TKLog.logInfo(TAG, " checkValid 校验失败  老版本文件不存在 " + oldSource.getAbsolutePath());
                            newProject.setResultCode(-2);
                            return false;
                        }
                    }
                    reportBehavior(TAG, "project Name: " + project + ", has check " + resArray.length() + " files");
                    // Progress is i/(n-1)*100. For example, with 5 resources, i=2 gives 50. With
                    // one resource the division is 0/0, which is NaN and casts to 0.
                    notifyUpdatingOnMain(newProject, (int) (i * 1.0 / (resArray.length() - 1) * 100), 4, lane);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            TKLog.logInfo(TAG, " checkValid error " + e);
            return false;
        }
        return true;
    }

    private static boolean isInsideDir(File dir, File file) {
        // Canonical paths resolve ".." and links. Adding the separator to the base stops "/a/bc"
        // from counting as inside "/a/b". The folder itself counts as inside, and an IOException
        // counts as outside.
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public static void clearAll() {
        // Deletes the whole ops tree for every lane; the in-memory maps are left as they are.
        String path = ContextUtil.getContext().getFilesDir().getAbsolutePath() + File.separator + "ops";
        deleteRecursively(new File(path));
    }

    private static void deleteRecursively(File dir) {
        // Depth-first delete: children go before their folder. Failed deletes are ignored, and a
        // null or missing file does nothing.
        if (dir == null || !dir.exists()) {
            return;
        }

        File[] children = dir.listFiles();
        if (children != null && children.length > 0) {
            for (File file : children) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    deleteRecursively(file);
                }
            }
        }

        dir.delete();
    }

    public static void clearReportedVersion(String project, String tar) {
        // Here the second argument is appended as the key suffix, in the same way the lane is
        // elsewhere.
        if (!TextUtils.isEmpty(project) && mNotifiedProject.containsKey(project + tar)) {
            mNotifiedProject.remove(project + tar);
        }
    }

    private static void scanOpsDirectory(File dir) {
        // Children named like "t1" (one or more "t" then one digit) are lane folders, and each
        // project inside is loaded with that lane as its key suffix. Every other child is loaded
        // as a project with no suffix.
        if (!dir.exists()) {
            return;
        }

        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }

        for (File d : children) {
            if (d.getName().matches("^[t]+[0-9]$")) {
                File[] lanes = d.listFiles();
                if (lanes != null)
                    for (File item : lanes) {
                        loadVersionDir(item, d.getName());
                    }
            } else {
                loadVersionDir(d, "");
            }

        }
    }

    private static void downloadPackages(List<PackageInfo> pkgList, String externalDir) {
        // An empty or null list posts kEventOfflineNoUpdate. The incremental URL is preferred over
        // the full one, and packages with neither are skipped.
        if (pkgList == null || pkgList.isEmpty()) {
            postEvent(OfflinePkgEventType.kEventOfflineNoUpdate);
            return;
        }

        for (PackageInfo newProject : pkgList) {

            String filePath = newProject.getIncrementalUrl();
            if (TextUtils.isEmpty(filePath)) {
                filePath = newProject.getFullUrl();
                if (TextUtils.isEmpty(filePath)) {
                    continue;
                }
            }
            String projectName = newProject.getName();
            File projectDir = new File(externalDir + File.separator + projectName + File.separator + newProject.getLatestVersion() + "_temp");
            // The project folder must lie inside the root without being the root. An empty name
            // makes the parent equal to the root, and a name like "../x" resolves outside it; both
            // are skipped.
            if (TextUtils.isEmpty(projectName) || !isInsideDir(new File(externalDir), projectDir.getParentFile())
                    || new File(externalDir).equals(projectDir.getParentFile())) {
                reportBehavior("downloadOP", " projectDir invalid " + projectName);
                continue;
            }
            if (!projectDir.exists()) {
                projectDir.mkdirs();
                reportBehavior("downloadOP", " projectDir mkdirs ?  " + projectDir.exists() + " projectDir " + projectDir.getAbsolutePath());
            } else {
                // An existing "_temp" folder means the download is running or was left behind, so
                // it is not started twice. This is also what stops fetchProject and a list
                // response from starting the same version together.
                continue;
            }
            reportBehavior("downloadOP", " downloadOP  start  " + newProject.getName());
            File versionFile = new File(projectDir, projectName + "_" + newProject.getLatestVersion() + ".zip");
            HttpEngine engine = HttpEngine.getInstance(ContextUtil.getContext());
            // The lane is captured now so the callbacks use it even if the static lane changes
            // while downloading.
            String tempLane = lane;
            String tempPath = filePath;
            DownloadTask task = new DownloadTask(tempPath, engine, versionFile.getAbsolutePath(), finishedTask ->
                    onDownloadResult(newProject, versionFile, projectDir, externalDir, tempLane, tempPath, finishedTask));
            task.setProgressListener((total, size) -> onDownloadProgress(newProject, tempLane, tempPath, total, size));
            // The counter is raised before execute, so the decrement in onDownloadResult or
            // unzipPackage comes after it.
            mNeedUpdateCount++;
            task.execute();

        }
    }

    public static void getProject(String path, OPListener listener) {
        // Uses the current lane.
        fetchProject(path, lane, listener);
    }

    public static void fetchProject(String path, String lane, OPListener listener) {
        // For example, the prefix followed by "home/index.html?classId=9" gives project "home",
        // suffix "/index.html" and classId "9". Without classId or teaId the answer is immediate;
        // otherwise the request waits in the pending map.
        reportBehavior(TAG, " getProject " + path);
        if (listener == null) {
            return;
        }

        // Rejects every request with -1, so the caller loads online.
        if (!mOfflineEnable) {
            listener.onError(path, -1);
            return;
        }

        if (TextUtils.isEmpty(path) || !path.startsWith(OP_URL_PREFIX)) {
            listener.onError(" url wrong ! " + path, -6);
            reportBehavior(path, "PKG_NO_URL");
            return;
        }

        String realPath = path.replace(OP_URL_PREFIX, "");
        int separatorIndex = realPath.indexOf("/");
        if (separatorIndex < 0) {
            listener.onError(" url wrong ! " + realPath, -12);
            reportBehavior(realPath, "PKG_LOCAL_PATH_ERROR");
            return;
        }


        String classId = UrlUtils.getQueryParameter(realPath, "classId");
        String teaId = UrlUtils.getQueryParameter(realPath, "teaId");

        int questIndex = realPath.indexOf("?");
        // The query is cut off only after classId and teaId have been read from it.
        if (questIndex > 0) {
            realPath = realPath.substring(0, questIndex);
        }

        String project = realPath.substring(0, separatorIndex);
        String suffix = realPath.substring(separatorIndex);
        if (TextUtils.isEmpty(classId) && TextUtils.isEmpty(teaId)) {
            /**
             * 获取当前项目的最新信息
             */
            requestPackages(true, lane, "");
            /**
             * 在本次会话中，请求路径是否在最新的包列表里面
             */
            PackageInfo newInfo = mNewPackages.get(project + lane);
            // When the latest list has this project: an installed version at or above the listed
            // one is available. Otherwise, if the project is missing from the project list the
            // answer is -2; else policy 1 starts a download, upgrade type 2 waits for it, and type
            // 1 serves any installed version or downgrades to the remote URL. Other upgrade types
            // get no callback.
            if (newInfo != null) {
                Integer localVersion = mProjects.get(project + lane);
                // For example, installed 12 with listed 12 is served locally; listed 13 falls to
                // the update branch.
                if (localVersion != null && newInfo.getLatestVersion() <= localVersion) {
                    reportBehavior(TAG, " 2 onAvailable project " + project);
                    listener.onAvailable(project, buildVersionPath(project, suffix, lane));
                    mNotifiedProject.put(project + lane, mProjects.get(project + lane));
                } else {
                    if (localVersion != null) {
                        reportBehavior(TAG, "   newInfo.getLatestVersion() > projects.get(project + lane)  " + (newInfo.getLatestVersion() > localVersion) + "   newInfo.getLatestVersion() " + newInfo.getLatestVersion() + "   projects.get(project) " + mProjects.get(project + lane));
                    } else {
                        reportBehavior(TAG, " !projects.containsKey(project+ lane)  true");
                    }
                    if (!mNewProjects.containsKey(project + lane)) {
                        /**
                         * 服务器上不存在当前项目
                         */
                        reportBehavior(TAG, " onProjectNotExist 2 " + project);
                        listener.onError(project, -2);
                    } else {
                        ProjectInfo projectInfo = mNewProjects.get(project + lane);
                        int policy = projectInfo == null ? 0 : projectInfo.getDownloadPolicy();
                        /**
                         * 需要被下载并且文件不存在
                         */
                        if (policy == 1 && !(new File(mRootDir + File.separator + project + File.separator + newInfo.getLatestVersion() + "_temp")).exists()) {
                            downloadPackages(Collections.singletonList(newInfo), mRootDir);
                        }

                        if (newInfo.getUpgradeType() == 2) {
                            // A second caller while the first is waiting is not stored and gets no
                            // further callback.
                            if (!mUpdatingProject.containsKey(project + lane)) {
                                mUpdatingProject.put(project + lane, listener);
                                reportBehavior(TAG, "  onUpdating project " + project);
                                listener.onUpdating(project, 2, 0);
                            }
                        } else if (newInfo.getUpgradeType() == 1) {
                            // 离线资源需要降级到在线资源
                            if (mProjects.containsKey(project + lane)) {
                                reportBehavior(TAG, " 1 onAvailable project " + project);
                                listener.onAvailable(project, buildVersionPath(project, suffix, lane));
                                mNotifiedProject.put(project + lane, mProjects.get(project + lane));
                            } else {
                                reportBehavior(TAG, " 1 onDowngrade project " + project);
                                listener.onDowngrade(project, buildRemoteUrl(project, suffix));
                            }
                        }
                    }
                }
            } else {
                // Without an entry in the latest list, an installed version is served; a project
                // known only from the saved list downgrades to its saved root URL; anything else
                // gets -3.
                if (mProjects.containsKey(project + lane)) {
                    reportBehavior(TAG, "  3 onAvailable project " + project);
                    listener.onAvailable(project, buildVersionPath(project, suffix, lane));
                    mNotifiedProject.put(project + lane, mProjects.get(project + lane));
                } else if (mLocalProjects.containsKey(project + lane)) {
                    reportBehavior(TAG, "  2 onDowngrade project " + project);
                    listener.onDowngrade(project, buildLocalUrl(project, suffix));
                } else {
                    reportBehavior(TAG, " onProjectNotExist 3 " + project);
                    listener.onError(project, -3);
                }
            }
        } else {
            ClassIdLisStatus status = new ClassIdLisStatus(project, listener, suffix, lane);
            reportBehavior(TAG, "  onUpdating project " + project);
            // A list request still referenced is cancelled, and all earlier pending entries are
            // dropped without a callback.
            if (mRequest != null) {
                mRequest.cancel();
                mUpdatingListProjectsClassId.clear();
            }
            mUpdatingListProjectsClassId.put(project + lane, status);
            listener.onUpdating(project, 2, 0);
            // While downloads are running and this project is listed but not installed, no new
            // request is sent; the entry is answered when finishUpdate or notifyUpdateFinish runs.
            // Otherwise a forced request carries the classId, or the teaId when there is no
            // classId.
            if (mNeedUpdateCount != 0 && mNewPackages.containsKey(project + lane) && !mProjects.containsKey(project + lane)) {
                reportBehavior(TAG, "  onUpdating project " + project);
            } else {
                requestPackages(true, lane, TextUtils.isEmpty(classId) ? teaId : classId);
            }

        }
    }

    /**
     * 网络连接恢复时重新请求离线包列表
     */
    private static void onNetworkChanged(boolean available, int type, int msg) {
        // Only a restored connection triggers a request, and it is forced past the throttle.
        if (available) {
            requestPackages(true, lane, "");
        }
    }

    private static void unzipAsync(String zipPath, String unZipDir, PackageInfo ps, String tar, String lane) {
        // unzipPackage takes the folder before the zip path, the reverse of this method's
        // parameters.
        mWorkExecutor.execute(() -> unzipPackage(unZipDir, zipPath, ps, lane, tar));
    }

    public static void setEmergencyListener(String project, OPEmergencyListener listener) {
        // The project is only checked for being non-empty; the listener is stored once for all
        // projects.
        if (!TextUtils.isEmpty(project) && listener != null) {
            mPushMessageEmergency = listener;
        }
    }

    public static void clearEmergencyListener() {
        mPushMessageEmergency = null;
    }

    /**
     * Whether a new package list may download the updates it lists.
     */
    public static void setAutoUpdate(boolean autoUpdate) {
        // Takes effect at the next checkUpdates. fetchProject's on-demand download for policy 1
        // calls downloadPackages directly and does not check this flag.
        mAutoUpdate = autoUpdate;
    }

    /**
     * Whether pages may be served from offline packages at all.
     */
    public static void setOfflineEnable(boolean enable) {
        // Checked only at the start of fetchProject; list requests and downloads continue either
        // way.
        mOfflineEnable = enable;
    }

    /**
     * Called when the screen that used the project closes: its emergency listener is dropped.
     */
    public static void releaseProject(String tag, String project) {
        // The tag and project are not used, so releasing any project clears the one shared
        // listener.
        clearEmergencyListener();
    }
}
