/*
 * Serializable record of one video, filled from JSON by parse. The lock flag and play count can be
 * changed afterwards through setters.
 */
package cn.obvalia.videoalbum.model.video;

import java.io.Serializable;

import org.json.JSONObject;

public class VideoInfo implements Serializable {
  private long mTvId;
  private String mTitle;
  private String mCover;
  private String mUrl;
  private long mDuration;
  private long mPlaytimes;
  private boolean mIsLock;
  public String getCover() {
    return mCover;
  }

  public long getDuration() {
    return mDuration;
  }

  public long getPlaytimes() {
    return mPlaytimes;
  }

  public String getTitle() {
    return mTitle;
  }

  public long getTvId() {
    return mTvId;
  }

  public String getUrl() {
    return mUrl;
  }

  public boolean isLock() {
    return mIsLock;
  }

  /**
   * Null input keeps the current values. Missing numeric keys read as 0. The "tvid" value becomes
   * the key that VideoInfoList uses to look up lock state.
   */
  public void parse(JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }

    mTvId = jsonObject.optLong("tvid");
    mTitle = jsonObject.optString("title");
    mCover = jsonObject.optString("cover");
    mUrl = jsonObject.optString("url");
    mDuration = jsonObject.optLong("duration");
    mPlaytimes = jsonObject.optLong("playtimes");
  }

  /**
   * parse never reads a lock field, so the flag is false until a caller sets it here.
   */
  public void setLock(boolean lock) {
    mIsLock = lock;
  }

  public void setPlaytimes(long playtimes) {
    mPlaytimes = playtimes;
  }
}
