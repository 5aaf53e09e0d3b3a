package com.rendavel.rtc.rtc;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obvalia.utils.FileEx;
import com.obvalia.utils.PathManager;
import com.obvalia.utils.SPUtil;
import com.obvalia.utils.StringUtil;

import java.io.File;
import java.io.InputStream;

public class RTCHelper {

    private static String stripFilePrefix(String path) {
        return path != null && path.startsWith("file://") ? path.substring(7) : path;
    }

    /**
     * Paths under /assets are copied once into a cache folder named music, as md5(path)+".dat",
     * and later calls return the cached copy. If the folder cannot be made, the original path is
     * returned. If no asset matches or an error is thrown, the result falls back to
     * stripFilePrefix.
     */
    public static String resolveAssetPath(Context context, String path) {
        if (path != null && path.startsWith("/assets") && context != null) {
            try {
                String name = StringUtil.md5(path) + ".dat";
                String storage = PathManager.getInstance().getStorageCacheDir() + "music" + File.separator;
                File filePath = new File(storage);
                if (!filePath.exists()) {
                    if (!filePath.mkdirs()) {
                        return path;
                    }
                }

                File file = new File(storage, name);
                if (file.exists()) {
                    return file.getAbsolutePath();
                }

                String assets[] = context.getAssets().list("");
                // Only the root asset listing is searched, and the first name that ends the path
                // wins; for example "/assets/bell.mp3" matches "bell.mp3".
                for (String asset : assets) {
                    if (path.endsWith(asset)) {
                        InputStream is = context.getAssets().open(asset);
                        FileEx.copyStreamToFile(is, file);
                        is.close();
                        return file.getAbsolutePath();
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return stripFilePrefix(path);
    }
    private static final String VIDEO_ROTATION_KEY = "use_selected_video_rotation_";

    public static int getSelectedVideoRotation(int vendor, int displayRotation, boolean preview) {
        // Stored per vendor, display rotation and preview flag, for example key
        // use_selected_video_rotation_2_1_true. -1 means nothing is saved.
        int rotation = SPUtil.getInt(VIDEO_ROTATION_KEY + vendor + "_" + displayRotation + "_" + preview, -1);
        // 270 is the default only for this model in preview mode when nothing is saved.
        if (rotation == -1 && preview && TextUtils.equals(Build.MODEL, "u202")) {
            rotation = 270;
        }
        return rotation;
    }

    /**
     * Brand matching is case-insensitive, and String.valueOf turns a null brand into "null". The
     * result is true only when the configuration's text also contains the freeform marker.
     */
    public static boolean isHuaweiFreeform(Context context) {
        String configuration = String.valueOf(context.getResources().getConfiguration());
        boolean huaweiDevice = String.valueOf(Build.BRAND).toLowerCase().contains("huawei") || String.valueOf(Build.BRAND).toLowerCase().contains("honor");
        return huaweiDevice && configuration.contains("hw-pc-freeform");
    }

    /**
     * Writes under the same key that getSelectedVideoRotation reads, so both calls must use the
     * same vendor, displayRotation and preview values.
     */
    public static void saveVideoRotation(int vendor, int displayRotation, boolean preview, int rotation) {
        SPUtil.putInt(VIDEO_ROTATION_KEY + vendor + "_" + displayRotation + "_" + preview, rotation);
    }

    /**
     * 0, 1 and 2 pass through, and every other value maps to 3; for example 5 gives 3 and -1 gives
     * 3.
     */
    public static int toRotationIndex(int angle) {
        return 0 == angle ? 0 : 1 == angle ? 1 : 2 == angle ? 2 : 3;
    }

    /**
     * Exact matches only, so 360 and -90 return false.
     */
    public static boolean isRightAngle(int degrees) {
        return degrees == 0 || degrees == 90 || degrees == 180 || degrees == 270;
    }
}
