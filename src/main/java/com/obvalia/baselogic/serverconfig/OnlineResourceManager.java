/*
 * Downloads the files listed in OnlineConfig's "resource" object into the data directory and tells
 * listeners the resource type as each download finishes. Each entry supplies a "url" and an "md5",
 * and the md5 names the local file. The manager registers with OnlineConfig when it is created, so
 * every applied config update calls downloadAllResources. Files already present are skipped, so an
 * entry is downloaded again only when its md5 changes.
 */
package com.obvalia.baselogic.serverconfig;

import androidx.annotation.Nullable;

import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;
import com.obvalia.utils.PathManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

public class OnlineResourceManager implements OnlineConfig.OnlineConfigUpdateListener {
  /**
   * Created lazily with double-checked locking in getInstance.
   */
  private static OnlineResourceManager instance;

  private final HashSet<OnlineResourceDownloadListener> downloadListeners = new HashSet<>();

  public interface OnlineResourceDownloadListener {
    void onResourceDownloaded(DownloadType type);
  }

  public enum DownloadType {
    kCountry,
    kBank,
    kLocation,
    kStudentScore,
    kLevelInfo,
    kMathLevelInfo,
    kRoomStat
  }

  /**
   * Config updates applied before the first getInstance call trigger no downloads, because the
   * listener is registered here.
   */
  private OnlineResourceManager() {
    OnlineConfig.getInstance().addUpdateListener(this);
  }

  public static OnlineResourceManager getInstance() {
    if (instance == null) {
      synchronized (OnlineResourceManager.class) {
        if (instance == null) {
          instance = new OnlineResourceManager();
        }
      }
    }

    return instance;
  }

  private void notifyResourceDownloaded(DownloadType type) {
    // Iterates a copy, so a callback can add listeners without disturbing the loop.
    ArrayList<OnlineResourceDownloadListener> listeners = new ArrayList<>(downloadListeners);
    for (OnlineResourceDownloadListener listener : listeners) {
      listener.onResourceDownloaded(type);
    }
  }

  @Nullable
  private String getResourceUrl(String keyName) {
    JSONObject object = OnlineConfig.getInstance().getResource().optJSONObject(keyName);
    if (object == null) {
      return null;
    }

    return object.optString("url");
  }

  /**
   * The path is derived from the entry's md5: md5 "abc" gives dataDir + "abc.txt". It is null when
   * the key has no entry.
   */
  @Nullable
  private String getResourceFilePath(String keyName) {
    JSONObject object = OnlineConfig.getInstance().getResource().optJSONObject(keyName);
    if (object == null) {
      return null;
    }

    String md5 = object.optString("md5");
    if (md5 == null) {
      return null;
    }

    return PathManager.getInstance().getDataDir() + md5 + ".txt";
  }

  /**
   * The existence check is the only cache test. A new md5 means a new path, which triggers a fresh
   * download, and the old file is left in place.
   */
  private void downloadResourceIfMissing(String keyName, DownloadType type) {
    String path = getResourceFilePath(keyName);
    String url = getResourceUrl(keyName);

    if (path == null || url == null) {
      return;
    }

    File file = new File(path);
    if (file.exists()) {
      return;
    }

    // Runs asynchronously, so this method returns before the file exists.
    new HttpTaskBuilder(url)
        .setType("download")
        .setDownloadPath(path)
        .setListener(task -> onDownloadFinished(type, task))
        .execute();
  }

  /**
   * Returns a File whether or not the download has finished; callers must check exists().
   */
  @Nullable
  public File getResourceFile(String keyName) {
    String path = getResourceFilePath(keyName);
    if (path == null) {
      return null;
    }

    return new File(path);
  }

  /**
   * Each config key maps to one DownloadType, and that type is reported when its file arrives.
   */
  public void downloadAllResources() {
    downloadResourceIfMissing("country", DownloadType.kCountry);
    downloadResourceIfMissing("bank", DownloadType.kBank);
    downloadResourceIfMissing("location", DownloadType.kLocation);
    downloadResourceIfMissing("stuscore", DownloadType.kStudentScore);
    downloadResourceIfMissing("levelinfo", DownloadType.kLevelInfo);
    downloadResourceIfMissing("mathlevelinfo", DownloadType.kMathLevelInfo);
    downloadResourceIfMissing("roomstat", DownloadType.kRoomStat);
  }

  /**
   * The task's result is not inspected; listeners receive only the type.
   */
  private void onDownloadFinished(DownloadType type, HttpTask task) {
    notifyResourceDownloaded(type);
  }

  public void addDownloadListener(OnlineResourceDownloadListener listener) {
    downloadListeners.add(listener);
  }

  @Override
  public void onOnlineConfigUpdate() {
    downloadAllResources();
  }
}
