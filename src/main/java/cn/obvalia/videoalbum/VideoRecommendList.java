/*
 * Turns a recommendation query response into AlbumInfo items and, from the response extension,
 * builds a map from album id to that album's VideoInfo list with each video's lock flag applied.
 * parseItem handles the items one at a time, while parseExtension fills the shared albumVideos map
 * that getVideosOfAlbum reads. VideoRecommendListAdapter reads that map to show up to two videos
 * per album.
 */
package cn.obvalia.videoalbum;

import androidx.collection.LongSparseArray;

import cn.obvalia.videoalbum.model.album.AlbumInfo;
import cn.obvalia.videoalbum.model.video.VideoInfo;

import com.obvalia.talk.baseservice.query.QueryList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoRecommendList extends QueryList<AlbumInfo> {

  @Override
  protected AlbumInfo parseItem(JSONObject jsonObject) {
    AlbumInfo item = new AlbumInfo();
    item.parse(jsonObject);
    return item;
  }

  @Override
  protected String getQueryUrlSuffix() {
    return "/ugc/album/tv/recommend/get";
  }

  /**
   * Keyed by album id. parseExtension adds or overwrites entries and never clears the map, so
   * entries from an earlier call stay unless the same id comes again or setAlbumVideos replaces
   * the whole map.
   */
  private LongSparseArray<ArrayList<VideoInfo>> albumVideos = new LongSparseArray<>();

  public LongSparseArray getAlbumVideos() {
    return albumVideos;
  }

  public ArrayList<VideoInfo> getVideosOfAlbum(long albumId) {
    ArrayList<VideoInfo> videoInfoArrayList = albumVideos.get(albumId);
    // Unknown album ids get a new empty list, so callers can test size without a null check. A
    // known id returns the stored list itself, so changes made through it show up in the map.
    if (videoInfoArrayList == null) {
      return new ArrayList<>();
    } else {
      return videoInfoArrayList;
    }
  }

  public void setAlbumVideos(LongSparseArray<ArrayList<VideoInfo>> albumVideos) {
    this.albumVideos = albumVideos;
  }

  private String unlockRouter;

  @Override
  protected void parseExtension(JSONObject extension) {
    // The base handling runs first, so it still happens when this method returns early on a null
    // extension or a missing "tv" array.
    super.parseExtension(extension);

    if (extension == null) {
      return;
    }

    unlockRouter = extension.optString("unlockrouter");

    // lock states keyed by video id
    JSONObject jsonLock = extension.optJSONObject("lock");

    // With an empty lock object every lookup below yields false, so all videos count as unlocked.
    if (jsonLock == null) {
      jsonLock = new JSONObject();
    }

    JSONArray jsonArray = extension.optJSONArray("tv");
    if (jsonArray == null) {
      return;
    }

    JSONObject jsonAlbum;
    VideoInfo videoInfo;
    JSONArray jsonTvs;
    for (int i = 0; i < jsonArray.length(); i++) {
      jsonAlbum = jsonArray.optJSONObject(i);
      if (jsonAlbum == null) {
        continue;
      }

      // optLong yields 0 when "id" is missing, so every such album shares key 0.
      long albumId = jsonAlbum.optLong("id");
      jsonTvs = jsonAlbum.optJSONArray("tvs");
      // An album without a "tvs" array gets no entry, and getVideosOfAlbum then returns an empty
      // list for it.
      if (jsonTvs == null) {
        continue;
      }
      ArrayList<VideoInfo> collectAlbumInfoList = new ArrayList<>();
      for (int j = 0; j < jsonTvs.length(); ++j) {
        videoInfo = new VideoInfo();
        videoInfo.parse(jsonTvs.optJSONObject(j));
        // The lock object is keyed by the video id as a string: tv id 42 looks up "42", and an
        // absent key means unlocked.
        videoInfo.setLock(jsonLock.optBoolean(String.valueOf(videoInfo.getTvId())));
        collectAlbumInfoList.add(videoInfo);
      }
      // put replaces any list already stored for this id, so when the same album id appears twice
      // the later entry wins.
      albumVideos.put(albumId, collectAlbumInfoList);
    }
  }
}
