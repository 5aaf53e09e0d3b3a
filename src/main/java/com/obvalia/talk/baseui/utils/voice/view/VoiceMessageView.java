/*
 * Shows a voice clip inside a chat message as a bubble with a duration, a wave bar whose width
 * grows with the duration, and an icon that animates while the bound uri plays. Tapping pauses or
 * starts that uri on the shared VoicePlayer. setData and onAttachedToWindow register the view as a
 * plain, untagged listener and replay the player's current state. onStatusChanged redraws from
 * each callback, and a Handler ticker steps through three frames every 200 ms while playing.
 * Detaching unregisters and, when the hosting activity is missing or destroyed, stops the player.
 */
package com.obvalia.talk.baseui.utils.voice.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.ui.UiUtil;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.image.PictureManagerImpl;
import com.obvalia.talk.baseui.R;
import com.obvalia.talk.baseui.utils.voice.VoicePlayer;
import com.obvalia.talk.baseui.utils.voice.VoicePlayerAction;
import com.obvalia.talk.baseui.utils.voice.VoicePlayerActionListener;
import com.obvalia.talk.baseui.utils.voice.VoicePlayerStatus;
import com.obvalia.talk.baseui.utils.voice.VoicePlayerTagInterface;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.FormatUtils;

/**
 * 聊天消息中的语音
 */
public class VoiceMessageView extends FrameLayout implements VoicePlayer.OnStatusChangedListener,
    VoicePlayerTagInterface {

  private TextView durationText;
  private ImageView voiceIcon;
  private ImageView loadingIcon;
  private View waveBar;
  private View rootView;

  private Context context;

  private RotateAnimation rotateAnimation;
  private VoicePlayer player;
  private String uriTag;
  private Handler handler;

  private VoicePlayerActionListener actionListener;
  /**
   * Frame sets for mode 1 and for other modes, three entries each. advanceFrame wraps by
   * frameIds.length for both sets, so the two arrays must keep the same length.
   */
  private int[] frameIds = new int[] {
      R.mipmap.voice_message_frame_1,
      R.mipmap.voice_message_frame_2,
      R.mipmap.voice_message_frame_3,
  };

  private int[] altFrameIds = new int[] {
      R.mipmap.voice_message_alt_frame_1,
      R.mipmap.voice_message_alt_frame_2,
      R.mipmap.voice_message_alt_frame_3,
  };

  private int frameIndex;
  /**
   * Runs 200 ms after each frame and continues the chain only while the player reports playing; it
   * checks the global status, not the bound uri.
   */
  private Runnable frameTicker = new Runnable() {
    @Override
    public void run() {
      if (VoicePlayerStatus.kPlaying == player.getStatus()) {
        advanceFrame();
      }
    }
  };
  /**
   * Read from the styleable attribute, defaulting to 1. Exactly 2 picks the alternate layout, and
   * exactly 1 picks the default frames, so a value such as 3 gives the default layout with the
   * alternate frames.
   */
  private int mode;

  public VoiceMessageView(final Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VoiceMessageView, 0, 0);
    mode = array.getInteger(R.styleable.VoiceMessageView_mode, 1);
    // Recycled right after the single read, as a TypedArray has to be handed back once its values
    // are taken.
    array.recycle();
    player = VoicePlayer.getInstance();
    initView(context);
  }

  private void initAnimation() {
    rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, .5f);
    rotateAnimation.setInterpolator(new LinearInterpolator());
    rotateAnimation.setDuration(1000);
    rotateAnimation.setRepeatCount(Animation.INFINITE);
  }

  private void initView(final Context context) {
    this.context = context;
    if (mode == 2) {
      rootView = LayoutInflater.from(context).inflate(R.layout.view_voice_message_alt, null);
    } else {
      rootView = LayoutInflater.from(context).inflate(R.layout.view_voice_message, null);
    }
    // Fixes the bubble at 40 dp tall while its width wraps the content.
    int height = AndroidPlatformUtil.dpToPx(40, this.context);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
    rootView.setLayoutParams(layoutParams);
    addView(rootView);

    durationText = rootView.findViewById(R.id.tv_duration);
    voiceIcon = rootView.findViewById(R.id.iv_voice);
    loadingIcon = rootView.findViewById(R.id.iv_loading);
    waveBar = rootView.findViewById(R.id.v_wave);

    initAnimation();
    loadingIcon.setVisibility(GONE);
    // The click listener sits on the inflated root rather than on this FrameLayout, which is why
    // long clicks are also forwarded to the root below.
    rootView.setOnClickListener(this::onViewClick);
  }

  @SensorsDataInstrumented
  private void onViewClick(View v) {
    if (player.getStatus() == VoicePlayerStatus.kPlaying && player.getCurrentUri().equals(uriTag)) {
      stopPlay();
    } else {
      startPlay();
    }

    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  private void startPlay() {
    // Uses plain addListener, unlike the tagged calls in the other voice views, so this view hears
    // status changes for every uri and onStatusChanged filters by uri itself.
    player.addListener(this);
    player.play(getContext(), uriTag);
  }

  private void refreshIcon() {
    // Loads the bitmap at frameIndex through the shared picture manager, from the frame set chosen
    // by mode.
    voiceIcon.setImageBitmap(PictureManagerImpl.instance().getBitmap(getContext(),
        mode == 1 ? frameIds[frameIndex] : altFrameIds[frameIndex]));
  }

  private void advanceFrame() {
    // Steps 0, 1, 2 and back to 0. Status resets put frameIndex at 0, so the first frame shown
    // while playing is index 1.
    frameIndex = (frameIndex + 1) % frameIds.length;
    refreshIcon();
    // Created lazily on the calling thread's looper, so the first frame advance has to run on a
    // looper thread such as the UI thread.
    if (handler == null) {
      handler = new Handler();
    }
    handler.postDelayed(frameTicker, 200);
  }

  @Override
  public void onStatusChanged(VoicePlayerStatus state) {
    // Hides both icons, stops the spinner and cancels pending ticks first, so each callback starts
    // blank and at most one ticker chain stays alive.
    voiceIcon.setVisibility(GONE);
    loadingIcon.setVisibility(GONE);
    loadingIcon.clearAnimation();

    frameIndex = 0;
    if (handler != null) {
      handler.removeCallbacks(frameTicker);
    }
    // A change for another uri just shows this view's resting frame 0; only its own uri drives the
    // spinner and wave.
    if (!player.getCurrentUri().equals(uriTag)) {
      voiceIcon.setVisibility(VISIBLE);
      refreshIcon();
    } else {
      switch (state) {
        case kPreparing: {
          loadingIcon.setVisibility(VISIBLE);
          loadingIcon.startAnimation(rotateAnimation);
          break;
        }
        case kPlaying: {
          voiceIcon.setVisibility(VISIBLE);
          advanceFrame();
          // Only kStart is reported, at position 0. Resume, pause and idle send no action from
          // this view, unlike the other voice views.
          if (player.getCurrentPosition() == 0) {
            if (null != actionListener) {
              actionListener.onVoicePlayerAction(this, VoicePlayerAction.kStart);
            }
          }
          break;
        }
        case kPause: {
          voiceIcon.setVisibility(VISIBLE);
          refreshIcon();
          break;
        }
        case kIdle: {
          voiceIcon.setVisibility(VISIBLE);
          refreshIcon();
          break;
        }
        default:
          break;
      }
    }
  }

  public void setData(String uri, int duration) {
    uriTag = uri;
    durationText.setText(FormatUtils.formatDuration(duration));
    ViewGroup.LayoutParams layoutParams = this.waveBar.getLayoutParams();
    // Width is 2 dp per unit of duration plus 20, capped at 171 dp. For example, 30 gives 80 dp,
    // and 80 would give 180 but is capped to 171.
    int width = AndroidPlatformUtil.dpToPx(Math.min(duration * 2 + 20, 171), getContext());
    if (layoutParams == null) {
      // When the bar had no params, it gets this width and a height of 2 px.
      layoutParams = new ViewGroup.LayoutParams(width, 2);
    } else {
      layoutParams.width = width;
    }
    this.waveBar.setLayoutParams(layoutParams);

    frameIndex = 0;
    refreshIcon();

    // Registers and then replays the player's status for this uri, or idle for any other, so a
    // reused bubble shows the right state at once.
    player.addListener(this);
    if (player.getCurrentUri().equals(uri)) {
      onStatusChanged(player.getStatus());
    } else {
      onStatusChanged(VoicePlayerStatus.kIdle);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Re-registers after reattaching, since detaching removed the listener; this is skipped until
    // setData has given a uri.
    if (uriTag != null) {
      player.addListener(this);
      if (player.getCurrentUri().equals(uriTag)) {
        onStatusChanged(player.getStatus());
      } else {
        onStatusChanged(VoicePlayerStatus.kIdle);
      }
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    Activity activity = UiUtil.findActivity(this);
    // Every detach unregisters. Only when the hosting activity is missing or destroyed does
    // detaching also stop the shared player.
    player.removeListener(this);
    if (activity == null || activity.isDestroyed()) {
      player.stop();
    }
  }

  private void stopPlay() {
    player.pause();
  }

  @Override
  public String getUriTag() {
    return uriTag;
  }

  @Override
  public void setOnLongClickListener(View.OnLongClickListener l) {
    // Long clicks go to the inflated root, which also takes the taps, so a long-press listener set
    // on this view reaches the touchable child.
    rootView.setOnLongClickListener(l);
  }

  public void setOnVoicePlayerActionListener(VoicePlayerActionListener l) {
    actionListener = l;
  }
}
