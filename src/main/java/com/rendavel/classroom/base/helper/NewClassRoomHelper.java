/*
 * Holds classroom session values in public static fields and offers static helpers around them.
 * These cover drag-area layout maths, feature switches read from a stored int setting and
 * FunctionGray flags, log parameter builders, audio playback through an RTCEngine, photo and share
 * JSON, and face-render and sticker setup. The static fields are shared across the process:
 * fillRoomParams and appendWebInfo copy them into reports, and reset clears part of them between
 * sessions. Every audio entry point funnels into openUrlOnEngine, which turns a remote URL into a
 * cached or downloaded file before handing it to engine audio mixing or to engine effect playback.
 * Sticker downloads also report their outcome through fillRoomParams.
 */
package com.rendavel.classroom.base.helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.cydevex.gray.FunctionGray;
import cn.cydevex.webview.ResourceManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rendavel.classroom.base.bridge.WebBridgeRegister;
import com.rendavel.classroom.base.model.DragAreaInfo;
import com.rendavel.classroom.faceunity.manager.ARStickerManager;
import com.rendavel.face.component.FaceRenderProvider;
import com.rendavel.face.entity.Effect;
import com.rendavel.face.interfaces.IEffectSelectListener;
import com.rendavel.face.interfaces.IFaceRender;
import com.rendavel.face.interfaces.ISystemErrorListener;
import com.rendavel.face.interfaces.ITrackingStatusChangedListener;
import com.rendavel.rtc.callback.RtcCallback;
import com.rendavel.rtc.camerakit.capture.CameraVern;
import com.rendavel.rtc.rtc.RTCEngine;
import com.rendavel.rtc.rtc.RTCEngineFactory;
import com.rendavel.rtc.rtc.videosource.BaseVideoSource;
import com.rendavel.rtc.utils.CameraUtils;
import com.obvalia.image.InnerPhoto;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.SPUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewClassRoomHelper {
    /**
     * -1 means no class type is set; fillRoomParams only reports values above -1, and reset
     * restores -1.
     */
    public static int classType = -1;
    public static long roomId;
    public static long classSerial;
    public static long lessonId;

    public static String scriptVersion;
    public static String release;
    private static int retryCount;
    private static int errorCount;
    public static long kid;
    public static long rewId;
    public static long taskId; // 任务id
    public static long cid;
    public static long lastSyncTime;
    public static boolean background;
    /**
     * Attached to reports by appendWebInfo under the "webInfo" key, but only when non-null.
     */
    public static Param webInfo;

    /**
     * Pixel offset for a drag area: the scaled width, capped at 4:3, plus 25dp converted to pixels
     * by AndroidPlatformUtil.dpToPx. For a 1600x900 area and ratio 0.5 the scaled part is 600, so
     * if 25dp comes to 50 px on the device the result is 650.
     */
    public static int calcDragOffset(Context context, DragAreaInfo dragAreaInfo, float dragRatio) {
        int dragScaled = calcDragScaled(dragAreaInfo, dragRatio);
        int offsetDensity = getDensityOffset(context);
        return dragScaled + offsetDensity;
    }

    public static int calcDragScaled(DragAreaInfo dragAreaInfo, float dragRatio) {
        int dragWidth = calcDragWidth(dragAreaInfo);
        // The int cast truncates toward zero, so a width of 1199 at ratio 0.5 gives 599, not 600.
        return (int)(dragWidth * dragRatio);
    }

    /**
     * Caps the width at a 4:3 ratio of the height, comparing with integer multiplication to avoid
     * a division. For 1600x900, 1600*3 = 4800 exceeds 900*4 = 3600, so the width becomes 900*4/3 =
     * 1200; for 1000x900 the 1000 is kept.
     */
    private static int calcDragWidth(DragAreaInfo dragAreaInfo) {
        int dragWidth = dragAreaInfo.width;
        if (dragWidth * 3 > dragAreaInfo.height * 4) {
            dragWidth = dragAreaInfo.height * 4 / 3;
        }
        return dragWidth;
    }

    private static int getDensityOffset(Context context) {
        return AndroidPlatformUtil.dpToPx(25.0f, context);
    }

    /**
     * The stored "use_new_camera_system" setting overrides the remote flags: 1 forces off, 2
     * forces on, and any value other than 0, 1 or 2 also yields false. With 0, the new camera is
     * on exactly when the SDK engine flag for this class type is off, and each such true result
     * logs a "cameraEngine" event carrying the room params.
     */
    public static boolean isNewCameraEnabled(int classType, String buildTime) {
        int isNewSystem = SPUtil.getInt("use_new_camera_system", 0);
        switch (isNewSystem) {
            case 0:
                // 线上
                boolean val = !isSdkEngineEnabled(classType, buildTime);
                if (val) {
                    TKLog.reportCustomSimple("cameraEngine", fillRoomParams(null));
                }
                return val;
            case 1:
                // 强制关闭
                return false;
            case 2:
                // 强制开启
                return true;
            default:
                return false;
        }
    }

    /**
     * Picks a flag key for class types 2, 3 and 4. Returns true if either the plain key or the key
     * prefixed with buildTime and an underscore is enabled, so a single build can be switched on
     * without enabling it everywhere.
     */
    private static boolean isSdkEngineEnabled(int classType, String buildTime) {
        String key = "";
        switch (classType) {
            case 2:
                key = "agora_use_sdk_engine";
                break;
            case 3:
                key = "zego_use_sdk_engine";
                break;
            case 4:
                key = "tencent_use_sdk_engine";
                break;
            default:
                break;
        }
        return FunctionGray.isEnabled(key, false) || FunctionGray.isEnabled(buildTime + "_" + key, false);
    }

    /**
     * Any stored value other than 0 turns the new video system on whatever the flag says; 0 defers
     * to the "use_new_video_system" FunctionGray flag, which defaults to false.
     */
    public static boolean isNewVideoSystemEnabled() {
        int isNewSystem = SPUtil.getInt("use_new_video_system", 0);
        if (isNewSystem == 0) {
            return FunctionGray.isEnabled("use_new_video_system", false);
        }
        return true;
    }

    /**
     * Creates params when null; with no webInfo the params come back unchanged.
     */
    public static Param appendWebInfo(Param params) {
        if (params == null) {
            params = new Param();
        }
        if (null != webInfo) {
            params.put("webInfo", webInfo);
        }
        return params;
    }

    /**
     * Adds the memory the app's Java heap uses, in MB. A null argument gets a new Param.
     */
    public static Param appendMemoryUsage(Param params) {
        if (params == null) {
            params = new Param();
        }
        Runtime runtime = Runtime.getRuntime();
        // Integer division truncates to whole MB: 200 MB total with 50.5 MB free reports 149.
        params.put("memoryUsage", (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024));
        return params;
    }

    /**
     * Copies the shared session fields into params, creating params when null. Each id is added
     * only when set: classType above -1, roomId and lessonId non-zero, kid, rewId, taskId and cid
     * positive, and the strings non-empty. vendor, vendorVersion and background are always
     * written. The vendor is read from RTCEngineFactory at call time, so each report reflects the
     * engine chosen at that moment.
     */
    public static Param fillRoomParams(Param params) {
        if (params == null) {
            params = new Param();
        }
        if (classType > -1) {
            params.put("classType", classType);
        }
        if (0 != roomId) {
            params.put("roomid", roomId);
        }
        if (0 != lessonId) {
            params.put("lessonid", lessonId);
        }
        if (!TextUtils.isEmpty(scriptVersion)) {
            params.put("scriptVersion", String.valueOf(scriptVersion));
        }
        if (!TextUtils.isEmpty(release)) {
            params.put("release", release);
        }
        int nVendor = RTCEngineFactory.getInstance().getVendor();
        params.put("vendor", nVendor);
        params.put("vendorVersion", getVendorVersion(nVendor));
        if (kid > 0) {
            params.put("kid", kid);
        }
        if (rewId > 0) {
            params.put("rewId", rewId);
        }
        if (taskId > 0 ) {
            params.put("taskId", taskId);
        }
        if (cid > 0 ) {
            params.put("cid", cid);
        }
        params.put("background", background);
        return params;
    }

    private static String getVendorVersion(int nVendor) {
        RTCEngine engine = RTCEngineFactory.getInstance().getEngine(nVendor);
        // "unknown" is reported when the factory has no engine for this vendor.
        return engine != null ? engine.getSdkVersion() : "unknown";
    }

    /**
     * Detects multi-window mode by searching the text form of the current Configuration for either
     * marker string, rather than through a structured API.
     */
    public static boolean isHwMultiWindow(Context context) {
        String cfg = context.getResources().getConfiguration().toString();
        if (cfg.contains("hwMultiwindow-magic") || cfg.contains("hw-magic-windows")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the counters and session strings and sets classType back to -1. roomId, classSerial,
     * rewId, taskId and cid are left as they are, so fillRoomParams keeps reporting them until
     * they are overwritten.
     */
    public static void reset() {
        retryCount = 0;
        errorCount = 0;
        scriptVersion = null;
        lessonId = 0;
        release = null;
        kid = 0;
        lastSyncTime = 0;
        webInfo = null;
        background = false;
        classType = -1;
    }

    /**
     * Core of the openUrl variants. A null engine or an empty url fails the callback with code -1
     * and does nothing else. A URL starting with "http" and not "/assets" is served from
     * ResourceManager's file when that file exists, and is downloaded first otherwise.
     * customBehavior selects audio mixing with register notifications; without it, playEffect is
     * used and the callback is passed straight through.
     */
    private static void openUrlOnEngine(final int engineUid, final RTCEngine engine, final String url, final boolean isLocal,
                                        final boolean isSync, final boolean loop,
                                        final RtcCallback callback, final boolean customBehavior, final WebBridgeRegister register) {
        if (null == engine) {
            if (null != callback) {
                callback.onFailure("classroom", "rtcEngine is null", -1);
            }
            return;
        }

        if (TextUtils.isEmpty(url)) {
            if (null != callback) {
                callback.onFailure("classroom", "url invalid", -1);
            }
            return;
        }

        // Repeat count for startAudioMixing: 1 plays once, and loop turns it into -1. playEffect
        // takes the loop flag directly instead.
        int times = 1;
        if (loop) {
            times = -1;
        }

        if (!url.startsWith("/assets") && url.startsWith("http")) {
            File file = ResourceManager.getInstance().getResourceFile(url);
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                // The engine receives the file URI of the cached copy, not the http URL.
                String filePath = uri.toString();
                // With customBehavior, the load state and the callback report success before
                // engine.startAudioMixing is called. Success here means the file was handed over,
                // not that it finished loading. Without customBehavior, the callback goes to the
                // engine itself.
                if (customBehavior) {
                    notifyLoaded(engineUid, callback, filePath, register);
                    engine.startAudioMixing(filePath, isLocal, times, isSync);
                } else {
                    engine.playEffect(engineUid, filePath, loop, callback);
                }
            } else {
                // The register sees state 1 before the download starts, then state 2 through
                // notifyLoaded or state 3 if the download fails.
                if (null != register) {
                    register.notifyAudioMixingState(1);
                    register.notifyStateChanged(engineUid, 1);
                }

                // Copied into a final local because times is reassigned above, and the anonymous
                // callback can only capture effectively final variables.
                final int finalTime = times;
                ResourceManager.getInstance().downloadResource(url, new ResourceManager.OnDownloadResourceCallback() {
                    @Override
                    public void onSuccess(boolean cache, String resourceId, String filePath) {
                        if (customBehavior) {
                            NewClassRoomHelper.notifyLoaded(engineUid, callback, filePath, register);
                            engine.startAudioMixing(filePath, isLocal, finalTime, isSync);
                        } else {
                            engine.playEffect(engineUid, filePath, loop, callback);
                        }
                    }

                    @Override
                    public void onFail(String resourceId, int reason, String msg) {
                        if (null != callback) {
                            if (null != register) {
                                register.notifyAudioMixingState(3);
                                register.notifyStateChanged(engineUid, 3);
                            }

                            JSONObject error = new JSONObject();
                            try {
                                error.put("vendor", RTCEngineFactory.getInstance().getVendor());
                                error.put("errorCode", reason);
                            } catch (Throwable ignore) {
                            }
                            callback.onFailure("rtc", msg, -1);
                        }
                    }
                });
            }
        } else {
            // Asset paths and non-http URLs skip the cache lookup and the download entirely.
            if (customBehavior) {
                notifyLoaded(engineUid, callback, url, register);
                engine.startAudioMixing(url, isLocal, times, isSync);
            } else {
                engine.playEffect(engineUid, url, loop, callback);
            }
        }
    }

    /**
     * Always takes the playEffect path, so isLocal and isSync are fixed at false and unused. The
     * register still receives state 1, and state 3 on failure, when a download is needed.
     */
    public static void openUrl(final int engineUid, final RTCEngine engine, final String url, final boolean loop,
                               final RtcCallback callback, final WebBridgeRegister register) {
        openUrlOnEngine(engineUid, engine, url, false, false, loop, callback, false, register);
    }

    /**
     * Sends state 2 to the register, both for audio mixing and for the given engine uid, then
     * reports success to the callback with a null result.
     */
    private static void notifyLoaded(int engineUid, RtcCallback callback, String filePath, WebBridgeRegister register) {
        if (null != register) {
            register.notifyAudioMixingState(2);
            register.notifyStateChanged(engineUid, 2);
        }
        if (null != callback) {
            callback.onSuccess(null);
        }
    }

    /**
     * A single, non-looping play on engine uid 0 through playEffect.
     */
    public static void openUrlDefault(RTCEngine engine, String url, RtcCallback callback, WebBridgeRegister register) {
        openUrlOnEngine(0, engine, url, false, false, false, callback, false, register);
    }

    // isLocal is passed as both the local and the sync flag
    public static void openUrlAndNotify(int engineUid, RTCEngine engine, String url, boolean isLocal,
                                        boolean loop, RtcCallback callback, WebBridgeRegister register) {
        // The only entry point that sets customBehavior, so it is the only one that goes through
        // startAudioMixing and notifyLoaded.
        openUrlOnEngine(engineUid, engine, url, isLocal, isLocal, loop, callback, true, register);
    }

    /**
     * Parses a JSON array string into InnerPhoto objects, skipping entries that are not objects.
     * Any exception is printed and the list built so far is returned, so invalid or null input
     * gives an empty list and a failure partway through gives a partial one.
     */
    public static ArrayList<InnerPhoto> parsePhotos(String resources) {
        ArrayList<InnerPhoto> photos = new ArrayList<>();

        try {
            JSONArray array = new JSONArray(resources);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.optJSONObject(i);
                if (null != jo) {
                    InnerPhoto photo = new InnerPhoto().parse(jo);
                    photos.add(photo);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return photos;
    }

    /**
     * Per-uid flags take precedence, and the camera1-only flag is checked first, so it wins when
     * both are set. Without either flag, API level 23 and above allows all camera versions and
     * older devices get version one only.
     */
    public static CameraVern getCameraVersion(long uid) {
        if (FunctionGray.isEnabled(uid + "_only_use_camera1", false)) {
            return CameraVern.ONE;
        } else if (FunctionGray.isEnabled(uid + "_only_use_camera2", false)) {
            return CameraVern.TWO;
        } else if (AndroidPlatformUtil.isSdkAtLeast(23)) {
            return CameraVern.ALL;
        } else {
            return CameraVern.ONE;
        }
    }

    public static int setAudioMixingPosition(RTCEngine engine, int position) {
        // A null engine or negative position returns -1 without touching the engine. 0 means the
        // position was passed on.
        if (null != engine && (position >= 0)) {
            engine.setAudioMixingPosition(position);
            return 0;
        }

        return -1;
    }

    /**
     * A null engine is ignored silently, and the callback is then never invoked.
     */
    public static void stopEffect(int soundId, RTCEngine engine, RtcCallback callback) {
        if (null != engine) {
            engine.stopEffect(soundId, callback);
        }
    }

    /**
     * Returns the engine's result, or -1 when no engine is given. The pause, resume, duration,
     * position and stop helpers below follow the same -1 convention.
     */
    public static int setEffectsVolume(RTCEngine engine, int volume) {
        if (null != engine) {
            return engine.setEffectsVolume(volume);
        } else {
            return -1;
        }
    }

    public static int pauseAudioMixing(RTCEngine engine) {
        return engine != null ? engine.pauseAudioMixing() : -1;
    }

    public static int resumeAudioMixing(RTCEngine engine) {
        return engine != null ? engine.resumeAudioMixing() : -1;
    }

    @Deprecated
    public static long getAudioMixingDuration(RTCEngine engine) {
        return engine != null ? engine.getAudioMixingDuration() : -1;
    }

    public static long getAudioMixingCurrentPosition(RTCEngine engine) {
        return engine != null ? engine.getAudioMixingCurrentPosition() : -1;
    }

    public static int stopAllEffects(RTCEngine engine) {
        return engine != null ? engine.stopAllEffects() : -1;
    }

    public static int stopAudioMixing(RTCEngine engine) {
        return engine != null ? engine.stopAudioMixing() : -1;
    }

    /**
     * Builds the share payload: title goes under "title", nickname under "title_en", the cover
     * under both "image_url" and "avatar", and path under "route". The remaining text fields are
     * empty strings. Any exception returns an empty string instead of JSON.
     */
    public static String buildShareJson(String path, String title, String nickname, String cover) {
        try {
            JSONObject shareJo = new JSONObject();
            shareJo.put("title", title);
            shareJo.put("title_en", nickname);
            shareJo.put("image_url", cover);
            shareJo.put("avatar", cover);
            shareJo.put("url", "");
            shareJo.put("share_title", "");
            shareJo.put("share_description", "");
            shareJo.put("description", "");
            shareJo.put("share_image", "");
            shareJo.put("route", path);
            shareJo.put("show_type", 1);
            return shareJo.toString();
        } catch (Throwable ignore) {
        }
        return "";
    }

    /**
     * Looks up the face render provider through ARouter and returns null when the provider is
     * missing. In GL mode, an existing video source supplies its own render, and no listeners are
     * attached to it here. Every newly created render starts with no effect and has the three
     * listeners attached. Rendering is turned off for a build when the buildTime +
     * "_faceu_disabled" flag is set.
     */
    public static IFaceRender createFaceRender(final Context context, final String buildTime, boolean isGl, final IEffectSelectListener listener,
                                               ITrackingStatusChangedListener trackingStatusChangedListener,
                                               ISystemErrorListener systemErrorListener, BaseVideoSource source, float dragRatioScaled, float dragRatio) {
        IFaceRender render = null;
        boolean enabled = !FunctionGray.isEnabled(buildTime + "_faceu_disabled", false);
        FaceRenderProvider fp = (FaceRenderProvider)ARouter.getInstance().build("/faceunity/render/provider").navigation();
        if (isGl) {
            if (source == null) {
                if (null != fp) {
                    // A GL render takes its orientation from CameraUtils.getCameraOrientation(1),
                    // while non-GL renders use a fixed 270.
                    render = fp.createRender(context, true, false, enabled, Effect.createNone(),
                            0, CameraUtils.getCameraOrientation(1), dragRatioScaled, dragRatio);
                    render.setSystemErrorListener(systemErrorListener);
                    render.setTrackingStatusListener(trackingStatusChangedListener);
                    render.setEffectSelectListener(listener);
                }
            } else {
                render = source.getFaceRender();
            }
        } else {
            // On API 23 and above the second createRender argument is true, and on older devices
            // it is false; all other arguments match.
            if (AndroidPlatformUtil.isSdkAtLeast(23)) {
                if (null != fp) {
                    render = fp.createRender(context, true, true, enabled, Effect.createNone(), 0, 270, dragRatioScaled, dragRatio);
                    render.setSystemErrorListener(systemErrorListener);
                    render.setTrackingStatusListener(trackingStatusChangedListener);
                    render.setEffectSelectListener(listener);
                }
            } else if (null != fp) {
                render = fp.createRender(context, false, true, enabled, Effect.createNone(), 0, 270, dragRatioScaled, dragRatio);
                render.setSystemErrorListener(systemErrorListener);
                render.setTrackingStatusListener(trackingStatusChangedListener);
                render.setEffectSelectListener(listener);
            }
        }
        return render;
    }

    /**
     * Does nothing when the render is null. An effect that is null or has no bundle name resets
     * the render to the none effect. An already downloaded bundle is applied at once; otherwise it
     * is downloaded and applied only on success. Both download outcomes are logged as event 9005
     * with the elapsed milliseconds and the room params.
     */
    public static void applySticker(final IFaceRender faceRender, final Effect effect) {
        if (null != faceRender) {
            if (null != effect && !TextUtils.isEmpty(effect.getBundleName())) {
                if (ARStickerManager.getInstance().isDownloaded(effect)) {
                    faceRender.setEffect(effect);
                } else {
                    final long startTime = System.currentTimeMillis();
                    ARStickerManager.getInstance().download(effect, new ARStickerManager.OnDownloadBundleListenerWrapper() {
                        @Override
                        public void onSuccess() {
                            faceRender.setEffect(effect);
                            File bundleFile = new File(ARStickerManager.getInstance().getBundleDir() + effect.getBundleName());
                            Param param = new Param();
                            param.put("elapsed", System.currentTimeMillis() - startTime);
                            param.put("status", 200);
                            param.put("url", effect.getBundleUrl());
                            // responseSize is the size of the bundle file on disk; File.length
                            // gives 0 if no file is found there.
                            param.put("responseSize", bundleFile.length());
                            TKLog.reportParamAlt(9005, fillRoomParams(param));
                        }

                        @Override
                        public void onFailure(int responseCode, String error) {
                            Param param = new Param();
                            param.put("elapsed", System.currentTimeMillis() - startTime);
                            param.put("status", responseCode);
                            // The response code is sent under both "status" and "error"; the error
                            // text argument is not included.
                            param.put("error", responseCode);
                            param.put("url", effect.getBundleUrl());
                            TKLog.reportParamAlt(9005, fillRoomParams(param));
                        }
                    });
                }
            } else {
                faceRender.setEffect(Effect.createNone());
            }
        }
    }
}
