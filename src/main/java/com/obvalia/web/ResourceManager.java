package com.obvalia.web;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.obvalia.log.TKLog;
import com.obvalia.network.DownloadTask;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.utils.PathManager;
import com.obvalia.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ResourceManager {
    private static final String TAG = "ResourceManager";
    private String mRootPath;
    private Context mAppContext;
    /**
     * Maps a cache key to every request waiting on it; an entry lives from the first request until
     * success or failure is reported, and its presence is what makes later requests wait instead
     * of downloading again.
     */
    HashMap<String, ArrayList<DownloadResourceRequest>> mDownloadingRequests = new HashMap<>();


    private static ResourceManager sInstance;

    /**
     * 500 × 1024 × 1024 = 524,288,000 bytes, the size the root directory is trimmed to.
     */
    private static final long MAX_SAVE_SIZE = 500L * 1024 * 1024;

    /**
     * 初始化相应的ResourceManager实例
     * @param context       应用Context
     * @param rootPath      ResourceManager管理静态资源的本地根地址，可以为空，如果不设置，使用默认地址(当前AppCache/classroom/webcache目录)
     */
    public static void init(Context context, String rootPath) {
        // Only the first call creates the instance; later calls, even with another root path,
        // change nothing.
        if (sInstance == null) {
            sInstance = new ResourceManager(context, rootPath);
        }
    }

    /**
     * 获得ResourceManager实例对象
     * @return ResourceManager实例
     */
    public static ResourceManager instance() {
        if (sInstance != null) {
            return sInstance;
        } else {
            throw new IllegalStateException("should call init first");
        }
    }

    private ResourceManager(Context context, String rootPath) {
        this.mAppContext = context.getApplicationContext();
        this.mRootPath = rootPath;
        if (mRootPath == null) {
            // The default directory is created here if absent, but a caller-supplied root path is
            // used as given.
            mRootPath = PathManager.getInstance().getStorageCacheDir();
            mRootPath += "classroom" + File.separator + "webcache";
            if (!new File(mRootPath).exists() && !new File(mRootPath).mkdirs()) {
                logE("resource init mkdir fail: " + mRootPath);
            }
        }
        // Trimming scans and deletes files, so it runs on its own thread to keep construction from
        // blocking on disk work.
        new Thread(() -> deleteOldestFileIfNecessary(new File(mRootPath))).start();
    }

    private void deleteOldestFileIfNecessary(File dir) {
        if (!dir.exists()) {
            return;
        }
        final File[] savedFile = dir.listFiles();
        if (savedFile == null) {
            return;
        }
        long totalSize = 0;
        // Sums the lengths of the directory's direct entries only; nested directories are not
        // walked.
        for (File f : savedFile) {
            totalSize += f.length();
        }
        long needDeleteSize = totalSize - MAX_SAVE_SIZE;
        if (needDeleteSize <= 0) {
            return;
        }

        TKLog.reportMessageSimple(TAG, "delete old file size: " + needDeleteSize);
        // Sorts oldest first by last-modified time, so deletion starts with the least recently
        // written files.
        Arrays.sort(savedFile, (o1, o2) -> {
            long lm1 = o1.lastModified();
            long lm2 = o2.lastModified();
            if (lm1 > lm2) {
                return 1;
            } else if (lm1 == lm2) {
                return 0;
            }
            return -1;
        });

        // Deletes until the removed bytes exceed the excess: with 20 MB over the limit and oldest
        // files of 15 MB and 10 MB, the first leaves 5 MB to go and the second brings it to -5 MB,
        // ending the loop.
        for (File f : savedFile) {
            needDeleteSize -= f.length();
            f.delete();

            if (needDeleteSize < 0) {
                break;
            }
        }
    }

    private void logD(String msg) {
        Log.d(TAG, msg);
    }

    private void logE(String msg) {
        TKLog.reportMonitorPair(TAG, msg);
    }

    private void downloadFilesFromNetwork(final String url, final String localSavePath,
                                          DownloadTask.ProgressListener progressListener) {
        logD("downloadingFilesFromNetwork url: " + url + " to: " + localSavePath);
        HttpEngine engine = HttpEngine.getInstance(mAppContext);
        DownloadTask task = new DownloadTask(url, engine, localSavePath, new HttpTask.Listener() {
            @Override
            public void onTaskFinish(HttpTask task) {
                if (task.result.success) {
                    logD("downloadingFilesFromNetwork success url: " + url + " to: " + localSavePath);
                    // The key is recomputed from the URL, giving the same key downloadResource
                    // registered the waiters under; cachedData is false because the file came from
                    // the network.
                    notifyDownloadSuccess(false, getCacheKeyForUrl(url), localSavePath);
                } else {
                    logD("downloadingFilesFromNetwork fail url: " + url + " to: " + localSavePath + " error: " + task.result.errorMessage());
                    notifyDownloadFail(url, task.result.errorCode, task.result.errorMessage());
                }
            }
        });
        task.setProgressListener(progressListener);
        task.execute();
    }

    private void notifyDownloadFail(String url, int errorCode, String error) {

        String key = getCacheKeyForUrl(url);

        // Removing the entry before calling back lets a later request for the same URL start a new
        // download.
        ArrayList<DownloadResourceRequest> requests = mDownloadingRequests.remove(key);
        if (requests == null || requests.size() == 0) {
            return;
        }

        for (DownloadResourceRequest request : requests) {
            if (request.callback != null) {
                request.callback.onFail(request.url, errorCode, error);
            }
        }
    }

    private String getCacheKeyForUrl(String url) {
        final Uri uri = Uri.parse(url);
        if (uri == null) {
            return url;
        }

        final List<String> pathSegments = uri.getPathSegments();
        if (pathSegments == null || pathSegments.size() == 0) {
            // A URL with no path segments is used unchanged as the key.
            return url;
        }

        final String path = uri.getPath();
        StringBuilder sb = new StringBuilder();
        final String prefix = StringUtil.md5(path);
        sb.append(prefix.substring(0, Math.min(10, prefix.length())));
        final int size = pathSegments.size();
        for (int i = 0; i < size; ++i) {
            sb.append('_')
                    .append(pathSegments.get(i));
        }
        return sb.toString();
    }

    private void notifyDownloadSuccess(boolean isExistInCache, String key, String localSavePath) {

        ArrayList<DownloadResourceRequest> requests = mDownloadingRequests.remove(key);

        if (requests == null || requests.size() == 0) {
            return;
        }

        final Uri uri = Uri.fromFile(new File(localSavePath));
        final String localSavePathWithScheme = uri.toString();

        for (DownloadResourceRequest request : requests) {
            if (request.callback != null) {
                // Each waiter gets back the URL it asked with, which can differ from the
                // downloaded one when only the query differed.
                request.callback.onSuccess(isExistInCache, request.url, localSavePathWithScheme);
            }
        }
    }

    /**
     * 下载资源接口
     * @param url           下载资源的网络地址
     * @param callback      下载资源的回调接口
     */
    public void downloadResource(String url, OnDownloadResourceCallback callback) {
        downloadResource(url, callback, null);
    }

    /**
     * As downloadResource(url, callback), and progressListener hears the transfer of a download
     * that this call starts (none for a cache hit or a download already under way).
     */
    public void downloadResource(String url, OnDownloadResourceCallback callback,
                                 DownloadTask.ProgressListener progressListener) {

        logD("downloadResource url: " + url);
        String key = getCacheKeyForUrl(url);
        ArrayList<DownloadResourceRequest> requests = mDownloadingRequests.get(key);
        // A download for this key is already under way, so this caller only joins the waiters and
        // its progress listener is not used.
        if (requests != null) {
            requests.add(new DownloadResourceRequest(url, callback));
        } else {
            requests = new ArrayList<>();
            requests.add(new DownloadResourceRequest(url, callback));
            // The list is stored before the cache check so notifyDownloadSuccess, which looks the
            // key up, finds this request; on a cache hit the callback runs synchronously and the
            // entry is removed at once.
            mDownloadingRequests.put(key, requests);
            String localSavePath = getCacheFilePath(key);
            if (new File(localSavePath).exists()) {
                notifyDownloadSuccess(true, key, localSavePath);
            } else {
                downloadFilesFromNetwork(url, localSavePath, progressListener);
            }
        }
    }

    /**
     * 获取资源本地的File对象
     * @param urlString     资源的网络地址
     * @return 返回相应资源的文件对象
     */
    public File getCachedResource(String urlString) {
        // Returns the File at the cache path whether or not it has been downloaded; callers check
        // exists() themselves.
        String localPath = getCacheFilePath(getCacheKeyForUrl(urlString));
        return new File(localPath);
    }

    private String getCacheFilePath(String key) {
        return mRootPath + File.separator + key;
    }

    private static class DownloadResourceRequest {
        String url;
        OnDownloadResourceCallback callback;

        DownloadResourceRequest (String url, OnDownloadResourceCallback callback) {
            this.url = url;
            this.callback = callback;
        }
    }

    public interface OnDownloadResourceCallback {
        /**
         * 回调函数，资源下载成功时调用
         * @param cachedData        资源是否是缓冲数据，true: 资源已经下载过，使用缓存数据，false: 资源从网络下载
         * @param url               资源的网络地址
         * @param localSavePath     资源本地地址
         */
        void onSuccess(boolean cachedData, String url, String localSavePath);

        /**
         * 回调函数，资源下载失败时调用
         * @param url           资源的网络地址
         * @param errorCode     失败错误码标识
         * @param error         详细的失败错误信息
         */
        void onFail(String url, int errorCode, String error);
    }
}
