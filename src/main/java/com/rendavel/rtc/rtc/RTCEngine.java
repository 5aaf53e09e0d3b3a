/*
 * Defines the engine contract used by callers: room join and leave, audio mixing and effects,
 * local and remote views, camera control, recording and event listeners. It extends
 * CameraVideoConsumer, so an engine also consumes camera video.
 */
package com.rendavel.rtc.rtc;

import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;

import com.rendavel.face.interfaces.IFaceRender;
import com.rendavel.rtc.callback.RtcCallback;
import com.rendavel.rtc.rtc.model.JoinRoomOptions;
import com.rendavel.rtc.rtc.model.RtcEngineOptions;
import com.rendavel.rtc.rtc.videosource.CameraVideoConsumer;

/**
 * Engine contract. BaseRTCEngine supplies join and leave ordering, camera state and recording
 * timeout, and subclasses supply the rest.
 */
public interface RTCEngine extends CameraVideoConsumer {

    void setFaceRender(IFaceRender render);

    void onPermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults);

    /**
     * In BaseRTCEngine this builds JoinRoomOptions with preview off and calls the two-argument
     * joinRoom with no callback.
     */
    void joinRoom(long userId, long roomId, String streamId, String roomToken);

    void setAppId(String appId);

    String getLogPath();

    void joinRoom(JoinRoomOptions option, RtcCallback callback);

    /**
     * In BaseRTCEngine this is accepted only after a successful join; otherwise the callback gets
     * a failure.
     */
    void leaveRoom(final long classId, RtcCallback callback);

    void stopEffect(final int id, RtcCallback callback);

    void playEffect(int id, String path, boolean loop, RtcCallback callback);

    void initSdk(RtcEngineOptions cfg, InitSdkFinishCallback finish);

    RTCEngineDesc getDesc();

    String getSdkVersion();

    /**
     * millSec is the delay after which BaseRTCEngine stops recording on its own through
     * stopRecord(null).
     */
    void startRecord(RtcCallback callback, long millSec);

    void stopRecord(RtcCallback callback);

    RTCPlayer getPlayer(long streamId);

    int setRemoteAudioEnabled(long uid, boolean enabled);

    int setRemoteVideoEnabled(long streamId, boolean enable);

    void setRemoteSurfaceView(final SurfaceView view, final long uid);

    void setRemoteView(final View view, final long uid);

    void setLocalSurfaceView(final SurfaceView view);

    void onCameraReady();

    void setLocalView(final View view);

    SurfaceView getLocalView();

    void setSpeakerphone(boolean enabled);

    void switchToFrontCamera();

    /**
     * Returns 0 when nothing needs to change, otherwise the result of switchCamera.
     */
    int setFrontCamera(boolean frontCamera);

    int resumeAudioMixing();

    int stopAllEffects();

    int pauseAudioMixing();

    int stopAudioMixing();

    int adjustPlaybackSignalVolume(int volume);

    int setLocalAudioEnabled(boolean enabled);

    int setLocalVideoEnabled(boolean enable);

    int startAudioMixing(String path, boolean loop, int cycle, boolean backup);

    int setEffectsVolume(int volume);

    int adjustAudioMixingVolume(int volume);

    int setAudioMixingPosition(final int position);

    void setVideoProfile(int profile);

    int adjustRecordingSignalVolume(int volume);

    /**
     * Flips the front camera flag. BaseRTCEngine's version returns -1.
     */
    int switchCamera();

    View createRenderView(boolean toTop, boolean useOpenGlSurface);

    long getAudioMixingCurrentPosition();

    void addEventHandler(RTCEventHandler handler);

    void removeEventHandler(RTCEventHandler handler);

    @Deprecated
    long getAudioMixingDuration();

}
