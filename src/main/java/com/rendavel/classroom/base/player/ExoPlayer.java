/*
 * Backs the MediaPlayer API with a SimpleExoPlayer while keeping the base class's listeners and
 * numeric states: 0 attached, 1 preparing, 2 playing, 3 paused, 4 stopped, ended or failed. attach
 * must come first, because it builds the player that every play, seek and release call uses. A
 * Player.Listener turns ExoPlayer's readiness, end and errors into those states and starts a
 * one-second poll on the main thread that reports position changes. The completion callback is the
 * base class's protected field, set through the inherited setCompleteCallback.
 */
package com.rendavel.classroom.base.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.google.android.exoplayer2.ForwardingPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.rendavel.classroom.base.model.MediaPlayerInfo;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;


import org.jetbrains.annotations.NotNull;

/**
 * Overrides every public MediaPlayer method except setCompleteCallback and getMediaPlayer. Its
 * private fields shadow the base class's own, so the base playback code never runs here.
 */
public class ExoPlayer extends MediaPlayer {
    private ForwardingPlayer forwardingPlayer;
    private Context context;
    private OnPositionChangedListener positionListener;
    private OnStateChangedListener stateListener;
    private int state;
    private SimpleExoPlayer player;
    private MediaPlayerInfo playerInfo;
    private String url;
    private Handler handler = new Handler(Looper.getMainLooper());
    private OnProgressChangedListener progressTask = new OnProgressChangedListener();
    /**
     * The last position sent to the position listener, so a report goes out only when the value
     * changes.
     */
    private int lastPosition;
    /**
     * The start offset applied once on the first READY. Only values above 0 seek, so -1 and 0 both
     * mean start from the beginning.
     */
    private int seekPosition;
    private SurfaceView surfaceView;

    public ExoPlayer(MediaPlayerInfo info) {
        super(info);
        playerInfo = info;
    }

    /**
     * Requires attach to have set context first. setPlayWhenReady(true) makes every later prepare
     * start playing on its own.
     */
    private void initPlayer() {
        player = new SimpleExoPlayer.Builder(context).build();
        player.setPlayWhenReady(true);
        // pause, resume and stop go through this wrapper, which hands the calls to player.
        forwardingPlayer = new ForwardingPlayer(player);

        if (!playerInfo.audioEnabled()) {
            // When audio is disabled the player is muted by setting its volume to 0.
            player.setVolume(0);
        }

        if (playerInfo.isVideo()) {
            // A SurfaceView is created only for video, so getSurfaceView returns null for audio
            // players.
            surfaceView = new SurfaceView(context);
            player.setVideoSurfaceView(surfaceView);
        }

        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(@NotNull PlaybackException error) {
                // A playback error ends in the same state, 4, as stop and the natural end.
                setState(4);
                if (completeCallback != null) {
                    completeCallback.onError(getPlayerId(), "error: " + error.getMessage());
                }

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // This branch runs on every transition to READY while playWhenReady holds, such as
                // after a resume or after rebuffering, and each time it posts the position poll.
                if (playWhenReady && playbackState == Player.STATE_READY) {
                    setState(2);
                    if (seekPosition > 0) {
                        seekTo(seekPosition);
                        // Clearing it to -1 stops later READY events from seeking back to the
                        // start offset.
                        seekPosition = -1;
                    }
                    handler.post(progressTask);
                } else if (playbackState == Player.STATE_ENDED) {
                    setState(4);
                    // Posting the poll once more lets the final position reach the listener.
                    handler.post(progressTask);
                    if (completeCallback != null) {
                        completeCallback.onComplete();
                    }
                }
            }
        });
    }

    private class OnProgressChangedListener implements Runnable {

        @Override
        public void run() {
            // The poll reports the position only when it has moved since the last run, then
            // reschedules itself one second later.
            int newPosition = getCurrentPosition();

            if (lastPosition != newPosition) {
                lastPosition = newPosition;
                Log.e("播放进度", getPlayerId() + "当前播放进度是：" + lastPosition + ", 当前状态：" + state);
                if (positionListener != null) {
                    positionListener.onPositionChanged(getPlayerId(), lastPosition);
                }
            }

            // After release handler is null, so a run already in progress does not reschedule
            // itself.
            if (handler != null) {
                handler.postDelayed(this, 1000);
            }
        }
    }

    /**
     * The scheme is lowercased and matched by prefix. http and https use the HTTP data source, file uses
     * FileDataSource, and no scheme or any other scheme falls back to DefaultDataSourceFactory.
     */
    private DataSource.Factory createDataSourceFactory(Uri uri) {
        // Used as the HTTP user agent and as the user agent for the fallback factory.
        String dataSourceName = "exampleapp";
        String scheme = uri.getScheme();

        if (!TextUtils.isEmpty(scheme)) {
            scheme = scheme.toLowerCase();
            if (scheme.startsWith("http")) {
                return new DefaultHttpDataSource.Factory().setUserAgent(dataSourceName);
            } else if (scheme.startsWith("file")) {
                return new FileDataSource.Factory();
            }
        }

        return new DefaultDataSourceFactory(context, dataSourceName);
    }


    /**
     * Sends a "player" event to TKLog carrying the message with the player's id, state and current
     * url.
     */
    private void logEvent(String message) {
        Param param = new Param();
        param.put("msg", message);
        param.put("playerId", getPlayerId());
        param.put("state", state);
        param.put("url", url);
        TKLog.reportCustomSimple("player", param);
    }

    @Override
    public void pause() {
        // The state is set before the player is touched, so listeners see 3 even before ExoPlayer
        // reacts.
        setState(3);
        logEvent("开始暂停");
        forwardingPlayer.setPlayWhenReady(false);
    }

    @Override
    public void play(String url, int position) {
        // The offset is not applied here but by the listener once the new media reports READY.
        seekPosition = position;
        this.url = url;
        Uri uri = Uri.parse(url);
        DataSource.Factory dataSourceFactory = createDataSourceFactory(uri);
        // Each call builds a new source and prepares it, so the same url replays from scratch
        // instead of turning into a seek as it does in the base class.
        ProgressiveMediaSource sourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri));
        // Set explicitly so a loop left by an earlier looping call does not carry over.
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
        player.prepare(sourceFactory);
        player.setPlayWhenReady(true);
        // State 1 is reported only after prepare has been issued. The listener later moves it to
        // 2.
        setState(1);
    }

    @Override
    public void play(String url, int position, boolean isLoop) {
        seekPosition = position;
        this.url = url;
        Uri uri = Uri.parse(url);
        DataSource.Factory dataSourceFactory = createDataSourceFactory(uri);
        ProgressiveMediaSource sourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri));
        player.setRepeatMode(isLoop ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        player.prepare(sourceFactory);
        player.setPlayWhenReady(true);
        setState(1);
    }

    @Override
    public void release() {
        // Pending polls are removed after the player is released. The null fields then make
        // getPlayerId and getDuration return 0.
        player.release();
        handler.removeCallbacksAndMessages(null);

        playerInfo = null;
        handler = null;
        progressTask = null;
        context = null;
        stateListener = null;
        positionListener = null;
        completeCallback = null;
    }

    @Override
    public void resume() {
        setState(2);
        logEvent("继续播放");
        forwardingPlayer.setPlayWhenReady(true);
    }

    @Override
    public void seekTo(int msec) {
        Log.e("seek操作",getPlayerId() + " seek操作进度：" + msec + ",当前状态：" + state);
        // Clamps to [0, duration]. For example, with a duration of 60000, 75000 becomes 60000 and
        // -5 becomes 0.
        msec = Math.max(msec, 0);
        msec = Math.min(msec, getDuration());
        player.seekTo(msec);
    }

    @Override
    public void setState(int state) {
        this.state = state;
        if (stateListener != null) {
            stateListener.onStateChanged(getPlayerId(), state);
        }
    }

    @Override
    public void setSpeed(float speed) {
        // Only the speed changes and the pitch stays at 1.0. Before attach the player is null and
        // the call does nothing.
        PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1.0f);
        if (player != null) {
            player.setPlaybackParameters(playbackParameters);
        }
    }

    @Override
    public void stop() {
        setState(4);
        logEvent("停止播放");
        // Unlike the base class, url is kept after stop.
        forwardingPlayer.stop();
    }

    @Override
    public void attach(Context context) {
        // The application context is stored so the player holds no reference to an Activity.
        this.context = context.getApplicationContext();
        setState(0);
        // Each call builds a new SimpleExoPlayer, so attach is expected once per instance.
        initPlayer();
    }

    @Override
    public void play(String url) {
        // Passing -1 means no seek on start.
        play(url, -1);
    }

    @Override
    public void setPositionListener(OnPositionChangedListener listener) {
        positionListener = listener;
    }

    @Override
    public void setStateListener(OnStateChangedListener listener) {
        stateListener = listener;
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 until attach has built the player.
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        // The guard checks playerInfo, not player, so after release, which nulls playerInfo, this
        // returns 0 without reading the released player.
        return playerInfo == null ? 0 : (int) player.getDuration();
    }

    @Override
    public MediaPlayerInfo getPlayerInfo() {
        return playerInfo;
    }

    @Override
    public long getPlayerId() {
        return playerInfo == null ? 0 : playerInfo.getPlayerId();
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public boolean isVideoPlayer() {
        // Returns false after release, because release nulls playerInfo.
        return playerInfo != null && playerInfo.isVideo();
    }
}
