package com.rendavel.rtc.rtc.model;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.rendavel.rtc.camerakit.capture.CameraLog;
import com.rendavel.rtc.rtc.IAudioFrameCallBack;
import com.rendavel.rtc.rtc.ISoundCaptureCallback;
import com.rendavel.rtc.rtc.OnDataCollectedCallback;

/**
 * Holds the options for one RTC engine. Only one of zegoEngineOptions and agoraEngineOptions is
 * ever set, picked by the engine type given to the Builder. Getters that read engine-specific
 * values fall back to fixed defaults when that engine's options are absent.
 */
public class RtcEngineOptions {

    private ZegoEngineOptions zegoEngineOptions;

    private AgoraEngineOptions agoraEngineOptions;

    // 数据收集回调
    private OnDataCollectedCallback dataCollectedCallback;

    // 声音采样回调
    private ISoundCaptureCallback soundCaptureCallback;

    private String userId;

    private String userName;

    private String vendorKey;

    private boolean checkRunnable;

    private boolean isMagicWindow;

    // 是否使用摄像头引擎
    private boolean useCameraEngine;

    // 摄像头旋转
    private int rotation;

    private Activity activity;

    // 是否为电脑模式
    private boolean isComputerMode;

    // 本地视频预览的方向
    private int previewVideoRotation = -1;

    // publish推流的视频方向
    private int publishVideoRotation = -1;

    /**
     * Drops the references held by this object. After this, both engine option objects are null,
     * so getBitrate returns 0, getOrientation 2, getChannelProfile -1, and every engine-specific
     * boolean getter returns false.
     */
    public void destroy() {
        this.agoraEngineOptions = null;
        this.zegoEngineOptions = null;
        this.dataCollectedCallback = null;
        this.soundCaptureCallback = null;
        this.userId = null;
        this.userName = null;
        this.vendorKey = null;
        this.checkRunnable = false;
        this.isMagicWindow = false;
        this.useCameraEngine = false;
        this.rotation = 0;
        this.activity = null;
        CameraLog.debug("rtcEngineOptions all resource released");
    }

    /**
     * Collects settings for both engines, but build() passes on only those of the chosen engine.
     * Calling build() more than once gives separate RtcEngineOptions that share the same callback
     * and Activity references.
     */
    public static class Builder {
        private final int engineType;
        private final Activity activity;
        /**
         * 2 is the same value getOrientation returns when no Zego options exist, so an Agora build
         * and an unset Zego orientation both read as 2.
         */
        private int orientation = 2;
        private int bitrate;
        private boolean isCameraRotated;
        private boolean isSuperviseMode;
        private boolean resetLocalSurface;
        private boolean resetRemoteSurface;
        private boolean checkRunnable;

        private OnDataCollectedCallback dataCollectedCallback;
        private ISoundCaptureCallback soundCaptureCallback;

        private String userId;
        private String userName;
        private String vendorKey;

        /**
         * -1 means not set. It is also what getChannelProfile returns for a Zego build.
         */
        private int channelProfile = -1;
        private boolean enableAudioFrameObserver;
        private boolean enableWebInteroperability;
        private IAudioFrameCallBack audioFrameCallBack;

        private boolean isMagicWindow;
        // 是否使用摄像头引擎
        private boolean useCameraEngine;
        // 摄像头旋转
        private int rotation;
        // 是否为电脑模式
        private boolean isComputerMode;
        // 本地视频预览的方向
        private int previewVideoRotation = -1;
        // publish推流的视频方向
        private int publishVideoRotation = -1;

        /**
         * constructor for RtcEngineOptions.Builder
         *
         * @param activity   context
         * @param engineType 2 for Agora, any other value for Zego
         */
        public Builder(@NonNull Activity activity, int engineType) {
            this.engineType = engineType;
            this.activity = activity;
        }

        public RtcEngineOptions build() {
            RtcEngineOptions rtcEngineOptions;
            // Engine type 2 selects Agora; every other value selects Zego. Settings for the engine
            // not selected are dropped: bitrate, orientation, camera rotated, supervise mode and
            // surface resets on the Agora path, and channel profile, web interoperability and the
            // audio frame observer and its callback on the Zego path.
            if (engineType == 2) {
                AgoraEngineOptions agoraEngineOptions = new AgoraEngineOptions(channelProfile, enableWebInteroperability, enableAudioFrameObserver, audioFrameCallBack);
                rtcEngineOptions = new RtcEngineOptions(agoraEngineOptions);
            } else {
                ZegoEngineOptions zegoEngineOptions = new ZegoEngineOptions(bitrate, orientation,
                        isCameraRotated, isSuperviseMode, resetLocalSurface, resetRemoteSurface);
                rtcEngineOptions = new RtcEngineOptions(zegoEngineOptions);

            }
            // These fields do not depend on the engine, so both branches copy them.
            rtcEngineOptions.userId = userId;
            rtcEngineOptions.userName = userName;
            rtcEngineOptions.vendorKey = vendorKey;
            rtcEngineOptions.checkRunnable = checkRunnable;
            rtcEngineOptions.dataCollectedCallback = dataCollectedCallback;
            rtcEngineOptions.soundCaptureCallback = soundCaptureCallback;
            rtcEngineOptions.activity = this.activity;
            rtcEngineOptions.rotation = rotation;
            rtcEngineOptions.useCameraEngine = useCameraEngine;
            rtcEngineOptions.isMagicWindow = isMagicWindow;
            rtcEngineOptions.isComputerMode = isComputerMode;
            rtcEngineOptions.previewVideoRotation = previewVideoRotation;
            rtcEngineOptions.publishVideoRotation = publishVideoRotation;
            return rtcEngineOptions;
        }

        /**
         * sets if zego resets the local surface
         */
        public Builder resetLocalSurface(boolean resetLocalSurface) {
            this.resetLocalSurface = resetLocalSurface;
            return this;
        }

        /**
         * sets if zego resets the remote surface
         */
        public Builder resetRemoteSurface(boolean resetRemoteSurface) {
            this.resetRemoteSurface = resetRemoteSurface;
            return this;
        }

        /**
         * sets a callback for receiving raw audio frame
         */
        public Builder setAudioFrameCallBack(IAudioFrameCallBack callBack) {
            this.audioFrameCallBack = callBack;
            return this;
        }

        /**
         * for Zego usage, sets the bitrate, 0 by default
         */
        public Builder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        /**
         * for Zego usage, sets whether the camera is rotated
         */
        public Builder setCameraRotated(boolean cameraRotated) {
            isCameraRotated = cameraRotated;
            return this;
        }

        /**
         * for Agora usage, sets the channel profile
         */
        public Builder setChannelProfile(int channelProfile) {
            this.channelProfile = channelProfile;
            return this;
        }

        /**
         * sets the checkRunnable flag
         */
        public Builder setCheckRunnable(boolean checkRunnable) {
            this.checkRunnable = checkRunnable;
            return this;
        }

        /**
         * sets if current mode is computer mode
         */
        public Builder setComputerMode(boolean computerMode) {
            isComputerMode = computerMode;
            return this;
        }

        /**
         * the collected data will be passed to it if it is not null
         */
        public Builder setDataCollectedCallback(OnDataCollectedCallback dataCollectedCallback) {
            this.dataCollectedCallback = dataCollectedCallback;
            return this;
        }

        /**
         * whether enable audio frame observer
         */
        public Builder setEnableAudioFrameObserver(boolean enableAudioFrameObserver) {
            this.enableAudioFrameObserver = enableAudioFrameObserver;
            return this;
        }

        public Builder setMagicWindow(boolean magicWindow) {
            isMagicWindow = magicWindow;
            return this;
        }

        /**
         * sets the screen orientation
         */
        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * sets the video display rotation angle in degree
         *
         * @param previewVideoRotation rotate the local view
         */
        public Builder setPreviewVideoRotation(int previewVideoRotation) {
            this.previewVideoRotation = previewVideoRotation;
            return this;
        }

        /**
         * sets the video publish rotation angle in degree
         *
         * @param publishVideoRotation publish stream direction
         */
        public Builder setPublishVideoRotation(int publishVideoRotation) {
            this.publishVideoRotation = publishVideoRotation;
            return this;
        }

        /**
         * rotation of the camera
         */
        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        /**
         * sets the sound capture callback
         */
        public Builder setSoundCaptureCallback(ISoundCaptureCallback soundCaptureCallback) {
            this.soundCaptureCallback = soundCaptureCallback;
            return this;
        }

        /**
         * sets the supervisor mode on or not
         */
        public Builder setSuperviseMode(boolean superviseMode) {
            isSuperviseMode = superviseMode;
            return this;
        }

        /**
         * sets whether to use the camera engine
         */
        public Builder setUseCameraEngine(boolean useCameraEngine) {
            this.useCameraEngine = useCameraEngine;
            return this;
        }

        /**
         * the user Id
         */
        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * the user name
         */
        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        /**
         * vendor key
         */
        public Builder setVendorKey(String vendorKey) {
            this.vendorKey = vendorKey;
            return this;
        }

        /**
         * for Agora usage, enable WebInteroperability on or not
         */
        public Builder setWebInteroperability(boolean enableWebInteroperability) {
            this.enableWebInteroperability = enableWebInteroperability;
            return this;
        }

    }

    /**
     * get current RTC activity
     *
     * @return null if not set or destroyed
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * get built registered IAudioFrameCallBack
     *
     * @return null if Agora options is null or none
     */
    public IAudioFrameCallBack getAudioFrameCallBack() {
        // Always null for a Zego build, even if setAudioFrameCallBack was called.
        return agoraEngineOptions != null ? agoraEngineOptions.getAudioFrameCallBack() : null;
    }

    /**
     * get preset bitrate if set or the default
     */
    public int getBitrate() {
        // 0 for an Agora build, which cannot be told apart from a Zego build left at the default
        // bitrate.
        return zegoEngineOptions != null ? zegoEngineOptions.getBitrate() : 0;
    }

    /**
     * get channel profile
     *
     * @return -1 if Agora options is null
     */
    public int getChannelProfile() {
        return agoraEngineOptions != null ? agoraEngineOptions.getChannelProfile() : -1;
    }

    /**
     * get OnDataCollectedCallback
     */
    public OnDataCollectedCallback getDataCollectedCallback() {
        return dataCollectedCallback;
    }

    /**
     * get screen orientation
     */
    public int getOrientation() {
        return zegoEngineOptions != null ? zegoEngineOptions.getOrientation() : 2;
    }

    /**
     * get the rotation angle for local video view
     *
     * @return -1 if the value was not set
     */
    public int getPreviewVideoRotation() {
        return previewVideoRotation;
    }

    /**
     * get the rotation angle for published video stream
     *
     * @return -1 if the value was not set
     */
    public int getPublishVideoRotation() {
        return publishVideoRotation;
    }

    /**
     * get camera rotation value if previously set or 0 by default
     */
    public int getRotation() {
        return rotation;
    }

    /**
     * get registered sound capture callback
     *
     * @return null if was not registered
     */
    public ISoundCaptureCallback getSoundCaptureCallback() {
        return soundCaptureCallback;
    }

    /**
     * get input user Id
     *
     * @return null if not set or destroyed
     */
    public String getUserId() {
        return userId;
    }

    /**
     * get user name
     *
     * @return null if has not been set
     */
    public String getUserName() {
        return userName;
    }

    /**
     * get vendor key
     */
    public String getVendorKey() {
        return vendorKey;
    }

    /**
     * whether the camera is rotated if configured previously
     *
     * @return false default
     */
    public boolean isCameraRotated() {
        // False for an Agora build whatever setCameraRotated received; the same holds for the
        // other Zego-only booleans below.
        return zegoEngineOptions != null && zegoEngineOptions.isCameraRotated();
    }

    /**
     * get the checkRunnable flag
     *
     * @return false if was not set
     */
    public boolean isCheckRunnable() {
        return checkRunnable;
    }

    /**
     * whether computer mode has been set on or not
     */
    public boolean isComputerMode() {
        return isComputerMode;
    }

    /**
     * whether enable audio frame observer
     *
     * @return false if Agora options is null or none
     */
    public boolean isEnableAudioFrameObserver() {
        return agoraEngineOptions != null && agoraEngineOptions.getEnableAudioFrameObserver();
    }

    /**
     * whether enable WebInteroperability
     *
     * @return false if Agora options is null or none
     */
    public boolean isEnableWebInteroperability() {
        return agoraEngineOptions != null && agoraEngineOptions.getEnableWebInteroperability();
    }

    /**
     * whether the magic window mode has been set
     */
    public boolean isMagicWindow() {
        return isMagicWindow;
    }

    /**
     * whether reset local surface view in Zego
     *
     * @return false if it has not been set
     */
    public boolean isResetLocalSurface() {
        return zegoEngineOptions != null && zegoEngineOptions.getResetLocalSurface();
    }

    /**
     * whether reset remote surface view in Zego
     *
     * @return false if it has not been set
     */
    public boolean isResetRemoteSurface() {
        return zegoEngineOptions != null && zegoEngineOptions.getResetRemoteSurface();
    }

    /**
     * whether supervise mode was enabled or not
     *
     * @return false if it has not been set
     */
    public boolean isSuperviseMode() {
        return zegoEngineOptions != null && zegoEngineOptions.isSuperviseMode();
    }

    /**
     * whether using the camera engine
     *
     * @return false if it has not been set
     */
    public boolean useCameraEngine() {
        return useCameraEngine;
    }

    /**
     * The constructors are private so that only Builder creates instances, and each one fills
     * exactly one engine's options.
     */
    private RtcEngineOptions(ZegoEngineOptions zegoEngineOptions) {
        this.zegoEngineOptions = zegoEngineOptions;
    }

    private RtcEngineOptions(AgoraEngineOptions agoraEngineOptions) {
        this.agoraEngineOptions = agoraEngineOptions;
    }
}
