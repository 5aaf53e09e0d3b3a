/*
 * Binds recommended albums to list items, each with a title, an optional ad tag and up to two
 * video covers taken from the VideoRecommendList's per-album video map. Clicks branch on the
 * album's ad type: type 0 opens the album list or plays the video, and any other type navigates to
 * a router URL. Tapping a locked type-0 video while WeiXinHelper reports its app installed opens
 * an unlock dialog. A successful share then requests the unlock, and the confirmed unlock clears
 * the lock flag and refreshes the list. Each click handler finishes by reporting the click to
 * SensorsDataAutoTrackHelper.
 */
package cn.obvalia.videoalbum;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import cn.cydevex.data.list.BaseList;
import cn.cydevex.ui.BaseListAdapter2;
import cn.cydevex.web.IWebBridge;
import cn.obvalia.videoalbum.databinding.VideoRecommendItemBinding;
import cn.obvalia.videoalbum.dialog.UnlockVideoDlg;
import cn.obvalia.videoalbum.model.album.AlbumInfo;
import cn.obvalia.videoalbum.model.video.VideoInfo;
import cn.obvalia.videoalbum.operation.VideoOperation;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.social.WeiXinHelper;
import com.obvalia.data.SocialConfig;
import com.obvalia.imageloader.ImageLoadUtil;
import com.obvalia.log.Param;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;

import java.util.ArrayList;
import java.util.Locale;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class VideoRecommendListAdapter extends BaseListAdapter2<VideoRecommendItemBinding, AlbumInfo> {

  /**
   * Pixel size applied to both cover images when an item view is inflated.
   */
  private int itemWidth;
  private int itemHeight;

  /**
   * bindItemView casts dataList to VideoRecommendList, so the list passed in has to be of that
   * type.
   */
  VideoRecommendListAdapter(Context context, BaseList<? extends AlbumInfo> list, int itemWidth, int itemHeight) {
    super(context, list);
    this.itemHeight = itemHeight;
    this.itemWidth = itemWidth;
  }

  @Override
  @NonNull
  protected View createItemView(final int position, @NonNull ViewGroup parent) {
    VideoRecommendItemBinding videoRecommendItemBinding = DataBindingUtil.inflate(LayoutInflater.from(this.mContext), R.layout.video_recommend_item, parent, false);

    // The size is written into the inflated layout params. If a cover has no params, it keeps the
    // size from the layout XML.
    ViewGroup.LayoutParams leftParam = videoRecommendItemBinding.imgCoverFirst.getLayoutParams();
    if (leftParam != null) {
      leftParam.height = itemHeight;
      leftParam.width = itemWidth;
    }

    ViewGroup.LayoutParams rightParam = videoRecommendItemBinding.imgCoverSecond.getLayoutParams();
    if (rightParam != null) {
      rightParam.height = itemHeight;
      rightParam.width = itemWidth;
    }

    // Keeps the binding reachable from the returned root view through its tag.
    videoRecommendItemBinding.getRoot().setTag(videoRecommendItemBinding);
    return videoRecommendItemBinding.getRoot();
  }

  /**
   * Counts below 10000 are shown as they are. Larger counts are divided by 10000, given one
   * decimal and followed by "万": 12345 gives 1.2345, which shows as "1.2万".
   */
  private String formatPlayCount(long playCount) {
    if (playCount < 10000) {
      return "" + playCount;
    }

    double playCountDou = playCount / 10000.0;
    return String.format(Locale.getDefault(), "%.1f万", playCountDou);
  }

  @Override
  protected void bindItemView(final int position, @Nullable VideoRecommendItemBinding videoRecommendItemBinding) {
    if (videoRecommendItemBinding == null) {
      return;
    }
    // Flushes pending data-binding work so it does not overwrite the values set by hand below.
    videoRecommendItemBinding.executePendingBindings();
    final AlbumInfo albumInfo = getItem(position);

    // Albums without videos give an empty list, so the size checks below leave both cover slots
    // empty.
    final ArrayList<VideoInfo> videoInfoList = ((VideoRecommendList) this.dataList).getVideosOfAlbum(albumInfo.getAlbumId());

    final int adType = albumInfo.getAdType();
    String adTag = albumInfo.getAdText();
    final String adUrl = albumInfo.getAdUrl();
    videoRecommendItemBinding.tvTitle.setText(albumInfo.getTitle());
    videoRecommendItemBinding.titleContainer.setOnClickListener(v -> onAdClick(adType, albumInfo, adUrl, v));

    // The tag shows only when there is tag text and the ad type is non-zero; otherwise it is GONE
    // and cannot be clicked.
    if (!TextUtils.isEmpty(adTag) && adType != 0) {
      videoRecommendItemBinding.tvAdTag.setVisibility(View.VISIBLE);
      videoRecommendItemBinding.tvAdTag.setText(adTag);
    } else {
      videoRecommendItemBinding.tvAdTag.setVisibility(View.GONE);
    }
    videoRecommendItemBinding.tvAdTag.setOnClickListener(v -> openAdUrl(adUrl, v));

    // 12dp converted to pixels and used for all four corner radii of both covers.
    int margin = AutoSizeUtils.dp2px(this.mContext, 12);
    videoRecommendItemBinding.imgCoverFirst.setCornerRadius(margin, margin, margin, margin);
    videoRecommendItemBinding.imgCoverSecond.setCornerRadius(margin, margin, margin, margin);

    // Both counts are hidden first so that a reused view does not keep counts from its previous
    // album when this album has fewer than two videos.
    videoRecommendItemBinding.tvPlayCountFirst.setVisibility(View.GONE);
    videoRecommendItemBinding.tvPlayCountSecond.setVisibility(View.GONE);

    if (videoInfoList.size() > 0) {
      videoRecommendItemBinding.tvPlayCountFirst.setVisibility(View.VISIBLE);
      videoRecommendItemBinding.tvPlayCountFirst.setText(formatPlayCount(videoInfoList.get(0).getPlaytimes()));
      ImageLoadUtil.Companion.getLoader().displayCompatImage(videoInfoList.get(0).getCover(),
          videoRecommendItemBinding.imgCoverFirst, R.drawable.video_album_cover_placeholder);

      // The lock icon follows the video's lock flag, which onVideoUnlocked clears before the list
      // is refreshed.
      if (videoInfoList.get(0).isLock()) {
        videoRecommendItemBinding.imgLockFirst.setImageBitmap(ImageLoadUtil.Companion.getLoader().loadLocalCompat4xImage(
            this.mContext, R.drawable.video_album_card_locked));
      } else {
        videoRecommendItemBinding.imgLockFirst.setImageBitmap(ImageLoadUtil.Companion.getLoader().loadLocalCompat4xImage(
            this.mContext, R.drawable.video_album_card_unlocked));
      }
      videoRecommendItemBinding.imgCoverFirst.setOnClickListener(v -> onFirstVideoClick(adType, albumInfo, videoInfoList, v));
    } else {
      // Clears the image and the listener so a reused view neither shows nor opens a video from
      // the album it showed before.
      videoRecommendItemBinding.imgCoverFirst.setImageBitmap(null);
      videoRecommendItemBinding.imgCoverFirst.setOnClickListener(null);
    }

    // The second slot repeats the first slot's logic for the video at index 1.
    if (videoInfoList.size() > 1) {
      videoRecommendItemBinding.tvPlayCountSecond.setVisibility(View.VISIBLE);
      videoRecommendItemBinding.tvPlayCountSecond.setText(formatPlayCount(videoInfoList.get(1).getPlaytimes()));

      ImageLoadUtil.Companion.getLoader().displayCompatImage(
          videoInfoList.get(1).getCover(), videoRecommendItemBinding.imgCoverSecond, R.drawable.video_album_cover_placeholder);

      if (videoInfoList.get(1).isLock()) {
        videoRecommendItemBinding.imgLockSecond.setImageBitmap(ImageLoadUtil.Companion.getLoader().loadLocalCompat4xImage(
            this.mContext, R.drawable.video_album_card_locked));
      } else {
        videoRecommendItemBinding.imgLockSecond.setImageBitmap(ImageLoadUtil.Companion.getLoader().loadLocalCompat4xImage(
            this.mContext, R.drawable.video_album_card_unlocked));
      }
      videoRecommendItemBinding.imgCoverSecond.setOnClickListener(v -> onSecondVideoClick(adType, albumInfo, videoInfoList, v));
    } else {
      videoRecommendItemBinding.imgCoverSecond.setImageBitmap(null);
      videoRecommendItemBinding.imgCoverSecond.setOnClickListener(null);
    }
  }

  /**
   * Ad type 0 opens the album list screen with the album's id and title. Other types navigate to
   * adUrl, but only when it is non-empty and the context is an Activity.
   */
  @SensorsDataInstrumented
    private void onAdClick(int adType, AlbumInfo albumInfo, String adUrl, View v) {
    if (adType == 0) {
      Param param = new Param();
      param.put("extra_album_id", albumInfo.getAlbumId());
      param.put("extra_album_title", albumInfo.getTitle());
      RouterConstants.INSTANCE.navigate((Activity) this.mContext, "/videoalbum/list", param);
    } else {
      if (!TextUtils.isEmpty(adUrl)) {
        if (this.mContext instanceof Activity) {
          RouterConstants.INSTANCE.navigate((Activity) this.mContext, adUrl, new Param());
        }
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

  @SensorsDataInstrumented
    private void openAdUrl(String adUrl, View v) {
    if (this.mContext instanceof Activity) {
      RouterConstants.INSTANCE.navigate((Activity) this.mContext, adUrl, new Param());
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

  @SensorsDataInstrumented
    private void onFirstVideoClick(int adType, AlbumInfo albumInfo, ArrayList<VideoInfo> videoInfoList, View v) {
    if (adType == 0) {
      playOrUnlockVideo(albumInfo.getAlbumId(), videoInfoList, videoInfoList.get(0));
    } else {
      if (this.mContext instanceof Activity) {
        RouterConstants.INSTANCE.navigate((Activity) this.mContext, videoInfoList.get(0).getUrl(), new Param());
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

  @SensorsDataInstrumented
    private void onSecondVideoClick(int adType, AlbumInfo albumInfo, ArrayList<VideoInfo> videoInfoList, View v) {
    if (adType == 0) {
      playOrUnlockVideo(albumInfo.getAlbumId(), videoInfoList, videoInfoList.get(1));
    } else {
      if (this.mContext instanceof Activity) {
        RouterConstants.INSTANCE.navigate((Activity) this.mContext, videoInfoList.get(1).getUrl(), new Param());
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

  /**
   * videoInfo is the object stored in the album map, so clearing its flag before onListUpdate
   * makes the rebind show the unlocked icon.
   */
  private void onVideoUnlocked(VideoInfo videoInfo) {
    videoInfo.setLock(false);
    onListUpdate();
    RendavelToastUtils.INSTANCE.showShortToastRes(R.string.video_album_unlocked);
  }

  /**
   * A locked video is only sent to the unlock dialog when WeiXinHelper.isWeiXinInstalled is true.
   * Otherwise the video is played, whether it is locked or not.
   */
  private void playOrUnlockVideo(final long albumId, final ArrayList<VideoInfo> videoList, final VideoInfo videoInfo) {
    if (videoInfo.isLock() && WeiXinHelper.isWeiXinInstalled(this.mContext)) {
      Activity activity = (Activity) this.mContext;
      // a locked video is unlocked by sharing it
      (new UnlockVideoDlg(activity, videoInfo, new UnlockVideoDlg.ActionListener() {
        @Override
        public void onUnlock(final VideoInfo videoInfo) {
          VideoOperation.shareVideo((Activity) VideoRecommendListAdapter.this.mContext, videoInfo, new IWebBridge.OnShareReturnListener() {
            @Override
            public void onShareClick(SocialConfig.SocialType type) {
            }

            @Override
            public void onShareReturn(boolean success, SocialConfig.SocialType type) {
              // Only a successful share goes on to the unlock request. A failed share or a
              // cancelled dialog leaves the video locked.
              if (success) {
                VideoRecommendListAdapter.this.requestUnlockVideo(videoInfo);
              }
            }
          });
        }

        @Override
        public void onCancel() {
        }
      })).show();
    } else {
      if (this.mContext instanceof Activity) {
        // Opens the player in landscape with the video's URL and marks the launch as coming from
        // an album.
        ARouter.getInstance()
          .build("/media/video/play")
          .withString("video_path", videoInfo.getUrl())
          .withBoolean("landscape", true)
          .withBoolean("isFromAlbum", true)
          .navigation();
      }
    }
  }

  private void requestUnlockVideo(final VideoInfo unlockedVideoInfo) {
    // Asks VideoOperation to unlock by the video's tv id. The callback passes the same VideoInfo
    // object to onVideoUnlocked.
    VideoOperation.unlockVideo(this.mContext, unlockedVideoInfo.getTvId(), () -> onVideoUnlocked(unlockedVideoInfo));
  }
}
