/*
 * A fresh MediaPlayer is built for each play call and released when the play completes, fails or
 * is stopped, so player is non-null only while a play is live. Every state change goes through
 * setStatus, which also tells the listener. The loop state in loopsLeft and loopForever is read by
 * the completion callback, so setLoopForever can change a play already running. pause acts only in
 * kPlaying and resume only in kPause.
 */
package cn.cydevex.web;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import com.obvalia.utils.LogEx;

/**
 * Plays one audio url with a MediaPlayer, independent of other players. After it returns to
 * kIdle, isCompleted and isError tell whether the play ended normally or failed.
 */
public class DependentVoicePlayer {
    private MediaPlayer player;
    private VoicePlayerStatus status = VoicePlayerStatus.kIdle;
    private IWebBridge.OnStatusChangedListener statusListener;
    private boolean completed;
    private boolean error;
    private int loopsLeft;
    private boolean loopForever;

    public void setStatusListener(IWebBridge.OnStatusChangedListener listener) {
        statusListener = listener;
    }

    /**
     * Plays url 1 + loopCount times; a negative loopCount repeats until stopped.
     */
    public void play(Context context, String url, int loopCount) {
        // Releasing first drops an earlier play's player without a kIdle report, and clearing
        // completed and error makes both flags describe only this play.
        release();
        completed = false;
        error = false;
        loopForever = loopCount < 0;
        // Example: loopCount 2 gives loopsLeft 2, so the completion callback restarts twice and
        // the third end finishes; loopCount -1 gives loopsLeft 0 with loopForever set.
        loopsLeft = Math.max(loopCount, 0);
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        player.setOnPreparedListener(mp -> {
            mp.start();
            setStatus(VoicePlayerStatus.kPlaying);
        });
        // Each restart uses up one loop; while loopForever holds, loopsLeft keeps falling below
        // zero but is not consulted.
        player.setOnCompletionListener(mp -> {
            if (loopForever || loopsLeft > 0) {
                loopsLeft--;
                mp.seekTo(0);
                mp.start();
                return;
            }
            completed = true;
            release();
            setStatus(VoicePlayerStatus.kIdle);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            LogEx.logDebug("audio play error " + what + "/" + extra + " " + url);
            error = true;
            release();
            setStatus(VoicePlayerStatus.kIdle);
            // Returning true tells MediaPlayer the error is handled, so it does not also call the
            // completion listener.
            return true;
        });
        try {
            player.setDataSource(context, Uri.parse(url));
            // kPreparing is reported only after setDataSource succeeds; a bad url goes straight to
            // the catch and reports kIdle with error set.
            setStatus(VoicePlayerStatus.kPreparing);
            player.prepareAsync();
        } catch (Exception e) {
            LogEx.logDebug("audio play failed " + e.getMessage() + " " + url);
            error = true;
            release();
            setStatus(VoicePlayerStatus.kIdle);
        }
    }

    /**
     * Makes the play in progress repeat until stopped, or end after its current round.
     */
    void setLoopForever(boolean loopForever) {
        this.loopForever = loopForever;
        if (!loopForever) {
            loopsLeft = 0;
        }
    }

    public void pause() {
        if (player != null && status == VoicePlayerStatus.kPlaying) {
            player.pause();
            setStatus(VoicePlayerStatus.kPause);
        }
    }

    public void resume() {
        if (player != null && status == VoicePlayerStatus.kPause) {
            player.start();
            setStatus(VoicePlayerStatus.kPlaying);
        }
    }

    /**
     * Ends the play; it counts as neither completed nor failed.
     */
    public void stop() {
        // A stop with no live player reports nothing, so a second stop, or a stop after
        // completion, does not repeat kIdle.
        boolean active = player != null;
        release();
        if (active) {
            setStatus(VoicePlayerStatus.kIdle);
        }
    }

    public VoicePlayerStatus getStatus() {
        return status;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isError() {
        return error;
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void setStatus(VoicePlayerStatus status) {
        this.status = status;
        if (statusListener != null) {
            statusListener.onPlayerStatusChanged(status);
        }
    }
}
