/*
 * Plays a media file on its own Zego media player and turns that player's events into the base
 * class's play states and completion notices. startPlayback must come first: it creates and
 * initialises the player, and until then openFile and setVolume return -1 and the other controls
 * do nothing. A file starts either through playFile alone or through openFile followed by play,
 * which reuses the path openFile resolved. Each instance takes a distinct SDK index from a shared
 * counter starting at 8, and release uninitialises the player so a later startPlayback builds a
 * new one.
 */
package com.rendavel.rtc.zego;

import android.view.View;

import com.obvalia.utils.ContextUtil;
import com.rendavel.rtc.rtc.RTCHelper;
import com.rendavel.rtc.rtc.player.BaseRtcPlayer;
import com.rendavel.rtc.zego.interfaces.ZegoMediaPlayerWithIndexCallback;
import com.zego.zegoavkit2.ZegoMediaPlayer;

/**
 * A stream player on a Zego media player. States: 0 ready, 1 opening, 2 playing, 3 paused,
 * 4 stopped or failed, 5 opened and waiting for play.
 */
class ZegoVideoPlayer extends BaseRtcPlayer {

    /**
     * Read and incremented under the class lock; indexes only grow, so an index is never handed
     * out twice in a process.
     */
    private static int nextIndex = 8;

    private final int index;
    private ZegoMediaPlayer mediaPlayer;
    private boolean looping;
    private String path;

    ZegoVideoPlayer() {
        super(ContextUtil.getContext());
        synchronized (ZegoVideoPlayer.class) {
            index = nextIndex++;
        }
    }

    @Override
    public void startPlayback(boolean playAudio) {
        // A second call keeps the existing player, so its playAudio argument is ignored.
        if (mediaPlayer != null) {
            return;
        }
        mediaPlayer = new ZegoMediaPlayer();
        mediaPlayer.init(0, index);
        mediaPlayer.setEventWithIndexCallback(new PlayerCallback());
        // Without audio the player still runs, at volume 0.
        mediaPlayer.setVolume(playAudio ? 100 : 0);
        if (view != null) {
            mediaPlayer.setView(view);
        }
        // State 0, ready: a player exists but no file is open.
        setPlayState(0);
    }

    @Override
    public int openFile(String url, int startPos) {
        if (mediaPlayer == null) {
            return -1;
        }
        // Only resolves and stores the path; nothing plays until play, hence state 5.
        path = RTCHelper.resolveAssetPath(context, url);
        setPlayState(5);
        return 0;
    }

    @Override
    public void playFile(String url, int startPosition, boolean looping) {
        // looping is stored even when no player exists yet.
        this.looping = looping;
        if (mediaPlayer != null) {
            path = RTCHelper.resolveAssetPath(context, url);
            setPlayState(1);
            // State 1 is set before start; the SDK's start event later moves it to 2.
            mediaPlayer.start(path, looping);
            // A seek is issued only for a positive start position, right after start.
            if (startPosition > 0) {
                mediaPlayer.seekTo(startPosition);
            }
        }
    }

    /**
     * Plays the opened file, looping or not, as AgoraRtcPlayer does.
     */
    @Override
    public void play(boolean looping) {
        if (mediaPlayer != null && path != null) {
            this.looping = looping;
            mediaPlayer.start(path, looping);
            // State 2 is set at once rather than waiting for the start event, which sets 2 again.
            setPlayState(2);
        }
    }

    @Override
    public int setVolume(int volume) {
        if (mediaPlayer == null) {
            return -1;
        }
        mediaPlayer.setVolume(volume);
        return 0;
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void resume() {
        if (mediaPlayer != null) {
            mediaPlayer.resume();
        }
    }

    @Override
    public void seek(long offset) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(offset);
        }
    }

    @Override
    public long getPosition() {
        // 0 when no player exists.
        return mediaPlayer != null ? mediaPlayer.getCurrentDuration() : 0;
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void setView(View view) {
        // The view is kept even without a player, so startPlayback can attach it later.
        this.view = view;
        if (mediaPlayer != null) {
            mediaPlayer.setView(view);
        }
    }

    @Override
    public void release() {
        // The callback is removed before uninit, so later events from this player no longer reach
        // setPlayState.
        super.release();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.setEventWithIndexCallback(null);
            mediaPlayer.uninit();
            mediaPlayer = null;
        }
        // With path cleared, play does nothing until openFile or playFile sets a new one.
        path = null;
    }

    private class PlayerCallback extends ZegoMediaPlayerWithIndexCallback {
        @Override
        public void onPlayStart(int index) {
            setPlayState(2);
        }

        @Override
        public void onPlayPause(int index) {
            setPlayState(3);
        }

        @Override
        public void onPlayResume(int index) {
            setPlayState(2);
        }

        @Override
        public void onPlayStop(int index) {
            setPlayState(4);
        }

        /**
         * A natural end reports success before the state becomes 4; an error sets 4 first and then
         * reports failure.
         */
        @Override
        public void onPlayEnd(int index) {
            notifyPlayComplete(true);
            setPlayState(4);
        }

        @Override
        public void onPlayError(int errorCode, int index) {
            setPlayState(4);
            notifyPlayComplete(false);
        }
    }
}
