/*
 * Wraps an Agora media player created from the supplied RtcEngine behind the BaseRtcPlayer
 * interface, and turns the player's state callbacks into the base class's play states and
 * completion notifications. startPlayback must run first: it creates the player and registers this
 * object as its observer, and until then the controls do nothing or return -1. Each open first
 * stops the current source and records whether playback should start once the open completes;
 * onPlayerStateChanged reads that flag later. release stops, unregisters and destroys the player
 * and drops the engine, so a released instance cannot start playback again.
 */
package com.rendavel.rtc.agora.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.rendavel.rtc.rtc.RTCHelper;
import com.rendavel.rtc.rtc.player.BaseRtcPlayer;

import io.agora.mediaplayer.Constants;
import io.agora.mediaplayer.IMediaPlayer;
import io.agora.mediaplayer.IMediaPlayerObserver;
import io.agora.mediaplayer.data.PlayerUpdatedInfo;
import io.agora.mediaplayer.data.SrcInfo;
import io.agora.rtc2.RtcEngine;

public class AgoraRtcPlayer extends BaseRtcPlayer implements IMediaPlayerObserver {
    /**
     * Null until startPlayback and again after release; every control method checks it before use.
     */
    private IMediaPlayer mediaPlayer;
    /**
     * Read when the player reports open completed: set true by playFile so playback starts at
     * once, false by openFile so the opened file waits for play.
     */
    private boolean autoPlayOnOpen = false;
    protected RtcEngine rtcEngine;

    /**
     * 主动 stop 后会收到一次 IDLE 回调，置位时忽略该回调
     */
    private boolean ignoreIdleState = false;

    /**
     * Only stores the engine; no media player exists until startPlayback.
     */
    public AgoraRtcPlayer(Context context, RtcEngine rtcEngine) {
        super(context);
        this.rtcEngine = rtcEngine;
    }

    @Override
    public void startPlayback(boolean playAudio) {
        // A second call while a player exists keeps that player and its earlier mute setting.
        if (mediaPlayer != null) {
            return;
        }
        if (rtcEngine == null) {
            return;
        }
        mediaPlayer = rtcEngine.createMediaPlayer();
        mediaPlayer.registerPlayerObserver(this);
        mediaPlayer.mute(!playAudio);
        mediaPlayer.setRenderMode(1);
        // A view given to setView before the player existed is applied here, since setView only
        // forwards it when a player is present.
        if (view != null) {
            mediaPlayer.setView(view);
        }
        setPlayState(0);
    }

    private void setVideoDecoderType() {
        if (mediaPlayer == null) {
            return;
        }
        // Called before every open in openFile and playFile, so the option is set on the player
        // ahead of each new source.
        mediaPlayer.setPlayerOption("video_decoder_type", 1);
    }

    @Override
    public int openFile(String url, int startPos) {
        int ret;
        if (mediaPlayer != null) {
            // Stopping the previous source produces an IDLE callback, so the flag must be set
            // before stop for that callback to be dropped.
            ignoreIdleState = true;
            mediaPlayer.stop();
            autoPlayOnOpen = false;

            setVideoDecoderType();
            // The url is resolved through RTCHelper.resolveAssetPath and the return code of open
            // is passed back unchanged.
            ret = mediaPlayer.open(RTCHelper.resolveAssetPath(context, url), startPos);
        }else{
            ret = -1;
        }
        return ret;
    }

    /**
     * Set by playFile and play and read by onPlayerStateChanged to pick the looping branch; it
     * keeps its value until the next such call.
     */
    private boolean looping;

    @Override
    public void playFile(String url, int startPosition, boolean looping){
        if (mediaPlayer != null) {
            ignoreIdleState = true;
            mediaPlayer.stop();
            autoPlayOnOpen = true;

            setVideoDecoderType();

            mediaPlayer.open(RTCHelper.resolveAssetPath(context, url), startPosition);
        }
        // Stored even when no player exists.
        this.looping = looping;
    }

    @Override
    public void play(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.play();
            // The state is set right away instead of waiting for the PLAYING callback.
            setPlayState(2);
            this.looping = looping;
        }
    }

    @Override
    public void setView(View playView) {
        // Kept in the field so startPlayback can apply it when the player is created later.
        this.view = playView;
        if (mediaPlayer != null) {
            mediaPlayer.setView(playView);
            mediaPlayer.setRenderMode(1);
        }
    }

    @Override
    public int setVolume(int volume) {
        int code = -1;
        if (mediaPlayer != null) {
            // Returns the player's own result code, or -1 when there is no player.
            code = mediaPlayer.adjustPlayoutVolume(volume);
        }
        return code;
    }


    @Override
    public void onPlayerStateChanged(Constants.MediaPlayerState mediaPlayerState, Constants.MediaPlayerError mediaPlayerError) {
        Log.e("===test===", "onPlayerStateChanged: state: " + mediaPlayerState + ", error: " + mediaPlayerError);
        // While looping, other states go unreported; only open completion starts playback, and the
        // end of the file is handled by stopping and playing again from the start.
        if (looping) {
            if (Constants.MediaPlayerState.PLAYER_STATE_PLAYBACK_ALL_LOOPS_COMPLETED == mediaPlayerState) {
                mediaPlayer.stop();
                mediaPlayer.play();
            } else if (Constants.MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED == mediaPlayerState && autoPlayOnOpen) {
                mediaPlayer.play();
                setPlayState(2);
            }
            return;
        }

        if (Constants.MediaPlayerState.PLAYER_STATE_PLAYBACK_ALL_LOOPS_COMPLETED == mediaPlayerState) {
            // Cleared so the IDLE that follows this stop is not dropped; that IDLE maps to the
            // same state set below.
            ignoreIdleState = false;
            mediaPlayer.stop();

            notifyPlayComplete(true);
            setPlayState(4);
        } else if (Constants.MediaPlayerState.PLAYER_STATE_OPENING == mediaPlayerState) {
            setPlayState(1);
        } else if (Constants.MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED == mediaPlayerState) {
            // True only after playFile, which plays immediately; after openFile the file stays
            // opened without playing.
            if (autoPlayOnOpen) {
                mediaPlayer.play();
                setPlayState(2);
            } else {
                setPlayState(5);
            }
        } else if (Constants.MediaPlayerState.PLAYER_STATE_IDLE == mediaPlayerState) {
            // Only the first IDLE after a stop issued by openFile or playFile is dropped; clearing
            // the flag lets later IDLE callbacks through.
            if (ignoreIdleState) {
                // 此时为上一个状态未来得及切换的IDLE情况
                ignoreIdleState = false;
                return;
            }
            setPlayState(4);
        } else if (Constants.MediaPlayerState.PLAYER_STATE_PAUSED == mediaPlayerState) {
            setPlayState(3);
        } else if (Constants.MediaPlayerState.PLAYER_STATE_PLAYING == mediaPlayerState) {
            setPlayState(2);
        } else if (Constants.MediaPlayerState.PLAYER_STATE_FAILED == mediaPlayerState) {
            // On failure the state is set before the unsuccessful completion is sent, the reverse
            // of the normal completion order above.
            setPlayState(4);
            notifyPlayComplete(false);
        }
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
            // No state is set here, unlike play; the state follows from the PLAYING callback.
            mediaPlayer.play();
        }
    }

    @Override
    public void seek(long position) {
        if (mediaPlayer != null) {
            mediaPlayer.seek(position);
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            // Cleared so the IDLE caused by an explicit stop is reported rather than dropped.
            ignoreIdleState = false;
            mediaPlayer.stop();
        }
    }

    @Override
    public void release() {
        super.release();
        // With the engine gone, a later startPlayback on this instance returns early.
        rtcEngine = null;

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.unRegisterPlayerObserver(this);
            mediaPlayer.destroy();
            mediaPlayer = null;
            ignoreIdleState = false;
        }
    }

    @Override
    public long getPosition() {
        // Returns 0 when no player exists.
        long position = 0;
        if (mediaPlayer != null) {
            position = mediaPlayer.getPlayPosition();
        }
        return position;
    }

    /**
     * The remaining observer callbacks are left empty; only state changes drive this class.
     */
    @Override
    public void onPlayerInfoUpdated(PlayerUpdatedInfo playerUpdatedInfo) {

    }

    @Override
    public void onPreloadEvent(String src, Constants.MediaPlayerPreloadEvent event) {
    }

    @Override
    public void onMetaData(Constants.MediaPlayerMetadataType mediaPlayerMetadataType, byte[] bytes) {

    }

    @Override
    public void onPlayBufferUpdated(long playCachedBuffer) {

    }

    @Override
    public void onPlayerEvent(Constants.MediaPlayerEvent event, long elapsedTime, String message) {

    }

    @Override
    public void onAgoraCDNTokenWillExpire() {

    }

    @Override
    public void onPlayerSrcInfoChanged(SrcInfo from, SrcInfo to) {

    }

    @Override
    public void onPositionChanged(long positionMs) {

    }

    @Override
    public void onAudioVolumeIndication(int volume) {

    }
}
