/*
 * Lazily created singleton that hands out app directory paths. init(context, usePublicStorage)
 * must run before any path method, since they all read the stored context. Root paths come from
 * StorageManager, PublicDirManager and PersistentDirManager, the last two given the publicStorage
 * flag. Subfolder getters append fixed names ending in "/" and create them through
 * ensureDirectory, returning null when there is no root or creation fails. The files, data and
 * persistent paths are cached in fields after first use; the others are rebuilt on every call.
 */
package com.obvalia.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obvalia.utils.path.PersistentDirManager;
import com.obvalia.utils.path.PublicDirManager;
import com.obvalia.utils.path.StorageManager;

import java.io.File;

/**
 * Android 文件路径管理器
 */
public class PathManager {

    /**
     * volatile is what makes the double-checked lock in getInstance publish a fully constructed
     * object to other threads.
     */
    private static volatile PathManager instance = null;

    /**
     * Set only by init; before that, any method that dereferences it throws NullPointerException.
     */
    private Context context;

    /**
     * Only exists() is checked, so any existing entry at the path, even a plain file, counts as
     * success; a null path returns false.
     */
    private boolean ensureDirectory(String dir) {
        boolean isOk = false;
        if (null == dir) {
            return false;
        }
        File file = new File(dir);
        // 判断文件夹是否存在,如果不存在就创建,否则则不创建
        if (file.exists()) {
            isOk = true;
        } else {
            // 如果目录创建成功
            if (file.mkdirs()) {
                isOk = true;
            } else {
                isOk = false;
            }
        }

        return isOk;
    }

    public static PathManager getInstance() {
        if (instance == null) {
            synchronized (PathManager.class) {
                // The second null check, inside the lock, stops two threads that both saw null
                // from each creating an instance.
                if (instance == null) {
                    instance = new PathManager();
                }
            }
        }
        return instance;
    }

    public static PathManager instance() {
        return getInstance();
    }

    private String dataDir;

    private String persistentDir;

    // 是否采用全局目录
    private boolean publicStorage;

    private String filesDir;

    public String getFilesPath() {
        if (filesDir == null) {
            // The mkdirs result is ignored, so the cached path is returned even when creation
            // fails.
            filesDir = context.getFilesDir().getPath() + "/";
            if (filesDir != null) {
                File dir = new File(filesDir);
                dir.mkdirs();
            }
        }
        return filesDir;
    }

    /**
     * Moves the persistent folder under the data dir into the root chosen by PersistentDirManager,
     * then lets AndroidPlatformUtil move the public folder using the passed context.
     */
    public void migrateStorage(Context context) {
        //搬动持久化目录
        String persistent = getPersistentDir();
        String new_persistent = getPersistentRoot();
        if (null != persistent && null != new_persistent) {
            File old_persist_dir = new File(persistent);
            File new_persist_dir = new File(new_persistent);
            FileEx.moveDir(old_persist_dir, new_persist_dir);
        }
        //搬动public目录
        AndroidPlatformUtil.migratePublicDir(context);
    }

    public String getDataDir() {
        if (dataDir == null) {
            File f = context.getFilesDir();
            if (f != null) {
                // If getFilesDir() is F, the cached path is F + "/data/".
                dataDir = f.getPath() + "/data/";
                if (dataDir != null) {
                    File dir = new File(dataDir);
                    dir.mkdirs();
                }
            }
        }
        return dataDir;
    }

    /**
     * "cache/" is appended to the root as returned, e.g. root "/x/" gives "/x/cache/".
     */
    public String getStorageCacheDir() {
        String dir = getStorageDir();
        if (dir != null) {
            dir += "cache/";
        }
        // A null root also ends as null, because ensureDirectory rejects null.
        if (!ensureDirectory(dir)) {
            dir = null;
        }
        return dir;
    }

    public String getSaveDir() {
        String dir = getStorageDir();
        if (dir != null) {
            dir += "save/";
        }
        if (!ensureDirectory(dir)) {
            dir = null;
        }
        return dir;
    }

    public String getPublicCacheDir() {
        String dir = getPublicDir();
        if (dir != null) {
            dir += "cache/";
        }
        if (!ensureDirectory(dir)) {
            dir = null;
        }
        return dir;
    }

    public boolean isInAppStorage(String path) {
        // Plain prefix match against four app-owned roots; null or empty input gives false.
        return TextUtils.isEmpty(path) ? false :
                (path.startsWith(context.getExternalFilesDir(null).getAbsolutePath())
                        || path.startsWith(context.getExternalCacheDir().getAbsolutePath())
                        || path.startsWith(context.getCacheDir().getAbsolutePath())
                        || path.startsWith(context.getFilesDir().getAbsolutePath()));
    }

    /**
     * usePublicStorage selects the roots that PublicDirManager and PersistentDirManager return.
     */
    public void init(Context context, boolean usePublicStorage) {
        this.context = context;
        this.publicStorage = usePublicStorage;
    }

    public String getPersistentDir() {
        if (persistentDir == null) {
            if (getDataDir() != null) {
                // Gives F + "/data/persistent/", built on the cached data dir.
                persistentDir = getDataDir() + "persistent/";
                if (persistentDir != null) {
                    File dir = new File(persistentDir);
                    dir.mkdirs();
                }
            }
        }
        return persistentDir;
    }

    public String getPicDir()
    {
    	String dir = getStorageCacheDir();
        if (dir != null) {
            // getStorageCacheDir runs again here, so the cache folder is re-checked; the result is
            // root + "cache/pic/".
            dir = getStorageCacheDir()+"pic/";
        }
        if (!ensureDirectory(dir)) {
            dir = null;
        }
        return dir;
    }

    /**
     * Null when the public root is unavailable or public + "pic/" cannot be created.
     */
    @Nullable
    public String getPublicPicDir()
    {
        String dir = getPublicDir();
        if (dir != null) {
            dir = dir + "pic/";
        }
        if (!ensureDirectory(dir)) {
            dir = null;
        }
        return dir;
    }

    /**
     * Public root + "camera/", created on demand; null under the same conditions as the other
     * getters.
     */
    public String getCameraDir() {
        String dir = getPublicDir();
        if (dir != null) {
            dir = dir + "camera/";
        }
        if (!ensureDirectory(dir)) {
            dir = null;
        }
        return dir;
    }

    public String getVoiceDir()
    {
    	String dir = getStorageCacheDir();
        if (dir != null) {
            // Gives storage root + "cache/voice/", again re-checking the cache folder.
            dir = getStorageCacheDir()+"voice/";
        }
        if (!ensureDirectory(dir)) {
            dir = null;
        }
        return dir;
    }
    
    public String getWebDir()
    {
    	String dir = getSaveDir();
        if (dir != null) {
            // Gives storage root + "save/web/"; getSaveDir is evaluated twice.
            dir = getSaveDir()+"web/";
        }
        if (!ensureDirectory(dir)) {
            dir = null;
        }
        return dir;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private PathManager() {
    }

    public String getPublicDir() {
        // Recomputed on every call; nothing is cached here.
        return PublicDirManager.INSTANCE.getDir(context, publicStorage);
    }

    public String getStorageDir() {
        return StorageManager.INSTANCE.getDir(context);
    }

    public String getPersistentRoot() {
        return PersistentDirManager.INSTANCE.getDir(context, publicStorage);
    }

    public String getTempDir() {
        // Unlike the other getters, the result has no trailing separator and the temp folder is
        // not created here.
        return getPublicCacheDir() + "temp";
    }

    public boolean isPublicStorage() {
        return this.publicStorage;
    }
}
