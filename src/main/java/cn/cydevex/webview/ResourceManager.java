package cn.cydevex.webview;

import android.content.Context;

import java.io.File;

/**
 * The web resource cache of com.obvalia.web.ResourceManager, under the names that the classroom,
 * chat and bridge code use: getInstance is null until init.
 */
public class ResourceManager {

    /**
     * onSuccess gets whether the file was already cached, the url and the local file:// url.
     */
    public interface OnDownloadResourceCallback extends com.obvalia.web.ResourceManager.OnDownloadResourceCallback {
    }

    public interface OnDownloadProgressCallback {
        void onProgress(String url, int total, int downloaded);
    }

    private static volatile ResourceManager instance;

    /**
     * rootPath may be null for the default cache folder. Only the first call takes effect.
     */
    public static synchronized void init(Context context, String rootPath) {
        com.obvalia.web.ResourceManager.init(context, rootPath);
        if (instance == null) {
            instance = new ResourceManager();
        }
    }

    public static ResourceManager getInstance() {
        return instance;
    }

    public void downloadResource(String url, OnDownloadResourceCallback callback) {
        com.obvalia.web.ResourceManager.instance().downloadResource(url, callback);
    }

    /**
     * As downloadResource, and progressCallback hears the bytes of a download that this call starts.
     */
    public void download(String url, OnDownloadResourceCallback callback, OnDownloadProgressCallback progressCallback) {
        com.obvalia.web.ResourceManager.instance().downloadResource(url, callback,
                progressCallback == null ? null : (total, current) -> progressCallback.onProgress(url, total, current));
    }

    /**
     * Where url is or will be cached; the file may not exist yet.
     */
    public File getResourceFile(String url) {
        return com.obvalia.web.ResourceManager.instance().getCachedResource(url);
    }
}
