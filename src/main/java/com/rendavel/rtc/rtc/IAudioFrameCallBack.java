package com.rendavel.rtc.rtc;

/**
 * Receives a copy of each recorded audio frame (PCM) with its format.
 */
public interface IAudioFrameCallBack {
    void onAudioFrame(byte[] data, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec);
}
