/*
 * Decides what a tap on the simple controller's play icon does. It pauses when this view's uri is
 * already playing and starts playback otherwise, recording the click before the decision and
 * reporting it to tracking after.
 */
package com.obvalia.talk.baseui.utils.voice.controller;

import android.view.View;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.talk.baseui.utils.voice.VoicePlayerStatus;

/**
 * 简单播放控制器的点击：正在播放当前语音时暂停，否则开始播放
 */
class VoiceSimpleControlClickListener implements View.OnClickListener {

  VoiceSimpleControlView controlView;

  @Override
  @AutoClick
  @SensorsDataInstrumented
  public void onClick(View v) {
    AutoClickHelper.recordClick(v);
    // It pauses only when the shared player is playing and its current uri equals this view's tag.
    // Preparing, paused or idle on this uri, or any other uri, all go to startPlay.
    if (controlView.player.getStatus() == VoicePlayerStatus.kPlaying
        && controlView.player.getCurrentUri().equals(controlView.uriTag)) {
      controlView.stopPlay();
    } else {
      controlView.startPlay();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
