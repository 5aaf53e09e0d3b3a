/*
 * Drives the user-facing side of app updates. It runs the version check through CheckUpdateManager
 * and compares the reply with the last stored version. From that it decides whether to show a
 * dialog, a dialog without cancel or a settings badge, and it downloads and installs the package.
 * The chosen version is held in pendingVersion and saved; it names the download file and supplies
 * the URL when the user accepts a dialog. Downloads run either as a WorkManager job or as a
 * DownloadTask whose progress and completion come back here, and a main-looper handler turns them
 * into notification updates and the install step.
 */
package com.obvalia.baselogic.checkupdate;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.RemoteViews;

import androidx.lifecycle.LifecycleOwner;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import cn.cydevex.gray.FunctionGray;
import cn.cydevex.ui.widget.SDAlertDlg;
import cn.weldalor.im.util.NotifyUtils;

import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.workers.DownloadApkWorkerKt;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.network.DownloadTask;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baselogic.R;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.Event;
import com.obvalia.utils.PathManager;
import com.obvalia.utils.SPUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Random;
import java.util.UUID;

public class CheckUpdateManagerWrapper implements CheckUpdateManager.OnCheckUpdateListener,
        DownloadTask.ProgressListener, HttpTask.Listener, SDAlertDlg.SDAlertDlgClickListener {

    /**
     * Preference flag set when a version asks for a settings badge; hasSettingBadge and hasBadge
     * read it, and nothing in this class clears it.
     */
    private final static String kHasSettingBadge = "CUMW.SettingBadge";

    /**
     * Posted on the EventBus when the settings badge flag is set, so screens can refresh their
     * badges.
     */
    public enum EventType {
        kAppUpdateStatus
    }

    private CheckUpdateManager updateManager;
    private RemoteViews remoteViews;
    private Handler handler;
    private DownloadTask downloadTask;
    private Context context;
    /**
     * Version chosen by the last successful check. It is null until then, and getApkFilePath then
     * falls back to the stored version.
     */
    private CheckUpdateManager.VersionData pendingVersion;
    /**
     * Id of the enqueued download job; set only on the worker path and read by isDownloading.
     */
    private UUID workId;
    /**
     * Read once when the singleton is created, so a change to the gray flag takes effect only in a
     * new process.
     */
    private boolean useWorkerDownload = FunctionGray.isEnabled("use_worker_download_apk", false);

    private static CheckUpdateManagerWrapper instance;

    private CheckUpdateManagerWrapper() {
        // Bound to the main looper, so notification and install calls run on the UI thread
        // whatever thread posts the message.
        handler = new Handler(Looper.getMainLooper()) {

            // 1: install the downloaded apk, 2: update the download progress notification
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        // The progress notification is dismissed before the installer opens, so it
                        // does not stay behind.
                        NotifyUtils.dismissNotification(context, 1000000 + 436421068);
                        AndroidPlatformUtil.installApk(BaseApp.getInstance(), new File(getApkFilePath()));
                    }
                    break;
                    case 2: {
                        int total = msg.arg1;
                        int current = msg.arg2;
                        // Only partial progress is drawn; a tick where current equals total, e.g.
                        // 5 of 5 MB, is ignored and leaves the previous notification as it was.
                        if (current < total) {
                            // Shows the downloaded size, then a slash, then the total in short
                            // form, both formatted as byte counts for the device locale.
                            String dl = Formatter.formatFileSize(BaseApp.getInstance(), current) + "/" + Formatter.formatShortFileSize(BaseApp.getInstance(), total);
                            remoteViews.setTextViewText(R.id.G0, dl);
                            remoteViews.setProgressBar(R.id.b0, total, current, false);
                            NotifyUtils.showRemoteViewNotification(context, BaseApp.getInstance().getLogoResId(), BaseApp.getInstance().getString(R.string.b), 1000000 + 436421068, 0, remoteViews);
                        }
                    }
                }
            }
        };
        updateManager = CheckUpdateManager.getInstance();
        // Application context, so the singleton keeps no reference to an activity.
        context = BaseApp.getInstance().getApplicationContext();
        remoteViews = new RemoteViews(BaseApp.getInstance().getPackageName(), R.layout.p);
        remoteViews.setImageViewResource(R.id.P, BaseApp.getInstance().getLogoResId());
    }

    /**
     * Install goes through the handler, so callers on any thread get main-thread installation.
     */
    private void sendInstallMessage() {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.sendToTarget();
    }

    public synchronized static CheckUpdateManagerWrapper getInstance() {
        if (null == instance) {
            instance = new CheckUpdateManagerWrapper();
        }
        return instance;
    }

    /**
     * Does nothing when no activity is in front; button presses in the dialog are reported to
     * listener.
     */
    public void showUpdateDialog(Activity activity, CheckUpdateManager.VersionData versionData, SDAlertDlg.SDAlertDlgClickListener listener) {
        if (null == activity) {
            return;
        }
        SDAlertDlg.show("Version " + versionData.versionName, versionData.details, activity, listener);
    }

    /**
     * The manager clears its listener after each reply, so it is set on every call; a caller that
     * passes null gets this class's dialog and badge handling.
     */
    public void checkUpdate(LifecycleOwner owner, CheckUpdateManager.OnCheckUpdateListener listener) {
        updateManager.checkUpdate(owner);
        updateManager.setUpdateListener(listener != null ? listener : this);
    }

    /**
     * Builds the cache path from the package name plus an optional version suffix: package a.b
     * with version 2.1 gives a.b_2.1.apk, and with no known version it gives a.b.apk. The same
     * name is used to find an already downloaded file and to install it.
     */
    private String getApkFilePath() {
        String versionName = "";
        if (null != pendingVersion) {
            versionName = pendingVersion.versionName;
        } else {
            CheckUpdateManager.VersionData data = CheckUpdateManager.VersionData.load();
            if (null != data) {
                versionName = data.versionName;
            }
        }

        String fileName = BaseApp.getInstance().getPackageName() + (!TextUtils.isEmpty(versionName) ? "_" + versionName : "") + ".apk";
        // getName keeps only the last path segment, so a version name that contains slashes still
        // yields a file directly in the cache dir.
        return PathManager.getInstance().getPublicCacheDir() + new File(fileName).getName();
    }

    public void downloadApk(Activity activity, String url) {
        // Play builds never download the package; they open the store page instead.
        if (BaseApp.isGooglePlayBuild()) {
            AndroidPlatformUtil.openAppMarket(activity, activity.getPackageName());
            return;
        }
        String saveTo = getApkFilePath();
        UMAnalyticsHelper.logEvent("DownloadApk", "UseWorkerDownload : " + useWorkerDownload + "; downloadUrl : " + url);
        if (useWorkerDownload) {
            // The job gets a random number below 10000; this path does not check for an existing
            // file, and no install message is sent from here.
            workId = DownloadApkWorkerKt.enqueueApkDownload((new Random()).nextInt(10000), url, saveTo);
        } else {
            File saveInFile = new File(saveTo);
            // A file with the expected name counts as already downloaded and is installed without
            // fetching it again.
            if (saveInFile.exists()) {
                sendInstallMessage();
            } else {
                HttpEngine engine = HttpEngine.getInstance(BaseApp.getInstance());
                // This object is the task's listener for both completion (onTaskFinish) and
                // progress (onProgress).
                downloadTask = new DownloadTask(url, engine, saveTo, null, false, false, this);
                downloadTask.setProgressListener(this);
                downloadTask.execute();

                RendavelToastUtils.INSTANCE.showShortToastRes(R.string.V);
            }
        }
    }

    /**
     * On the worker path only a RUNNING job counts, and a queued job or any lookup error returns
     * false; on the other path downloadTask is non-null from the start of a download until
     * onTaskFinish clears it.
     */
    public boolean isDownloading() {
        if (useWorkerDownload) {
            try {
                return WorkManager.getInstance(BaseApp.getInstance()).getWorkInfoById(workId).get().getState() ==
                        WorkInfo.State.RUNNING;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return null != downloadTask;
        }
    }

    @Override
    public void onCheckFinished(boolean success, boolean hasUpdate, CheckUpdateManager.VersionData data, String message) {
        if (success && hasUpdate) {
            pendingVersion = null;
            CheckUpdateManager.VersionData olderVersionData = CheckUpdateManager.VersionData.load();
            if (null != olderVersionData) {
                if (null == olderVersionData.versionName || !olderVersionData.versionName.equals(data.versionName)) {
                    pendingVersion = data;
                } else {
                    if (olderVersionData.versionName.equals(data.versionName) && !olderVersionData.action.equals(data.action)) {
                        pendingVersion = data;
                    } else if (olderVersionData.action.equals("alert") || olderVersionData.action.equals("force")) {
                        pendingVersion = olderVersionData;
                    }
                }
            } else {
                pendingVersion = data;
            }

            if (null != pendingVersion) {
                // alert and alertone show a cancellable dialog, redone sets the settings badge,
                // and force shows a dialog with no cancel; any other action is only saved.
                if (pendingVersion.action.equals("alert") || pendingVersion.action.equals("alertone")) {
                    showUpdateDialog(BaseApp.currentActivity, pendingVersion, this);
                } else if (pendingVersion.action.equals("redone")) {
                    showUpdateBadge();
                } else if (pendingVersion.action.equals("force")) {
                    Activity toFrontActivity = BaseApp.currentActivity;
                    if (null != toFrontActivity) {
                        SDAlertDlg.showNoCancel("Version " + pendingVersion.versionName,
                                pendingVersion.details, toFrontActivity, this);
                    }
                }

                // Saved after acting, so the next check compares against the version just handled.
                pendingVersion.save();
            }
        }
    }

    private void showUpdateBadge() {
        // The flag is stored before the event is posted, so subscribers that read hasSettingBadge
        // already see true.
        SPUtil.putBoolean(kHasSettingBadge, true);
        Event event = new Event(EventType.kAppUpdateStatus);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onProgress(int total, int current) {
        Message msg = handler.obtainMessage();
        msg.what = 2;
        msg.arg1 = total;
        msg.arg2 = current;
        msg.sendToTarget();
    }

    @Override
    public void onClick(boolean reTry) {
        if (reTry && null != pendingVersion) {
            downloadApk(BaseApp.currentActivity, pendingVersion.url);
        }
    }

    private String getGuideLineKey() {
        // The instance key is part of the key, so each app instance keeps its own guide flag.
        return "app_guide_line" + AppInstanceHelper.getInstance().getInstanceKey();
    }

    /**
     * Only the teacher app shows the guide, and it stays true until the flag is written false.
     */
    public boolean shouldShowGuide() {
        if (!BaseApp.isTeacherApp()) {
            return false;
        }
        return SPUtil.getBoolean(getGuideLineKey(), true);
    }

    public boolean shouldShowInviteBadge() {
        if (BaseApp.isTeacherApp() || BaseApp.isJuniorApp()) {
            return false;
        }
        return SPUtil.getBoolean("invite_friend_new", true);
    }

    /**
     * All four checks run, and any one of them being true means a badge is shown.
     */
    public boolean hasBadge() {
        boolean showGuideLine = shouldShowGuide();
        boolean showInviteBadge = shouldShowInviteBadge();
        boolean setting = hasSettingBadge();
        return showGuideLine || showInviteBadge || setting || hasNewBadge();
    }

    /**
     * Whether the last version check found a newer version.
     */
    public boolean hasUpdate() {
        return updateManager.canUpdate;
    }

    public boolean hasSettingBadge() {
        return SPUtil.getBoolean(kHasSettingBadge, false);
    }

    public boolean hasNewBadge() {
        if (BaseApp.isTeacherApp() || BaseApp.isJuniorApp()) {
            return false;
        }
        return SPUtil.getBoolean("new_badge_notify", false);
    }

    @Override
    public void onTaskFinish(HttpTask task) {
        downloadTask = null;
        if (task.result.success) {
            RendavelToastUtils.INSTANCE.showShortToastRes(R.string.W);
            sendInstallMessage();
        } else {
            RendavelToastUtils.INSTANCE.showShortToast(task.result.errorMessage());
        }
    }
}
