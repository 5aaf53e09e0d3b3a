/*
 * Shows a voice clip with its duration, a play-count label and an icon that cycles three frames
 * while the bound uri plays, and reports whether the clip is active. bindData takes the duration
 * as text or as seconds and subscribes on the shared VoicePlayer under the uri only when it is the
 * player's current one. It then redraws from the player's present status, and taps pause or start
 * the clip. Status callbacks drive the spinner and frames, update the playing flag and last
 * status, and report start, continue, pause and stop to an optional listener. Detaching calls
 * unbind.
 */
package com.obvalia.talk.baseui.utils.voice.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;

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

public class VoicePlayView extends FrameLayout implements VoicePlayer.OnStatusChangedListener,
    VoicePlayerTagInterface {

  private TextView playTimesText;
  private TextView durationText;
  private ImageView voiceIcon;
  private ImageView loadingIcon;

  private Context context;

  private RotateAnimation rotateAnimation;
  private VoicePlayer player;
  private String uriTag;
  /**
   * True from preparing through pause, and false only on idle or when bound to a uri the player
   * does not hold. It means the clip is loaded or active, not necessarily sounding.
   */
  private boolean playing = false;
  /**
   * Last status from a callback; it is null until one arrives, and bindData leaves it unchanged.
   */
  private VoicePlayerStatus status;
  private Handler handler;

  private VoicePlayerActionListener actionListener;

  private int[] frameIds = new int[] {
      R.mipmap.voice_play_frame_1,
      R.mipmap.voice_play_frame_2,
      R.mipmap.voice_play_frame_3,
  };

  private int frameIndex;
  /**
   * Ticks 200 ms apart and continues only while the player reports playing, whatever uri it holds.
   */
  private Runnable frameTicker = new Runnable() {
    @Override
    public void run() {
      if (VoicePlayerStatus.kPlaying == player.getStatus()) {
        advanceFrame();
      }
    }
  };

  public VoicePlayView(final Context context, AttributeSet attrs) {
    super(context, attrs);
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
    // Inflated without a parent and given explicit params, so the root becomes a child of this
    // view and carries the click handling.
    View rootView = LayoutInflater.from(context).inflate(R.layout.view_voice_play, null);
    // Fixes the control at 35 dp tall with a wrapped width.
    int height = AndroidPlatformUtil.dpToPx(35, this.context);
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
    rootView.setLayoutParams(layoutParams);
    addView(rootView);

    durationText = rootView.findViewById(R.id.tv_duration);
    playTimesText = rootView.findViewById(R.id.tv_play_times);
    voiceIcon = rootView.findViewById(R.id.iv_voice);
    loadingIcon = rootView.findViewById(R.id.iv_loading);

    initAnimation();
    loadingIcon.setVisibility(GONE);
    rootView.setOnClickListener(new OnClickListener() {
      @AutoClick
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        AutoClickHelper.recordClick(view);
        // It pauses only when this exact uri is playing. Paused, preparing or idle on this uri, or
        // another uri, starts play.
        if (player.getStatus() == VoicePlayerStatus.kPlaying && player.getCurrentUri().equals(uriTag)) {
          stopPlay();
        } else {
          startPlay();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
  }

  private void advanceFrame() {
    frameIndex = (frameIndex + 1) % frameIds.length;
    updateFrame();
    if (handler == null) {
      handler = new Handler();
    }
    // Cancels any pending tick before posting, so a repeated call still leaves a single ticker
    // chain.
    if (handler != null) {
      handler.removeCallbacks(frameTicker);
    }
    handler.postDelayed(frameTicker, 200);
  }

  @Override
  public void onStatusChanged(VoicePlayerStatus state) {
    voiceIcon.setVisibility(GONE);
    loadingIcon.setVisibility(GONE);
    loadingIcon.clearAnimation();
    this.status = state;

    // Returns to frame 0 with no pending tick before the new state is applied.
    frameIndex = 0;
    if (handler != null) {
      handler.removeCallbacks(frameTicker);
    }
    switch (state) {
      case kPreparing: {
        playing = true;
        loadingIcon.setVisibility(VISIBLE);
        loadingIcon.startAnimation(rotateAnimation);
        break;
      }
      case kPlaying: {
        playing = true;
        voiceIcon.setVisibility(VISIBLE);
        // Position 0 marks a fresh start and any other a resume, e.g. a position of 2000 reports
        // kContinue.
        if (player.getCurrentPosition() == 0) {
          if (null != actionListener) {
            actionListener.onVoicePlayerAction(this, VoicePlayerAction.kStart);
          }
        } else {
          if (null != actionListener) {
            actionListener.onVoicePlayerAction(this, VoicePlayerAction.kContinue);
          }
        }
        advanceFrame();
        break;
      }
      case kPause: {
        // A pause keeps playing true, so isPlaying reports a paused clip as still active.
        playing = true;
        voiceIcon.setVisibility(VISIBLE);
        updateFrame();
        if (null != actionListener) {
          actionListener.onVoicePlayerAction(this, VoicePlayerAction.kPause);
        }
        break;
      }
      case kIdle: {
        playing = false;
        voiceIcon.setVisibility(VISIBLE);
        updateFrame();
        if (null != actionListener) {
          actionListener.onVoicePlayerAction(this, VoicePlayerAction.kStop);
        }
        break;
      }
      default:
        break;
    }
  }

  public void startPlay() {
    // Subscribes before calling play so the first status callback reaches this view.
    player.addTaggedListener(uriTag, this);
    player.play(getContext(), uriTag);
  }

  public void bindData(String uri, String duration) {
    // Drops the old tag's subscription so a reused view stops hearing its previous uri.
    if (uriTag != null) {
      player.removeTaggedListener(uriTag, this);
    }
    uriTag = uri;
    durationText.setText(duration);

    frameIndex = 0;
    updateFrame();

    // Rebuilds state from the player without waiting for a callback, starting from the voice icon
    // with the spinner stopped. Only a different uri unsubscribes, clears playing and cancels
    // pending ticks.
    loadingIcon.clearAnimation();
    loadingIcon.setVisibility(GONE);
    voiceIcon.setVisibility(VISIBLE);
    // On the same uri already playing, the wave starts here at once instead of waiting for the
    // next status change.
    if (player.getStatus() == VoicePlayerStatus.kPlaying && player.getCurrentUri().equals(uri)) {
      playing = true;
      player.addTaggedListener(uriTag, this);
      advanceFrame();
    } else if (player.getStatus() == VoicePlayerStatus.kPreparing && player.getCurrentUri().equals(uri)) {
      playing = true;
      player.addTaggedListener(uriTag, this);
      loadingIcon.setVisibility(VISIBLE);
      loadingIcon.startAnimation(rotateAnimation);
    } else {
      if (player.getCurrentUri().equals(uri)) {
        // The same uri in a paused or idle state still counts as playing and keeps the
        // subscription.
        playing = true;
        player.addTaggedListener(uriTag, this);
      } else {
        player.removeTaggedListener(uriTag, this);
        playing = false;
        if (handler != null) {
          handler.removeCallbacks(frameTicker);
        }
      }
    }
  }

  /**
   * The clip with its length in seconds, shown as a duration text.
   */
  public void bindData(String uri, int durationSecs) {
    bindData(uri, FormatUtils.formatDuration(durationSecs));
  }

  public void unbind() {
    // Removes the subscription under the current tag, which is null before any bind.
    player.removeTaggedListener(uriTag, this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    unbind();
  }

  public void setPlayTimes(int times) {
    // Zero and negative counts both show "0", while e.g. 5 shows "5"; the count icon is set on the
    // left each time.
    if (times <= 0) {
      playTimesText.setText("0");
    } else {
      playTimesText.setText("" + times);
    }
    playTimesText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_play_times, 0, 0, 0);
  }

  @Override
  public String getTag() {
    return uriTag;
  }

  private void updateFrame() {
    voiceIcon.setImageBitmap(PictureManagerImpl.instance().getBitmap(getContext(), frameIds[frameIndex]));
  }

  public boolean isPlaying() {
    return playing;
  }

  public VoicePlayerStatus getStatus() {
    return status;
  }

  @Override
  public String getUriTag() {
    return uriTag;
  }

  public void stopPlay() {
    // Pauses the shared player whatever uri it holds; the tap path calls this only while this uri
    // is playing.
    player.pause();
  }

  public void setData(String s, int i) {
    // Formats the seconds with the shared formatter, then binds the same way as bindData(uri,
    // int).
    bindData(s, FormatUtils.formatDuration(i));
  }

  public void setOnVoicePlayerActionListener(VoicePlayerActionListener l) {
    actionListener = l;
  }
}
