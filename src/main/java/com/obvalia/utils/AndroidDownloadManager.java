/*
 * download queues a request with the system DownloadManager for a file in the app's external
 * downloads folder, then listens for completion broadcasts. When the broadcast carrying its own id
 * arrives, it unregisters, queries that download's status and reports either the file path or an
 * error. downloadAndInstall wraps the caller's listener so that the installer opens before success
 * is passed on. An empty url, a missing manager or a failed enqueue are reported straight away,
 * before anything is registered.
 */
package com.obvalia.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * Downloads a file through the system DownloadManager, with its progress in the notification bar.
 */
public class AndroidDownloadManager {

    public interface DownloadManagerListener {
        void onSuccess(String path);

        void onError(Throwable error);
    }

    /**
     * Implements every callback as a no-op, so a caller overrides only what it needs.
     */
    public static class DownloadManagerListenerAdapter implements DownloadManagerListener {
        @Override
        public void onSuccess(String path) {
        }

        @Override
        public void onError(Throwable error) {
        }
    }

    /**
     * Downloads the APK at url into the app's download folder and opens the installer for it.
     */
    public static void downloadAndInstall(final Context context, String url, String appName,
                                          final DownloadManagerListener listener) {
        download(context, url, appName, new DownloadManagerListener() {
            @Override
            public void onSuccess(String path) {
                // The installer is started before the caller's onSuccess runs.
                AndroidPlatformUtil.installApk(context, new File(path));
                listener.onSuccess(path);
            }

            @Override
            public void onError(Throwable error) {
                listener.onError(error);
            }
        });
    }

    public static void download(Context context, String url, String title, final DownloadManagerListener listener) {
        if (TextUtils.isEmpty(url)) {
            listener.onError(new IllegalArgumentException("empty url"));
            return;
        }
        // The receiver is registered on the application context, so it is tied to the
        // application's context rather than to the caller's.
        final Context appContext = context.getApplicationContext();
        final DownloadManager manager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            listener.onError(new IllegalStateException("no download manager"));
            return;
        }
        // A null or empty title gives "download.apk", and a title of "Chat" gives "Chat.apk".
        String name = (TextUtils.isEmpty(title) ? "download" : title) + ".apk";
        final File file = new File(appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        // An older file with this name is removed first, because the path reported on success is
        // exactly this one.
        if (file.exists()) {
            file.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(file));
        final long id;
        try {
            // If enqueue throws, the error goes to the listener and no receiver is registered.
            id = manager.enqueue(request);
        } catch (Exception e) {
            listener.onError(e);
            return;
        }
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Completion broadcasts for other download ids are ignored, and the receiver stays
                // registered for its own.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                    return;
                }
                // Unregistering before anything else means the listener hears about this download
                // once.
                appContext.unregisterReceiver(this);
                // The status starts as failed, so a missing cursor or an empty row is reported as
                // an error.
                int status = DownloadManager.STATUS_FAILED;
                Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    }
                    cursor.close();
                }
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    listener.onSuccess(file.getAbsolutePath());
                } else {
                    // The message carries the status number the manager reported.
                    listener.onError(new IllegalStateException("download failed: " + status));
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
