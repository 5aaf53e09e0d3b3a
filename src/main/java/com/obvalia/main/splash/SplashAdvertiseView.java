/*
 * Shows a splash advertisement either as a video played by a MediaPlayer on a SurfaceView or as an
 * image, taking media from the SplashAdvertiseManager singleton or from a default bitmap or video
 * URL the host supplies. The constructor inflates a pad or phone layout and registers the view as
 * the manager's data listener. On attach, dealSplash picks the media if data already exists;
 * otherwise parseDataComplete does it once the data arrives, and isSetMediaData keeps the choice
 * from running twice. The image path arms a timeout, the video path waits for the surface,
 * prepares asynchronously and then arms a countdown and timeout equal to the video length.
 * Outcomes go to the host through SplashViewListener, and detaching releases the player and clears
 * every pending timer.
 */
package com.obvalia.main.splash;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydevex.ResourcesUtils;
import cn.cydevex.webimage.ImageLoaderImpl;
import cn.obvalia.main.R;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.LogEx;

import java.util.Locale;

public class SplashAdvertiseView extends RelativeLayout implements MediaPlayer.OnPreparedListener,
  MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener,
  SplashAdvertiseManager.SplashDataListener, View.OnTouchListener {

  /**
   * Message code that mHandler turns into an image skip; parseDataComplete removes any pending one
   * of these before it shows media.
   */
  final int MSG_SKIP = 1;
  private ImageView imgLogo;
  private RelativeLayout rlGuideJuniorContainer;
  private ImageView imgSplashImage;
  private SurfaceView svSplashSurfaceView;
  private RelativeLayout lyTitleLayout;
  private TextView tvSplashSkip;
  private TextView tvSplashMute;
  /**
   * Created only in onPrepared while the skip label is visible; a non-null timer keeps a later
   * prepare from starting a second countdown, and detach cancels it.
   */
  private SkipCountDownTimer mCountDownTimer;
  /**
   * Null until surfaceCreated runs; startPlay and onPrepared both hand it to setDisplay.
   */
  private SurfaceHolder mSurfaceHolder = null;
  private MediaPlayer mMediaPlayer;
  /**
   * Set once the player reports prepared; onError reads it to decide whether an error should fall
   * back to the image.
   */
  private boolean mVideoPrepared = false;
  private SplashAdvertiseManager mSplashManager;
  private boolean mDisableVideo = false;
  private Bitmap mDefaultBitmap = null;
  private String mVideoUrl = null;
  private boolean isMute = true;
  private boolean mDisableSound = true;
  /**
   * Coordinates of the last ACTION_DOWN on the image view; zero means no press yet, and
   * clickInHotRectArea ignores clicks unless both are positive.
   */
  private int mPointX;
  private int mPointY;
  /**
   * Replaced by showSplashImage with the manager's clamped timeout, so a value set through
   * setImageDisplayTime holds only until an image is shown.
   */
  private int mDisplayTime = 3000;
  private int mWaitTime = 1500;
  private SplashViewListener mSplashViewListener;
  /**
   * When true, the image is drawn through a width-fit matrix and hot-area hits use one uniform
   * scale; applying a SplashImageViewParamListener clears it.
   */
  private boolean isScaleByWidth = false;
  /**
   * Last factor computed by scaleByWidth, the real screen width divided by the bitmap width.
   */
  private float mScaleRate = 1;

  //splash init listener
  private SplashInit mSplashInit;
  /**
   * Set by dealSplash, even on its skip branch, so parseDataComplete only shows media after the
   * view has been attached.
   */
  boolean hasAttach = false;
  private SplashShowListener mSplashShowListener;

  /**
   * Guards setSplashMediaData so that only the first of dealSplash or parseDataComplete shows
   * media.
   */
  private volatile boolean isSetMediaData = false;

  /**
   * Host callback that receives every outcome; the TYPE constants tell whether the video, the
   * image or nothing was showing.
   */
  public interface SplashViewListener {

    int TYPE_EMPTY = 3;
    int TYPE_IMAGE = 2;
    int TYPE_VIDEO = 1;

    void skip(int type);

    void enterSplashRoute(int type, String router, long aid);

    void timeOutSkip(int type);

  }

  /**
   * Told when an image bitmap is applied or a video source is set, together with the manager's
   * aid; its return value is not used here.
   */
  public interface SplashShowListener {

    int SHOW_TYPE_VIDEO = 1;
    int SHOW_TYPE_IMAGE = 2;

    boolean splashShow(int type, long aid);
  }

  public void setSplashInit(SplashInit splashInit) {
    mSplashInit = splashInit;
  }

  public void setSplashShowListener(SplashShowListener splashShowListener) {
    mSplashShowListener = splashShowListener;
  }

  public void setSplashDefaultVideo(String videoUrl) {
    mVideoUrl = videoUrl;
  }

  public void setSplashDefaultImage(Bitmap bitmap) {
    mDefaultBitmap = bitmap;
  }

  /**
   * When set, onAttachedToWindow calls dealSplash only if splashDataInit returns true.
   */
  public interface SplashInit {

    boolean splashDataInit();
  }

  public interface SplashImageViewParamListener {

    void updateImageViewParam(ImageView imageView);
  }

  private SplashImageViewParamListener mSplashImageViewParamListener;

  /**
   * Result codes of clickInHotRectArea, which the image click listener switches on.
   */
  private final int SKIP_HOT_AREA_CLICK = 0;
  private final int ENTER_HOT_AREA_CLICK = 1;
  private final int NONE_HOT_AREA_CLICK = 2;

  public SplashAdvertiseView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SplashAdvertiseView(Context context) {
    this(context, null, 0);
  }

  /**
   * An exception from initView is printed rather than thrown, so the view is still constructed
   * even if its children were not looked up.
   */
  public SplashAdvertiseView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    try {
      initView();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setWaitTime(int waitTime) {
    mWaitTime = waitTime;
  }

  public void setImageDisplayTime(int displayTime) {
    mDisplayTime = displayTime;
  }

  /**
   * 默认是居中处理图片，下面的接口是可以按照宽度优先显示图片
   * @param enable （enable
   *               false 按照居中显示图片
   *               true 按照宽度优先显示图片）
   */
  public void setScaleByWidth(Boolean enable) {
    // Unboxing a null Boolean here throws a NullPointerException.
    isScaleByWidth = enable;
  }

  /**
   * 禁用视频
   * @param disable disable
   *                true 禁用
   */
  public void disableSplashVideo(boolean disable) {
    mDisableVideo = disable;
  }

  /**
   * 禁止声音
   * @param disable disable
   *                true 禁用声音
   */
  public void setDisableSound(boolean disable) {
    mDisableSound = disable;
  }

  /**
   * 设置图片调整Listener， 用于修改一些对于 ImageView的设置
   * @param splashImageViewParamListener splashImageViewParamListener
   */
  public void setSplashImageViewParamListener(
    SplashImageViewParamListener splashImageViewParamListener) {
    // Applied at once when the image view exists, and width scaling is turned off because the
    // listener now owns the ImageView's parameters.
    mSplashImageViewParamListener = splashImageViewParamListener;
    if (mSplashImageViewParamListener != null && imgSplashImage != null) {
      mSplashImageViewParamListener.updateImageViewParam(imgSplashImage);
      isScaleByWidth = false;
    }
  }

  public void setSplashListener(SplashViewListener listener) {
    mSplashViewListener = listener;
  }

  /**
   * Posted by showSplashImage after mDisplayTime to report an image timeout; it is removed before
   * each repost, so showing the image again restarts the clock.
   */
  private final Runnable mImageTimeoutRunnable = () -> {
    if (mSplashViewListener != null) {
      mSplashViewListener.timeOutSkip(SplashViewListener.TYPE_IMAGE);
    }
    mSplashManager.reportLibInfo("image splash skip time out");
  };

  /**
   * Bound to the main looper, so posted work and messages run on the UI thread whichever thread
   * sends them.
   */
  private final Handler mHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == MSG_SKIP && mSplashViewListener != null) {
        mSplashViewListener.skip(SplashViewListener.TYPE_IMAGE);
      }
    }
  };

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // Only the press position is recorded; returning false lets the click listener still fire, and
    // it reads these coordinates.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      mPointX = Math.round(event.getX());
      mPointY = Math.round(event.getY());
    }
    return false;
  }

  //返回按下点所在的热区类型
  int clickInHotRectArea(int x1, int y1, int x2, int y2) {
    boolean isHotArea = false;
    if (mPointX > 0 && mPointY > 0) {
      float scaleX = 1;
      float scaleY = 1;
      // A width-fitted image keeps its aspect ratio, so the width ratio serves for both axes.
      if (isScaleByWidth) {
        scaleX = imgSplashImage.getWidth() * 1.0f / mSplashManager.getWidth();
        scaleY = scaleX;
      } else if (imgSplashImage.isShown()) {
        scaleX = imgSplashImage.getWidth() * 1.0f / mSplashManager.getWidth();
        scaleY = imgSplashImage.getHeight() * 1.0f / mSplashManager.getHeight();
      }
      Rect rect = new Rect(Math.round(x1 * scaleX), Math.round(y1 * scaleY),
        Math.round(x2 * scaleX), Math.round(y2 * scaleY));
      isHotArea = rect.contains(mPointX, mPointY);
      // The enter area is tested first, so a press inside both areas counts as enter.
      if (isHotArea) {
        return ENTER_HOT_AREA_CLICK;
      }
      // The skip area is every point to the right of the skip label's left edge and above its
      // bottom edge, each widened by the padding dimension.
      if (tvSplashSkip.isShown()) {
        int xs = tvSplashSkip.getLeft() - (int) getContext().getResources()
          .getDimension(R.dimen.splash_skip_hot_area_padding);
        int ys = tvSplashSkip.getBottom() + (int) getContext().getResources()
          .getDimension(R.dimen.splash_skip_hot_area_padding);
        LogEx.logDebug("skip hot area x:" + xs + " y:" + ys + " click x:" + mPointX + " y:"
          + mPointY);
        if (mPointX > xs && mPointY < ys) {
          return SKIP_HOT_AREA_CLICK;
        }
      }
    }
    // Also returned when no press position has been recorded.
    return NONE_HOT_AREA_CLICK;
  }

  @Override
  protected void onDetachedFromWindow() {
    // Releasing the player, unregistering from the manager, cancelling the countdown and clearing
    // the handler keep any skip or timeout from firing after the view has left the window.
    super.onDetachedFromWindow();

    releaseMedia();

    mSplashManager.setSplashDataListener(null);
    if (mCountDownTimer != null) {
      mCountDownTimer.cancel();
    }
    mHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // A SplashInit that returns false leaves the splash unhandled here, and dealSplash is not
    // called.
    if (mSplashInit != null) {
      if (mSplashInit.splashDataInit()) {
        dealSplash();
      }
    } else {
      dealSplash();
    }
  }

  public void dealSplash() {
    // Media is shown only when it has not been set yet and the manager has data or a default
    // bitmap exists; otherwise the host gets an empty skip.
    if (!isSetMediaData && (mSplashManager.existSplashData() || mDefaultBitmap != null)) {
      setSplashMediaData();
    } else {
      if (mSplashViewListener != null) {
        mSplashViewListener.skip(SplashViewListener.TYPE_EMPTY);
      }
    }
    hasAttach = true;
  }

  private void setSplashMediaData() {
    // Chooses the image when video is disabled, when neither the manager nor the default URL gives
    // a video source, or when the manager does not put video first.
    if (mDisableVideo ||
      (mSplashManager.getSplashVideoUrl() == null && TextUtils.isEmpty(mVideoUrl))
      || !mSplashManager.isVideoFirst()) {
      LogEx.logDebug("showSplashImage api");
      showSplashImage();
    } else {
      LogEx.logDebug("int media");
      // The first time, a player is created and playback waits for the surface; if a player
      // already exists, playback starts directly.
      if (mMediaPlayer == null) {
        LogEx.logDebug("initMedia api");
        initMedia();
      } else {
        LogEx.logDebug("start play api");
        startPlay();
      }
    }
    // Set after either path, even when the image path then reports an empty skip.
    isSetMediaData = true;
  }

  /**
   * Playback is deferred to surfaceCreated because the player needs the surface holder for
   * setDisplay; the isPlaying check keeps a recreated surface from starting the same player again.
   */
  private void initMedia() {
    mMediaPlayer = new MediaPlayer();
    mMediaPlayer.setOnPreparedListener(this);
    mMediaPlayer.setOnErrorListener(this);

    svSplashSurfaceView.getHolder().addCallback(
      new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
          mSurfaceHolder = svSplashSurfaceView.getHolder();
          if (!mMediaPlayer.isPlaying()) {
            startPlay();
          }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        }
      }
    );
  }

  private void showSplashImage() {
    imgSplashImage.setVisibility(VISIBLE);
    final String url = mSplashManager.getSplashImage();
    if (!TextUtils.isEmpty(url)) {
      // The loader reports its result through a callback; on failure nothing is drawn, but the
      // timeout below is still armed.
      ImageLoaderImpl.getInstance().loadImage(url, (success, bitmap, key) -> {
        if (success) {
          imgSplashImage.setImageBitmap(bitmap);
          if (isScaleByWidth) {
            // Uses the loaded bitmap's width, so the scale fits this image to the screen width.
            scaleByWidth(bitmap.getWidth());
          }
          if (mSplashShowListener != null) {
            mSplashShowListener
              .splashShow(SplashShowListener.SHOW_TYPE_IMAGE, mSplashManager.getAid());
          }
          mSplashManager.reportLibInfo("start url bitmap");
        }
        }
      );
    }else if (mDefaultBitmap != null) {
      if (isScaleByWidth) {
        scaleByWidth(mDefaultBitmap.getWidth());
      }
      imgSplashImage.setImageDrawable(new BitmapDrawable(getResources(), mDefaultBitmap));
      if (mSplashShowListener != null) {
        mSplashShowListener
          .splashShow(SplashShowListener.SHOW_TYPE_IMAGE, mSplashManager.getAid());
      }
      mSplashManager.reportLibInfo("start default bitmap");
    }  else {
      // With neither a URL nor a default bitmap, the container is hidden and an empty skip is
      // reported, and the return means no timeout is armed.
      LogEx.logDebug("no image skip");
      mSplashManager.reportLibInfo("start bitmap but no res");
      rlGuideJuniorContainer.setVisibility(GONE);
      if (mSplashViewListener != null) {
        mSplashViewListener.skip(SplashViewListener.TYPE_EMPTY);
      }
      return;
    }
    // The surface and the mute button serve only the video, so they are hidden for the image.
    tvSplashMute.setVisibility(GONE);
    svSplashSurfaceView.setVisibility(GONE);

    // Clamps the manager's timeout in seconds to 3 to 10 seconds: 2 gives 3000 ms, 5 gives 5000
    // ms, 15 gives 10000 ms.
    if (mSplashManager.getImageTimeOut() < 3) {
      mDisplayTime = 3000;
    } else if (mSplashManager.getImageTimeOut() > 10) {
      mDisplayTime = 10000;
    } else {
      mDisplayTime = mSplashManager.getImageTimeOut() * 1000;
    }
    LogEx.logDebug("splash image time out: " + mDisplayTime);
    mHandler.removeCallbacks(mImageTimeoutRunnable);
    mHandler.postDelayed(mImageTimeoutRunnable, mDisplayTime);
  }

  private void startPlay() {
    try {
      // Guards against setting a data source on a player that is already running.
      if (mMediaPlayer.isPlaying()) {
        LogEx.logDebug("startPlay but isplaying");
        return;
      }

      // The manager's video URL takes priority over the default one.
      if (mSplashManager.getSplashVideoUrl() != null) {
        mSplashManager.reportLibInfo("start url video");
        mMediaPlayer.setDataSource(mSplashManager.getSplashVideoUrl());
        if (mSplashShowListener != null) {
          mSplashShowListener.splashShow(SplashShowListener.SHOW_TYPE_VIDEO
            , mSplashManager.getAid());
        }
      } else if (!TextUtils.isEmpty(mVideoUrl)) {
        mSplashManager.reportLibInfo("start default video");
        mMediaPlayer.setDataSource(mVideoUrl);
        if (mSplashShowListener != null) {
          mSplashShowListener.splashShow(SplashShowListener.SHOW_TYPE_VIDEO
            , mSplashManager.getAid());
        }
      } else {
        // With no video source at all, the player is released and the image path takes over.
        mSplashManager.reportLibInfo("start video but no res");
        LogEx.logDebug("has no video source");
        releaseMedia();
        showSplashImage();
        return;
      }
      mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      // Muting here does not change isMute, which starts true, so the mute button's first tap
      // still turns sound on.
      if (mDisableSound) {
        mMediaPlayer.setVolume(0, 0);
        tvSplashMute.setBackground(ResourcesUtils.getDrawable(getContext(), R.drawable.splash_sound_off));
      }
      mMediaPlayer.setLooping(false);
      // Completion arrives later through onPrepared or onError; setDisplay is called again in
      // onPrepared, once a holder exists.
      mMediaPlayer.prepareAsync();
      mMediaPlayer.setDisplay(mSurfaceHolder);
    } catch (Exception e) {
      LogEx.logDebug("play video error show image");
      e.printStackTrace();
      showSplashImage();
    }
  }

  @Override
  public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    // Rebinds the display, starts playback scaled to fit, and clears the surface's first-frame
    // background once rendering starts, so that background shows only until video frames appear.
    mVideoPrepared = true;
    try {
      if (mMediaPlayer != null) {
        mMediaPlayer.setDisplay(mSurfaceHolder);
      }
      mp.setOnInfoListener((player, what, extra) -> {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
          //消除黑色背景
          svSplashSurfaceView.setBackgroundColor(Color.TRANSPARENT);
        }
        return true;
      });
      LogEx.logDebug("mMediaPlayer.start()");
      mMediaPlayer.start();
      mMediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);

      LogEx.logDebug("Duration:" + mMediaPlayer.getDuration());
      // Only the first prepare that finds no timer starts the countdown and the timeout, both
      // using the video's duration in milliseconds.
      if (mCountDownTimer == null) {
        startSkipCountDown(mMediaPlayer.getDuration());
      }

    } catch (Exception ignore) {
    }

  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    LogEx.logDebug("onError:" + what + " extra: " + extra);
    mSplashManager.reportLibInfo("play error :" + what);
    // A failed prepareAsync falls back to the image, as a failed prepare did. A later error is
    // left to the player's default handling by returning false.
    if (!mVideoPrepared) {
      showSplashImage();
      return true;
    }
    return false;
  }

  /**
   * Mutes before stopping, and clearing the field tells the click handlers and setSplashMediaData
   * that no player exists; failures are logged and reported instead of thrown.
   */
  private void releaseMedia() {
    try {
      if (mMediaPlayer != null) {
        LogEx.logDebug("release media");
        mMediaPlayer.setVolume(0, 0);
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mMediaPlayer = null;
      }
    } catch (Exception e) {
      LogEx.logError("release error");
      mSplashManager.reportLibInfo("release media error");
    }
  }

  private void initView() {
    View view;
    // Pads inflate a separate layout; both layouts must contain every id looked up below.
    if (AndroidPlatformUtil.isPad(getContext())) {
      view = LayoutInflater.from(getContext()).inflate(R.layout.view_splash_advertise_pad, this);
    } else {
      view = LayoutInflater.from(getContext()).inflate(R.layout.view_splash_advertise, this);
    }

    // Registering as the data listener routes parseDataComplete to this view; detach unregisters
    // it.
    mSplashManager = SplashAdvertiseManager.getInstance();
    mSplashManager.setSplashDataListener(this);

    lyTitleLayout = view.findViewById(R.id.ly_title_layout);
    tvSplashMute = view.findViewById(R.id.tv_splash_mute);
    // Toggles isMute and the icon; the volume changes only if a player currently exists.
    tvSplashMute.setOnClickListener(v -> {
        LogEx.logDebug("tvSplashMute onclick isMute=" + isMute);
        if (!isMute) {
          if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(0, 0);
          }
          isMute = true;
          tvSplashMute.setBackground(ResourcesUtils.getDrawable(getContext(), R.drawable.splash_sound_off));
        } else {
          if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(1, 1);
          }
          isMute = false;
          tvSplashMute.setBackground(ResourcesUtils.getDrawable(getContext(), R.drawable.splash_sound_on));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    );
    tvSplashSkip = view.findViewById(R.id.tv_splash_skip);
    // The skip type depends on whether the image view is currently showing; otherwise the skip is
    // reported as a video skip.
    tvSplashSkip.setOnClickListener(v -> {
        mSplashManager.reportLibInfo("tvSplashSkip onclick");
        if (mMediaPlayer != null) {
          mMediaPlayer.setVolume(0, 0);
        }
        if (mSplashViewListener != null) {
          if (imgSplashImage.isShown()) {
            mSplashViewListener.skip(SplashViewListener.TYPE_IMAGE);
            mSplashManager.reportLibInfo("splash skip image");
          } else {
            mSplashViewListener.skip(SplashViewListener.TYPE_VIDEO);
            mSplashManager.reportLibInfo("splash video image");
          }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    );
    imgSplashImage = view.findViewById(R.id.img_splash_image);
    imgSplashImage.setVisibility(GONE);
    imgSplashImage.setOnTouchListener(this);
    imgSplashImage.setOnClickListener(v -> {
      // hotAreaClick resolves the press recorded by onTouch into skip, enter or neither.
      switch (hotAreaClick()) {
        case SKIP_HOT_AREA_CLICK:
          if (tvSplashSkip.isShown()) {
            LogEx.logDebug("skip onclick");
            if (mSplashViewListener != null) {
              mSplashViewListener.skip(SplashViewListener.TYPE_IMAGE);
            }
          }
          break;
        case ENTER_HOT_AREA_CLICK:
          LogEx.logDebug("imgSplashImage onclick");
          mSplashManager.reportLibInfo("splash image click");
          if (mSplashViewListener != null) {
            mSplashViewListener
              .enterSplashRoute(SplashViewListener.TYPE_IMAGE, mSplashManager.getImageRouter(),
                mSplashManager.getAid());
          }
          break;
        case NONE_HOT_AREA_CLICK:
          // When the manager reports isOpenThirdPart, presses outside the hot area are ignored;
          // otherwise a press anywhere on the image opens the image route.
          if (mSplashManager.isOpenThirdPart()) {
            LogEx.logDebug("imgSplashImage onclick but not hot area");
            mSplashManager.reportLibInfo("splash image click but not hot area");
            break;
          }
          if (mSplashViewListener != null) {
            mSplashViewListener
              .enterSplashRoute(SplashViewListener.TYPE_IMAGE, mSplashManager.getImageRouter(),
                mSplashManager.getAid());
          }
          break;
        default:
          break;
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    svSplashSurfaceView = view.findViewById(R.id.sv_splash_surface_view);
    // The surface shows the first frame as its background until rendering starts, or white if the
    // manager has none.
    Drawable firstFrame = mSplashManager.getVideoFirstFrame();
    if (firstFrame != null) {
      LogEx.logDebug("first frame has data");
      svSplashSurfaceView.setBackground(firstFrame);
    } else {
      LogEx.logDebug("first frame is null");
      svSplashSurfaceView.setBackgroundColor(0xFFFFFFFF);
    }
    // Tapping the video mutes it and opens the video route with the manager's aid.
    svSplashSurfaceView.setOnClickListener(v -> {
      LogEx.logDebug("svSplashSurfaceView onclick");
      mSplashManager.reportLibInfo("splash video click");
      if (mMediaPlayer != null) {
        mMediaPlayer.setVolume(0, 0);
      }
      if (mSplashViewListener != null) {
        mSplashViewListener
          .enterSplashRoute(SplashViewListener.TYPE_VIDEO, mSplashManager.getVideRoter()
            , mSplashManager.getAid());
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    rlGuideJuniorContainer = view.findViewById(R.id.rl_guide_junior_container);
    imgLogo = view.findViewById(R.id.img_logo);
    // The logo is shown now from whatever the manager holds and again in parseDataComplete once
    // data arrives.
    ImageLoaderImpl.getInstance().displayImage(mSplashManager.getSplashLogo(), imgLogo);
    calView();
    if (mSplashImageViewParamListener != null) {
      mSplashImageViewParamListener.updateImageViewParam(imgSplashImage);
      // Same rule as in the setter: a param listener disables width scaling.
      isScaleByWidth = false;
    }
  }

  @Override
  public void parseDataComplete() {
    LogEx.logDebug("parseDataComplete");
    // Work is posted to the main-looper handler so the view updates run on the UI thread.
    mHandler.removeMessages(MSG_SKIP);
    mHandler.post(() -> {
      ImageLoaderImpl.getInstance().displayImage(mSplashManager.getSplashLogo(), imgLogo);
      rlGuideJuniorContainer.setVisibility(VISIBLE);
      LogEx.logDebug("parseDataComplete setSplashMediaData");
      // Before attach nothing is shown here; dealSplash handles it when the view attaches.
      if (!isSetMediaData && hasAttach) {
        setSplashMediaData();
      }
    });
  }

  /**
   * 重设不同闪屏布局的大小、看闪屏显示效果
   */
  private void calView() {
    // Places the title bar, mute button, logo and skip label for the device and orientation; the
    // mute margin is the screen height minus a fixed dp offset, so with a 2340-pixel screen and 70
    // dp converting to 210 px, a phone gets 2130.
    boolean isPad = AndroidPlatformUtil.isPad(getContext());
    boolean isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    int screenHeight = AndroidPlatformUtil.getScreenHeight(getContext());
    RelativeLayout.LayoutParams titleLayoutParams =
      (RelativeLayout.LayoutParams) lyTitleLayout.getLayoutParams();
    RelativeLayout.LayoutParams plashMutelayoutParams =
      (RelativeLayout.LayoutParams) tvSplashMute.getLayoutParams();
    if (isPad) {
      RelativeLayout.LayoutParams imgLogoLayoutParams =
        (RelativeLayout.LayoutParams) imgLogo.getLayoutParams();
      RelativeLayout.LayoutParams plashSkiplayoutParams =
        (RelativeLayout.LayoutParams) tvSplashSkip.getLayoutParams();
      if (isLand) {
        // Landscape pads measure from the landscape height, 85 dp up from the bottom.
        plashMutelayoutParams.topMargin =
          AndroidPlatformUtil.getLandscapeHeight(getContext()) - AndroidPlatformUtil
            .dpToPx(85.f, getContext());
        imgLogoLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.splash_logo_top_margin_land);
        plashSkiplayoutParams.topMargin = (int) getResources().getDimension(R.dimen.splash_skip_top_margin_land);
      } else {
        plashMutelayoutParams.topMargin =
          screenHeight - AndroidPlatformUtil.dpToPx(99.f, getContext());
        imgLogoLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.splash_logo_top_margin);
        plashSkiplayoutParams.topMargin = (int) getResources().getDimension(R.dimen.splash_skip_top_margin);
      }
      imgLogo.setLayoutParams(imgLogoLayoutParams);
      tvSplashSkip.setLayoutParams(plashSkiplayoutParams);
    } else {
      // Notched phones push the title bar down 23 dp instead of 11 dp.
      if (AndroidPlatformUtil.hasNotch(getContext())) {
        titleLayoutParams.topMargin = AndroidPlatformUtil.dpToPx(23.f, getContext());
      } else {
        titleLayoutParams.topMargin = AndroidPlatformUtil.dpToPx(11.f, getContext());
      }
      plashMutelayoutParams.topMargin =
        screenHeight - AndroidPlatformUtil.dpToPx(70.f, getContext());
      LogEx.logDebug("plashMutelayoutParams.topMargin: " + plashMutelayoutParams.topMargin);
    }
    lyTitleLayout.setLayoutParams(titleLayoutParams);
    tvSplashMute.setLayoutParams(plashMutelayoutParams);
  }

  /**
   * 按照图片宽度缩放处理图片
   * @param imgWidth imgWidth
   */
  public void scaleByWidth(int imgWidth) {
    // Scales the image uniformly so its width matches the real screen width, anchored at the
    // top-left; for a 1080-pixel screen and a 720-pixel bitmap the factor is 1.5. The view's
    // context must be an Activity for the cast.
    imgSplashImage.setScaleType(ImageView.ScaleType.MATRIX);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    ((Activity) imgSplashImage.getContext()).getWindowManager().getDefaultDisplay()
      .getRealMetrics(displayMetrics);
    mScaleRate = displayMetrics.widthPixels * 1.0f / imgWidth;
    Matrix matrix = new Matrix();
    matrix.setScale(mScaleRate, mScaleRate);
    imgSplashImage.setImageMatrix(matrix);
  }

  private int hotAreaClick() {
    // The enter rectangle is inset by one eighth of the source height: left h/8, top 3h/8, right
    // w-h/8, bottom h-h/8. Integer division floors first, so h=1000 gives 125 and 375. scaleOrigin
    // is only reported, and any exception yields no hot area.
    int originWidth = mSplashManager.getWidth();
    int originHeight = mSplashManager.getHeight();
    float scaleOrigin = originWidth * 1.0f / originHeight;
    try {
      mSplashManager.reportLibInfo(
        "hotAreaClick scalOrigin " + scaleOrigin + " originWidth: " + originWidth
          + " originHeight " + originHeight);
      return clickInHotRectArea(originHeight / 8, originHeight / 8 * 3,
        originWidth - originHeight / 8, originHeight - originHeight / 8);
    } catch (Exception ex) {
      mSplashManager.reportLibInfo("hotAreaClick error: " + ex.getMessage());
    }
    return NONE_HOT_AREA_CLICK;
  }


  //跳过按钮倒计时
  private void startSkipCountDown(long duration) {
    // The visible countdown starts only if the skip label is showing, ticking once a second.
    if (tvSplashSkip.isShown()) {
      mCountDownTimer = new SkipCountDownTimer(duration, 1000);
      mCountDownTimer.start();
    }
    //视频播放完成后，还未到闪屏翻页的时候，主动退出
    mHandler.postDelayed(() -> {
      if (mMediaPlayer != null) {
        mMediaPlayer.setVolume(0, 0);
      }
      if (mSplashViewListener != null) {
        mSplashViewListener.timeOutSkip(SplashViewListener.TYPE_VIDEO);
      }
      mSplashManager.reportLibInfo("video time out skip");
    }, duration);
  }

  public void onOrientationChanged(Configuration newConfig) {
    LogEx.logDebug("onConfigurationChanged");
    int orientation = newConfig.orientation;
    // Other orientation values are ignored. The player is released and the layout recomputed, then
    // the same image-or-video choice as setSplashMediaData is made, with a fresh player started
    // against the holder captured earlier.
    if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
      releaseMedia();
      calView();
      if (mDisableVideo ||
        (mSplashManager.getSplashVideoUrl() == null && TextUtils.isEmpty(mVideoUrl))
        || !mSplashManager.isVideoFirst()) {
        LogEx.logDebug("showSplashImage");
        showSplashImage();
      } else {
        LogEx.logDebug("onOrientationChanged int media");
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnErrorListener(this);
        startPlay();
      }

      // Requests a redraw from any thread after the layout margins change.
      postInvalidate();
    }
  }

  //splash view set mute visibility
  public void setMuteVisibility(int visibility) {
    // Null checks cover a constructor whose initView failed.
    if (tvSplashMute != null) {
      tvSplashMute.setVisibility(visibility);
    }
  }

  //splash view set skip visibility
  public void setSkipViewVisibility(int visibility) {
    if (tvSplashSkip != null) {
      tvSplashSkip.setVisibility(visibility);
    }
  }

  //控制跳过按钮的倒计时文字
  class SkipCountDownTimer extends CountDownTimer {

    SkipCountDownTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
      tvSplashSkip.setText("跳过");
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // Integer division floors, so 4600 ms remaining shows 4.
      tvSplashSkip
        .setText(String.format(Locale.getDefault(), "%ds 跳过", millisUntilFinished / 1000));
    }
  }
}
