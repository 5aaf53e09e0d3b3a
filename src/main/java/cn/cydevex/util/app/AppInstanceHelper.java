package cn.cydevex.util.app;

import cn.cydevex.webimage.ImageLoaderImpl;

import com.obvalia.imageloader.ImageLoader;

/**
 * Hands the web pages the app-wide services they need.
 */
public class AppInstanceHelper {
    private static final AppInstanceHelper instance = new AppInstanceHelper();

    public static AppInstanceHelper getInstance() {
        return instance;
    }

    public ImageLoader getImageLoader() {
        return ImageLoaderImpl.getInstance();
    }
}
