/*
 * Exposes three "classroom" web-bridge handlers that let page script start and stop audio
 * recording and move the video view. Each handler forwards to a host callback set through the
 * setters after create(); when that callback is missing, it fails the script call with code -1.
 * Recording results arrive later through RtcCallback and become bridge successes or errors in the
 * "classroom" domain. release() drops both callbacks, and the handlers then fail until new ones
 * are set.
 */
package com.rendavel.classroom.base.bridge;

import cn.cydevex.web.IWebBridge;

import com.rendavel.classroom.base.helper.AiClassAudioUpload;
import com.rendavel.rtc.callback.RtcCallback;
import com.obvalia.log.Param;

public class AiClassRoomRegister {

    private MoveVideoViewCallback moveVideoViewCallback;

    private AudioRecordCallback audioRecordCallback;

    private boolean startRecord(Param args, IWebBridge.Callback callback) {
        if (audioRecordCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
            return true;
        }
        // The "timeout" argument is multiplied by 1000 before it is passed on; when it is missing
        // the default 30 gives 30000.
        long timeout = args.optLong("timeout", 30) * 1000;
        audioRecordCallback.startAudioRecord(new RtcCallback() {
            @Override
            public void onSuccess(Param params) {
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(String domain, String message, int code) {
                // Recorder errors keep their message and code but get the "classroom" domain.
                IWebBridge.Error error = new IWebBridge.Error("classroom", message, code);
                callback.onFailure(error);
            }
        }, timeout);
        // Returns true on every path; the script learns the outcome only through callback,
        // possibly later.
        return true;
    }

    private boolean stopRecord(Param args, IWebBridge.Callback callback) {
        if (audioRecordCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
            return true;
        }
        // When isUpload is true, the recorded file is uploaded first and the script gets the
        // upload result instead of the recording result.
        boolean isUpload = args.getBoolean("isUpload");
        audioRecordCallback.stopAudioRecord(new RtcCallback() {
            @Override
            public void onSuccess(Param p) {
                if (isUpload) {
                    // A missing "path" passes an empty string to the uploader.
                    String filePath = p.optString("path", "");
                    AiClassAudioUpload.INSTANCE.uploadAudio(new RtcCallback() {
                        @Override
                        public void onSuccess(Param p) {
                            callback.onSuccess(p);
                        }

                        @Override
                        public void onFailure(String domain, String message, int code) {
                            callback.onFailure(new IWebBridge.Error("classroom", message, code));
                        }
                    }, filePath);
                } else {
                    callback.onSuccess(p);
                }
            }
            @Override
            public void onFailure(String domain, String message, int code) {
                callback.onFailure(new IWebBridge.Error("classroom", message, code));
            }
        });
        return true;
    }

    private boolean moveWebView(Param p, IWebBridge.Callback callback) {
        if (moveVideoViewCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
            return true;
        }
        boolean isFront = p.getBoolean("isFront");
        // The host call is synchronous, so success is sent as soon as it returns.
        moveVideoViewCallback.onVideoViewMoved(isFront);
        callback.onSuccess(null);
        return true;
    }

    public void registerBridge(IWebBridge bridge) {
        if (bridge == null) {
            return;
        }
        // The lambdas call this instance's methods, so callbacks set or cleared later apply to
        // handlers that are already registered.
        bridge.registerHandler("classroom", "startRecord",
                (args, callback) -> startRecord(args, callback));
        bridge.registerHandler("classroom", "stopRecord",
                (args, callback) -> stopRecord(args, callback));
        bridge.registerHandler("classroom", "moveWebView",
                (args, callback) -> moveWebView(args, callback));
    }

    public void release() {
        moveVideoViewCallback = null;
        audioRecordCallback = null;
    }

    /**
     * Private, so instances come only from create().
     */
    private AiClassRoomRegister() {
    }

    public static AiClassRoomRegister create() {
        return new AiClassRoomRegister();
    }

    public void setMoveVideoViewCallback(MoveVideoViewCallback moveVideoViewCallback) {
        this.moveVideoViewCallback = moveVideoViewCallback;
    }

    public void setAudioRecordCallback(AudioRecordCallback audioRecordCallback) {
        this.audioRecordCallback = audioRecordCallback;
    }

    public interface MoveVideoViewCallback {
        void onVideoViewMoved(boolean isFront);
    }

    public interface AudioRecordCallback {
        void startAudioRecord(RtcCallback callback, long timeout);

        void stopAudioRecord(RtcCallback callback);
    }
}
