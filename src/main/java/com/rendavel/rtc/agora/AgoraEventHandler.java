/*
 * Receives RTC engine callbacks and turns them into key/value reports and into calls on the engine
 * and its listener. Reports are tagged "agora" with a numeric event id and go to the
 * data-collected callback in the engine's options, run through ThreadHelper.execute. Join, leave,
 * error, volume and video events also call the engine or the listener returned by getEventHandler.
 * A few events go elsewhere: the leave summary goes to TKLog, and the first remote video frame
 * goes to the default EventBus. A report is dropped without notice when the engine, its options or
 * the callback is null at the time it runs.
 */
package com.rendavel.rtc.agora;

import com.rendavel.rtc.rtc.utils.ClassRoomEvent;
import com.rendavel.rtc.rtc.utils.ThreadHelper;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.utils.Event;

import de.greenrobot.event.EventBus;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;

public class AgoraEventHandler extends IRtcEngineEventHandler {
    /**
     * The wrapper that owns the options and the listener used by the handlers below; most handlers
     * check it for null before using it.
     */
    private final RTCEngineAgora engine;

    public AgoraEventHandler(RTCEngineAgora engine) {
        this.engine = engine;
    }

    /**
     * Captures the key, value and id and runs the report through ThreadHelper.execute, so the
     * handler does not wait for the data-collected callback; the null checks run inside the task,
     * when it runs.
     */
    private void dispatchOnThread(final String key, final Object value, final int appEvent) {
        ThreadHelper.execute(() -> dispatchDataCollected(key, value, appEvent));
    }

    /**
     * Wraps one key/value pair in a Param under the source "agora"; the value may itself be a
     * Param that carries several fields, as most handlers below send.
     */
    private void dispatchDataCollected(String key, Object value, int eventId) {
        if (null != engine && null != engine.options && null != engine.options.getDataCollectedCallback()) {
            Param param = new Param();
            param.put(key, value);
            engine.options.getDataCollectedCallback().onDataCollected("agora", eventId, param);
        }
    }

    @Override
    public void onAudioRouteChanged(int routing) {
        super.onAudioRouteChanged(routing);
        // The routing code is reported as given, with no mapping.
        dispatchOnThread("audioRouteChange", routing, 8015);
    }

    // No longer an engine callback in the served SDK (4.2): kept for the api error report.
    public void onApiCallExecuted(int err, String api, String result) {
        // A result of 0 sends no report; a failure sends errorCode, api and result nested under
        // "apiError" with id 8008.
        if (err != 0) {
            Param param = new Param();
            param.put("errorCode", err);
            param.put("api", api);
            param.put("result", result);
            dispatchOnThread("apiError", param, 8008);
        }
    }

    public void onAudioEffectFinished(int soundId) {
        super.onAudioEffectFinished(soundId);
        if (null != engine) {
            // The engine is told which sound id finished; this event sends no report.
            engine.onPlayFinished(soundId);
        }
    }

    @Override
    public void onAudioMixingFinished() {
        // Passed straight to the engine's listener, with no report.
        engine.getEventHandler().onAudioMixingFinished();
    }

    // No longer an engine callback in the served SDK (4.2): kept for the warning report.
    public void onWarning(int warn) {
        // warning 106 is passed on to the listener as a non-fatal problem
        if (106 == warn) {
            if (null != engine) {
                engine.getEventHandler().onRoomResult(false, warn, null);
            }
        }
        // Every warning code is reported with id 8001, including 106 after it has gone to the
        // listener.
        dispatchOnThread("warning", warn, 8001);
    }

    @Override
    public void onError(int err) {
        // The report is queued before the listener and the leave handling run, so it is sent for
        // every error code.
        dispatchOnThread("error", err, 8002);

        if (null != engine) {
            // Warning 106 passes false here, while every error reaches the listener with true.
            engine.getEventHandler().onRoomResult(true, err, null);
            // A rejected join calls postLeaveFailed and a rejected leave calls
            // postLeaveFailedAndRelease; any other code stops after the listener call.
            if (err == Constants.ERR_JOIN_CHANNEL_REJECTED) {
                engine.postLeaveFailed(err);
            } else if (err == Constants.ERR_LEAVE_CHANNEL_REJECTED) {
                engine.postLeaveFailedAndRelease(err);
            }
        }
    }

    @Override
    public void onMediaEngineLoadSuccess() {
        super.onMediaEngineLoadSuccess();
        dispatchOnThread("mediaEngineLoaded", true, 8003);
    }

    @Override
    public void onMediaEngineStartCallSuccess() {
        super.onMediaEngineStartCallSuccess();
        dispatchOnThread("mediaEngineStartCall", true, 8004);
    }

    @Override
    public void onAudioQuality(int uid, int quality, short delay, short lost) {
        if (null != engine) {
            // The listener gets the raw values first; the same four are then reported together
            // with id 8018.
            engine.getEventHandler().onAudioLevel(uid, quality, delay, lost);
        }
        Param param = new Param();
        param.put("uid", uid);
        param.put("quality", quality);
        param.put("delay", delay);
        param.put("lost", lost);
        dispatchOnThread("audioQuality", param, 8018);
    }

    @Override
    public void onConnectionInterrupted() {
        dispatchOnThread("connectionInterrupted", true, 8005);
    }

    public void onConnectionLost() {
        dispatchOnThread("connectionLost", true, 8006);
    }

    @Override
    public void onConnectionBanned() {
        dispatchOnThread("connectionBanned", true, 8007);
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        if (null != engine) {
            for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
                String uid = speaker.uid == 0 ? "0" : String.valueOf(speaker.uid);
                // Every speaker, local or remote, is passed to notifySoundCapture with its uid as
                // text.
                engine.notifySoundCapture(uid, speaker.volume);
                if (0 == speaker.uid) {
                    // The local user has uid 0. Its volume on a 0–255 scale becomes 0–100 by
                    // integer division: 128 gives 12800 / 255 = 50, and 255 gives 100.
                    engine.setVolumeParams(100 * speaker.volume / 255, speaker.vad);
                }
            }
        }
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        // The leave summary is logged straight to TKLog as event 8601, not through the
        // data-collected callback.
        if (null != stats) {
            Param param = new Param();
            param.put("duration", stats.totalDuration);
            param.put("txBytes", stats.txBytes);
            param.put("rxBytes", stats.rxBytes);
            TKLog.logEvent(8601, param);
        }

        if (null != engine) {
            // Runs even when stats is null, so the release after leaving does not depend on the
            // summary.
            engine.postLeaveDoneAndRelease();
        }
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        // Maps ten RtcStats fields into one nested report with id 8028.
        Param param = new Param();
        param.put("duration", stats.totalDuration);
        param.put("txBytes", stats.txBytes);
        param.put("rxBytes", stats.rxBytes);
        param.put("txAudioKBitrate", stats.txAudioKBitRate);
        param.put("rxAudioKBitrate", stats.rxAudioKBitRate);
        param.put("txVideoKBitrate", stats.txVideoKBitRate);
        param.put("rxVideoKBitrate", stats.rxVideoKBitRate);
        param.put("userCount", stats.users);
        param.put("cpuAppUsage", stats.cpuAppUsage);
        param.put("cpuTotalUsage", stats.cpuTotalUsage);
        dispatchOnThread("rtcStats", param, 8028);
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        Param param = new Param();
        param.put("uid", uid);
        param.put("txQuality", txQuality);
        param.put("rxQuality", rxQuality);
        dispatchOnThread("network", param, 8010);

        if (null != engine) {
            // The second argument is fixed at 0L; only the two quality values come from this
            // event.
            engine.getEventHandler().onStatsUpdated(uid, 0L, txQuality, rxQuality);
        }
    }

    @Override
    public void onFirstLocalAudioFramePublished(int elapsedTime) {
        super.onFirstLocalAudioFramePublished(elapsedTime);
        dispatchOnThread("firstLocalAudioFrame", elapsedTime, 8014);
    }

    @Override
    public void onFirstLocalVideoFrame(Constants.VideoSourceType source, int width, int height, int elapsed) {
        Param param = new Param();
        param.put("elapsed", elapsed);
        param.put("width", width);
        param.put("height", height);
        dispatchOnThread("firstLocalVideoFrame", param, 8011);

        if (null != engine) {
            // Only width and height go to the listener; elapsed time is reported only to the
            // collector, and the source is not used.
            engine.getEventHandler().onVideoStat(width, height);
        }
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        super.onFirstRemoteAudioFrame(uid, elapsed);
        Param param = new Param();
        param.put("uid", uid);
        param.put("elapsed", elapsed);
        dispatchOnThread("firstRemoteAudioFrame", param, 8016);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        Param param = new Param();
        param.put("uid", uid);
        param.put("elapsed", elapsed);
        param.put("width", width);
        param.put("height", height);
        dispatchOnThread("firstRemoteVideoDecoded", param, 8019);

        if (null != engine) {
            engine.getEventHandler().onRemoteVideoSize(uid, width, height, elapsed);
        }
    }

    @Override
    public void onCameraReady() {
        dispatchOnThread("cameraReady", true, 8034);
    }

    @Override
    public void onVideoSizeChanged(Constants.VideoSourceType source, int uid, int width, int height, int rotation) {
        super.onVideoSizeChanged(source, uid, width, height, rotation);
        Param param = new Param();
        param.put("uid", uid);
        param.put("width", width);
        param.put("height", height);
        param.put("rotation", rotation);
        dispatchOnThread("videoSizeChanged", param, 8031);
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
        // Besides the report, subscribers on the default EventBus receive ReceiveFirstFrameEvent
        // with the uid as a string.
        Event event = new Event(ClassRoomEvent.ReceiveFirstFrameEvent);
        event.setData(String.valueOf(uid));
        EventBus.getDefault().post(event);

        Param param = new Param();
        param.put("uid", uid);
        param.put("elapsed", elapsed);
        param.put("width", width);
        param.put("height", height);
        dispatchOnThread("firstRemoteVideoFrame", param, 8020);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        if (null != engine) {
            // A first join sends no collector report, unlike the rejoin below, which reports id
            // 8009.
            engine.getEventHandler().onRoomJoined();
            engine.postLeaveDone();
        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        Param param = new Param();
        param.put("uid", uid);
        param.put("elapsed", elapsed);
        dispatchOnThread("rejoinChannel", param, 8009);

        if (null != engine) {
            // After reporting, the rejoin reaches the listener and postLeaveDone in the same way
            // as a first join.
            engine.getEventHandler().onRoomJoined();
            engine.postLeaveDone();
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        if (null != engine) {
            // Only the listener is told; a joining user sends no report.
            engine.getEventHandler().onPeerJoined(uid);
        }
    }

    /**
     * Has an empty body, so changes to a user's video setting are neither reported nor passed on.
     */
    @Override
    public void onUserEnableVideo(int uid, boolean enable) {
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        Param param = new Param();
        param.put("uid", uid);
        param.put("reason", reason);
        // A departing user is only reported; the listener gets no call.
        dispatchOnThread("offline", param, 8026);
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        Param param = new Param();
        param.put("uid", uid);
        param.put("muted", muted);
        dispatchOnThread("audioMuted", param, 8017);
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        Param param = new Param();
        param.put("uid", uid);
        param.put("muted", muted);
        dispatchOnThread("videoMuted", param, 8022);
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        Param param = new Param();
        param.put("uid", stats.uid);
        param.put("delay", stats.delay);
        param.put("receivedBitrate", stats.receivedBitrate);
        param.put("rendererOutputFrameRate", stats.rendererOutputFrameRate);
        param.put("rxStreamType", stats.rxStreamType);
        dispatchOnThread("remoteVideoStats", param, 8023);

        if (null != engine) {
            engine.getEventHandler().onRemoteVideoSize(stats.uid, stats.delay, stats.receivedBitrate, stats.rendererOutputFrameRate);
        }
    }

    @Override
    public void onLocalVideoStats(Constants.VideoSourceType source, LocalVideoStats stats) {
        Param param = new Param();
        param.put("sentBitrate", stats.sentBitrate);
        param.put("sentFrameRate", stats.sentFrameRate);
        dispatchOnThread("localVideoStats", param, 8012);

        if (null != engine) {
            engine.getEventHandler().onRemoteVolume(stats.sentBitrate, stats.sentFrameRate);
        }
    }

    /**
     * Has an empty body, so last-mile quality is neither reported nor passed on.
     */
    @Override
    public void onLastmileQuality(int quality) {

    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        super.onConnectionStateChanged(state, reason);
        Param param = new Param();
        param.put("state", state);
        param.put("reason", reason);
        // The state and reason are reported as raw numbers.
        dispatchOnThread("connectionChanged", param, 8033);
    }

    /**
     * Has an empty body, so this event sends no report.
     */
    @Override
    public void onVideoStopped() {

    }
}
