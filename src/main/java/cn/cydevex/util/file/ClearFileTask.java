package cn.cydevex.util.file;

import java.io.File;

/**
 * Deletes the files under a folder that were last changed longer ago than maxAgeMillis. start()
 * does it on its own thread, execute() on the calling one.
 */
public class ClearFileTask extends Thread {
    private final String dirPath;
    private final long maxAgeMillis;

    public ClearFileTask(String dirPath, long maxAgeMillis) {
        this.dirPath = dirPath;
        this.maxAgeMillis = maxAgeMillis;
    }

    public void execute() {
        run();
    }

    @Override
    public void run() {
        if (dirPath == null) {
            return;
        }
        clear(new File(dirPath), System.currentTimeMillis() - maxAgeMillis);
    }

    private static void clear(File dir, long deadline) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clear(file, deadline);
            } else if (file.lastModified() < deadline) {
                file.delete();
            }
        }
    }
}
