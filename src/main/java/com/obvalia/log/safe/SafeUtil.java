/*
 * Wipes the app's data: clearAll first deletes the external cache, files and OBB directories plus
 * three named folders under the external storage root, then asks ActivityManager to clear the
 * app's user data. dataDir is a shared static path prefix that SafeDataServiceConnection reads.
 */
package com.obvalia.log.safe;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SafeUtil {
    static String dataDir;

    /**
     * Synchronized on the class so two concurrent wipes do not interleave; storage deletion runs
     * first because clearApplicationUserData ends the app's process when it succeeds.
     */
    public static synchronized void clearAll(Context context) {
        deleteStorageDirs(context);
        clearUserData(context);
    }

    /**
     * Depth-first: children are removed before the directory itself, since File.delete fails on a
     * non-empty directory. A null or missing file is ignored, and listFiles returns null for a
     * plain file, so passing a file deletes just that file.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.exists()) {
            File[] childFiles = file.listFiles();
            if (childFiles != null && childFiles.length > 0) {
                for (File child : childFiles) {
                    if (child.isFile()) {
                        child.delete();
                    } else if (child.isDirectory()) {
                        deleteRecursively(child);
                    }
                }
            }

            file.delete();
        }
    }

    private static void clearUserData(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            activityManager.clearApplicationUserData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void deleteStorageDirs(Context context) {
        File cacheDirFile = context.getExternalCacheDir();
        File externalDirFile = context.getExternalFilesDir(null);
        File obbDir = context.getObbDir();
        // Paths are built on the storage root with a trailing separator, so a root of
        // "/storage/emulated/0" gives "/storage/emulated/0/sampleapp".
        String appRootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        String ywRootPath = appRootPath + "sampleapp";
        String hiddenDir = appRootPath + ".xc";
        String appDir = appRootPath + context.getPackageName();
        deleteRecursively(cacheDirFile);
        deleteRecursively(externalDirFile);
        deleteRecursively(obbDir);

        deletePath(ywRootPath);
        deletePath(hiddenDir);
        deletePath(appDir);
    }

    public static void deletePath(String path) {
        File dir = new File(path);
        deleteRecursively(dir);
    }
}
