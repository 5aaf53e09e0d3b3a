// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache): instead of a local proxy it
// downloads each requested URL into the cache directory in the background. getProxyUrl returns the cached file's
// Uri once the whole file is there and the original URL (to stream directly) until then; listeners hear the
// download's progress on the main thread.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.danikula.videocache.file.FileNameGenerator;
import com.danikula.videocache.file.Md5FileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {

    private final File cacheDir;
    private final FileNameGenerator nameGenerator;
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();
    private final Set<String> downloading = new HashSet<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpProxyCacheServer(File cacheDir, FileNameGenerator nameGenerator) {
        this.cacheDir = cacheDir;
        this.nameGenerator = nameGenerator;
    }

    /** The file Uri of the fully cached copy, or the URL itself while it is still being cached. */
    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        // Hands back the original URL to stream while a background copy downloads, unlike
        // AndroidVideoCache, which returns a local proxy URL that serves the stream and caches it
        // as it plays.
        startDownload(url);
        return url;
    }

    public boolean isCached(String url) {
        // A null url gives false here, unlike AndroidVideoCache, which throws.
        return url != null && cacheFile(url).exists();
    }

    public void registerCacheListener(CacheListener listener, String url) {
        synchronized (listeners) {
            List<CacheListener> list = listeners.get(url);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                listeners.put(url, list);
            }
            list.add(listener);
        }
    }

    public void unregisterCacheListener(CacheListener listener, String url) {
        synchronized (listeners) {
            List<CacheListener> list = listeners.get(url);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    private File cacheFile(String url) {
        return new File(cacheDir, nameGenerator.generate(url));
    }

    private void startDownload(String url) {
        synchronized (downloading) {
            if (!downloading.add(url)) {
                return;
            }
        }
        executor.execute(() -> {
            try {
                download(url);
            } catch (IOException e) {
                Log.w("HttpProxyCacheServer", "caching " + url + " failed", e);
            } finally {
                synchronized (downloading) {
                    downloading.remove(url);
                }
            }
        });
    }

    private void download(String url) throws IOException {
        File file = cacheFile(url);
        File partial = new File(file.getPath() + ".download");
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IOException("cannot create " + cacheDir);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent && percent < 100) {
                        lastPercent = percent;
                        notifyProgress(partial, url, percent);
                    }
                }
            }
            if (!partial.renameTo(file)) {
                throw new IOException("cannot move " + partial + " to " + file);
            }
            notifyProgress(file, url, 100);
        } finally {
            connection.disconnect();
            if (partial.exists()) {
                partial.delete();
            }
        }
    }

    private void notifyProgress(File file, String url, int percent) {
        mainHandler.post(() -> {
            List<CacheListener> list;
            synchronized (listeners) {
                list = listeners.get(url);
            }
            if (list != null) {
                for (CacheListener listener : list) {
                    listener.onCacheAvailable(file, url, percent);
                }
            }
        });
    }

    public static final class Builder {
        private File cacheDir;
        private FileNameGenerator nameGenerator = new Md5FileNameGenerator();

        public Builder(Context context) {
            cacheDir = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File dir) {
            cacheDir = dir;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            nameGenerator = generator;
            return this;
        }

        /**
         * The built server puts no limit on the cache's size, unlike AndroidVideoCache, whose
         * builder defaults to a 512 MB limit with least-recently-used eviction.
         */
        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheDir, nameGenerator);
        }
    }
}
