/*
 * Serves as the shared base for RTC engines: it runs join and leave work on one background
 * MessageThread, keeps a join state machine, and handles audio focus, recording timeouts and
 * result callbacks. joinRoom requests audio focus, moves the state to JOINING and posts the
 * subclass's join task. That task reports back through onJoinRoomResult, which sets JOINED or IDLE
 * and posts the callback through ThreadHelper. leaveRoom works only from JOINED: it abandons
 * focus, posts the leave task and schedules a check for a blocked task, and onExitRoomResult
 * settles the outcome. Events reach listeners through one lazily created RTCEventHandlerInternal,
 * and the recording timer lives on one main-looper Handler that onDestroy, startRecord and
 * stopRecord all clear.
 */
package com.rendavel.rtc.rtc;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.annotation.CallSuper;

import com.rendavel.rtc.callback.RtcCallback;
import com.rendavel.rtc.rtc.model.JoinRoomOptions;
import com.rendavel.rtc.rtc.model.RtcEngineOptions;
import com.rendavel.rtc.rtc.utils.ThreadHelper;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.utils.LogEx;
import com.obvalia.utils.MessageThread;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseRTCEngine implements RTCEngine {

    protected RTCEngineDesc desc;

    protected Context context;

    /**
     * Starts on the front camera. switchToFrontCamera() and setFrontCamera() call switchCamera()
     * only when the requested state differs, so this flag must follow the real state.
     */
    protected boolean frontCamera = true;

    /**
     * Starts at -1 and is reset to -1 by onDestroy; setPublishRotation writes its argument here
     * directly.
     */
    public volatile int status;

    private Map<String, View> views = new HashMap<>();

    /**
     * Created on first use by getCallbacks. onEffectFinished removes an entry by its tag before
     * calling it, so each registered callback fires at most once.
     */
    private Map<String, RtcCallback> callbacks;

    private RTCEventHandlerInternal eventHandler;

    private Param params = new Param();

    /**
     * Single worker, created and started on the first getMessageThread call; join tasks (what 1)
     * and leave tasks (what 2) both run on it.
     */
    private MessageThread messageThread;

    /**
     * Holds the start time while a task runs on the message thread and returns to 0 after the task
     * returns; checkRunnableBlocked reads 0 as idle.
     */
    private long runningStartTime;

    /**
     * The what code of the task running now: 1 for join, 2 for leave.
     */
    private int runningType;

    public RtcEngineOptions options;

    protected String appId;



    private Handler mainHandler;

    /**
     * The same listener instance is passed to both requestAudioFocus and abandonAudioFocus, which
     * lets AudioManager match the abandon to the earlier request.
     */
    private final AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> {
        onAudioFocusChange(focusChange);
    };

    private enum JoinRoomState {
        JOINING, JOINED, LEAVING, IDLE
    }

    /**
     * Wraps the leave task before it is posted; run does nothing when the wrapped task is null.
     */
    private static final class DestroyTask implements Runnable {

        private final Runnable task;

        DestroyTask(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            if (task != null) {
                task.run();
            }
        }
    }

    /**
     * Null until the first join and treated like IDLE, because joinRoom rejects only JOINED,
     * JOINING and LEAVING, while leaveRoom requires JOINED.
     */
    private JoinRoomState joinRoomState;

    public BaseRTCEngine(Context context) {
        status = -1;
        this.context = context;
    }

    @Override
    public void joinRoom(long userId, long roomId, String streamId, String roomToken) {
        // Preview is off and no callback is passed, so failures surface only through the event
        // handler and logs.
        JoinRoomOptions options = new JoinRoomOptions.Builder()
                .setUserId(userId)
                .setRoomId(roomId)
                .setStreamId(streamId)
                .setRoomKey(roomToken)
                .setPreview(false)
                .build();
        joinRoom(options, null);
    }

    @Override
    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public void joinRoom(JoinRoomOptions option, RtcCallback callback) {
        // Focus is requested before the state check, so a join rejected as a duplicate still asks
        // for audio focus.
        if (checkAudioFocus(option.isIgnoredFocus(), callback)) {
            return;
        }

        if (joinRoomState == JoinRoomState.JOINED || joinRoomState == JoinRoomState.JOINING) {
            TKLog.reportMessageSimple("rtc", "join room already called: " + option);
            return;
        } else if (joinRoomState == JoinRoomState.LEAVING) {
            TKLog.reportMessageSimple("rtc", "called join room when leaving room");
            return;
        }
        // Set before posting so that a second call arriving before the task runs is rejected. It
        // leaves JOINING through onJoinRoomResult, or at once when no join task is created.
        joinRoomState = JoinRoomState.JOINING;

        // The subclass may return null; the callback then fails and the state goes back to IDLE so
        // a later join can proceed.
        Runnable joinRoomTask = createJoinTask(option, callback);
        if (joinRoomTask != null) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = joinRoomTask;
            getMessageThread().postMessage(msg);
        } else {
            if (callback != null) {
                callback.onFailure("rtc", "join room task is null", -1);
            }
            joinRoomState = JoinRoomState.IDLE;
            LogEx.logError("getJoinRoomTask is null");
        }
    }


    /**
     * Returns true when the join must stop, meaning focus was refused and not ignored. The failure
     * goes to the callback and to listeners as onRoomResult(false, -1, ...). When ignoredFocus is
     * true, a refused request still lets the join continue.
     */
    private boolean checkAudioFocus(boolean ignoredFocus, RtcCallback callback) {
        boolean focused = requestAudioFocus();
        TKLog.reportMessageSimple("rtc", "ignore audio focus: " + ignoredFocus + ", audio focused: " + focused);
        if (!ignoredFocus && !focused) {
            if (callback != null) {
                callback.onFailure("rtc", "request audio focus failed", -1);
            }
            getEventHandler().onRoomResult(false, -1, "request audio focus failed");
            return true;
        }
        return false;
    }

    /**
     * Only AUDIOFOCUS_REQUEST_GRANTED counts as success; every other result returns false.
     */
    public boolean requestAudioFocus() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(this.focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result;
    }

    private void abandonAudioFocus() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(focusListener);
    }

    protected void onAudioFocusGained() {
    }

    /**
     * Acts only on full loss and full gain; transient loss codes are just logged. A full loss
     * drops the focus request.
     */
    private void onAudioFocusChange(int focusChange) {
        LogEx.logError("forceChange = " + focusChange);
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            abandonAudioFocus();
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            onAudioFocusGained();
        }
    }


    /**
     * Removing all main-handler callbacks also cancels a pending record timeout. The join state
     * and the message thread are left as they are.
     */
    @CallSuper
    public void onDestroy() {
        getCallbacks().clear();
        getViews().clear();
        if (options != null) {
            options.destroy();
            options = null;
        }
        status = -1;
        getMainHandler().removeCallbacksAndMessages(null);

    }

    @Override
    public void leaveRoom(final long serviceType, RtcCallback callback) {
        // During JOINING, LEAVING or IDLE, or before any join, the callback fails and nothing is
        // posted.
        if (joinRoomState != JoinRoomState.JOINED) {
            if (callback != null) {
                callback.onFailure("rtc", "leave room at wrong state", -1);
            }
            return;
        }

        // Set before posting so that further leave or join calls are rejected until
        // onExitRoomResult runs.
        joinRoomState = JoinRoomState.LEAVING;
        abandonAudioFocus();

        Runnable runnable = createLeaveTask(serviceType, callback);
        if (runnable != null) {
            Message mg = Message.obtain();
            mg.what = 2;
            mg.obj = new DestroyTask(runnable);
            getMessageThread().postMessage(mg);

            // After 20 s, reports a message-thread task that has been running for more than 10 s.
            ThreadHelper.postDelayed(() -> {
                checkRunnableBlocked();
            }, 20000);
        } else {
            if (callback != null) {
                callback.onFailure("rtc", "leave room task is null", -1);
            }
            // Restores JOINED so that leave can be tried again; the focus abandoned above is not
            // requested again.
            joinRoomState = JoinRoomState.JOINED;
        }
    }

    /**
     * The returned task must finish by calling onJoinRoomResult; otherwise the state stays JOINING
     * and every later join is rejected.
     */
    public abstract Runnable createJoinTask(JoinRoomOptions joinRoomOptions, RtcCallback callback);

    /**
     * The returned task must finish by calling onExitRoomResult; otherwise the state stays LEAVING
     * and both join and leave are refused.
     */
    public abstract Runnable createLeaveTask(long serviceType, RtcCallback callback);

    @Override
    public void initSdk(RtcEngineOptions cfg, InitSdkFinishCallback finish) {

    }

    @Override
    public void setPublishRotation(int roomStatus) {
        status = roomStatus;
    }


    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    @Override
    @CallSuper
    public void startRecord(RtcCallback callback, long millSec) {
        // Clearing first keeps one timeout pending. For example, startRecord(cb, 5000) at t=0 and
        // then again at t=3000 cancels the first timeout, and stopRecord(null) runs at t=8000.
        TKLog.reportMessageSimple("rtc", "start record, timeout: " + millSec);
        getMainHandler().removeCallbacksAndMessages(null);
        getMainHandler().postDelayed(()->{onRecordTimeout();}, millSec);
    }

    private void onRecordTimeout() {
        stopRecord(null);
    }

    @Override
    @CallSuper
    public void stopRecord(RtcCallback callback) {
        // The logged flag is true when the call came from the record timeout, which passes null.
        TKLog.reportMessageSimple("rtc", "stop record, timeout: " + (callback == null));
        // Cancels the pending timeout and any other task on the main handler.
        getMainHandler().removeCallbacksAndMessages(null);
    }

    @Override
    public RTCPlayer getPlayer(long streamId) {
        return null;
    }

    @Override
    public void onCameraReady() {

    }

    @Override
    public void switchToFrontCamera() {
        if (!frontCamera) {
            switchCamera();
        }
    }

    @Override
    public int setFrontCamera(boolean frontCamera) {
        // Returns 0 when the camera is already facing the requested way, otherwise switchCamera's
        // result, which is -1 in the base class.
        if (this.frontCamera != frontCamera) {
            return switchCamera();
        }
        return 0;
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {
        return 0;
    }

    @Override
    public int setAudioMixingPosition(int position) {
        return 0;
    }

    /**
     * The base class only flips the flag and returns -1. Overrides must call super so that
     * frontCamera stays in step.
     */
    @Override
    @CallSuper
    public int switchCamera() {
        frontCamera = !frontCamera;
        return -1;
    }

    @Override
    public void onDeviceRotation(int degree) {
    }

    @Override
    public void addEventHandler(RTCEventHandler handler) {
        getEventHandler().addHandler(handler);
    }

    @Override
    public void removeEventHandler(RTCEventHandler handler) {
        getEventHandler().removeHandler(handler);
    }

    public RTCEventHandlerInternal getEventHandler() {
        if (eventHandler == null) {
            eventHandler = new RTCEventHandlerInternal();
        }
        return eventHandler;
    }

    /**
     * Builds <filesDir>/audio/audio_record.aac. A failed mkdirs is only logged and the path is
     * still returned. With reset true, an existing non-empty file is emptied first.
     */
    protected String getAudioRecordPath(boolean reset) {
        File file = new File(context.getFilesDir(), "audio");
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.w(this.getClass().getSimpleName(), "mkdirs failure");
            }
        }
        file = new File(file, "audio_record.aac");
        if (reset) {
            clearFile(file);
        }
        return file.getAbsolutePath();
    }

    /**
     * Missing or empty files are skipped. Opening a FileWriter without append truncates the file
     * to zero bytes, and errors are only printed.
     */
    private void clearFile(File file) {
        if (file == null) {
            return;
        }

        try {
            if (file.exists()) {
                if (file.length() <= 0) {
                    return;
                }

                FileWriter fw = new FileWriter(file);
                fw.write("");
                fw.flush();
                fw.close();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public Map<String, RtcCallback> getCallbacks() {
        if (callbacks == null) {
            callbacks = new HashMap<>();
        }
        return callbacks;
    }

    public Map<String, View> getViews() {
        if (views == null) {
            views = new HashMap<>();
        }
        return views;
    }

    protected Param createParam(String path, boolean backup) {
        Param p = new Param();
        p.put("path", path);
        p.put("backup", backup);
        return p;
    }

    /**
     * Recreates params if it is null; repeated calls overwrite the same two keys.
     */
    public void setVolumeParams(int volume, int vad) {
        if (params == null) {
            params = new Param();
        }
        params.put("volume", volume);
        params.put("vad", vad);
    }

    /**
     * Uses the error domain "classroom", while join and leave failures use "rtc".
     */
    public void notifyFailure(RtcCallback callback, String message, int code) {
        if (callback != null) {
            callback.onFailure("classroom", message, code);
        }
    }

    public void notifySuccess(RtcCallback callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void notifySoundCapture(String path, int value) {
        if (options != null && options.getSoundCaptureCallback() != null) {
            options.getSoundCaptureCallback().onSoundCapture(path, value);
        }
    }

    // 400 is used when no sound capture callback is set
    public int getSoundCaptureInterval() {
        if (options != null && options.getSoundCaptureCallback() != null) {
            return options.getSoundCaptureCallback().getInterval();
        }
        return 400;
    }

    public void playEffectFinished(String tag, boolean success) {
        // The result is handled on the thread that ThreadHelper posts to, not on the caller's
        // thread.
        ThreadHelper.post(() -> {
            onEffectFinished(tag, success);
        });
    }

    private void onEffectFinished(String tag, boolean success) {
        if (tag != null) {
            RtcCallback cb = getCallbacks().remove(tag);
            if (cb != null) {
                if (success) {
                    cb.onSuccess(null);
                } else {
                    cb.onFailure("classroom", "play effect error", -1);
                }
            }
        }
    }

    /**
     * Final so that subclasses cannot skip the state change: error 0 gives JOINED, and any other
     * value gives IDLE so the join can be retried.
     */
    public final void onJoinRoomResult(int reason, long error, RtcCallback cb) {
        if (error == 0) {
            joinRoomState = JoinRoomState.JOINED;
        } else {
            joinRoomState= JoinRoomState.IDLE;
        }
        postResult("Fail to join room.", reason, error, cb);
    }

    /**
     * Success returns to IDLE; failure goes back to JOINED so that leaveRoom is accepted again.
     */
    public final void onExitRoomResult(int reason, long error, RtcCallback cb){
        if (error == 0) {
            joinRoomState = JoinRoomState.IDLE;
        } else {
            joinRoomState= JoinRoomState.JOINED;
        }
        postResult("Fail to exit room.", reason, error, cb);
    }

    private void postResult(String message, int reason, long error, RtcCallback cb) {
        ThreadHelper.post(() -> {
            notifyResult(cb, error, message);
        });
    }

    private static void notifyResult(RtcCallback cb, long error, String message) {
        if (cb == null) {
            return;
        }

        if (0 == error) {
            cb.onSuccess(null);
        } else {
            // A nonzero long error is cast to int for the failure code.
            cb.onFailure("rtc", message, (int) error);
        }
    }

    // reports a task on the message thread that has been running for more than 10 seconds
    private void checkRunnableBlocked() {
        LogEx.logInfo("mRunningRunnableStartTime: " + runningStartTime);
        if (runningStartTime <= 0) {
            return;
        }

        // Example: a task started at t=1000 is reported at t=12000, because 1000+10000 < 12000,
        // with code 1500 and time 11000.
        if ((runningStartTime + 10000) < System.currentTimeMillis()) {
            String msg = "agora blocked, type: " + runningType + ", time: "
                    + (System.currentTimeMillis() - runningStartTime);
            getEventHandler().onRoomResult(true, 1500, msg);
        }
    }
    /**
     * The first call creates and starts the thread. Later calls run the blocked-task check before
     * each post when options enables it.
     */
    private MessageThread getMessageThread() {
        if (messageThread == null) {
            messageThread = new MessageThread() {

                @Override
                protected void dispatchMessage(Message mg) {
                    // Only Runnable payloads are run. The what code and start time are recorded
                    // around the run so that checkRunnableBlocked can report them.
                    if (mg.obj instanceof Runnable) {
                        runningType = mg.what;
                        runningStartTime = System.currentTimeMillis();
                        //noinspection ConstantConditions
                        ((Runnable) mg.obj).run();
                        runningStartTime = 0;
                    }
                }
            };
            messageThread.start();
        } else if (options != null && options.isCheckRunnable()) {
            checkRunnableBlocked();
        }
        return messageThread;
    }

}
