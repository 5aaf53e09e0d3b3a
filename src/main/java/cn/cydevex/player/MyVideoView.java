/*
 * Plays one video on a SurfaceView through a single MediaPlayer, which is replaced on each
 * setVideoPath. The player, the prepared flag and the surface holder are shared state: playback
 * calls act only once the player is prepared, and start() made earlier is kept as a pending
 * request. The surface may appear before or after the player, so each side attaches the display
 * when the other already exists. onMeasure reads the video size only after preparation and resizes
 * the view by the autoFit and scaleVideoSize flags.
 */
package cn.cydevex.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.obvalia.utils.LogEx;

import java.io.IOException;

/**
 * Plays one video on a SurfaceView with a MediaPlayer. With autoFit the view keeps the video's
 * aspect ratio inside the space it is given; without scaleVideoSize it never grows past the
 * video's own size.
 */
public class MyVideoView extends SurfaceView implements SurfaceHolder.Callback {
    private MediaPlayer player;
    private SurfaceHolder surfaceHolder;
    private boolean prepared;
    /**
     * Set by start() before preparation finishes, so the prepared callback starts playback then;
     * pause() and release() clear it.
     */
    private boolean startWhenPrepared;
    private boolean autoFit;
    private boolean scaleVideoSize;
    /**
     * Volumes are kept here as well as on the player, so that each new player made by setVideoPath
     * starts at the last chosen level.
     */
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;

    public MyVideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
        requestLayout();
    }

    public void setScaleVideoSize(boolean scaleVideoSize) {
        this.scaleVideoSize = scaleVideoSize;
        requestLayout();
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (player != null) {
            player.setVolume(left, right);
        }
    }

    /**
     * Releases any earlier video and starts preparing this one; start() may come before it is
     * prepared.
     */
    public void setVideoPath(String path) {
        // Drops the previous player first, so at most one MediaPlayer exists at a time.
        release();
        prepared = false;
        player = new MediaPlayer();
        player.setVolume(leftVolume, rightVolume);
        // prepared is set before requestLayout, because onMeasure returns a video size of 0 until
        // it is true. The user's listener runs before a pending start, so it sees the player still
        // not playing.
        player.setOnPreparedListener(mp -> {
            prepared = true;
            requestLayout();
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            if (startWhenPrepared) {
                startWhenPrepared = false;
                mp.start();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(mp, percent);
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(mp);
            }
        });
        // Returns false when no error listener is set, and Android's MediaPlayer then calls the
        // completion listener.
        player.setOnErrorListener((mp, what, extra) ->
                onErrorListener != null && onErrorListener.onError(mp, what, extra));
        // Remeasures whenever the video size changes, because onMeasure depends on that size.
        player.setOnVideoSizeChangedListener((mp, width, height) -> requestLayout());
        try {
            player.setDataSource(path);
            // The surface may not exist yet; in that case surfaceCreated attaches the display
            // later.
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // After a failure the player stays non-null but never becomes prepared. start() then
            // only sets the pending flag, and the position and duration getters return 0. The
            // listener receives MEDIA_ERROR_UNKNOWN with an extra of 0.
            LogEx.logError("video prepare failed: " + e.getMessage());
            if (onErrorListener != null) {
                onErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        if (player == null) {
            return;
        }
        if (prepared) {
            player.start();
        } else {
            // Deferred to the prepared callback.
            startWhenPrepared = true;
        }
    }

    public void pause() {
        // Clears a pending start, so a pause that arrives before preparation stops playback from
        // beginning later.
        startWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void seekTo(int msec, int mode) {
        if (player != null && prepared) {
            player.seekTo(msec, mode);
        }
    }

    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public void stopPlayback() {
        release();
    }

    private void release() {
        startWhenPrepared = false;
        if (player != null) {
            // reset comes before release, and the field is nulled afterwards, so later calls see
            // no player.
            player.reset();
            player.release();
            player = null;
        }
        prepared = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a requested size of 0, the view takes the size its parent offers under AT_MOST and
        // EXACTLY, and 0 when the spec is unspecified.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        int videoWidth = player != null && prepared ? player.getVideoWidth() : 0;
        int videoHeight = player != null && prepared ? player.getVideoHeight() : 0;
        if (autoFit && videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            // Without scaleVideoSize, the available space is first capped at the video's own size.
            if (!scaleVideoSize) {
                width = Math.min(width, videoWidth);
                height = Math.min(height, videoHeight);
            }
            // Compares the aspect ratios by cross-multiplying and shrinks one side. For example, a
            // 1920x1080 video given 1000x1000 with scaling on gives 1920*1000 > 1000*1080, so
            // height = 1000*1080/1920 = 562. With scaling off, a 640x360 video is clamped to
            // 640x360, and the else branch keeps width = 640.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept so that a player created later in setVideoPath can attach to it.
        surfaceHolder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the player when the surface goes away, and clears the holder so that
        // setVideoPath does not attach a dead one.
        surfaceHolder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
