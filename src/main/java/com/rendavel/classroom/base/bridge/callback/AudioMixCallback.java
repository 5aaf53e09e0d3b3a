package com.rendavel.classroom.base.bridge.callback;

import com.rendavel.rtc.callback.RtcCallback;

public interface AudioMixCallback {
    public void playAudioMix(String url, RtcCallback callback);

    /**
     * Returns an int code; the same id later lets pauseEffect, stopEffect and getEffectVolume
     * address this effect.
     */
    public int playEffect(int id, String urlStr, boolean publish, boolean loop, RtcCallback callback);

    public int getMixVolume();

    //获取播放音效
    public int getPlayingEffectCount();

    public long getMixDuration();

    //获取当前播放位置
    @Deprecated
    public long getMixPosition();

    public int getPlayingState();

    public int getEffectVolume(int id);

    public int pauseEffect(int id);

    public int stopAllEffects();

    public void resetMix();

    public void stopEffect(int id, RtcCallback rtcCallback);

    public int setEffectVolume(int volume);

    public void preloadEffect(int id, String url, boolean b, RtcCallback rtcCallback);

}
