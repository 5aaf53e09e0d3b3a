package com.rendavel.rtc.agora;

import io.agora.rtc2.IAudioFrameObserver;
import io.agora.rtc2.audio.AudioParams;

import java.nio.ByteBuffer;

/**
 * Only the recorded frame is forwarded. Every other frame hook returns false and every parameter
 * getter returns null.
 */
public class AgoraAudioFrameObserver implements IAudioFrameObserver {
    private final RTCEngineAgora engine;

    public AgoraAudioFrameObserver(RTCEngineAgora engine) {
        this.engine = engine;
    }

    @Override
    public boolean onRecordAudioFrame(String s, int i, int i1, int i2, int i3, int i4, ByteBuffer byteBuffer, long l, int i5) {
        if (null != engine && null != engine.options && null != engine.options.getAudioFrameCallBack()) {
            // Copies the remaining bytes into a new array, so the callback gets an array of its
            // own rather than the SDK buffer. The read moves the buffer's position up to its
            // limit.
            byte[] audioFrame = new byte[byteBuffer.remaining()];
            byteBuffer.get(audioFrame, 0, audioFrame.length);
            engine.options.getAudioFrameCallBack().onAudioFrame(audioFrame, i1, i2, i3, i4);
        }
        // True is returned even when no callback is set and nothing was read.
        return true;
    }

    @Override
    public boolean onPlaybackAudioFrame(String s, int i, int i1, int i2, int i3, int i4, ByteBuffer byteBuffer, long l, int i5) {
        return false;
    }

    @Override
    public boolean onPlaybackAudioFrameBeforeMixing(String s, int i, int i1, int i2, int i3, int i4, int i5, ByteBuffer byteBuffer, long l, int i6) {
        return false;
    }

    @Override
    public boolean onMixedAudioFrame(String s, int i, int i1, int i2, int i3, int i4, ByteBuffer byteBuffer, long l, int i5) {
        return false;
    }

    @Override
    public boolean onEarMonitoringAudioFrame(int i, int i1, int i2, int i3, int i4, ByteBuffer byteBuffer, long l, int i5) {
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
