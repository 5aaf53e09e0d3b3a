/*
 * Hands audio frames recorded from the microphone to the audio-frame callback held in the engine's
 * options, copying each frame out of the engine's buffer into a new byte array. Every other
 * observer hook is a stub. Playback, mixed, pre-mixing and ear-monitoring frames return false, and
 * every parameter getter returns null or 0.
 */
package com.rendavel.rtc.agora;

import io.agora.rtc2.IAudioFrameObserver;
import io.agora.rtc2.audio.AudioParams;

import java.nio.ByteBuffer;

public class AgoraAudioFrameObserver implements IAudioFrameObserver {
    /**
     * The options and callback are looked up on every frame, so a callback set after this observer
     * is registered is used from the next frame on.
     */
    private final RTCEngineAgora engine;

    public AgoraAudioFrameObserver(RTCEngineAgora engine) {
        this.engine = engine;
    }

    @Override
    public boolean onRecordAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsyncType) {
        if (null != engine && null != engine.options && null != engine.options.getAudioFrameCallBack()) {
            // Copies from the buffer's current position to its limit, so 960 remaining bytes give
            // a 960-byte array; the get leaves the buffer's position at its limit.
            byte[] audioFrame = new byte[buffer.remaining()];
            buffer.get(audioFrame, 0, audioFrame.length);
            engine.options.getAudioFrameCallBack().onAudioFrame(audioFrame, samplesPerChannel, bytesPerSample, channels, samplesPerSec);
        }
        // Returns true whether or not a callback received the frame.
        return true;
    }

    @Override
    public boolean onPlaybackAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsyncType) {
        return false;
    }

    @Override
    public boolean onPlaybackAudioFrameBeforeMixing(String channelId, int uid, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsyncType) {
        return false;
    }

    @Override
    public boolean onMixedAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsyncType) {
        return false;
    }

    @Override
    public boolean onEarMonitoringAudioFrame(int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsyncType) {
        return false;
    }

    @Override
    public AudioParams getEarMonitoringAudioParams() {
        return null;
    }

    @Override
    public AudioParams getMixedAudioParams() {
        return null;
    }

    @Override
    public int getObservedAudioFramePosition() {
        return 0;
    }

    @Override
    public AudioParams getPlaybackAudioParams() {
        return null;
    }

    @Override
    public AudioParams getRecordAudioParams() {
        return null;
    }
}
