/*
 * Connects the "classroom" namespace of a web page bridge to native classroom features.
 * registerBridgeHandlers installs one handler per page call. Each handler reads fields from the
 * incoming Param, checks that the matching native callback object has been supplied through a
 * setter, forwards the values to it, and answers the page through IWebBridge.Callback with success
 * or an Error. Some page calls only store their callback in a field, and the public notify and
 * dispatch methods later push native events back through those stored callbacks. The constructor
 * subscribes to the default EventBus and release clears every callback and unsubscribes, so
 * release belongs at the end of the instance's life.
 */
package com.rendavel.classroom.base.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.cydevex.web.IWebBridge;
import cn.cydevex.webview.ResourceManager;

import com.rendavel.classroom.base.bridge.callback.AfterClassInfoCallback;
import com.rendavel.classroom.base.bridge.callback.AudioMixCallback;
import com.rendavel.classroom.base.bridge.callback.AudioSwitchCallback;
import com.rendavel.classroom.base.bridge.callback.CameraCallback;
import com.rendavel.classroom.base.bridge.callback.InitClassLessonInfoCallback;
import com.rendavel.classroom.base.bridge.callback.InitDragVideoCallback;
import com.rendavel.classroom.base.bridge.callback.InitUserVideoCallback;
import com.rendavel.classroom.base.bridge.callback.InitUserViewCallback;
import com.rendavel.classroom.base.bridge.callback.OnARSelectedCallback;
import com.rendavel.classroom.base.bridge.callback.OpenHelpDialogCallback;
import com.rendavel.classroom.base.bridge.callback.OpenReportDialogCallback;
import com.rendavel.classroom.base.bridge.callback.OptionalFunctionCallback;
import com.rendavel.classroom.base.bridge.callback.PanelCallback;
import com.rendavel.classroom.base.bridge.callback.PictureBookCallback;
import com.rendavel.classroom.base.bridge.callback.RecordUserViewCallback;
import com.rendavel.classroom.base.bridge.callback.RemindClassCallback;
import com.rendavel.classroom.base.bridge.callback.RoomCallback;
import com.rendavel.classroom.base.bridge.callback.SelectImageCallback;
import com.rendavel.classroom.base.helper.NewClassRoomHelper;
import com.rendavel.face.entity.Effect;
import com.rendavel.rtc.callback.RtcCallback;
import com.rendavel.rtc.rtc.RTCEngine;
import com.rendavel.rtc.rtc.RTCEngineFactory;
import com.rendavel.rtc.rtc.RTCHelper;
import com.rendavel.rtc.rtc.utils.ClassRoomEvent;
import com.obvalia.image.InnerPhoto;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.ContextUtil;
import com.obvalia.utils.Event;
import com.obvalia.utils.SPUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebBridgeRegister {
    /**
     * Native collaborators. Each is null until its setter runs, and null again after release.
     * Handlers that need one reply with a failure (mostly "callback invalid") while it is null, so
     * setters should run before the page starts calling in.
     */
    private RoomCallback roomCallback;
    private AudioMixCallback audioMixCallback;
    private AfterClassInfoCallback afterClassInfoCallback;
    private AudioSwitchCallback audioSwitchCallback;
    private CameraCallback cameraCallback;
    private InitClassLessonInfoCallback classLessonInfoCallback;
    private InitDragVideoCallback dragVideoCallback;
    private InitUserVideoCallback userVideoCallback;
    private InitUserViewCallback userViewCallback;
    private OpenHelpDialogCallback openHelpDialogCallback;
    private OpenReportDialogCallback openReportDialogCallback;
    private OnARSelectedCallback onArSelectedCallback;
    private OptionalFunctionCallback optionalFunctionCallback;
    private PanelCallback panelCallback;
    private PictureBookCallback pictureBookCallback;
    private RecordUserViewCallback recordUserViewCallback;
    private RemindClassCallback remindClassCallback;
    private SelectImageCallback selectImageCallback;

    /**
     * Page-side callbacks kept so native code can answer the page later. onAppEvent,
     * onBackPressed, onEnvEvent and onInputText fill them, and selectImage fills imageCallback.
     * Each stays null until the page makes that call, and a repeated call replaces the stored one.
     */
    private IWebBridge.Callback imageCallback, appEventCallback, backPressedCallback, envEventCallback, inputTextCallback;
    /**
     * Filled by the onCollectData handler and read only by notifyCollectData.
     */
    private IWebBridge.Callback collectDataCallback;
    /**
     * Filled by the onStateChange handler and read only by notifyStateChanged.
     */
    private IWebBridge.Callback stateChangeCallback;

    /**
     * Subscribes this instance to the default greenrobot EventBus so onEventMainThread receives
     * posted events. release undoes the subscription.
     */
    public WebBridgeRegister() {
        EventBus.getDefault().register(this);
    }

    /**
     * Builds a BigDecimal from the float's exact binary value (widened to double), rounds it
     * HALF_UP to scale digits, then converts back to float. For example roundTo(0.4567f, 3) gives
     * 0.457. It is used only by notifyVideoPosition.
     */
    private float roundTo(float value, int scale) {
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Static because it touches no instance state. It stores the whole page param in the shared
     * NewClassRoomHelper.webInfo field, null included, and always reports success, so the last
     * call wins.
     */
    private static boolean setWebInfo(Param pParam, IWebBridge.Callback callback) {
        NewClassRoomHelper.webInfo = pParam;
        callback.onSuccess(null);
        return true;
    }

    /**
     * Reads starCount and lessonStartTime and hands both to the after-class callback. Any
     * throwable while reading or forwarding is printed and swallowed, and the page still gets
     * success. Only a null param or a missing callback produces the failure reply.
     */
    private boolean setAfterClassInfo(Param pParam, IWebBridge.Callback callback) {
        if (pParam != null && afterClassInfoCallback != null) {
            try {
                int starCount = pParam.getInt("starCount");
                long lessonStartTime = pParam.getLong("lessonStartTime");
                afterClassInfoCallback.onAfterClassInfo(starCount, lessonStartTime);
            } catch (Throwable pe) {
                pe.printStackTrace();
            }
            callback.onSuccess(null);
        } else {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
        }
        return true;
    }

    /**
     * The showAudioIcon flag for the uid goes to setOptionVisible. Success or failure depends only
     * on whether optionalFunctionCallback is set; the param itself is read without a null check.
     */
    private boolean setShowAudioIcon(Param pParam, IWebBridge.Callback callback) {
        if (optionalFunctionCallback != null) {
            long uid = pParam.getLong("uid");
            boolean showAudioIcon = pParam.getBoolean("showAudioIcon");
            optionalFunctionCallback.setOptionVisible(uid, showAudioIcon);
            callback.onSuccess(null);
        } else {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
        }
        return true;
    }

    /**
     * Sends the errorMsg string for the uid to setOptionText. The same callback-only check as
     * setShowAudioIcon decides the reply.
     */
    private boolean setErrorMsg(Param pParam, IWebBridge.Callback callback) {
        if (optionalFunctionCallback != null) {
            long uid = pParam.getLong("uid");
            String errorMsg = pParam.getString("errorMsg");
            optionalFunctionCallback.setOptionText(uid, errorMsg);
            callback.onSuccess(null);
        } else {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
        }
        return true;
    }

    /**
     * The showBottomBar flag is passed as the flag argument of setOptionLocked for the uid.
     */
    private boolean setShowBottomBar(Param pParam, IWebBridge.Callback callback) {
        if (optionalFunctionCallback != null) {
            long uid = pParam.getLong("uid");
            boolean showBottomBar = pParam.getBoolean("showBottomBar");
            optionalFunctionCallback.setOptionLocked(uid, showBottomBar);
            callback.onSuccess(null);
        } else {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
        }
        return true;
    }

    /**
     * There are three outcomes. An empty or null ar string selects Effect.createNone(). A string
     * that parses as a JSON object is passed to Effect.fromJson. Anything that fails to parse goes
     * back to the page as an "ar" error quoting the raw string. Example: "" clears the effect,
     * while "abc" fails.
     */
    private boolean setAR(Param pParam, IWebBridge.Callback callback) {
        if (pParam != null && onArSelectedCallback != null) {
            String ar = pParam.getString("ar");
            if (TextUtils.isEmpty(ar)) {
                onArSelectedCallback.onArEffectSelected(Effect.createNone());
                callback.onSuccess(null);
            } else {
                JSONObject arObj = null;
                try {
                    arObj = new JSONObject(ar);
                } catch (Throwable pe) {

                }
                // arObj is still null only when the JSONObject constructor threw, which is how a
                // parse error reaches the failure branch.
                if (arObj == null) {
                    callback.onFailure(new IWebBridge.Error("ar", "this ar invalid:" + ar, -1));
                } else {
                    onArSelectedCallback.onArEffectSelected(Effect.fromJson(arObj));
                    callback.onSuccess(null);
                }
            }
        } else {
            callback.onFailure(new IWebBridge.Error("ar", "callback invalid", -1));
        }
        return true;
    }

    /**
     * Calls roomCallback.leaveRoom and reports success. The param is only checked for null, not
     * read.
     */
    private boolean reenterClassRoom(Param pParam, IWebBridge.Callback callback) {
        if (pParam == null || roomCallback == null) {
            callback.onFailure(new IWebBridge.Error("ar", "callback invalid", -1));
            return true;
        }
        roomCallback.leaveRoom();
        callback.onSuccess(null);
        return true;
    }

    /**
     * Passes the whole page param to roomCallback.updateRoomParam, which reads the fields it
     * needs.
     */
    private boolean enterClassRoom(Param pParam, IWebBridge.Callback callback) {
        if (pParam == null || roomCallback == null) {
            callback.onFailure(new IWebBridge.Error("ar", "callback invalid", -1));
            return true;
        }
        roomCallback.updateRoomParam(pParam);
        callback.onSuccess(null);
        return true;
    }

    /**
     * On the normal path this method does not reply itself. The page callback is handed to
     * requestRoomState, which must answer it. A missing classtype reads as the -1 default and is
     * rejected first, so {classtype: 1} proceeds and {} fails.
     */
    private boolean getOfflinePackageUrl(Param pParam, final IWebBridge.Callback callback) {
        if (pParam == null || roomCallback == null) {
            callback.onFailure(new IWebBridge.Error("offline_package", "callback invalid", -1));
            return true;
        }
        int classType = pParam.getInt("classtype", -1);
        if (classType == -1) {
            callback.onFailure(new IWebBridge.Error("offline_package", "callback invalid", -1));
            return true;
        }
        roomCallback.requestRoomState(classType, callback);
        return true;
    }

    private boolean setVideoRotation(Param pParam, IWebBridge.Callback callback) {
        if (pParam == null || roomCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
            return true;
        }
        // A missing rotation reads as -1 and goes through the same RTCHelper.isRightAngle check as
        // any other value. Only a value that passes reaches setVideoRotation, together with vendor
        // and the preview flag.
        final boolean preview = pParam.getBoolean("preview");
        final int rotation = pParam.getInt("rotation", -1);
        final int vendor = pParam.getInt("vendor");
        if (RTCHelper.isRightAngle(rotation)) {
            roomCallback.setVideoRotation(vendor, preview, rotation);
            callback.onSuccess(null);
        } else {
            callback.onFailure(new IWebBridge.Error("classroom", "rotation invalid: " + rotation, -1));
        }
        return true;
    }

    /**
     * A missing route falls back to 0 before it is passed to setRoomMode.
     */
    private boolean setAudioRoute(Param pParam, IWebBridge.Callback callback) {
        if (pParam == null || roomCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
            return true;
        }
        // Any value other than the default is passed on unchecked; no range is enforced here.
        int route = pParam.getInt("route", 0);
        roomCallback.setRoomMode(route);
        callback.onSuccess(null);
        return true;
    }

    /**
     * Any throwable from reading uid or avatar, or from onUserViewChanged, is swallowed, and
     * success is reported anyway. Only a null param or a missing userViewCallback gives a failure.
     */
    private boolean setAvatar(final Param pParam, IWebBridge.Callback callback) {
        if (pParam != null && userViewCallback != null) {
            try {
                long uid = pParam.getLong("uid");
                String avatar = pParam.getString("avatar");
                userViewCallback.onUserViewChanged(uid, avatar);
            } catch (Throwable pe) {

            }
            callback.onSuccess(null);
        } else {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
        }
        return true;
    }

    /**
     * The picture-book forwarders that follow each send the uid plus one value to
     * pictureBookCallback; here online goes to setPageLocked. Only the callback's presence is
     * checked before the param is read.
     */
    private boolean setOnline(final Param pParam, IWebBridge.Callback callback) {
        if (pictureBookCallback != null) {
            long uid = pParam.getLong("uid");
            boolean online = pParam.getBoolean("online");
            pictureBookCallback.setPageLocked(uid, online);
            callback.onSuccess(null);
        } else {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
        }
        return true;
    }

    /**
     * The showCrown flag becomes the flag argument of setPageZoomEnabled.
     */
    private boolean setShowCrown(final Param pParam, IWebBridge.Callback callback) {
        if (pictureBookCallback != null) {
            long uid = pParam.getLong("uid");
            boolean showCrown = pParam.getBoolean("showCrown");
            pictureBookCallback.setPageZoomEnabled(uid, showCrown);
            callback.onSuccess(null);
        } else {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
        }
        return true;
    }

    /**
     * The showMask flag becomes the flag argument of setPageFlipEnabled.
     */
    private boolean setShowMask(final Param pParam, IWebBridge.Callback callback) {
        if (pictureBookCallback != null) {
            long uid = pParam.getLong("uid");
            boolean showMask = pParam.getBoolean("showMask");
            pictureBookCallback.setPageFlipEnabled(uid, showMask);
            callback.onSuccess(null);
        } else {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
        }
        return true;
    }

    /**
     * The show flag becomes the flag argument of setPageTurnAnimated.
     */
    private boolean setUserViewVisibility(final Param pParam, IWebBridge.Callback callback) {
        if (pictureBookCallback != null) {
            long uid = pParam.getLong("uid");
            boolean show = pParam.getBoolean("show");
            pictureBookCallback.setPageTurnAnimated(uid, show);
            callback.onSuccess(null);
        } else {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
        }
        return true;
    }

    /**
     * The tip text goes to setPageText for the uid.
     */
    private boolean setTip(final Param pParam, IWebBridge.Callback callback) {
        if (pictureBookCallback != null) {
            long uid = pParam.getLong("uid");
            String tip = pParam.getString("tip");
            pictureBookCallback.setPageText(uid, tip);
            callback.onSuccess(null);
        } else {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
        }
        return true;
    }

    /**
     * Only the url is read, and it is passed to openPictureBook.
     */
    private boolean openClassPoster(final Param pParam, IWebBridge.Callback callback) {
        if (pictureBookCallback != null) {
            String url = pParam.getString("url");
            pictureBookCallback.openPictureBook(url);
            callback.onSuccess(null);
        } else {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
        }
        return true;
    }

    /**
     * The showVideoIcon flag becomes the flag argument of setOptionalFeature.
     */
    private boolean setShowVideoIcon(Param pParam, IWebBridge.Callback callback) {
        if (optionalFunctionCallback != null) {
            long uid = pParam.getLong("uid");
            boolean showVideoIcon = pParam.getBoolean("showVideoIcon");
            optionalFunctionCallback.setOptionalFeature(uid, showVideoIcon);
            callback.onSuccess(null);
        } else {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
        }
        return true;
    }

    /**
     * Shared reply helper for calls that return an engine status code. A code of 0 means success.
     * Any other code becomes an "rtc" Error whose JSON payload carries the current vendor from
     * RTCEngineFactory and the code, while the Error's own code stays -1. Example: code -7 yields
     * payload {vendor, errorCode: -7}. A null callback makes the helper a no-op.
     */
    private void handleResultCode(int code, String errMsg, IWebBridge.Callback callback) {
        if (callback == null) {
            return;
        }
        if (code == 0) {
            callback.onSuccess(null);
        } else {
            JSONObject jsb = new JSONObject();
            // A failure while filling the payload is ignored, so the error is still sent, possibly
            // with fewer fields.
            try {
                jsb.put("vendor", RTCEngineFactory.getInstance().getVendor());
                jsb.put("errorCode", code);
            } catch (Throwable pe) {
            }
            IWebBridge.Error error = new IWebBridge.Error("rtc", errMsg, jsb, -1);
            callback.onFailure(error);
        }
    }


    /**
     * Installs every classroom handler on the given bridge; a null bridge is ignored. Handlers
     * read the callback fields when the page calls, not at registration, so the setters may run
     * before or after this method. Every handler returns true.
     */
    public void registerBridgeHandlers(IWebBridge bridge) {
        if (bridge == null) {
            return;
        }

        bridge.registerHandler("classroom", "joinRoom", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, final IWebBridge.Callback callback) {
                // The do-while(false) lets each failed check break out to the shared return. The
                // same pattern recurs in the handlers below.
                do {
                    if (pParam == null || roomCallback == null) {
                        if (callback != null) {
                            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        }
                        break;
                    }
                    try {
                        // The three NewClassRoomHelper statics are written first, so they keep
                        // their new values even when a later read or the room call throws.
                        NewClassRoomHelper.scriptVersion = pParam.getString("scriptVersion");
                        NewClassRoomHelper.kid = pParam.getLong("kid");
                        NewClassRoomHelper.release = pParam.getString("release");

                        String key = pParam.getString("key");
                        long roomid = pParam.getLong("roomid");
                        // vendor defaults to 2 when absent. The other numbers and flags use
                        // Param's plain getters.
                        int vendor = pParam.getInt("vendor", 2);
                        int bitrate = pParam.getInt("bitrate");
                        boolean preview = pParam.getBoolean("preview");
                        boolean checkify = pParam.getBoolean("checkify");
                        long uid = pParam.getLong("uid");
                        // checkify chooses the path: true calls enterRoom with checkify and uid,
                        // and false calls createRoom without them. Both receive the page callback
                        // and must answer it.
                        if (checkify) {
                            roomCallback.enterRoom(roomid, vendor, bitrate, key, preview, checkify, uid, callback);
                        } else {
                            roomCallback.createRoom(roomid, vendor, bitrate, key, preview, callback);
                        }
                    } catch (Throwable pe) {
                        // A throwable from reading params or from enterRoom/createRoom becomes a
                        // "join room fail: " error that carries its localized message.
                        String errMsg = "join room fail: " + pe.getLocalizedMessage();
                        if (callback != null) {
                            callback.onFailure(new IWebBridge.Error("classroom", errMsg, -1));
                        }
                    }
                } while (false);
                return true;
            }
        });

        bridge.registerHandler("classroom", "exitRoom", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, final IWebBridge.Callback callback) {
                // The request is logged with whether roomCallback is set before anything is done,
                // so the log also records calls that end in failure.
                Param param = new Param();
                param.put("action", "exit classroom");
                param.put("callbackValid", null != roomCallback);
                TKLog.reportCustomSimple("classroom", NewClassRoomHelper.fillRoomParams(param));

                if (roomCallback != null) {
                    // The page callback is handed to joinRoomDefault, which answers it.
                    roomCallback.joinRoomDefault(callback);
                } else {
                    callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                }
                return true;
            }
        });
        // Replies with success in every case. When the camera callback or param is missing,
        // nothing is toggled.
        bridge.registerHandler("classroom", "onOffCamera", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, final IWebBridge.Callback callback) {
                do {
                    if (cameraCallback == null || pParam == null) {
                        break;
                    }
                    // The camera is enabled only when isOn is exactly the string "1". Values such
                    // as "0", "true" or a missing key pass false.
                    boolean enable = TextUtils.equals("1", pParam.getString("isOn"));
                    cameraCallback.enableCamera(enable);
                } while (false);
                callback.onSuccess(null);
                return true;
            }
        });
        bridge.registerHandler("classroom", "switchCamera", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, final IWebBridge.Callback callback) {
                do {
                    if (cameraCallback == null || pParam == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }
                    // isFront must be exactly "1" to select the front camera; any other value,
                    // including a missing one, passes false.
                    boolean isFront = TextUtils.equals("1", pParam.getString("isFront"));
                    int code = cameraCallback.setCameraMode(isFront);
                    // A status of 0 succeeds. Any other status is reported the same way as in
                    // handleResultCode, with a fixed message.
                    if (code == 0) {
                        callback.onSuccess(null);
                    } else {
                        JSONObject jsb = new JSONObject();
                        try {
                            jsb.put("vendor", RTCEngineFactory.getInstance().getVendor());
                            jsb.put("errorCode", code);
                        } catch (Throwable pe) {
                        }
                        IWebBridge.Error error = new IWebBridge.Error("rtc", "Fail to switch camera.", jsb, -1);
                        callback.onFailure(error);
                    }
                } while (false);
                return true;
            }
        });
        bridge.registerHandler("classroom", "startAudioMixing", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, final IWebBridge.Callback callback) {
                do {
                    if (audioMixCallback == null || pParam == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }
                    String url = pParam.getString("url");
                    int playerId = pParam.getInt("playerId");
                    // mixing defaults to true when absent, while repeat uses the plain getter.
                    boolean mixing = pParam.getBoolean("mixing", true);
                    boolean repeat = pParam.getBoolean("repeat");
                    // The native result arrives later through this RtcCallback adapter. The
                    // adapter turns a domain/message/code failure into an IWebBridge.Error with
                    // the same three values and passes a success Param through unchanged.
                    audioMixCallback.playEffect(playerId, url, mixing, repeat, new RtcCallback() {
                        @Override
                        public void onSuccess(Param pParam) {
                            callback.onSuccess(pParam);
                        }

                        @Override
                        public void onFailure(String domain, String message, int code) {
                            callback.onFailure(new IWebBridge.Error(domain, message, code));
                        }
                    });
                } while (false);
                return true;
            }
        });
        bridge.registerHandler("classroom", "pauseAudioMixing", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, final IWebBridge.Callback callback) {
                do {
                    if (pParam == null || audioMixCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }

                    // pause, resume and stop return a status code synchronously, so each reply
                    // goes through handleResultCode with its own message.
                    int code = audioMixCallback.pauseAudioMixing();
                    handleResultCode(code, "Fail to pause audio mixing.", callback);
                } while (false);
                return true;
            }
        });
        bridge.registerHandler("classroom", "resumeAudioMixing", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, final IWebBridge.Callback callback) {
                do {
                    if (pParam == null || audioMixCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }
                    int code = audioMixCallback.resumeAudioMixing();
                    handleResultCode(code, "Fail to resume audio mixing.", callback);
                } while (false);
                return true;
            }
        });
        bridge.registerHandler("classroom", "stopAudioMixing", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, final IWebBridge.Callback callback) {
                do {
                    if (pParam == null || audioMixCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }
                    int code = audioMixCallback.stopAudioMixing();
                    handleResultCode(code, "Fail to stop audio mixng.", callback);
                } while (false);
                return true;
            }
        });
        bridge.registerHandler("classroom", "playEffect", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, final IWebBridge.Callback callback) {
                do {
                    if (pParam == null || audioMixCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }
                    String url = pParam.getString("url");
                    int playerId = pParam.getInt("playerId");
                    boolean isPublish = pParam.getBoolean("isPublish");
                    boolean repeat = pParam.getBoolean("repeat");
                    // playerId, url and repeat go to preloadEffect, and its asynchronous result is
                    // relayed through the same adapter as startAudioMixing.
                    audioMixCallback.preloadEffect(playerId, url, repeat, new RtcCallback() {
                        @Override
                        public void onSuccess(Param pParam) {
                            callback.onSuccess(pParam);
                        }

                        @Override
                        public void onFailure(String domain, String message, int code) {
                            callback.onFailure(new IWebBridge.Error(domain, message, code));
                        }
                    });
                } while (false);
                return true;
            }
        });
        bridge.registerHandler("classroom", "stopEffect", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, final IWebBridge.Callback callback) {
                do {
                    if (pParam == null || audioMixCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }
                    int playerId = pParam.getInt("playerId");
                    // Stops the single effect identified by playerId and relays its asynchronous
                    // result.
                    audioMixCallback.stopEffect(playerId, new RtcCallback() {
                        @Override
                        public void onSuccess(Param pParam) {
                            callback.onSuccess(pParam);
                        }

                        @Override
                        public void onFailure(String domain, String message, int code) {
                            callback.onFailure(new IWebBridge.Error(domain, message, code));
                        }
                    });
                } while (false);
                return true;
            }
        });
        bridge.registerHandler("classroom", "stopAllEffects", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, final IWebBridge.Callback callback) {
                do {
                    // No param is needed; only the audio-mix callback is checked. A non-zero
                    // status produces an "rtc" error carrying vendor and code.
                    if (audioMixCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }
                    int code = audioMixCallback.stopAllEffects();
                    if (code == 0) {
                        callback.onSuccess(null);
                    } else {
                        JSONObject jsb = new JSONObject();
                        try {
                            jsb.put("vendor", RTCEngineFactory.getInstance().getVendor());
                            jsb.put("errorCode", code);
                        } catch (Throwable pe) {
                        }
                        IWebBridge.Error error = new IWebBridge.Error("rtc", "Fail to stop all effects.", jsb, -1);
                        callback.onFailure(error);
                    }
                } while (false);
                return true;
            }
        });
        bridge.registerHandler("classroom", "stopAllAudios", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, final IWebBridge.Callback callback) {
                do {
                    if (audioMixCallback == null) {
                        do {
                            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                            break;
                        }
                        while (false);
                        break;
                    }
                    // resetMix returns nothing, so success is reported unconditionally once the
                    // callback exists.
                    audioMixCallback.resetMix();
                    callback.onSuccess(null);
                } while (false);
                return true;
            }
        });
        bridge.registerHandler("classroom", "openARPanel", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, final IWebBridge.Callback callback) {
                do {
                    if (panelCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }

                    // No param is read. The panel opens and success follows whenever panelCallback
                    // is set.
                    panelCallback.openPanel();
                    callback.onSuccess(null);
                } while (false);
                return true;
            }
        });
        bridge.registerHandler("classroom", "openIMPanel", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, final IWebBridge.Callback callback) {
                do {
                    if (panelCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }

                    // Success depends only on getPanelId. Any non-zero id succeeds, and 0 fails
                    // with "DialogId is 0.".
                    long dialogId = panelCallback.getPanelId();
                    if (dialogId != 0) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailure(new IWebBridge.Error("classroom", "DialogId is 0.", -1));
                    }
                } while (false);
                return true;
            }
        });

        bridge.registerHandler("classroom", "setInitViewInfo", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                do {
                    if (pParam == null || userVideoCallback == null) {
                        if (callback != null) {
                            callback.onFailure(new IWebBridge.Error("classroom", "param invalid", -1));
                        }
                        break;
                    }
                    // The next three handlers pass the whole param as a JSONObject to a callback
                    // that returns a status. 0 means success, and any other value becomes the
                    // error code of the reply; for example, a return of 3 gives a failure with
                    // code 3.
                    JSONObject jsb = pParam.toJson();
                    int errCode = userVideoCallback.getUserVideoState(jsb);
                    if (errCode == 0) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailure(new IWebBridge.Error("classroom", "json array is null or empty", errCode));
                    }
                } while (false);
                return true;
            }
        });
        bridge.registerHandler("classroom", "setUserView", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                do {
                    if (pParam == null || userViewCallback == null) {
                        if (callback != null) {
                            callback.onFailure(new IWebBridge.Error("classroom", "param invalid", -1));
                        }
                        break;
                    }
                    JSONObject jsb = pParam.toJson();
                    // This is the same pattern, with userViewCallback.getUserViewType deciding the
                    // reply.
                    int errCode = userViewCallback.getUserViewType(jsb);
                    if (errCode == 0) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailure(new IWebBridge.Error("classroom", "json array is null or empty", errCode));
                    }
                } while (false);
                return true;
            }
        });


        bridge.registerHandler("classroom", "setDragView", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                do {
                    if (pParam == null || dragVideoCallback == null) {
                        if (callback != null) {
                            callback.onFailure(new IWebBridge.Error("classroom", "param invalid", -1));
                        }
                        break;
                    }
                    JSONObject jsb = pParam.toJson();
                    // This is the same pattern, with dragVideoCallback.getDragMode deciding the
                    // reply.
                    int errCode = dragVideoCallback.getDragMode(jsb);
                    if (errCode == 0) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailure(new IWebBridge.Error("classroom", "json array is null or empty", errCode));
                    }
                } while (false);
                return true;
            }
        });

        bridge.registerHandler("classroom", "setVideoRatio", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                do {
                    if (pParam == null || dragVideoCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }

                    JSONObject jsonObject = pParam.toJson();
                    // ratio is read from the JSON form so that an absent key becomes NaN through
                    // optDouble. uid defaults to -1. For example, 0.75 is kept, while 0 or -1
                    // becomes 0.2.
                    float ratio = (float) jsonObject.optDouble("ratio");
                    long uid = pParam.getLong("uid", -1);

                    // also catches a missing ratio (NaN)
                    if (!(ratio > 0)) {
                        ratio = 0.2f;
                    }
                    dragVideoCallback.onVideoDragged(uid, ratio);
                    callback.onSuccess(null);
                } while (false);
                return true;
            }
        });

        bridge.registerHandler("classroom", "sendStar", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, final IWebBridge.Callback callback) {
                do {
                    if (pParam == null || optionalFunctionCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }
                    JSONObject object = pParam.toJson();
                    // infos is null when the key is missing or is not an array, because
                    // optJSONArray returns null in those cases. It is forwarded as is, and the
                    // reply arrives asynchronously through the adapter.
                    JSONArray infos = object.optJSONArray("infos");
                    optionalFunctionCallback.submitOptionData(infos, new RtcCallback() {
                        @Override
                        public void onSuccess(Param pParam) {
                            callback.onSuccess(pParam);
                        }

                        @Override
                        public void onFailure(String domain, String message, int code) {
                            callback.onFailure(new IWebBridge.Error(domain, message, code));
                        }
                    });
                } while (false);
                return true;
            }
        });

        bridge.registerHandler("classroom", "setStarCount", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                do {
                    if (pParam == null || optionalFunctionCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }

                    long uid = pParam.getLong("uid");
                    // The star count comes from the key "starcn" and goes with uid to
                    // setOptionLevel.
                    int starCount = pParam.getInt("starcn");
                    optionalFunctionCallback.setOptionLevel(uid, starCount);
                    callback.onSuccess(null);
                } while (false);
                return true;
            }
        });
        bridge.registerHandler("classroom", "selectImage", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                do {
                    if (pParam == null || selectImageCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }
                    // No reply is sent here. The page callback is stored and answered later by
                    // onImageSelected or notifyImageUploadFailed, and a newer selectImage call
                    // replaces it. images may be null when the key is absent.
                    imageCallback = callback;
                    JSONObject object = pParam.toJson();
                    if (object != null) {
                        JSONArray images = object.optJSONArray("images");
                        selectImageCallback.onImagesSelected(images);
                    }
                } while (false);
                return true;
            }
        });
        bridge.registerHandler("classroom", "getDeviceSubType", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                if (callback != null) {
                    // deviceSubType is 2 for a pad, 1 for other devices, and 0 when ContextUtil
                    // has no context. Nothing is sent when the callback is null.
                    Context context = ContextUtil.getContext();
                    int deviceClass = 0;
                    if (context != null) {
                        if (AndroidPlatformUtil.isPad(context)) {
                            deviceClass = 2;
                        } else {
                            deviceClass = 1;
                        }
                    }
                    Param param = new Param();
                    param.put("deviceSubType", deviceClass);
                    callback.onSuccess(param);
                }
                return true;
            }
        });
        bridge.registerHandler("classroom", "getSDKInfo", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                if (callback != null) {
                    try {
                        JSONArray array = new JSONArray();
                        // The stored int "use_test_sdk" (default 0) narrows the report. With a
                        // value of 2, 3 or 4, only that vendor's engine is listed. With any other
                        // value, each of vendors 2, 3 and 4 whose engine exists is listed.
                        // Example: a value of 3 with an engine present yields sdkInfos [{vendor:
                        // 3, version}].
                        int vendor = SPUtil.getInt("use_test_sdk", 0);
                        if (2 == vendor || 3 == vendor || 4 == vendor) {
                            RTCEngine engine = RTCEngineFactory.getInstance().getEngine(vendor);
                            if (engine != null) {
                                JSONObject object = new JSONObject();
                                object.put("vendor", vendor);
                                object.put("version", engine.getSdkVersion());
                                array.put(object);
                            }
                        } else {
                            ArrayList<Integer> vendors = new ArrayList<>();
                            vendors.add(2);
                            vendors.add(3);
                            vendors.add(4);
                            // Vendors whose getEngine returns null are skipped, so the array may
                            // be empty.
                            for (int tmpVendor : vendors) {
                                RTCEngine engine = RTCEngineFactory.getInstance().getEngine(tmpVendor);
                                if (engine != null) {
                                    JSONObject object = new JSONObject();
                                    object.put("vendor", tmpVendor);
                                    object.put("version", engine.getSdkVersion());
                                    array.put(object);
                                }
                            }
                        }
                        Log.e("===test===", array.toString());
                        JSONObject precallBack = new JSONObject();
                        precallBack.put("sdkInfos", array);
                        // A throwable while building the list is caught, and in that case no reply
                        // is sent.
                        callback.onSuccess(Param.fromJson(precallBack));
                    } catch (Throwable pe) {
                    }
                }
                return true;
            }
        });
        bridge.registerHandler("classroom", "setVideoInfo", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, final IWebBridge.Callback callback) {
                do {
                    if (pParam == null || userVideoCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }
                    // The param is passed as JSON to onUserVideoUpdate, and success is replied
                    // without checking any result.
                    JSONObject object = pParam.toJson();
                    userVideoCallback.onUserVideoUpdate(object);
                    callback.onSuccess(null);
                } while (false);
                return true;
            }
        });

        bridge.registerHandler("classroom", "setShowForbidOperate", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                do {
                    if (pParam == null || optionalFunctionCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }
                    // The showForbidOperate flag becomes the flag argument of setOptionEnabled for
                    // the uid.
                    boolean showForbidOperate = pParam.getBoolean("showForbidOperate");
                    long uid = pParam.getLong("uid");
                    optionalFunctionCallback.setOptionEnabled(uid, showForbidOperate);
                    callback.onSuccess(null);
                } while (false);
                return true;
            }
        });
        bridge.registerHandler("classroom", "onAppEvent", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                // This subscription handler stores the callback without replying. The notify
                // methods for change level, audio mixing state, button close, messages, remote
                // video, video position and camera failure push events through it. A later call
                // replaces it.
                appEventCallback = callback;
                return true;
            }
        });
        bridge.registerHandler("classroom", "onBackPressed", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                // Stores the callback that dispatchBackPressed uses. Until the page makes this
                // call, back presses are reported as not handled.
                backPressedCallback = callback;
                return true;
            }
        });
        bridge.registerHandler("classroom", "setVideoStatus", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, final IWebBridge.Callback callback) {
                do {
                    if (pParam == null || audioSwitchCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }

                    int videoStatus = pParam.getInt("videoStatus");
                    long uid = pParam.getLong("uid");

                    // videoStatus 1 opens video, and any other value closes it.
                    boolean open = 1 == videoStatus;
                    int code = audioSwitchCallback.switchVideo(uid, open);

                    // Whatever the outcome, a "client_set_video_status" log entry is built from
                    // the room params, the status, a status text chosen by open/close and
                    // local/remote, and the result.
                    Param param = NewClassRoomHelper.fillRoomParams(null);
                    param.put("videoStatus", videoStatus);
                    String str = "";
                    if (videoStatus == 1) {
                        str += "开启";
                    } else {
                        str += "关闭";
                    }
                    // Local means the uid equals the app's current user id.
                    if (uid == AppInstanceHelper.getInstance().getUserId()) {
                        str += "本地摄像头";
                    } else {
                        str += "对端摄像头";
                    }

                    param.put("statusMsg", str);
                    // A non-zero code produces a message from two choices; for example,
                    // videoStatus 0 for another user's uid gives "Fail to close remote video.".
                    // That message is logged as the result and sent in an "rtc" error with vendor
                    // and errorCode.
                    if (code == 0) {
                        param.put("result", "OK");
                        callback.onSuccess(null);
                    } else {
                        boolean isLocal = AppInstanceHelper.getInstance().getUserId() == uid;
                        String errMsg;
                        if (open) {
                            errMsg = "Fail to open ";
                        } else {
                            errMsg = "Fail to close ";
                        }
                        if (isLocal) {
                            errMsg += "local video.";
                        } else {
                            errMsg += "remote video.";
                        }
                        param.put("result", errMsg);

                        JSONObject jsb = new JSONObject();
                        try {
                            jsb.put("vendor", RTCEngineFactory.getInstance().getVendor());
                            jsb.put("errorCode", code);
                        } catch (Throwable pe) {
                        }
                        IWebBridge.Error error = new IWebBridge.Error("rtc", errMsg, jsb, -1);
                        callback.onFailure(error);
                    }
                    // The log entry is sent after the reply, on both outcomes.
                    TKLog.reportCustomSimple("client_set_video_status", param);
                } while (false);
                return true;
            }
        });


        bridge.registerHandler("classroom", "setCloseAudio", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, final IWebBridge.Callback callback) {
                do {
                    if (pParam == null || audioSwitchCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }
                    boolean closeAudio = pParam.getBoolean("closeAudio");
                    long uid = pParam.getLong("uid");

                    // closeAudio is inverted for switchAudio: true passes false (turn off) and
                    // false passes true (turn on).
                    int code = audioSwitchCallback.switchAudio(uid, !closeAudio);
                    Param param = NewClassRoomHelper.fillRoomParams(null);
                    param.put("closeAudio", closeAudio);

                    if (code == 0) {
                        param.put("result", "OK");
                        callback.onSuccess(null);
                    } else {
                        boolean isLocal = AppInstanceHelper.getInstance().getUserId() == uid;
                        String errMsg;
                        // For example, a failed closeAudio=true for the local user logs and
                        // returns "Fail to close local audio.". The log key is
                        // "client_set_close_audio".
                        if (closeAudio) {
                            errMsg = "Fail to close ";
                        } else {
                            errMsg = "Fail to open ";
                        }
                        if (isLocal) {
                            errMsg += "local audio.";
                        } else {
                            errMsg += "remote audio.";
                        }
                        param.put("result", errMsg);

                        JSONObject jsb = new JSONObject();
                        try {
                            jsb.put("vendor", RTCEngineFactory.getInstance().getVendor());
                            jsb.put("errorCode", code);
                        } catch (Throwable pe) {
                        }
                        IWebBridge.Error error = new IWebBridge.Error("rtc", errMsg, jsb, -1);
                        callback.onFailure(error);
                    }
                    TKLog.reportCustomSimple("client_set_close_audio", param);
                } while (false);
                return true;
            }
        });

        bridge.registerHandler("classroom", "downloadResource", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, final IWebBridge.Callback callback) {
                String url = pParam.getString("url");
                // type is mapped through mapErrorCode to the id that every log report of this call
                // uses, so the empty-url, failure and success outcomes are all logged under the
                // same id.
                final int status = mapErrorCode(pParam.getInt("type"));
                // An empty or missing url fails at once; the log records status -1 and the url.
                if (url == null || url.length() == 0) {
                    callback.onFailure(new IWebBridge.Error("classroom", "empty url", -1));
                    Param p = new Param();
                    p.put("status", -1);
                    p.put("error", "url is empty");
                    p.put("url", url);
                    TKLog.reportParamAlt(status, NewClassRoomHelper.fillRoomParams(p));
                    return true;
                }

                // Holds the start time in milliseconds; each log entry records elapsed
                // milliseconds from this point.
                final long beginSecond = System.currentTimeMillis();
                // The reply comes from ResourceManager's callback, not from this handler.
                ResourceManager.getInstance().downloadResource(url, new ResourceManager.OnDownloadResourceCallback() {
                    @Override
                    public void onFail(String url, int errorCode, String error) {
                        // The downloader's error code and message reach the page unchanged and are
                        // logged with the elapsed time. onSuccess also routes unusable results
                        // here.
                        IWebBridge.Error err = new IWebBridge.Error("classroom", error, errorCode);
                        callback.onFailure(err);

                        Param p = new Param();
                        p.put("elapsed", System.currentTimeMillis() - beginSecond);
                        p.put("status", errorCode);
                        p.put("error", error);
                        p.put("url", url);
                        TKLog.reportParamAlt(status, NewClassRoomHelper.fillRoomParams(p));
                    }

                    @Override
                    public void onSuccess(boolean cached, String url, String localPath) {
                        // A success with no local path, or with a missing or empty file, is turned
                        // into a failure with code 200. The page therefore sees an error, while
                        // the log shows status 200 with an explanation.
                        if (TextUtils.isEmpty(localPath)) {
                            onFail(url, 200, "local url is empty");
                            return;
                        }

                        String filePath = localPath;
                        if (filePath.startsWith("file://")) {
                            filePath = filePath.substring(7);
                        }
                        File file = new File(filePath);
                        if (!file.exists() || file.length() <= 0) {
                            onFail(url, 200, "file exist : " + file.exists()
                                    + ", file size: " + file.length());
                            return;
                        }

                        // The reply carries url, localUrl, fromCache and the file size in bytes.
                        // The success log repeats these fields with status 200 and the elapsed
                        // time.
                        Param successCallbackParam = new Param();
                        successCallbackParam.put("url", url);
                        successCallbackParam.put("localUrl", localPath);
                        successCallbackParam.put("fromCache", cached);
                        successCallbackParam.put("responseSize", file.length());
                        callback.onSuccess(successCallbackParam);
                        Param p = new Param();
                        p.put("elapsed", System.currentTimeMillis() - beginSecond);
                        p.put("status", 200);
                        p.put("url", url);
                        p.put("fromCache", cached);
                        p.put("responseSize", file.length());
                        TKLog.reportParamAlt(status, NewClassRoomHelper.fillRoomParams(p));
                    }
                });
                return true;
            }
        });
        bridge.registerHandler("classroom", "alertReportDialog", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, final IWebBridge.Callback callback) {
                do {
                    if (openReportDialogCallback == null || pParam == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }

                    long id = pParam.getLong("id");
                    long secId = pParam.getLong("secid");
                    // secid is passed first and id second to showReportDialog.
                    openReportDialogCallback.showReportDialog(secId, id);
                    callback.onSuccess(null);
                } while (false);

                return true;
            }
        });
        bridge.registerHandler("classroom", "alertAttentionDialog", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, final IWebBridge.Callback callback) {
                do {
                    if (panelCallback == null || pParam == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }
                    // uid is read and passed to panelCallback.closePanel.
                    long uid = pParam.getLong("uid");
                    panelCallback.closePanel(uid);
                    callback.onSuccess(null);
                } while (false);
                return true;
            }
        });
        bridge.registerHandler("classroom", "alertHelpDialog", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, final IWebBridge.Callback callback) {
                do {
                    // No param is needed; the help dialog opens whenever the callback is set.
                    if (openHelpDialogCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }
                    openHelpDialogCallback.openHelpDialog();
                    callback.onSuccess(null);
                } while (false);
                return true;
            }
        });
        bridge.registerHandler("classroom", "remindClass", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                do {
                    if (pParam == null || remindClassCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }
                    long uid = pParam.getLong("uid");
                    String content = pParam.getString("content");
                    String contentEn = pParam.getString("contentEn");
                    String imageUrl = pParam.getString("imageUrl");

                    // uid, both content strings and imageUrl go to confirmRemind. A false return
                    // is reported as "Can't find user.".
                    if (remindClassCallback.confirmRemind(uid, content, contentEn, imageUrl)) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailure(new IWebBridge.Error("classroom", "Can't find user.", -1));
                    }
                } while (false);
                return true;
            }
        });
        bridge.registerHandler("classroom", "setLessonInfo", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                do {
                    if (pParam == null || classLessonInfoCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }
                    // The whole param goes as JSON to setLessonInfo, and success follows without
                    // checking any result.
                    JSONObject object = pParam.toJson();
                    classLessonInfoCallback.setLessonInfo(object);
                    callback.onSuccess(null);
                } while (false);
                return true;
            }
        });
        bridge.registerHandler("classroom", "playAudio", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, final IWebBridge.Callback callback) {
                do {
                    if (pParam == null || audioMixCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }
                    String url = pParam.getString("url");
                    // url goes to playAudioMix. Unlike the other adapters, this one checks the
                    // page callback for null before each reply.
                    audioMixCallback.playAudioMix(url, new RtcCallback() {
                        @Override
                        public void onSuccess(Param pParam) {
                            if (callback != null) {
                                callback.onSuccess(pParam);
                            }
                        }

                        @Override
                        public void onFailure(String domain, String message, int code) {
                            if (callback != null) {
                                callback.onFailure(new IWebBridge.Error(domain, message, code));
                            }
                        }
                    });
                } while (false);
                return true;
            }
        });

        bridge.registerHandler("classroom", "onCollectData", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                // Stores the callback that notifyCollectData uses; no reply is sent here.
                collectDataCallback = callback;
                return true;
            }
        });

        // The lambda handlers below delegate to the private methods above, which hold the logic.
        // setWebInfo is static, so it is called through the class.
        bridge.registerHandler("classroom", "setWebInfo", (pParam, callback) -> {
            return WebBridgeRegister.setWebInfo(pParam, callback);
        });
        bridge.registerHandler("classroom", "setAfterClassInfo", (pParam, callback) -> {
            return WebBridgeRegister.this.setAfterClassInfo(pParam, callback);
        });
        bridge.registerHandler("classroom", "setAvatar", (pParam, callback) -> {
            return WebBridgeRegister.this.setAvatar(pParam, callback);
        });
        bridge.registerHandler("classroom", "setOnline", (pParam, callback) -> {
            return WebBridgeRegister.this.setOnline(pParam, callback);
        });
        bridge.registerHandler("classroom", "setShowCrown", (pParam, callback) -> {
            return WebBridgeRegister.this.setShowCrown(pParam, callback);
        });
        bridge.registerHandler("classroom", "setShowMask", (pParam, callback) -> {
            return WebBridgeRegister.this.setShowMask(pParam, callback);
        });
        bridge.registerHandler("classroom", "setUserViewVisibility", (pParam, callback) -> {
            return WebBridgeRegister.this.setUserViewVisibility(pParam, callback);
        });
        bridge.registerHandler("classroom", "setTip", (pParam, callback) -> {
            return WebBridgeRegister.this.setTip(pParam, callback);
        });
        bridge.registerHandler("classroom", "openClassPoster", (pParam, callback) -> {
            return WebBridgeRegister.this.openClassPoster(pParam, callback);
        });
        bridge.registerHandler("classroom", "setShowVideoIcon", (pParam, callback) -> {
            return WebBridgeRegister.this.setShowVideoIcon(pParam, callback);
        });
        bridge.registerHandler("classroom", "setShowAudioIcon", (pParam, callback) -> {
            return WebBridgeRegister.this.setShowAudioIcon(pParam, callback);
        });
        bridge.registerHandler("classroom", "onEnvEvent", (pParam, callback) -> {
            return WebBridgeRegister.this.onEnvEvent(pParam, callback);
        });
        bridge.registerHandler("classroom", "setErrorMsg", (pParam, callback) -> {
            return WebBridgeRegister.this.setErrorMsg(pParam, callback);
        });
        bridge.registerHandler("classroom", "setShowBottomBar", (pParam, callback) -> {
            return WebBridgeRegister.this.setShowBottomBar(pParam, callback);
        });
        bridge.registerHandler("classroom", "onStateChange", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                // Stores the callback that notifyStateChanged uses; no reply is sent here.
                stateChangeCallback = callback;
                return true;
            }
        });
        bridge.registerHandler("classroom", "onInputText", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                // Stores the callback that notifyInputText uses; no reply is sent here.
                inputTextCallback = callback;
                return true;
            }
        });
        bridge.registerHandler("classroom", "setBottomTip", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                do {
                    if (pParam == null || recordUserViewCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }

                    long uid = pParam.getLong("uid");
                    String tip = pParam.getString("tip");
                    // uid and tip go to showRecordUser.
                    recordUserViewCallback.showRecordUser(uid, tip);
                    callback.onSuccess(null);
                } while (false);
                return true;
            }
        });
        bridge.registerHandler("classroom", "openInputPanel", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                do {
                    if (pParam == null || panelCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }
                    String hint = pParam.getString("hint");
                    // The hint string goes to onPanelMessage.
                    panelCallback.onPanelMessage(hint);
                    callback.onSuccess(null);
                } while (false);
                return true;
            }
        });

        bridge.registerHandler("classroom", "setAR", (pParam, callback) -> {
            return WebBridgeRegister.this.setAR(pParam, callback);
        });
        bridge.registerHandler("classroom", "reenterClassRoom", (pParam, callback) -> {
            return WebBridgeRegister.this.reenterClassRoom(pParam, callback);
        });
        bridge.registerHandler("classroom", "enterClassRoom", (pParam, callback) -> {
            return WebBridgeRegister.this.enterClassRoom(pParam, callback);
        });
        bridge.registerHandler("classroom", "getOfflinePackageUrl", (pParam, callback) -> {
            return WebBridgeRegister.this.getOfflinePackageUrl(pParam, callback);
        });
        bridge.registerHandler("classroom", "setVideoRotation", (pParam, callback) -> {
            return WebBridgeRegister.this.setVideoRotation(pParam, callback);
        });
        bridge.registerHandler("classroom", "setAudioRoute", (pParam, callback) -> {
            return WebBridgeRegister.this.setAudioRoute(pParam, callback);
        });

        bridge.registerHandler("classroom", "getAudioMixingDuration", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                do {
                    if (pParam == null || audioMixCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }
                    // The duration from the callback is returned unchanged as {duration}.
                    long duration = audioMixCallback.getAudioMixingDuration();
                    Param param = new Param();
                    param.put("duration", duration);
                    callback.onSuccess(param);
                } while (false);
                return true;
            }
        });

        bridge.registerHandler("classroom", "getAudioMixingPosition", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                do {
                    if (pParam == null || audioMixCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }

                    // The position from the callback is returned unchanged as {position}.
                    long position = audioMixCallback.getAudioMixingPosition();
                    Param param = new Param();
                    param.put("position", position);
                    callback.onSuccess(param);
                } while (false);
                return true;
            }
        });

        bridge.registerHandler("classroom", "seekAudioMixing", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                do {
                    if (pParam == null || audioMixCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }

                    int playerId = pParam.getInt("playerId");
                    // position defaults to -1, so a missing or negative value fails before
                    // seeking. For example, position 1500 is passed on, and the status is answered
                    // through handleResultCode.
                    int position = pParam.getInt("position", -1);
                    if (position < 0) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }
                    int code = audioMixCallback.seekAudioMixing(position);
                    handleResultCode(code, "fail to seek audio mixing", callback);
                } while (false);
                return true;
            }
        });
        bridge.registerHandler("classroom", "setEffectVolume", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                do {
                    if (pParam == null || audioMixCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }

                    // volume defaults to 100, and a negative value is reset to 100; no upper bound
                    // is applied here. For example, -5 becomes 100 and 150 passes as 150. Only
                    // status 0 counts as success, and any other status becomes the error code.
                    int volume = pParam.getInt("volume", 100);
                    if (volume < 0) {
                        volume = 100;
                    }
                    int code = audioMixCallback.setEffectVolume(volume);
                    if (code == 0) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", code));
                    }
                } while (false);
                return true;
            }
        });
        bridge.registerHandler("classroom", "setAudioMixingVolume", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                do {
                    if (pParam == null || audioMixCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }
                    // The same volume rules and status check as setEffectVolume apply.
                    int volume = pParam.getInt("volume", 100);
                    if (volume < 0) {
                        volume = 100;
                    }
                    int code = audioMixCallback.setAudioMixingVolume(volume);
                    if (code == 0) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", code));
                    }
                } while (false);
                return true;
            }
        });
        bridge.registerHandler("classroom", "setCaptureVolume", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                do {
                    if (pParam == null || audioSwitchCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }
                    // The same volume defaults apply, but here any status of 0 or more counts as
                    // success. Only a negative status fails, and it is carried as the code.
                    int volume = pParam.getInt("volume", 100);
                    if (volume < 0) {
                        volume = 100;
                    }
                    int code = audioSwitchCallback.setCaptureVolume(volume);
                    if (code >= 0) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", code));
                    }
                } while (false);
                return true;
            }
        });
        bridge.registerHandler("classroom", "setPlayVolume", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param pParam, IWebBridge.Callback callback) {
                do {
                    if (pParam == null || audioSwitchCallback == null) {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
                        break;
                    }
                    // The same rules as setCaptureVolume apply, with setPlayVolume deciding the
                    // status.
                    int volume = pParam.getInt("volume", 100);
                    if (volume < 0) {
                        volume = 100;
                    }
                    int code = audioSwitchCallback.setPlayVolume(volume);
                    if (code >= 0) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", code));
                    }
                } while (false);
                return true;
            }
        });
    }

    /**
     * Answers a pending selectImage with {type, image}. image is the photo url and is left out
     * when photo is null. Nothing happens when no selectImage has arrived. The stored callback is
     * kept, so a later call answers it again.
     */
    public void onImageSelected(InnerPhoto photo, int type) {
        if (imageCallback != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("type", type);
                if (photo != null) {
                    object.put("image", photo.getUrl());
                }
                imageCallback.onSuccess(Param.fromJson(object));
            } catch (Throwable pe) {
                pe.printStackTrace();
            }
        }
    }


    /**
     * Clears every native and page callback so that neither the handlers nor the notify methods
     * reach them, then unsubscribes from EventBus. The handlers stay registered on the bridge.
     * Afterward, those that need a callback fail, the notify methods do nothing, and handlers that
     * need no callback, such as getDeviceSubType, keep working.
     */
    public void release() {
        imageCallback = null;
        audioMixCallback = null;
        cameraCallback = null;
        classLessonInfoCallback = null;
        dragVideoCallback = null;
        userVideoCallback = null;
        userViewCallback = null;
        optionalFunctionCallback = null;
        panelCallback = null;
        roomCallback = null;

        appEventCallback = null;
        backPressedCallback = null;
        audioSwitchCallback = null;
        collectDataCallback = null;
        afterClassInfoCallback = null;
        pictureBookCallback = null;
        envEventCallback = null;
        inputTextCallback = null;
        onArSelectedCallback = null;
        recordUserViewCallback = null;
        stateChangeCallback = null;
        remindClassCallback = null;
        selectImageCallback = null;
        openHelpDialogCallback = null;
        openReportDialogCallback = null;

        EventBus.getDefault().unregister(this);
    }

    /**
     * The notify methods that use appEventCallback push one-off events to the page, each as a
     * small Param. They do nothing until the page has called onAppEvent. Here the Param is
     * changeLevel=true.
     */
    public void notifyChangeLevel() {
        if (appEventCallback != null) {
            Param param = new Param();
            param.put("changeLevel", Boolean.TRUE);
            appEventCallback.onSuccess(param);
        }
    }

    /**
     * greenrobot EventBus delivers posted events to methods named onEventMainThread on the main
     * thread when the event type matches the parameter. Only ReceiveFirstFrameEvent with non-null
     * data is handled, and the data's toString is forwarded to notifyReceiveRemoteVideo.
     */
    public void onEventMainThread(Event event) {
        do {
            if (event == null) {
                break;
            }
            if (event.getType() == ClassRoomEvent.ReceiveFirstFrameEvent && event.getData() != null) {
                notifyReceiveRemoteVideo(event.getData().toString());
            }
        } while (false);

    }

    /**
     * Sends the given state under audioMixingState.
     */
    public void notifyAudioMixingState(int state) {
        if (appEventCallback != null) {
            Param param = new Param();
            param.put("audioMixingState", state);
            appEventCallback.onSuccess(param);
        }
    }

    public void notifyButtonClose(long uid, boolean close) {
        if (appEventCallback != null) {
            String key;
            // The key depends on the uid. The local user gets videoButtonClose and anyone else
            // gets audioButtonClose; each is sent with the close flag and the uid.
            if (uid == AppInstanceHelper.getInstance().getUserId()) {
                key = "videoButtonClose";
            } else {
                key = "audioButtonClose";
            }
            Param param = new Param();
            param.put("uid", uid);
            param.put(key, close);
            appEventCallback.onSuccess(param);
        }
    }

    /**
     * Returns true only when the page has registered onBackPressed, which tells the caller whether
     * the page took the back press. On a false return the caller must handle it.
     */
    public boolean dispatchBackPressed() {
        boolean callbackValid = false;
        do {
            if (backPressedCallback == null) {
                break;
            }
            callbackValid = true;

        } while (false);
        // The attempt is logged with callbackValid before the page is notified, so the log also
        // records presses the page never saw.
        Param param = NewClassRoomHelper.fillRoomParams(new Param());
        param.put("callbackValid", callbackValid);
        param.put("action", "onBackPressed");
        TKLog.reportCustomSimple("classroom", param);
        do {
            if (callbackValid) {
                backPressedCallback.onSuccess(null);
            }
        } while (false);

        return callbackValid;
    }

    /**
     * Wraps param under key as one message; for example, key "x" with param P sends {x: P}. A null
     * param sends nothing, and so does a missing collectDataCallback.
     */
    public void notifyCollectData(String key, Param param) {
        do {
            if (param == null) {
                break;
            }

            if (collectDataCallback != null) {
                Param message = new Param();
                message.put(key, param);
                collectDataCallback.onSuccess(message);
            }
        } while (false);
    }

    /**
     * The text is sent only when the page has subscribed through onInputText. The attempt is
     * logged with callbackValid in either case.
     */
    public void notifyInputText(String text) {
        if (inputTextCallback != null) {
            Param param = new Param();
            param.put("text", text);
            inputTextCallback.onSuccess(param);
        }

        Param param = new Param();
        param.put("action", "onInputText");
        param.put("callbackValid", inputTextCallback != null);
        TKLog.reportCustomSimple("classroom", param);
    }

    /**
     * Sends hasMessage=true through appEventCallback.
     */
    public void notifyHasMessage() {
        if (appEventCallback != null) {
            Param param = new Param();
            param.put("hasMessage", Boolean.TRUE);
            appEventCallback.onSuccess(param);
        }
    }

    /**
     * Sends the given string under receiveRemoteVideo; onEventMainThread calls this with the
     * first-frame event data.
     */
    public void notifyReceiveRemoteVideo(String localPath) {
        if (appEventCallback != null) {
            Param param = new Param();
            param.put("receiveRemoteVideo", localPath);
            appEventCallback.onSuccess(param);
        }
    }

    /**
     * Fails the pending selectImage callback with an "image" error whose JSON payload repeats the
     * message. Nothing happens without a pending call.
     */
    public void notifyImageUploadFailed() {
        if (imageCallback != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("error", "Fail to upload image.");
            } catch (Throwable pe) {
                //默认不会有异常出现
            }
            IWebBridge.Error error = new IWebBridge.Error("image", "Fail to upload image.", object, -1);
            imageCallback.onFailure(error);
        }
    }

    /**
     * A click sends only uid and videoClick=true. Otherwise both coordinates are clamped to 0..1
     * and rounded to three decimals. Example: posX -0.2 and posY 0.33333 send x 0 and y 0.333, and
     * a posY of 1.4 becomes 1.
     */
    public void notifyVideoPosition(long uid, boolean videoClick, float posX, float posY) {
        if (appEventCallback != null) {
            Param param = new Param();
            try {
                param.put("uid", uid);
                if (videoClick) {
                    param.put("videoClick", Boolean.TRUE);
                } else {
                    if (posX < 0) {
                        posX = 0;
                    }
                    if (posX > 1) {
                        posX = 1;
                    }
                    if (posY < 0) {
                        posY = 0;
                    }
                    if (posY > 1) {
                        posY = 1;
                    }
                    Param positionParam = new Param();
                    positionParam.put("x", roundTo(posX, 3));
                    positionParam.put("y", roundTo(posY, 3));
                    param.put("videoPosition", positionParam);
                }
                // A throwable while building or sending the event is printed and swallowed.
                appEventCallback.onSuccess(param);
            } catch (Throwable pe) {
                pe.printStackTrace();
            }
        }
    }

    /**
     * Sends type as playerId and event as state when the page has subscribed. The event is logged
     * with callbackValid in either case.
     */
    public void notifyStateChanged(int type, int event) {
        if (stateChangeCallback != null) {
            Param param = new Param();
            param.put("playerId", type);
            param.put("state", event);
            stateChangeCallback.onSuccess(param);
        }

        Param param = new Param();
        param.put("action", "onStateChanged");
        param.put("playerId", type);
        param.put("state", event);
        param.put("callbackValid", stateChangeCallback != null);
        TKLog.reportCustomSimple("classroom", param);
    }

    /**
     * The throwable is not sent; the page only receives openCameraFailure=true.
     */
    public void notifyOpenCameraFailure(Throwable throwable) {
        if (appEventCallback != null) {
            Param param = new Param();
            param.put("openCameraFailure", Boolean.TRUE);
            appEventCallback.onSuccess(param);
        }
    }


    // maps the resource type to the event id used for download logging
    private int mapErrorCode(int type) {
        // Example: type 1 maps to 9003 and type 10 maps to 9008. Any other type, such as 5, is
        // returned unchanged and used as the id.
        if (0 == type) {
            return 9002;
        }
        if (1 == type) {
            return 9003;
        }
        if (2 == type) {
            return 9004;
        }
        if (10 == type) {
            return 9008;
        }
        return type;
    }

    /**
     * Stores the page callback in envEventCallback without replying.
     */
    private boolean onEnvEvent(Param pParam, IWebBridge.Callback callback) {
        envEventCallback = callback;
        return true;
    }

    /**
     * Equivalent to the constructor, so it also subscribes the new instance to EventBus.
     */
    public static WebBridgeRegister newInstance() {
        return new WebBridgeRegister();
    }

    /**
     * Each setter replaces the reference, and the change takes effect on the next page call.
     * Passing null makes the matching handlers fail again.
     */
    public void setOnArSelectedCallback(OnARSelectedCallback onArSelectedCallback) {
        this.onArSelectedCallback = onArSelectedCallback;
    }

    public void setAfterClassInfoCallback(AfterClassInfoCallback afterClassInfoCallback) {
        this.afterClassInfoCallback = afterClassInfoCallback;
    }

    public void setAudioMixCallback(AudioMixCallback audioMixCallback) {
        this.audioMixCallback = audioMixCallback;
    }

    public void setAudioSwitchCallback(AudioSwitchCallback audioSwitchCallback) {
        this.audioSwitchCallback = audioSwitchCallback;
    }

    public void setCameraCallback(CameraCallback cameraCallback) {
        this.cameraCallback = cameraCallback;
    }

    public void setDragVideoCallback(InitDragVideoCallback dragVideoCallback) {
        this.dragVideoCallback = dragVideoCallback;
    }

    public void setClassLessonInfoCallback(InitClassLessonInfoCallback classLessonInfoCallback) {
        this.classLessonInfoCallback = classLessonInfoCallback;
    }

    public void setOpenHelpDialogCallback(OpenHelpDialogCallback openHelpDialogCallback) {
        this.openHelpDialogCallback = openHelpDialogCallback;
    }

    public void setOpenReportDialogCallback(OpenReportDialogCallback openReportDialogCallback) {
        this.openReportDialogCallback = openReportDialogCallback;
    }

    public void setOptionalFunctionCallback(OptionalFunctionCallback optionalFunctionCallback) {
        this.optionalFunctionCallback = optionalFunctionCallback;
    }

    public void setPanelCallback(PanelCallback panelCallback) {
        this.panelCallback = panelCallback;
    }

    public void setPictureBookCallback(PictureBookCallback pictureBookCallback) {
        this.pictureBookCallback = pictureBookCallback;
    }

    public void setRecordUserViewCallback(RecordUserViewCallback recordUserViewCallback) {
        this.recordUserViewCallback = recordUserViewCallback;
    }

    public void setRemindClassCallback(RemindClassCallback remindClassCallback) {
        this.remindClassCallback = remindClassCallback;
    }

    public void setRoomCallback(RoomCallback roomCallback) {
        this.roomCallback = roomCallback;
    }

    public void setSelectImageCallback(SelectImageCallback selectImageCallback) {
        this.selectImageCallback = selectImageCallback;
    }

    public void setUserVideoCallback(InitUserVideoCallback userVideoCallback) {
        this.userVideoCallback = userVideoCallback;
    }

    public void setUserViewCallback(InitUserViewCallback userViewCallback) {
        this.userViewCallback = userViewCallback;
    }
}
