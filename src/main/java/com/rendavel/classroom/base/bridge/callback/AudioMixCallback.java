/*
 * Callback contract for one background audio mix and for sound effects. The mix can be played from
 * a url, paused, resumed, stopped, seeked, set in volume and asked for its position. Effects are
 * preloaded, played and stopped by integer id, with volume and stop-all calls alongside.
 */
package com.rendavel.classroom.base.bridge.callback;

import com.rendavel.rtc.callback.RtcCallback;

public interface AudioMixCallback {
    public void playAudioMix(String url, RtcCallback callback);

    /**
     * Returns an int code; the same id later lets stopEffect address this effect.
     */
    public int playEffect(int id, String url, boolean mixing, boolean loop, RtcCallback callback);

    public int stopAudioMixing();

    public int pauseAudioMixing();

    public long getAudioMixingPosition();

    @Deprecated
    public long getAudioMixingDuration();

    public int resumeAudioMixing();

    public int seekAudioMixing(int position);

    public int setAudioMixingVolume(int volume);

    public int stopAllEffects();

    public void resetMix();

    public void stopEffect(int id, RtcCallback rtcCallback);

    public int setEffectVolume(int volume);

    public void preloadEffect(int id, String url, boolean loop, RtcCallback rtcCallback);

}
