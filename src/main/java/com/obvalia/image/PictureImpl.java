/*
 * Downloads a remote picture over HTTP into a cache file keyed by its url and reports each outcome
 * to registered listeners on the main thread. The constructor fixes the url and the cache path.
 * download checks canDownload and the local file, sets the downloading flag, and hands fetch to a
 * two-thread pool shared by every instance. fetch writes to a ".tmp" sibling and renames it into
 * place, and it clears the flag before each notifyFinished. getActualBitmap decodes the cached
 * file on first use and keeps the result.
 */
package com.obvalia.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obvalia.utils.FileEx;
import com.obvalia.utils.IOUtil;
import com.obvalia.utils.LogEx;
import com.obvalia.utils.StringUtil;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A picture downloaded over HTTP into the picture cache folder, named by the MD5 of its url.
 * Listeners hear the result on the main thread.
 */
public class PictureImpl implements Picture {

    public enum Type {
        /** Any image. */
        kOrdinaryUri,
        /** A user's avatar. */
        kAvatar
    }

    /**
     * Shared by all pictures, so at most two downloads run at once; any further ones wait in the
     * queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String url;

    private final String cachePath;

    private final CopyOnWriteArrayList<PictureDownloadListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Set on the calling thread and cleared on a pool thread, so it is volatile; canDownload reads
     * it to refuse a second download of the same picture while one runs.
     */
    private volatile boolean downloading;

    private Bitmap actualBitmap;

    PictureImpl(String url, String cacheDir) {
        this.url = url;
        // The cache path is null when the url is empty or there is no cache dir, and canDownload
        // is then always false. cacheDir is joined to the MD5 string with no separator, so it is
        // expected to end with one.
        this.cachePath = TextUtils.isEmpty(url) || cacheDir == null ? null : cacheDir + StringUtil.md5(url);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String cachePath() {
        return cachePath;
    }

    @Override
    public boolean hasLocalFile() {
        return cachePath != null && new File(cachePath).isFile();
    }

    @Override
    public boolean isDownloaded() {
        return hasLocalFile();
    }

    @Override
    public boolean canDownload() {
        // Only http and https urls are fetched; a local path or any other scheme never downloads.
        return cachePath != null && !downloading
                && (url.startsWith("http://") || url.startsWith("https://"));
    }

    @Override
    public void download(Context context, final boolean force) {
        // An existing file counts as success: listeners are told so without a new fetch, unless
        // force is set. When nothing can be fetched and there is no file, no listener hears
        // anything.
        if (!canDownload() || (!force && hasLocalFile())) {
            if (hasLocalFile()) {
                notifyFinished(true, 0, null);
            }
            return;
        }
        // The flag is set before the task is queued, so a second call made in the meantime sees
        // canDownload as false.
        downloading = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        });
    }

    private void fetch() {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            // Any status other than 200, e.g. 404, reaches listeners as errorCode together with
            // the server's message.
            if (code != HttpURLConnection.HTTP_OK) {
                downloading = false;
                notifyFinished(false, code, connection.getResponseMessage());
                return;
            }
            in = connection.getInputStream();
            File tmp = new File(cachePath + ".tmp");
            // The copy goes to the temporary file first and is renamed only when complete, so
            // hasLocalFile never sees a partial file. ok is false if either step fails, and that
            // is reported as -1.
            boolean ok = FileEx.copyStreamToFile(in, tmp) && tmp.renameTo(new File(cachePath));
            downloading = false;
            notifyFinished(ok, ok ? 0 : -1, ok ? null : "write failed");
        } catch (Exception e) {
            LogEx.logWarn("picture download " + url + ": " + e);
            // Any exception, such as a bad url or a timeout, clears the flag so a later download
            // can run, and reports -1 with the exception's message.
            downloading = false;
            notifyFinished(false, -1, e.getMessage());
        } finally {
            IOUtil.closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void notifyFinished(final boolean success, final int errorCode, final String errorMsg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Iterating a CopyOnWriteArrayList lets a listener unregister inside its callback
                // without disturbing this loop.
                for (PictureDownloadListener listener : listeners) {
                    listener.onDownloadFinished(PictureImpl.this, success, errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public synchronized Bitmap getActualBitmap() {
        // A missing file leaves actualBitmap null, so a call made after the download finishes
        // decodes it then. synchronized keeps two threads from decoding at the same time.
        if (actualBitmap == null) {
            actualBitmap = loadLocalBitmap();
        }
        return actualBitmap;
    }

    @Override
    public Bitmap loadLocalBitmap() {
        return hasLocalFile() ? BitmapFactory.decodeFile(cachePath) : null;
    }

    /**
     * Nothing is drawn in place of a missing picture; the view's own background shows.
     */
    @Override
    public Bitmap getPlaceholder() {
        return null;
    }

    @Override
    public Bitmap getBlurPlaceholder() {
        return null;
    }

    @Override
    public void registerDownloadListener(PictureDownloadListener listener) {
        // Null and duplicate listeners are skipped, so each listener is told once per result.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterDownloadListener(PictureDownloadListener listener) {
        listeners.remove(listener);
    }
}
