/*
 * Holds an album cover's tiny and original image addresses, read from the "tiny" and "origin" JSON
 * keys.
 */
package cn.obvalia.videoalbum.model.album;

import java.io.Serializable;

import org.json.JSONObject;

public class CoverInfo implements Serializable {
  private String mOriginCover;
  private String mTinyCover;

  public String getOriginCover() {
    return mOriginCover;
  }

  public String getTinyCover() {
    return mTinyCover;
  }

  /**
   * A null object leaves both fields as they were. Missing keys give optString's default rather
   * than null.
   */
  public void parse(JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }

    mTinyCover = jsonObject.optString("tiny");
    mOriginCover = jsonObject.optString("origin");
  }
}
