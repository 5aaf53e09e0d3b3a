// Stand-in for the Agora RTC SDK (io.agora, full-sdk 4.2): the engine's media player. Nothing is decoded: opening a
// source reports OPENING then OPEN_COMPLETED, and play, pause and stop report PLAYING, PAUSED and IDLE to the
// registered observers; the position is the one last sought to.
package io.agora.rtc2;

import android.view.View;

import io.agora.mediaplayer.Constants.MediaPlayerError;
import io.agora.mediaplayer.Constants.MediaPlayerState;
import io.agora.mediaplayer.IMediaPlayer;
import io.agora.mediaplayer.IMediaPlayerObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class MediaPlayerStandIn implements IMediaPlayer {
    private final List<IMediaPlayerObserver> observers = new CopyOnWriteArrayList<>();
    private String source;
    private long position;
    private int volume = 100;
    private View view;

    private void report(MediaPlayerState state, MediaPlayerError error) {
        for (IMediaPlayerObserver observer : observers) {
            observer.onPlayerStateChanged(state, error);
        }
    }

    @Override
    public int open(String url, long startPos) {
        if (url == null || url.isEmpty()) {
            report(MediaPlayerState.PLAYER_STATE_FAILED, MediaPlayerError.PLAYER_ERROR_INVALID_ARGUMENTS);
            return -RtcEngine.ERR_INVALID_ARGUMENT;
        }
        source = url;
        position = Math.max(0, startPos);
        // Both states are reported synchronously before open returns; the SDK opens asynchronously
        // and reports them later.
        report(MediaPlayerState.PLAYER_STATE_OPENING, MediaPlayerError.PLAYER_ERROR_NONE);
        report(MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED, MediaPlayerError.PLAYER_ERROR_NONE);
        return Constants.ERR_OK;
    }

    @Override
    public int play() {
        if (source == null) return -RtcEngine.ERR_NOT_READY;
        report(MediaPlayerState.PLAYER_STATE_PLAYING, MediaPlayerError.PLAYER_ERROR_NONE);
        return Constants.ERR_OK;
    }

    @Override
    public int pause() {
        if (source == null) return -RtcEngine.ERR_NOT_READY;
        report(MediaPlayerState.PLAYER_STATE_PAUSED, MediaPlayerError.PLAYER_ERROR_NONE);
        return Constants.ERR_OK;
    }

    @Override
    public int stop() {
        position = 0;
        report(MediaPlayerState.PLAYER_STATE_IDLE, MediaPlayerError.PLAYER_ERROR_NONE);
        return Constants.ERR_OK;
    }

    @Override
    public int seek(long newPos) {
        if (source == null) return -RtcEngine.ERR_NOT_READY;
        position = Math.max(0, newPos);
        return Constants.ERR_OK;
    }

    @Override
    public int mute(boolean muted) {
        // The muted flag is ignored and nothing changes, whereas the SDK mutes the player's
        // output.
        return Constants.ERR_OK;
    }

    @Override
    public int adjustPlayoutVolume(int volume) {
        if (volume < 0 || volume > 400) return -RtcEngine.ERR_INVALID_ARGUMENT;
        this.volume = volume;
        return Constants.ERR_OK;
    }

    @Override
    public long getPlayPosition() {
        // Never advances during play: it stays at the open or seek position, while the SDK's
        // position moves with playback.
        return position;
    }

    @Override
    public int setView(View view) {
        this.view = view;
        return Constants.ERR_OK;
    }

    @Override
    public int setRenderMode(int renderMode) {
        return Constants.ERR_OK;
    }

    @Override
    public int setPlayerOption(String key, int value) {
        return key == null ? -RtcEngine.ERR_INVALID_ARGUMENT : Constants.ERR_OK;
    }

    @Override
    public int destroy() {
        observers.clear();
        source = null;
        return Constants.ERR_OK;
    }

    @Override
    public int registerPlayerObserver(IMediaPlayerObserver observer) {
        if (observer != null) observers.add(observer);
        return Constants.ERR_OK;
    }

    @Override
    public int unRegisterPlayerObserver(IMediaPlayerObserver observer) {
        observers.remove(observer);
        return Constants.ERR_OK;
    }
}
