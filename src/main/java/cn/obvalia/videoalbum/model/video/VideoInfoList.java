/*
 * Paged query for the videos of one album. fillQueryBody adds the album id to the request body.
 * parseExtension reads the album's details and a lock map from the response. parseItem turns each
 * entry into a VideoInfo whose lock flag comes from that map.
 */
package cn.obvalia.videoalbum.model.video;

import cn.obvalia.videoalbum.model.album.AlbumInfo;

import com.obvalia.talk.baseservice.query.QueryList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfoList extends QueryList<VideoInfo> {
  /**
   * Maps a video's tvid, as a string, to whether it is locked. It is never null, so parseItem can
   * read it without checks.
   */
  private JSONObject mLockInfos;
  private long mAlbumId;
  private AlbumInfo mAlbumInfo = new AlbumInfo();
  public VideoInfoList(long albumId) {
    mLockInfos = new JSONObject();
    this.mAlbumId = albumId;
  }

  @Override
  protected void fillQueryBody(JSONObject jsonObject) throws JSONException {
    super.fillQueryBody(jsonObject);
    jsonObject.put("albumid", mAlbumId);
  }

  @Override
  protected String getQueryUrlSuffix() {
    return "/ugc/album/single/list";
  }

  public String getTitle() {
    return mAlbumInfo.getTitle();
  }

  @Override
  protected void parseExtension(JSONObject jsonObject) {
    super.parseExtension(jsonObject);

    // Only the first entry of "albums" is read. An absent or empty array leaves mAlbumInfo
    // unchanged.
    JSONArray albums = jsonObject.optJSONArray("albums");
    if (albums != null && albums.length() > 0) {
      mAlbumInfo.parse(albums.optJSONObject(0));
    }
    mLockInfos = jsonObject.optJSONObject("lockforme");
    if (mLockInfos == null) {
      mLockInfos = new JSONObject();
    }
  }

  @Override
  protected VideoInfo parseItem(JSONObject jsonObject) {
    VideoInfo videoInfo = new VideoInfo();
    videoInfo.parse(jsonObject);
    // For example, with lockforme {"123": true}, a video with tvid 123 is locked. Any tvid absent
    // from the map is unlocked.
    videoInfo.setLock(mLockInfos.optBoolean(String.valueOf(videoInfo.getTvId()), false));
    return videoInfo;
  }
}
