/*
 * Resolves offline web packages for classroom page types through OfflinePkgManager and hands back
 * a local path or URL through OfflinePkgCallback. downloadProject maps the type to a project path,
 * adds a large-classroom version when that mode is enabled, and listens for the package state.
 * After an update finishes, it fetches again with the same listener, so the ready path then
 * arrives through onAvailable. The other methods return fixed offline URLs for each page.
 */
package com.rendavel.classroom.base.helper;

import android.text.TextUtils;

import cn.cydevex.offlinepackage.OfflinePkgManager;

import com.obvalia.log.TKLog;
import com.obvalia.utils.ContextUtil;

import java.io.File;

public class OfflinePackageHelper {

    public interface OfflinePkgCallback {
        void onReady(String localPath, String project);

        void onError(String error);
    }

    /**
     * Only types 0 and 5 have a project path; any other type fails at once through onError. The
     * callback is invoked without a null check, so it must not be null.
     */
    public static void downloadProject(final int type, final OfflinePkgCallback callback) {
        String projectPath = getProjectPath(type);
        if (TextUtils.isEmpty(projectPath)) {
            callback.onError("projectPath is empty");
            return;
        }
        boolean largeClassEnable = NewClassRoomLargeHelper.isLargeClassRoomEnabled(ContextUtil.getContext());
        String largeIndex = "";
        if (largeClassEnable) {
            largeIndex = NewClassRoomLargeHelper.getLargeClassRoomVersion(ContextUtil.getContext());
        }

        // A null version from NewClassRoomLargeHelper is sent as an empty string on every fetch.
        final String result = largeIndex;

        OfflinePkgManager.fetchProject(projectPath, result == null ? "" : result, new OfflinePkgManager.OPListener() {
            @Override
            public void onUpdating(String projectName, int processed, int total) {
                // Progress only: the result comes after onUpdateFinish fetches again.
                TKLog.reportMessageSimple("OfflinePackage", "call onUpdating() method, project: " + projectName);
            }

            @Override
            public void onAvailable(String project, String localPath) {
                TKLog.reportMessageSimple("OfflinePackage", "call onAvailable() method, project: " + project + ", localPath: " + localPath);
                // onReady fires only when the reported path exists on disk; otherwise the caller
                // gets an error.
                File file = new File(localPath);
                if (file.exists()) {
                    callback.onReady(localPath, project);
                } else {
                    callback.onError("project path not exist");
                }
            }

            @Override
            public void onUpdateFinish(String projectName, int code) {
                TKLog.reportMessageSimple("OfflinePackage", "call onUpdateFinish() method, project: " + projectName);
                // Reuses this listener, so each finished update triggers another fetch, whose
                // result comes back through onAvailable, onDowngrade or onError.
                OfflinePkgManager.fetchProject(projectPath, result == null ? "" : result, this);
            }

            @Override
            public void onDowngrade(String projectName, String downgradeUrl) {
                // A downgrade URL starting with "http" is passed on unchecked; any other value
                // must name an existing file.
                if (TextUtils.isEmpty(downgradeUrl)) {
                    callback.onError("downgradeUrl invalid : " + downgradeUrl);
                    return;
                }
                if (downgradeUrl.startsWith("http")) {
                    callback.onReady(downgradeUrl, projectName);
                    return;
                }
                File f = new File(downgradeUrl);
                if (f.exists()) {
                    callback.onReady(downgradeUrl, projectName);
                } else {
                    callback.onError("downgradeUrl  invalid : " + downgradeUrl);
                }
            }

            @Override
            public void onError(String projectName, int status) {
                // status is not forwarded, so every error reaches the callback as the same
                // message.
                callback.onError("Project not exit");
            }
        });
    }

    /**
     * Type 1 gets the AI page URL, and every other type gets the class page URL.
     */
    public static String getIndexUrl(int type) {
        if (isAiType(type)) {
            return "palfishoffline://ai/rtc/ai/index.html";
        } else {

            return "palfishoffline://class/rtc/class/index.html";
        }
    }

    public static boolean isAiType(int type) {
        switch (type) {
            case 1:
                return true;
            default:
                return false;
        }
    }

    /**
     * Type 0 maps to the same URL that getIndexUrl returns for non-AI types.
     */
    private static String getProjectPath(int type) {
        switch (type) {
            case 5:
                return "palfishoffline://classroom_prepare/index.html";
            case 0:
                return "palfishoffline://class/rtc/class/index.html";
            default:
                break;
        }

        return null;
    }

    public static String getInteractiveUrl() {
        return "palfishoffline://interactive/rtc/interactive/index.html";
    }

    public static String getRecordingUrl() {
        return "palfishoffline://recording/rtc/recording/index.html";
    }
}
