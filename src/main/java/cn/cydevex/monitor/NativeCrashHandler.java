package cn.cydevex.monitor;

import java.io.File;

/**
 * Where native (C/C++) crash reports are written, one file each, for CrashUploadUtil to upload.
 * This build loads no native code of its own, so init only makes sure the folder exists.
 */
public class NativeCrashHandler {
    public static String crashDir;

    public static void init() {
        if (crashDir != null) {
            new File(crashDir).mkdirs();
        }
    }
}
