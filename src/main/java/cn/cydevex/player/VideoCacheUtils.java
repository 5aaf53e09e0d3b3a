package cn.cydevex.player;

import android.content.Context;

import java.io.File;

/**
 * The folder that cached videos are kept in.
 */
public class VideoCacheUtils {

    public static File getVideoCacheDir(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "video-cache");
        dir.mkdirs();
        return dir;
    }
}
