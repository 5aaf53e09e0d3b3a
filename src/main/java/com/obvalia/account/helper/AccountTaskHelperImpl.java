/*
 * Starts account HTTP requests on the shared HttpEngine and loads avatars through the picture
 * manager, using the application context from ContextUtil. Plain requests finish through
 * notifyTaskFinish, which calls the caller's listener first and then every live watcher with the
 * request URL and success flag. Upload requests report only to their own listener and skip the
 * watchers. When the executor rejects a task, the rejection is recorded as an analytics event and
 * the task is still returned to the caller.
 */
package com.obvalia.account.helper;

import android.content.Context;
import android.content.res.Resources;

import com.obvalia.account.AccountUrlSuffix;
import com.obvalia.account.callback.AccountTaskWatcher;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.image.Picture;
import com.obvalia.image.PictureImpl;
import com.obvalia.image.PictureManagerImpl;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.network.PostTask;
import com.obvalia.network.UploadTask;
import com.obvalia.utils.ContextUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONObject;

public class AccountTaskHelperImpl implements AccountTaskHelper {

    /**
     * Watchers are held by weak reference, so a collected watcher leaves an empty reference that
     * notifyWatchers skips.
     */
    private final ArrayList<WeakReference<AccountTaskWatcher>> watchers = new ArrayList<>();

    private void notifyTaskFinish(HttpTask.Listener listener, String url, HttpTask task) {
        if (listener != null) {
            listener.onTaskFinish(task);
        }

        // Runs after the listener, so watchers see the outcome only once the caller has handled
        // it.
        notifyWatchers(url, task.result.success);
    }

    private void notifyWatchers(String url, boolean success) {
        for (WeakReference<AccountTaskWatcher> watcherWeakReference : watchers) {
            AccountTaskWatcher watcher = watcherWeakReference.get();
            if (watcher != null) {
                watcher.onAccountTaskFinish(url, success);
            }
        }
    }

    @Override
    public HttpTask startTask(final String url, JSONObject jData, HttpTask.Listener listener) {
        HttpEngine engine = HttpEngine.getInstance(ContextUtil.getContext());
        // The lambda captures url so the watchers are told which request finished.
        PostTask task = new PostTask(url, engine, jData, task1 -> notifyTaskFinish(listener, url, task1));
        try {
            task.execute();
        } catch (RejectedExecutionException e) {
            // Only an analytics event records the rejection; the caller still gets the task back
            // and sees no exception.
            UMAnalyticsHelper.onEvent(getContext(), "RejectedExecutionException", url);
        }
        return task;
    }

    @Override
    public HttpTask startUploadTask(final String url, final Collection<HttpEngine.UploadFile> uploadFiles, final JSONObject data,
                                      final HttpTask.Listener listener) {
        HttpEngine engine = HttpEngine.getInstance(ContextUtil.getContext());
        // The listener is passed straight through, so upload results bypass notifyTaskFinish and
        // never reach the watchers.
        UploadTask task = new UploadTask(url, engine, uploadFiles, data, listener);
        try {
            task.execute();
        } catch (RejectedExecutionException e) {
            UMAnalyticsHelper.onEvent(getContext(), "RejectedExecutionException", url);
        }
        return task;
    }

    @Override
    public String getUrl(AccountUrlSuffix suffix) {
        return null;
    }

    @Override
    public Picture loadAvatar(int px, String url) {
        return PictureManagerImpl.instance().getPicture(getContext(), PictureImpl.Type.kAvatar, url);
    }

    @Override
    public Context getContext() {
        return ContextUtil.getContext();
    }

    @Override
    public Resources getResources() {
        return ContextUtil.getContext().getResources();
    }
}
