/*
 * Confirmation dialog that offers to unlock one video. It registers three view holders on the base
 * dialog: one loads a fixed cover image and resizes its view to the bitmap's aspect ratio, and two
 * wire the cancel and confirm buttons. Each button dismisses the dialog, then reports to the
 * optional ActionListener, then records the click for tracking. Confirm passes back the VideoInfo
 * given at construction.
 */
package cn.obvalia.videoalbum.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.cydevex.ResourcesUtils;
import cn.obvalia.videoalbum.R;
import cn.obvalia.videoalbum.model.video.VideoInfo;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.imageloader.ImageLoadUtil;
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UnlockVideoDlg extends RendaVelDialog {
  private ActionListener actionListener;
  private VideoInfo videoInfo;
  /**
   * Keeps the bitmap's aspect ratio at a fixed width taken from the dimension resource. For a
   * 600x400 bitmap and a 300px width, height = 400*300/600 = 200. Integer division truncates the
   * result. A failed load or null bitmap leaves the layout params untouched.
   */
  private static void resizeCoverView(Activity activity, ImageView iv, boolean success,
                                      Bitmap bitmap, String imageUrl) {
    if (success && bitmap != null) {
      int imageWidth = bitmap.getWidth();
      int imageHeight = bitmap.getHeight();
      int viewWidth = (int) ResourcesUtils.getDimension(activity, R.dimen.video_album_unlock_cover_width);
      int viewHeight = imageHeight * viewWidth / imageWidth;
      RelativeLayout.LayoutParams params =
          new RelativeLayout.LayoutParams(viewWidth, viewHeight);
      iv.setLayoutParams(params);
    }
  }

  public UnlockVideoDlg(final Activity activity, VideoInfo videoInfo,
                        ActionListener actionListener) {
    super(activity, R.layout.video_album_dialog_unlock);
    this.actionListener = actionListener;
    this.videoInfo = videoInfo;
    // The cover loads asynchronously, so resizing happens in the load callback once the bitmap's
    // size is known.
    addViewHolder(new RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.video_album_unlock_cover) {
      @Override
      public void onGetView(@Nullable RendaVelDialog dlg, @NotNull ImageView view) {
        ImageLoadUtil.Companion
            .getImageLoader()
            .displayImage(ResourcesUtils.getDrawableUri(R.drawable.video_album_unlock_cover_image), view,
                (success, bitmap, imageUrl) -> {
                  resizeCoverView(activity, view, success, bitmap, imageUrl);
                });
      }
    });
    addViewHolder(new RendaVelDialog.Companion.ViewHolder<View>(R.id.video_album_unlock_cancel) {
      @Override
      public void onGetView(@Nullable RendaVelDialog dlg, @NotNull View view) {
        // Cancel dismisses with true, unlike confirm's false. A null listener only skips the
        // callback.
        view.setOnClickListener(v -> {
          if (null != dlg) {
            dlg.dismiss(true);
          }
          if (null != UnlockVideoDlg.this.actionListener) {
            UnlockVideoDlg.this.actionListener.onCancel();
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
      }
    });

    addViewHolder(new RendaVelDialog.Companion.ViewHolder<View>(R.id.video_album_unlock_confirm) {
      @Override
      public void onGetView(@Nullable RendaVelDialog dlg, @NotNull View view) {
        // Dismisses with false and then hands the stored VideoInfo to onUnlock.
        view.setOnClickListener(v -> {
          if (null != dlg) {
            dlg.dismiss(false);
          }
          if (null != UnlockVideoDlg.this.actionListener) {
            UnlockVideoDlg.this.actionListener.onUnlock(UnlockVideoDlg.this.videoInfo);
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
      }
    });
  }

  public interface ActionListener {
    void onUnlock(VideoInfo videoInfo);
    void onCancel();
  }
}
