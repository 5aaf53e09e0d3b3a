/*
 * A small play/pause button bound to one uri on the shared VoicePlayer singleton. setData binds a
 * uri and rebuilds the icon from the player's present status, subscribing under that tag only when
 * it is the player's current uri. Taps reach startPlay or stopPlay through
 * VoiceSimpleControlClickListener. The player's status callbacks then swap the icon, run the
 * spinner and pass start, continue, pause and stop actions to an optional listener. Detaching
 * drops the tagged subscription.
 */
package com.obvalia.talk.baseui.utils.voice.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvalia.talk.baseui.R;
import com.obvalia.talk.baseui.utils.voice.VoicePlayer;
import com.obvalia.talk.baseui.utils.voice.VoicePlayerAction;
import com.obvalia.talk.baseui.utils.voice.VoicePlayerActionListener;
import com.obvalia.talk.baseui.utils.voice.VoicePlayerStatus;
import com.obvalia.talk.baseui.utils.voice.VoicePlayerTagInterface;

/**
 * 简单的播放控制器
 */
public class VoiceSimpleControlView extends FrameLayout implements
    VoicePlayer.OnStatusChangedListener, VoicePlayerTagInterface {

  private RotateAnimation rotateAnimation;
  private ImageView playIcon;
  private ImageView loadingIcon;

  /**
   * Package-visible so the click listener can read the player and the bound uri directly.
   */
  VoicePlayer player;
  String uriTag;

  private VoicePlayerActionListener actionListener;

  protected VoiceSimpleControlView() {
    super(null);
  }

  public VoiceSimpleControlView(Context context, AttributeSet attrs) {
    super(context, attrs);
    player = VoicePlayer.getInstance();
    playIcon = new ImageView(context);
    playIcon.setImageResource(R.mipmap.icon_voice_play);
    addView(playIcon);
    loadingIcon = new ImageView(context);
    loadingIcon.setImageResource(R.drawable.baseui_voice_loading);
    loadingIcon.setVisibility(GONE);
    addView(loadingIcon);
    // Spins about the icon's own centre, one turn per 1000 ms, repeating until cleared.
    rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    rotateAnimation.setDuration(1000);
    rotateAnimation.setRepeatCount(Animation.INFINITE);
    // The listener takes its back reference through a field rather than a constructor, so the
    // field is filled here before any click can arrive.
    VoiceSimpleControlClickListener click = new VoiceSimpleControlClickListener();
    click.controlView = this;
    playIcon.setOnClickListener(click);
  }

  @Override
  public void onStatusChanged(VoicePlayerStatus state) {
    // Resets to the plain icon with the spinner stopped before each state, so only the branch
    // taken adds visibility or animation.
    loadingIcon.clearAnimation();
    playIcon.setVisibility(VISIBLE);
    loadingIcon.setVisibility(GONE);
    switch (state) {
      case kPreparing: {
        loadingIcon.setVisibility(VISIBLE);
        loadingIcon.startAnimation(rotateAnimation);
        break;
      }
      case kPlaying: {
        playIcon.setImageResource(R.mipmap.icon_voice_pause);
        // Position 0 marks a fresh start and any other position a resume, e.g. a position of 3000
        // reports kContinue.
        if (player.getCurrentPosition() == 0) {
          if (null != actionListener) {
            actionListener.onVoicePlayerAction(this, VoicePlayerAction.kStart);
          }
        } else {
          if (null != actionListener) {
            actionListener.onVoicePlayerAction(this, VoicePlayerAction.kContinue);
          }
        }
        break;
      }
      case kPause: {
        playIcon.setImageResource(R.mipmap.icon_voice_play);
        if (null != actionListener) {
          actionListener.onVoicePlayerAction(this, VoicePlayerAction.kPause);
        }
        break;
      }
      case kIdle: {
        playIcon.setImageResource(R.mipmap.icon_voice_play);
        if (null != actionListener) {
          actionListener.onVoicePlayerAction(this, VoicePlayerAction.kStop);
        }
        break;
      }
      default:
        break;
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Drops this view's subscription under its uri so the singleton stops calling back a detached
    // view.
    player.removeTaggedListener(uriTag, this);
  }

  public void setData(String tag) {
    // Switching to a different tag first unsubscribes the old one, so the view is never notified
    // under two uris.
    if (uriTag != null && !uriTag.equals(tag)) {
      player.removeTaggedListener(uriTag, this);
    }
    uriTag = tag;
    loadingIcon.clearAnimation();
    loadingIcon.setVisibility(GONE);
    // Playing or preparing on this uri subscribes and restores the pause icon or spinner. The same
    // uri in any other state subscribes with the play icon, and another uri unsubscribes.
    if (player.getStatus() == VoicePlayerStatus.kPlaying && player.getCurrentUri().equals(uriTag)) {
      player.addTaggedListener(uriTag, this);
      playIcon.setImageResource(R.mipmap.icon_voice_pause);
    } else if (player.getStatus() == VoicePlayerStatus.kPreparing && player.getCurrentUri().equals(uriTag)) {
      player.addTaggedListener(uriTag, this);
      loadingIcon.setVisibility(VISIBLE);
      loadingIcon.startAnimation(rotateAnimation);
    } else {
      if (player.getCurrentUri().equals(uriTag)) {
        player.addTaggedListener(uriTag, this);
        playIcon.setImageResource(R.mipmap.icon_voice_play);
      } else {
        player.removeTaggedListener(uriTag, this);
        playIcon.setImageResource(R.mipmap.icon_voice_play);
      }
    }
  }

  final void startPlay() {
    // Subscribes before calling play so the first status callback, such as preparing, reaches this
    // view.
    player.addTaggedListener(uriTag, this);
    player.play(getContext(), uriTag);
  }

  final void stopPlay() {
    // Pauses rather than stops; a later kPlaying with a non-zero position is reported as
    // kContinue.
    player.pause();
  }

  @Override
  public String getUriTag() {
    return uriTag;
  }

  @Override
  public boolean performClick() {
    // Forwards programmatic clicks to the icon, which holds the click listener, so performClick
    // toggles playback like a tap.
    return playIcon.performClick();
  }

  public void setOnVoicePlayerActionListener(VoicePlayerActionListener l) {
    actionListener = l;
  }
}
