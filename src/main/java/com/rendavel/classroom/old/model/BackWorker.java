/*
 * Downloads a zip, unpacks it and moves the unpacked folder into place, then announces the result
 * on the EventBus. download() resets the shared flags and runs BeforeDownloadTask, which clears
 * leftovers. If the install folder is missing, a DownloadTask fetches the zip and an UnzipTask
 * extracts and renames it. Each path ends in reportDownloadFinish, which either starts the chained
 * next item or posts a cancel or finish event and reports timing. isCancelled, bFailed and
 * mCurrentTask are shared by all stages, so an instance tracks a single chain at a time.
 */
package com.rendavel.classroom.old.model;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rendavel.classroom.interfaces.TkLogInterface;
import com.rendavel.classroom.old.operation.ClassroomOperation;
import com.rendavel.classroom.statistics.RendaVelStatistics;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.whiteboard.model.InnerWeb;
import com.obvalia.log.TKLog;
import com.obvalia.network.DownloadTask;
import com.obvalia.network.HttpEngine;
import com.obvalia.utils.Event;
import com.obvalia.utils.IOUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public class BackWorker implements TkLogInterface {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 8 CPUs, min(7, 4) = 4, then max(2, 4) = 4 core threads. With 2 CPUs, min(1, 4) = 1,
     * which is raised to 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * 8 CPUs give 17. The pool adds threads beyond the core count only once the 128-slot queue
     * below is full.
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE_SECONDS = 30;
    private final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "BackWorker #" + mCount.getAndIncrement());
        }
    };
    private final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(128);
    /**
     * The no-argument Handler binds to the Looper of the thread that calls instance(), so that
     * thread needs a Looper, and all finish handling runs on it.
     */
    private final Handler mHandler = new Handler();
    private Executor mExecutor;
    /**
     * Replaced as each stage starts; this is the task cancel() will stop.
     */
    private AsyncTask<Void, Void, Void> mCurrentTask = null;
    private boolean bFailed;
    private String mFailedMessage;

    /**
     * Set by cancel() and checked at each stage boundary, so a cancel between stages still ends
     * the chain with a cancel event.
     */
    private boolean isCancelled = false;

    /**
     * Set only in download(), so the cost reported at the end spans the whole chain of items.
     */
    private long mStartTime;

    /**
     * 0 means no room, and the failure report to ClassroomOperation is then skipped.
     */
    private long roomId = 0;

    private String tkLogTag = "";

    private BackWorker() {

    }

    /**
     * Returns a fresh worker on each call, each with its own pool and state.
     */
    public static BackWorker instance() {
        return new BackWorker();
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setTKLogTag(@NotNull String tag) {
        this.tkLogTag = tag;
    }

    /**
     * Builds the pool on first use and reuses it for every later stage.
     */
    private Executor getExecutor() {
        if (mExecutor == null) {
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
                    KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);
            // Idle core threads also exit after 30 seconds, so a worker left unused holds no
            // threads.
            threadPoolExecutor.allowCoreThreadTimeOut(true);

            mExecutor = threadPoolExecutor;
        }

        return mExecutor;
    }

    /**
     * If already cancelled, skips the network and reports at once. Otherwise the DownloadTask
     * callback picks the next step: success starts unzipping unless a cancel arrived meanwhile,
     * and failure records the error and reports.
     */
    private void handleDownloadTask(@NonNull final DownloadItem item) {
        if (isCancelled) {
            reportDownloadFinish(item);
        } else {
            DownloadTask downloadTask = new DownloadTask(item.downloadUrl, HttpEngine.getInstance(BaseApp.getInstance()), item.zipDir, task -> {
                HttpEngine.Result result = task.result;
                if (result.success) {
                    if (isCancelled) {
                        reportDownloadFinish(item);
                    } else {
                        // Stored so cancel() can interrupt the unzip.
                        mCurrentTask = new UnzipTask(this, item).executeOnExecutor(getExecutor());
                    }
                } else {
                    bFailed = true;
                    mFailedMessage = result.errorMessage();
                    reportDownloadFinish(item);
                }
            });

            downloadTask.execute();
        }
    }

    /**
     * Runs on a pool thread. Unzips into extDir, then renames extDir to installDir. Any exception
     * marks the run failed with its message. The finally block deletes the zip whether unzipping
     * worked or not.
     */
    private void handleUnzipTask(@NonNull DownloadItem item) {
        String zipDir = item.zipDir;
        String extDir = item.extDir;
        File dirFile = new File(extDir);
        dirFile.mkdirs();

        try {
            IOUtil.unzip(zipDir, extDir);
            replaceOrCreateAssetDir(item);
        } catch (Exception e) {
            //解压失败
            bFailed = true;
            mFailedMessage = e.getMessage();
        } finally {
            //删除zip文件
            File file = new File(zipDir);
            file.delete();
        }
    }

    private void replaceOrCreateAssetDir(@NonNull DownloadItem item) {
        File installDir = new File(item.installDir);
        File extDir = new File(item.extDir);
        File parent = installDir.getParentFile();
        // The target's parent must exist before extDir can be renamed into it.
        parent.mkdirs();
        extDir.renameTo(installDir);
    }

    /**
     * Only stops the task held in mCurrentTask. A DownloadTask in flight is not stopped here, but
     * its callback sees isCancelled and reports a cancel instead of unzipping.
     */
    public void cancel() {
        isCancelled = true;
        if (mCurrentTask != null && mCurrentTask instanceof AsyncTask) {
            mCurrentTask.cancel(true);
        }
    }

    /**
     * Clears the cancel and failure flags and records the start time, then begins with the first
     * item's cleanup.
     */
    public void download(@NonNull final DownloadItem item) {
        isCancelled = false;
        mStartTime = System.currentTimeMillis();
        bFailed = false;
        mCurrentTask = new BeforeDownloadTask(item).executeOnExecutor(getExecutor());
    }

    /**
     * Posted to mHandler's thread. Cancel is checked before the chained item, so a cancelled chain
     * stops here. A chained item restarts at BeforeDownloadTask. Only the last item posts
     * kFinishDownloadTask and reports, and because bFailed is not reset between items, the report
     * is a failure if any item failed.
     */
    private void reportDownloadFinish(final DownloadItem item) {
        mHandler.post(() -> {
            if (isCancelled) {
                Event event = new Event(WebEvent.kCancelDownloadTask);
                event.setData(item.innerWeb);
                EventBus.getDefault().post(event);
            } else if (item.downloadItem != null) {
                mCurrentTask = new BeforeDownloadTask(item.downloadItem)
                        .executeOnExecutor(getExecutor());
            } else {
                Event event = new Event(WebEvent.kFinishDownloadTask);
                event.setData(item.innerWeb);
                EventBus.getDefault().post(event);
                long endTime = System.currentTimeMillis();
                // Example: a start at 1000 ms and an end at 4500 ms give a cost of 3500, cast to
                // int for the statistics call.
                long cost = endTime - mStartTime;
                // Failure and success send different event codes to RendaVelStatistics with the
                // same cost.
                if (bFailed) {
                    if (roomId != 0) {
                        ClassroomOperation.reportDownloadFailed(roomId);
                    }
                    TKLog.reportMessageSimple("classroom photo", "download 3.0 failed : " + mFailedMessage + "; url = " + item.downloadUrl);
                    RendaVelStatistics.reportEvent(4, (int) cost, null);
                } else {
                    TKLog.reportMessageSimple("classroom photo", "download 3.0 success : " + item.downloadUrl);
                    RendaVelStatistics.reportEvent(3, (int) cost, null);
                }
            }
        });
    }

    /**
     * @param tkLogMsg to tk log
     */
    @Override
    public void logTK(@NotNull String tkLogMsg) {
        // Logs only when both the tag from setTKLogTag and the message are non-empty.
        if (!TextUtils.isEmpty(tkLogTag) && !TextUtils.isEmpty(tkLogMsg)) {
            TKLog.reportMessageSimple(tkLogTag, tkLogMsg);
        }
    }

    /**
     * One archive to fetch. The downloadItem field links the next item, so items form a chain
     * handled in order.
     */
    public static class DownloadItem {
        public InnerWeb innerWeb;
        public String downloadUrl;
        public String zipDir;
        public String extDir;
        public String installDir;
        //当前项完成后接着下载的项
        public DownloadItem downloadItem;
    }

    /**
     * An inner class, so it holds the worker strongly until it finishes.
     */
    private class BeforeDownloadTask extends AsyncTask<Void, Void, Void> {
        private final DownloadItem downloadItem;

        BeforeDownloadTask(@NonNull DownloadItem item) {
            downloadItem = item;
        }

        @Override
        protected @Nullable
        Void doInBackground(Void... params) {
            // Removes a leftover zip and extraction folder from an earlier run, so the new
            // download and unzip start clean.
            File zipFile = new File(downloadItem.zipDir);
            if (zipFile.exists()) {
                zipFile.delete();
            }
            File extPath = new File(downloadItem.extDir);
            if (extPath.exists()) {
                IOUtil.deleteRecursively(downloadItem.extDir);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after cleanup. An existing installDir counts as already
            // installed, so the item is reported finished without downloading.
            File file = new File(downloadItem.installDir);
            if (file.exists()) {
                reportDownloadFinish(downloadItem);
            } else {
                handleDownloadTask(downloadItem);
            }
        }

        @Override
        protected void onCancelled() {
            // Runs instead of onPostExecute when cancel() stopped this task, so a cancel during
            // cleanup still reports.
            reportDownloadFinish(downloadItem);
        }
    }

    /**
     * Static with a weak reference, so a pending unzip does not keep the worker alive. If the
     * worker has been collected, every callback does nothing.
     */
    private static class UnzipTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<BackWorker> weakReference;
        private final DownloadItem downloadItem;

        UnzipTask(@NonNull BackWorker backWorker, @NonNull DownloadItem item) {
            downloadItem = item;
            weakReference = new WeakReference<>(backWorker);
        }

        @Override
        protected void onCancelled() {
            BackWorker backWorker = weakReference.get();
            if (backWorker != null) {
                backWorker.reportDownloadFinish(downloadItem);
            }
        }

        @Override
        protected @Nullable
        Void doInBackground(Void... params) {
            BackWorker backWorker = weakReference.get();
            if (backWorker != null) {
                backWorker.handleUnzipTask(downloadItem);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            BackWorker backWorker = weakReference.get();
            if (backWorker != null) {
                // Reports the item after unzipping whether it succeeded or not; bFailed tells
                // reportDownloadFinish which.
                backWorker.reportDownloadFinish(downloadItem);
            }
        }
    }
}
