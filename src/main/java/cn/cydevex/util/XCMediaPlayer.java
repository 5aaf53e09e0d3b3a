/*
 * Wraps MediaPlayer so start, pause and seekTo can be called before asynchronous preparation
 * finishes. Each call only records its request as a bit in pendingState and posts a message to a
 * main-looper handler. The handler does nothing while preparing is set; otherwise it applies the
 * pending seek, then start, then pause through the superclass. setDataUri begins preparation and
 * installs internal prepared and error listeners. These forward to the listeners callers register
 * through the overridden setters, and the prepared callback flushes whatever was queued. reset and
 * release drop all pending requests.
 */
package cn.cydevex.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.cydevex.util.listener.OnPreparingListener;

import com.obvalia.utils.LogEx;

public class XCMediaPlayer extends MediaPlayer {

    public boolean setDataUri(Context context, Uri uri) {
        try {
            // dataUri is assigned before setDataSource, so it holds the uri even when that call
            // throws and false is returned.
            dataUri = uri;
            setDataSource(context.getApplicationContext(), uri);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (preparingListener != null) {
            preparingListener.onPreparing(this);
        }
        // preparing is raised before prepareAsync, so requests posted meanwhile are held until
        // onPrepared clears it.
        preparing = true;
        setInternalListeners();
        startPrepare();
        return true;
    }

    private void startPrepare() {
        LogEx.logInfo("prepareAsync start");
        try {
            prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (userErrorListener != null) {
                // An illegal state during prepareAsync is reported as error -1/-1 to the caller's
                // listener. preparing stays true, so queued requests stay held until reset or
                // release.
                userErrorListener.onError(this, -1, -1);
            }
        }
    }

    private void setInternalListeners() {
        // The super setters are called because this class overrides setOnPreparedListener and
        // setOnErrorListener to only store the caller's listeners.
        super.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                LogEx.logInfo("onPrepared");
                preparing = false;
                // Requests queued during preparation are flushed before the caller's listener
                // runs.
                postStateUpdate();
                if (userPreparedListener != null) {
                    userPreparedListener.onPrepared(mp);
                }
            }
        });
        super.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogEx.logInfo("what: "+what+", extra: "+extra);
                if (userErrorListener != null) {
                    return userErrorListener.onError(mp, what, extra);
                }
                // With no caller listener, the error is reported as unhandled, which makes
                // MediaPlayer go on to call its completion listener.
                return false;
            }
        });
    }

    private void pauseInternal() {
        long startTime = System.currentTimeMillis();
        super.pause();
        LogEx.logInfo("cost time: "+(System.currentTimeMillis()-startTime));
    }

    private void seekInternal() {
        long startTime = System.currentTimeMillis();
        super.seekTo(seekPosition);
        LogEx.logInfo("seekto ms: "+seekPosition+", cost time: "+(System.currentTimeMillis()-startTime));
    }

    private void startInternal() {
        long startTime = System.currentTimeMillis();
        super.start();
        LogEx.logInfo("cost time: "+(System.currentTimeMillis()-startTime));
    }

    //------------------------------------------------------------------------------------------------------
    //------------------------ override super ----------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------

    @Override
    public void pause() {
        // A pause while a start is still pending cancels that start instead of queuing a pause.
        if ((pendingState & PENDING_START) == 0) { // no pending start
            pendingState |= PENDING_PAUSE;
        } else {
            pendingState &= ~PENDING_START;
        }
        postStateUpdate();
    }

    @Override
    public void release() {
        // Once pendingState is 0 and preparing is false, a handler message still in the queue
        // finds nothing to apply.
        preparing = false;
        pendingState = 0;
        userPreparedListener = null;
        userErrorListener = null;
        long startTime = System.currentTimeMillis();
        super.release();
        LogEx.logInfo("cost time: "+(System.currentTimeMillis()-startTime));
    }

    @Override
    public void reset() {
        preparing = false;
        pendingState = 0;
        long startTime = System.currentTimeMillis();
        super.reset();
        LogEx.logInfo("cost time: "+(System.currentTimeMillis()-startTime));
    }

    @Override
    public void seekTo(int msec) {
        // Only the latest position is kept: seekTo(1000) then seekTo(5000) before the flush
        // performs a single seek to 5000.
        this.seekPosition = msec;
        pendingState |= PENDING_SEEK;
        postStateUpdate();
    }

    @Override
    public void start() {
        // Start also cancels a pending pause, so the later of start and pause wins.
        pendingState |= PENDING_START;
        pendingState &= ~PENDING_PAUSE;
        postStateUpdate();
    }

    @Override
    public void setOnErrorListener(OnErrorListener l) {
        userErrorListener = l;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener l) {
        userPreparedListener = l;
    }

    //------------------------------------------------------------------------------------------------------
    //------------------------ handler ----------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------

    private void postStateUpdate() {
        stateHandler.sendEmptyMessage(0);
    }

    private final Handler stateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // While preparing, the bits are kept as they are; the flush posted from onPrepared
            // applies them.
            if (preparing) {
                return;
            }

            // The order is fixed as seek, then start, then pause. For example, seekTo then start,
            // both called while preparing, run in that order once the player is prepared.
            if ((pendingState & PENDING_SEEK) != 0) {
                pendingState &= ~PENDING_SEEK;
                seekInternal();
            }
            if ((pendingState & PENDING_START) != 0) {
                pendingState &= ~PENDING_START;
                startInternal();
            }
            if ((pendingState & PENDING_PAUSE) != 0) {
                pendingState &= ~PENDING_PAUSE;
                pauseInternal();
            }

        }
    };

    public boolean isPreparing() {
        return preparing;
    }

    public String getDataUriString() {
        if (dataUri == null) {
            // Returns an empty string when no uri has been set.
            return "";
        }
        return dataUri.toString();
    }

    private Uri dataUri;
    private OnPreparedListener userPreparedListener;
    private OnPreparingListener preparingListener;
    private OnErrorListener userErrorListener;

    /**
     * Bit flags combined in pendingState.
     */
    private final static int PENDING_START = 0x01;
    private final static int PENDING_PAUSE = 0x02;
    private final static int PENDING_SEEK = 0x04;

    private volatile int pendingState;
    private volatile boolean preparing;
    private int seekPosition;
}
