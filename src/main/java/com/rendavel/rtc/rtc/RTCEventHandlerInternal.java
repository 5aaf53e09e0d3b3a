/*
 * Relays engine events to any number of registered RTCEventHandler listeners. Each on* method may
 * be called from any thread; it logs some events and posts a dispatch to the main looper, so
 * listeners always run on the main thread. Dispatch walks a CopyOnWriteArraySet, so listeners
 * added or removed during a pass do not affect that pass.
 */
package com.rendavel.rtc.rtc;

import android.os.Handler;
import android.os.Looper;

import com.obvalia.utils.LogEx;

import java.util.concurrent.CopyOnWriteArraySet;

public class RTCEventHandlerInternal implements RTCEventHandler {

    private Handler mainHandler;

    /**
     * A set, so adding an equal handler twice keeps one entry and it is called once per event.
     */
    private CopyOnWriteArraySet<RTCEventHandler> handlers;

    public RTCEventHandlerInternal() {
        handlers = new CopyOnWriteArraySet<>();
        // Bound to the main looper whatever thread builds this object, so dispatch always happens
        // on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());

    }

    private void dispatchAudioMixingFinished() {
        for (RTCEventHandler handler : handlers) {
            handler.onAudioMixingFinished();
        }
    }

    private void dispatchAudioLevel(final int uid, final int totalVolume, short vad, short pitch) {
        for (RTCEventHandler handler : handlers) {
            handler.onAudioLevel(uid, totalVolume, vad, pitch);
        }
    }

    private void dispatchRoomResult(boolean disconnect, int reason, String message) {
        for (RTCEventHandler handler : handlers) {
            handler.onRoomResult(disconnect, reason, message);
        }
    }

    private void dispatchVideoStat(int videoViewWidth, int videoViewHeight) {
        for (RTCEventHandler handler : handlers) {
            handler.onVideoStat(videoViewWidth, videoViewHeight);
        }
    }

    private void dispatchRoomJoined() {
        for (RTCEventHandler handler : handlers) {
            handler.onRoomJoined();
        }
    }

    private void dispatchRemoteVolume(int uid, int volume) {
        for (RTCEventHandler handler : handlers) {
            handler.onRemoteVolume(uid, volume);
        }
    }

    private void dispatchStats(long txBytes, long rxBytes, int txKBitRate, int rxKBitRate) {
        for (RTCEventHandler handler : handlers) {
            handler.onStatsUpdated(txBytes, rxBytes, txKBitRate, rxKBitRate);
        }
    }

    private void dispatchPeerLeft(int peerId) {
        for (RTCEventHandler handler : handlers) {
            handler.onPeerLeft(peerId);
        }
    }

    private void dispatchPeerJoined(int peerId) {
        for (RTCEventHandler handler : handlers) {
            handler.onPeerJoined(peerId);
        }
    }

    private void dispatchRemoteVideoSize(int uid, int width, int height, int elapsed) {
        for (RTCEventHandler handler : handlers) {
            handler.onRemoteVideoSize(uid, width, height, elapsed);
        }
    }

    @Override
    public void onPeerJoined(final int uid) {
        // Masking with 0xFFFFFFFFL logs the id as unsigned, so -1 is printed as 4294967295;
        // listeners still get the raw int.
        LogEx.logInfo("peerId: " + (uid & 0xFFFFFFFFL));
        mainHandler.post(() -> dispatchPeerJoined(uid));
    }

    @Override
    public void onPeerLeft(final int uid) {
        LogEx.logInfo("peerId: " + (uid & 0xFFFFFFFFL));
        mainHandler.post(() -> dispatchPeerLeft(uid));
    }

    @Override
    public void onRoomResult(boolean disconnect, int errCode, String errMsg) {
        LogEx.logInfo("errCode: " + errCode + ", errMsg: " + errMsg);
        mainHandler.post(() -> dispatchRoomResult(disconnect, errCode, errMsg));
    }

    @Override
    public void onRoomJoined() {
        LogEx.logInfo("onJoinRoom");
        mainHandler.post(() -> dispatchRoomJoined());
    }

    @Override
    public void onStatsUpdated(final long txBytes, final long rxBytes, final int txKBitRate,
                               final int rxKBitRate) {
        mainHandler.post(() -> dispatchStats(txBytes, rxBytes, txKBitRate, rxKBitRate));
    }

    @Override
    public void onRemoteVideoSize(final int uid, final int width, final int height, final int elapsed) {
        mainHandler.post(() -> dispatchRemoteVideoSize(uid, width, height, elapsed));
    }

    @Override
    public void onAudioLevel(final int uid, final int totalVolume, short vad, short pitch) {
        mainHandler.post(() -> dispatchAudioLevel(uid, totalVolume, vad, pitch));
    }

    @Override
    public void onVideoStat(int videoViewWidth, int videoViewHeight) {
        mainHandler.post(() -> dispatchVideoStat(videoViewWidth, videoViewHeight));
    }

    @Override
    public void onRemoteVolume(final int uid, final int volume) {
        mainHandler.post(() -> dispatchRemoteVolume(uid, volume));
    }

    @Override
    public void onAudioMixingFinished() {
        mainHandler.post(() -> dispatchAudioMixingFinished());
    }

    /**
     * No null check here; a null handler would be stored and reached on every dispatch.
     */
    public void addHandler(RTCEventHandler handler) {
        handlers.add(handler);
    }

    public void removeHandler(RTCEventHandler handler) {
        handlers.remove(handler);
    }

}
