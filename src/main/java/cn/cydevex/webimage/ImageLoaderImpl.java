package cn.cydevex.webimage;

import com.obvalia.imageloader.ImageLoader;
import com.obvalia.utils.ContextUtil;

/**
 * The app's image loader, the Glide one from com.obvalia.glide, set up with the application
 * context on first use.
 */
public class ImageLoaderImpl {
    private static volatile boolean initialized;

    public static ImageLoader getInstance() {
        com.obvalia.glide.ImageLoaderImpl loader = com.obvalia.glide.ImageLoaderImpl.Companion.getInstance();
        if (!initialized && ContextUtil.getContext() != null) {
            loader.init(ContextUtil.getContext());
            initialized = true;
        }
        return loader;
    }
}
