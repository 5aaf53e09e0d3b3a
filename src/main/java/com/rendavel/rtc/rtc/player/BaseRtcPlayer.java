package com.rendavel.rtc.rtc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.CallSuper;

import com.rendavel.rtc.rtc.RTCPlayer;

/**
 * Base player that keeps the player id given to start. While the state is 2 it polls
 * getPosition() once a second on the main looper and reports changes to the progress callback.
 */
public abstract class BaseRtcPlayer implements RTCPlayer {

    protected Context context;

    // player id, reported with every callback
    private long playerId;

    protected View view;

    public abstract void startPlayback(boolean playAudio);

    /**
     * -1 is the state before any setPlayState call and again after release().
     */
    private int state = -1;

    private Handler handler;

    private long progress;

    private boolean released;

    // return back play progress and state to caller, if there is any listener
    private PlayCompleteCallback playCompleteCallback;
    private OnProgressChangedCallback progressChangedCallback;
    private OnStateChangedCallback stateChangedCallback;

    public BaseRtcPlayer(Context context) {
        this.context = context;
        released = false;
    }

    /**
     * Created lazily because release() nulls the handler. A call after release() builds a new
     * main-looper handler.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private OnProgressChangedListener progressListener = new OnProgressChangedListener();

    protected void notifyPlayComplete(boolean isNormalComplete) {
        if (playCompleteCallback != null) {
            if (isNormalComplete) {
                playCompleteCallback.onComplete();
            } else {
                // Reports the player id passed to start.
                playCompleteCallback.onFileError(playerId, "error");
            }
        }
    }

    /**
     * 设置播放状态
     */
    protected void setPlayState(int state) {
        this.state = state;
        if (stateChangedCallback != null) {
            stateChangedCallback.onStateChanged(getPlayerId(), state);
        }

        // Clearing pending messages first keeps repeated setPlayState(2) calls from starting
        // several polling loops at once. Only state 2 starts polling.
        if (state == 2) {
            // read progress per second
            getHandler().removeCallbacksAndMessages(null);
            getHandler().postDelayed(progressListener, 1000);
        }
    }

    /**
     * the default implementation
     *
     * @param path    rtc file path
     * @param subPath rtc sub path
     * @return -1
     */
    @Override
    public int openFile(String path, int subPath) {
        return -1;
    }

    /**
     * start，提供给外界使用
     *
     * @param playerId  播放器ID
     * @param playAudio 是否播放声音
     */
    @Override
    public final void start(long playerId, boolean playAudio, int index) {
        // The player id must be stored before startPlayback so subclasses can read it through
        // getPlayerId(). Resetting released makes the player usable again after release().
        this.playerId = playerId;
        released = false;
        startPlayback(playAudio);
    }

    /**
     * 释放回收资源
     */
    @Override
    @CallSuper
    public void release() {
        // Pending ticks must be removed before the handler is nulled. Otherwise a tick already
        // queued would still run on the main looper.
        getHandler().removeCallbacksAndMessages(null);

        playCompleteCallback = null;
        progressChangedCallback = null;
        stateChangedCallback = null;

        state = -1;
        context = null;
        handler = null;
        released = true;
        view = null;
    }

    @Override
    public void setPlayCompleteCallback(PlayCompleteCallback callback) {
        this.playCompleteCallback = callback;
    }

    @Override
    public void setStateChangedCallback(OnStateChangedCallback callback) {
        this.stateChangedCallback = callback;
    }

    @Override
    public void setProgressCallback(OnProgressChangedCallback callback) {
        this.progressChangedCallback = callback;
    }

    /**
     * Returns the player id set by start. The playback position comes from getPosition().
     */
    public final long getPlayerId() {
        return playerId;
    }

    public boolean isReleased(){
        return released;
    }

    /**
     * 监听回调，更新进度
     */
    private class OnProgressChangedListener implements Runnable {

        @Override
        public void run() {
            long newProgress = getPosition();
            // Reports only changes. progress starts at 0, so a first reading of 0 is not reported.
            if (progress != newProgress) {
                progress = newProgress;

                if (progressChangedCallback != null) {
                    progressChangedCallback.onProgress(getPlayerId(), progress);
                }
            }
            // handler is null after release(), which ends the loop. The field is read directly
            // here because getHandler() would create a new handler and keep polling.
            if (handler != null) {
                handler.postDelayed(this, 1000);
            }
        }
    }

}
