/*
 * Listener for room, peer, traffic, video size, audio level and audio mixing events;
 * RTCEventHandlerInternal posts each call to the main looper before passing it on.
 */
package com.rendavel.rtc.rtc;

public interface RTCEventHandler {
    void onRoomJoined();//called on main thread

    void onRoomResult(boolean disconnect, int reason, String message);//called on main thread

    void onPeerJoined(int peerId);

    void onPeerLeft(int peerId);

    void onStatsUpdated(long txBytes, long rxBytes, int txKBitRate, int rxKBitRate);

    void onRemoteVideoSize(int uid, int width, int height, int elapsed);

    void onAudioLevel(final int uid, final int totalVolume, short vad, short pitch);

    void onVideoStat(int videoViewWidth, int videoViewHeight);

    void onRemoteVolume(int uid, int volume);

    void onAudioMixingFinished();
}
