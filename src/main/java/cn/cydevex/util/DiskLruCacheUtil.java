package cn.cydevex.util;

import android.content.Context;
import android.text.TextUtils;

import com.obvalia.network.DownloadTask;
import com.obvalia.network.HttpTask;
import com.obvalia.utils.LogEx;
import com.obvalia.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps downloaded files (lottie json, classroom audio) on disk, one file per url named by the
 * url's MD5. When the folder grows past MAX_SIZE, the least recently used files are deleted.
 */
public class DiskLruCacheUtil {

    /**
     * Told the url once its file is in the cache. A failed download does not call it.
     */
    public interface CacheMessageHandler {
        void onCached(String url);
    }

    private static final long MAX_SIZE = 100L * 1024 * 1024;
    private static final String DIR_NAME = "lru";

    private static volatile DiskLruCacheUtil instance;

    private File cacheDir;
    private final HashMap<String, List<CacheMessageHandler>> pending = new HashMap<>();

    public static DiskLruCacheUtil getInstance() {
        if (instance == null) {
            synchronized (DiskLruCacheUtil.class) {
                if (instance == null) {
                    instance = new DiskLruCacheUtil();
                }
            }
        }
        return instance;
    }

    public void init(Context context, File parentDir) {
        File parent = parentDir != null ? parentDir : context.getCacheDir();
        cacheDir = new File(parent, DIR_NAME);
        cacheDir.mkdirs();
    }

    private File dir() {
        if (cacheDir == null) {
            init(ContextUtil.getContext(), null);
        }
        return cacheDir;
    }

    private File fileFor(String url) {
        return new File(dir(), StringUtil.md5(url));
    }

    public boolean isCached(String url) {
        return getFile(url) != null;
    }

    /**
     * The cached file of url, marked as just used; null when it is not cached.
     */
    public File getFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = fileFor(url);
        if (!file.isFile()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return file;
    }

    public void cacheUrl(String url) {
        cache(url, null);
    }

    /**
     * Downloads url into the cache unless it is there already; handler (may be null) is called on
     * the main thread once the file is cached. Requests for a url already downloading share it.
     */
    public void cache(String url, CacheMessageHandler handler) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (getFile(url) != null) {
            if (handler != null) {
                handler.onCached(url);
            }
            return;
        }
        synchronized (pending) {
            List<CacheMessageHandler> waiting = pending.get(url);
            if (waiting != null) {
                if (handler != null) {
                    waiting.add(handler);
                }
                return;
            }
            waiting = new ArrayList<>();
            if (handler != null) {
                waiting.add(handler);
            }
            pending.put(url, waiting);
        }
        new DownloadTask(url, null, fileFor(url).getAbsolutePath(), task -> onDownloaded(url, task)).execute();
    }

    private void onDownloaded(String url, HttpTask task) {
        List<CacheMessageHandler> waiting;
        synchronized (pending) {
            waiting = pending.remove(url);
        }
        if (!task.result.success) {
            LogEx.logDebug("cache download failed " + url + " " + task.result.errorMessage());
            return;
        }
        trim();
        if (waiting != null) {
            for (CacheMessageHandler handler : waiting) {
                handler.onCached(url);
            }
        }
    }

    /**
     * Deletes the least recently used files until the folder is within MAX_SIZE.
     */
    private void trim() {
        File[] files = dir().listFiles(File::isFile);
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File file : files) {
            if (total <= MAX_SIZE) {
                break;
            }
            total -= file.length();
            file.delete();
        }
    }
}
