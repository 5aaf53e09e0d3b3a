/*
 * Plays media through one of two backends chosen by MediaPlayerInfo.isVideo: a MyVideoView for
 * video or an XCMediaPlayer for audio, behind one API. States are plain ints, reported to the
 * state listener with the player id: 0 attached, 1 preparing, 2 playing, 3 paused, 4 stopped or
 * completed. attach builds the backend and hooks its listeners. play stores the url and prepares
 * it, and playback starts only in the prepared callback, which also applies any pending seek and
 * starts a one-second main-thread position poll. A repeat play of the same url becomes a seek, and
 * release nulls the backend, the info and the listeners.
 */
package com.rendavel.classroom.base.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import cn.cydevex.player.MyVideoView;
import cn.cydevex.util.XCMediaPlayer;

import com.rendavel.classroom.base.model.MediaPlayerInfo;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.utils.LogEx;

import java.util.HashMap;
import java.util.Map;

public class MediaPlayer {
    private OnPositionChangedListener positionListener;
    private OnStateChangedListener stateListener;
    private Context context;
    private int state;
    /**
     * The pending start offset, -1 for none. Unlike ExoPlayer, 0 also counts, because onPrepared
     * checks for a value of at least 0.
     */
    private int seekPosition = -1;
    private MediaPlayerInfo info;
    private XCMediaPlayer mediaPlayer;
    private MyVideoView videoView;
    private String url;
    protected PlayCompleteCallback completeCallback;
    private Handler handler = new Handler(Looper.getMainLooper());
    private OnProgressChangedListener progressTask = new OnProgressChangedListener();
    private int lastPosition;
    /**
     * Counts error -38 retries per url. It is cleared only by release, so a url that used up its
     * retries fails at once on later errors.
     */
    private Map<String, Integer> errorCounts = new HashMap<>();
    /**
     * The last url reported to the monitor, so repeated errors on the same url produce one report.
     */
    private String errorUrl;

    public MediaPlayer(MediaPlayerInfo info) {
        this.info = info;
    }

    private class OnProgressChangedListener implements Runnable {

        @Override
        public void run() {
            int newPosition = getCurrentPosition();

            if (lastPosition != newPosition) {
                lastPosition = newPosition;
                Log.e("播放进度", getPlayerId() + "当前播放进度是：" + lastPosition + ", 当前状态：" + state);
                if (positionListener != null) {
                    positionListener.onPositionChanged(getPlayerId(), lastPosition);
                }
            }

            if (handler != null) {
                handler.postDelayed(this, 1000);
            }
        }
    }

    /**
     * Only hands the source to the backend. Playback begins later in OnPreparedListener.
     */
    private void prepare() {
        setState(1);
        logEvent("开始准备");
        if (isVideoPlayer()) {
            getVideoView().setVideoPath(url);
        } else {
            getMediaPlayer().setDataUri(context, Uri.parse(url));
        }
    }

    private void prepare(boolean isLoop) {
        setState(1);
        logEvent("开始准备");
        if (isVideoPlayer()) {
            getVideoView().setVideoPath(url);
        } else {
            // Looping is set only on the audio backend, so isLoop has no effect for video.
            getMediaPlayer().setLooping(isLoop);
            getMediaPlayer().setDataUri(context, Uri.parse(url));
        }
    }

    private void reset() {
        if (isVideoPlayer()) {
            // Stops the previous source before a different url is prepared.
            getVideoView().stopPlayback();
        } else {
            getMediaPlayer().reset();
        }
    }

    private void startPlayback() {
        logEvent("缓冲结束了，开始播放");
        if (handler != null) {
            // Removing first keeps a single polling chain when playback starts twice, for example
            // once on prepare and again after a seek.
            handler.removeCallbacks(progressTask);
            handler.postDelayed(progressTask, 1000);
        }
        if (isVideoPlayer()) {
            getVideoView().start();
        } else {
            getMediaPlayer().start();
        }
    }

    private class OnCompletionCallback implements android.media.MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(android.media.MediaPlayer mp) {
            setState(4);
            if (completeCallback != null) {
                completeCallback.onComplete();
            }
        }
    }

    private class OnBufferingUpdatedCallback implements android.media.MediaPlayer.OnBufferingUpdateListener {

        @Override
        public void onBufferingUpdate(android.media.MediaPlayer mediaPlayer, int percent) {
            LogEx.logDebug("player id " + getPlayerId() + "buffer changed " + percent);
        }
    }

    private class OnPreparedListener implements android.media.MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(android.media.MediaPlayer mediaPlayer) {
            setState(2);
            startPlayback();
            // Playback starts first, so state is already 2 when the seek completes and
            // OnSeekCompleteListener does not start it again.
            if (seekPosition >= 0) {
                seekTo(seekPosition);
                seekPosition = -1;
            }
        }
    }

    private class OnPlayErrorListener implements android.media.MediaPlayer.OnErrorListener {

        @Override
        public boolean onError(android.media.MediaPlayer mp, int what, int extra) {

            // On error -38 the same url is reset and played again, at most twice
            if (-38 == what && !TextUtils.isEmpty(url)) {
                // Example: the first -38 stores 1 and retries, the second stores 2 and retries,
                // the third stores 3 and falls through to the error path.
                Integer errorCount = errorCounts.get(url);
                errorCount = errorCount != null ? errorCount + 1 : 1;

                errorCounts.put(url, errorCount);

                if (errorCount < 3) {
                    String pathTemp = url;
                    // Clearing url makes play take its first-play branch and prepare again instead
                    // of treating the same url as a seek. The retry uses play(url), so the
                    // original start offset becomes -1.
                    url = null;
                    reset();
                    play(pathTemp);
                    return true;
                }
            }

            if (completeCallback != null) {
                completeCallback.onError(getPlayerId(), "error: " + what);
            }


            // TextUtils.equals treats two nulls as equal, so a null url is reported at most once
            // in a row.
            if (!TextUtils.equals(errorUrl, url)) {
                errorUrl = url;
                Param param = new Param();

                param.put("playerId", getPlayerId());
                param.put("url", url);
                param.put("what", what);
                param.put("extra", extra);
                param.put("action", "playError");
                TKLog.reportMonitorPair("player", param.toString());
            }

            // False tells the backend the error was not handled here.
            return false;
        }
    }

    private class OnSeekCompleteListener implements android.media.MediaPlayer.OnSeekCompleteListener {

        @Override
        public void onSeekComplete(android.media.MediaPlayer mediaPlayer) {
            logEvent("seek结束了，开始播放");
            // Restarts playback only when not already playing. For example, a same-url play while
            // paused (state 3) seeks, and completion then moves to 2 and starts playback.
            if (state != 2) {
                setState(2);
                startPlayback();
            }
        }
    }


    private void logEvent(String message) {
        Param param = new Param();
        param.put("msg", message);
        param.put("playerId", getPlayerId());
        param.put("state", state);
        param.put("url", url);
        TKLog.reportCustomSimple("player", param);
    }

    public void pause() {
        setState(3);
        logEvent("开始暂停");
        if (isVideoPlayer()) {
            getVideoView().pause();
        } else {
            getMediaPlayer().pause();
        }
    }

    public void play(String url, int position) {
        seekPosition = position;
        // A null url means nothing is loaded, a different url replaces the current one, and the
        // same url only seeks.
        if (this.url == null) {
            logEvent("即将进行首次播放操作");
            this.url = url;
            prepare();
        } else if (!TextUtils.equals(this.url, url)) {
            logEvent("播放新的地址");
            this.url = url;
            reset();
            prepare();
        } else {
            logEvent("开始seek操作");
            seekTo(seekPosition);
        }
    }

    public void play(String url, int position, boolean isLoop) {
        seekPosition = position;
        if (this.url == null) {
            logEvent("即将进行首次播放操作");
            this.url = url;
            prepare(isLoop);
        } else if (!TextUtils.equals(this.url, url)) {
            logEvent("播放新的地址");
            this.url = url;
            reset();
            prepare(isLoop);
        } else {
            logEvent("开始seek操作");
            seekTo(seekPosition);
        }
    }

    /**
     * Afterwards info is null, so getPlayerId, getCurrentPosition and getDuration return 0 and
     * isVideoPlayer reports false.
     */
    public void release() {
        logEvent("释放播放器资源");
        if (isVideoPlayer()) {
            videoView.stopPlayback();
            videoView = null;
        } else {
            mediaPlayer.pause();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Pending polls are removed while the handler is still set, then the null handler stops
        // any running poll from rescheduling.
        handler.removeCallbacksAndMessages(null);
        info = null;
        handler = null;
        progressTask = null;
        context = null;
        stateListener = null;
        positionListener = null;
        completeCallback = null;
        url = null;
        errorUrl = null;
        errorCounts.clear();
    }

    public void resume() {
        setState(2);
        logEvent("继续播放");
        if (isVideoPlayer()) {
            getVideoView().start();
        } else {
            getMediaPlayer().start();
        }
    }

    public void seekTo(int msec) {
        Log.e("seek操作",getPlayerId() + " seek操作进度：" + msec + ", 当前状态：" + state);
        msec = Math.max(msec, 0);
        // Example: before prepare the duration is 0, so any request becomes a seek to 0.
        msec = Math.min(msec, getDuration());
        if (isVideoPlayer()) {
            getVideoView().seekTo(msec, 3);
        } else {
            getMediaPlayer().seekTo(msec);
        }
    }

    public void setState(int state) {
        this.state = state;
        if (stateListener != null) {
            stateListener.onStateChanged(getPlayerId(), this.state);
        }
    }

    public void play(String url) {
        play(url, -1);
    }

    public void setCompleteCallback(PlayCompleteCallback completeCallback) {
        this.completeCallback = completeCallback;
    }

    public void setPositionListener(OnPositionChangedListener listener) {
        positionListener = listener;
    }

    public void setStateListener(OnStateChangedListener listener) {
        stateListener = listener;
    }

    /**
     * Left empty, so speed changes have no effect here. ExoPlayer overrides this.
     */
    public void setSpeed(float speed) {

    }

    public void stop() {
        setState(4);
        logEvent("停止播放");
        if (isVideoPlayer()) {
            getVideoView().stopPlayback();
        } else {
            getMediaPlayer().stop();
            // Reset follows stop, and clearing url below makes the next play take the first-play
            // branch and prepare again.
            getMediaPlayer().reset();
        }
        url = null;
    }

    public void attach(Context context) {
        // Only the application context is kept, but the video view below is built with the context
        // passed in.
        this.context = context.getApplicationContext();
        setState(0);
        if (this.isVideoPlayer()) {
            // A repeat attach reuses the existing backend and only resets the state to 0.
            if (videoView == null) {
                videoView = new MyVideoView(context);
                videoView.setOnCompletionListener(new OnCompletionCallback());
                videoView.setOnBufferingUpdateListener(new OnBufferingUpdatedCallback());
                videoView.setOnPreparedListener(new OnPreparedListener());
                videoView.setOnErrorListener(new OnPlayErrorListener());
                videoView.setOnSeekCompleteListener(new OnSeekCompleteListener());
                videoView.setAutoFit(true);
                videoView.setScaleVideoSize(true);
                // Only the video backend is muted by the audio flag. The audio backend plays at
                // its own volume.
                if (!info.audioEnabled()) {
                    videoView.setVolume(0, 0);
                }
            }
        } else {
            if (mediaPlayer == null) {
                mediaPlayer = new XCMediaPlayer();
                mediaPlayer.setOnCompletionListener(new OnCompletionCallback());
                mediaPlayer.setOnBufferingUpdateListener(new OnBufferingUpdatedCallback());
                mediaPlayer.setOnPreparedListener(new OnPreparedListener());
                mediaPlayer.setOnErrorListener(new OnPlayErrorListener());
                mediaPlayer.setOnSeekCompleteListener(new OnSeekCompleteListener());
            }
        }
    }

    public int getCurrentPosition() {
        // Returns 0 once release has nulled info. Otherwise it reads the active backend.
        return info == null ? 0 : isVideoPlayer() ? getVideoView().getCurrentPosition() : getMediaPlayer().getCurrentPosition();
    }

    public int getDuration() {
        return info == null ? 0 : isVideoPlayer() ? getVideoView().getDuration() : getMediaPlayer().getDuration();
    }

    public MediaPlayerInfo getPlayerInfo() {
        return info;
    }

    public long getPlayerId() {
        return info == null ? 0 : info.getPlayerId();
    }

    public int getState() {
        return state;
    }

    public SurfaceView getSurfaceView() {
        // MyVideoView is returned as a SurfaceView, so this is null for audio players and after
        // release.
        return videoView;
    }

    public boolean isVideoPlayer() {
        return info != null && info.isVideo();
    }

    private MyVideoView getVideoView() {
        return videoView;
    }

    public XCMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Receives the player id with one of the ints 0 to 4 described above.
     */
    public interface OnStateChangedListener {
        void onStateChanged(long playerId, int state);
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(long playerId, int position);
    }

    /**
     * onError receives the player id and a text made of "error: " followed by the code or message.
     */
    public interface PlayCompleteCallback {
        void onComplete();

        void onError(long playerId, String what);
    }
}
