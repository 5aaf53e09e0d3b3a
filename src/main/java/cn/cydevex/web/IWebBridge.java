/*
 * Connects JavaScript calls from a web page to native handlers, and supplies shared helpers for
 * uploads, query parsing and request header data. A call arrives as JSON that `Call.parse` turns
 * into a call id, module, method and `Param`. Handlers are stored in `handlers` under
 * "module.method" by `registerHandler`, and the dispatching itself is left to subclasses.
 * `CallbackImpl` reports each outcome back under the call's id through `onCallbackSuccess` or
 * `onCallbackFailure`, optionally running Kotlin functions first. Collaborators such as pay,
 * navigation, social and voice recording are injected through setters and stay null until set,
 * while version and device type are cached in static fields shared by every bridge.
 */
package cn.cydevex.web;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import cn.cydevex.web.player.IAudioPlayerManager;

import com.obvalia.data.SocialConfig;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.network.NetworkMonitor;
import com.obvalia.network.UploadTask;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.ContextUtil;
import com.obvalia.utils.IGetDevice;
import com.obvalia.utils.LogEx;
import com.obvalia.utils.TimeUtil;
import com.obvalia.utils.Util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function5;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class IWebBridge {
    /**
     * Device sub type cached by `getDeviceSubType`; -1 means not yet computed, and it stays -1
     * while no context is available.
     */
    private static int cachedDeviceType = -1;
    /**
     * Lazily filled by `getAppVersion`; a null result from the lookup leaves it null, so the
     * lookup runs again next time.
     */
    private static String cachedAppVersion;
    /**
     * Static hook shared by all bridges; `fillHeaderInfo` calls it after every header field is
     * written, so it can add or overwrite any of them.
     */
    private static OnHeadInfoInterceptor headInfoInterceptor;
    protected AchieveCallback achieveCallback;
    protected IAudioPlayerManager audioPlayerManager;
    protected WebViewErrorListener errorListener;
    /**
     * Keyed "module.method" by `registerHandler`; registering the same pair again replaces the
     * earlier handler.
     */
    protected final Map<String, Handler> handlers = new HashMap<>();
    protected WebJSInterceptor jsInterceptor;
    protected NavigationCallback navigationCallback;
    protected NavigationCustomCallback navigationCustomCallback;
    protected OnNaClickListener naClickListener;
    protected Pay pay;
    protected PfPay pfPay;
    protected String pageUrl;
    protected PerusalCallback perusalCallback;
    protected SocialCallback socialCallback;
    protected VideoCast videoCast;
    protected VoiceRecord voiceRecord;
    protected Function5<Callback, VoiceRecord, String, Long, Long, Void> voiceRecordFunction;

    public interface OnNaClickListener {
        void onNavBack();

        void onNavClose();
    }

    public static class Call {
        private String callId;
        private String method;
        private String module;
        private Param param;

        /**
         * Requires all four keys, with "param" holding a JSON object; a missing or mistyped key
         * becomes an unchecked `RuntimeException` wrapping the `JSONException`.
         */
        public static Call parse(JSONObject json) {
            try {
                Call call = new Call();
                call.callId = json.getString("callId");
                call.module = json.getString("module");
                call.method = json.getString("method");
                call.param = Param.fromJson(json.getJSONObject("param"));
                return call;
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        public String getModule() {
            return this.module;
        }

        public String getMethod() {
            return this.method;
        }

        public Param getParam() {
            return this.param;
        }
    }

    public interface Callback {
        void onFailure(@Nullable Error error);

        void onSuccess(Param param);
    }

    /**
     * Keeps the originating call so that every result is sent to the bridge under that call's id;
     * the Kotlin success and failure functions are optional extras that run before the bridge is
     * told.
     */
    public static class CallbackImpl implements Callback {
        private final Call call;
        private final IWebBridge bridge;

        private Function1<Param, Unit> successFunction;
        private Function1<Error, Unit> failureFunction;

        public CallbackImpl(IWebBridge bridge, Call call, Function1<Param, Unit> success, Function1<Error, Unit> failure) {
            this.bridge = bridge;
            this.call = call;
            this.successFunction = success;
            this.failureFunction = failure;
        }

        @Override
        public void onSuccess(Param data) {
            if (this.successFunction != null) {
                HashMap<String, Object> pms = new HashMap<>();
                // Copies the entries into a fresh map, so the success function always receives a
                // non-null `Param`; for example a null `data` becomes an empty `Param`.
                if (!(data == null || data.getMap() == null)) {
                    pms.putAll(data.getMap());
                }
                data = new Param(pms);
                successFunction.invoke(data);
            }
            // The bridge receives the rebuilt `Param` only when a success function exists;
            // otherwise it receives `data` as passed, which may be null.
            this.bridge.onCallbackSuccess(this.call.callId, data);
            LogEx.logDebug("success");
        }

        @Override
        public void onFailure(@Nullable Error error) {
            if (this.failureFunction != null) {
                // A null error is replaced by a generic one from this call's module with code -1,
                // but only when a failure function exists; otherwise the bridge is given null,
                // which is why its parameter is `@Nullable`.
                if (error == null) {
                    error = new Error(this.call.getModule(), "\u672a\u5b9a\u4e49\u9519\u8bef", -1);
                }
                this.failureFunction.invoke(error);
            }
            this.bridge.onCallbackFailure(this.call.callId, error);
            if (error != null) {
                LogEx.logDebug("failure error " + error.message + "  " + error.detail);
            }
        }

        /**
         * Builds the shared not-supported error, makes sure `detail` exists, and stores `reason`
         * under "detail" before sending it down the normal failure path.
         */
        public void onUnsupported(String reason) {
            try {
                Error notSupported = Error.createNotSupported();
                if (notSupported.detail == null) {
                    notSupported.detail = new JSONObject();
                }
                notSupported.detail.put("detail", reason);
                onFailure(notSupported);
                LogEx.logDebug("unsupport " + notSupported.message + "  " + notSupported.detail);
            } catch (Throwable e) {
                TKLog.reportMonitorPair("unsupport_error", "msg : " + reason + ", detail : " + e.getLocalizedMessage());
                LogEx.logDebug("unsupport msg : " + reason + ", detail : " + e.getLocalizedMessage());
            }
        }
    }

    public interface AchieveCallback {
        void onAchieve(int value);
    }

    public interface OnAudioUploaded {
        void onFailure(String message);

        void onSuccess(String content);
    }

    /**
     * `domain`, `message` and `code` are fixed at construction, while `detail` and `extra` can
     * change afterwards; `onUnsupported` writes into `detail`.
     */
    public static class Error {
        private final String domain;
        private final int code;
        private JSONObject detail;
        private Map<String, ?> extra;
        private final String message;

        /**
         * @param domain  错误报告模块
         * @param message 错误描述
         * @param code    错误码
         */
        public Error(String domain, String message, int code) {
            // This form always starts with an empty detail object; the four- and five-argument
            // forms keep whatever `detail` they are given, including null.
            this(domain, message, new JSONObject(), code);
        }

        /**
         * @param domain  错误报告模块
         * @param message 错误描述
         * @param detail  错误详细数据
         * @param code    错误码
         */
        public Error(String domain, String message, JSONObject detail, int code) {
            this.domain = domain;
            this.message = message;
            this.code = code;
            this.detail = detail;
        }

        /**
         * @param domain  错误报告模块
         * @param message 错误描述
         * @param detail  错误详细数据
         * @param extra   错误其他上报内容
         * @param code    错误码
         */
        public Error(String domain, String message, JSONObject detail, Map<String, ?> extra, int code) {
            this.domain = domain;
            this.message = message;
            this.code = code;
            this.detail = detail;
            this.extra = extra;
        }

        /**
         * Shared error for unsupported calls: domain "core", code 1, and an empty detail that
         * callers may fill.
         */
        static Error createNotSupported() {
            return new Error("core", "not support", 1);
        }

        public Map<String, ?> getExtra() {
            return extra;
        }

        public void setExtra(Map<String, ?> extra) {
            this.extra = extra;
        }

        /**
         * Writes the fixed keys "domain", "code", "msg" and "detail" first, then flattens `extra`
         * into the same top level. An extra key with the same name therefore wins: an extra entry
         * "code"→5 replaces the error's own code in the output.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("domain", domain);
                json.put("code", code);
                json.put("msg", message);
                json.put("detail", detail);
                if (extra != null) {
                    for (Map.Entry<String, ?> entry : extra.entrySet()) {
                        json.put(entry.getKey(), entry.getValue());
                    }
                }
                if (extra != null) {
                    for (Map.Entry<String, ?> entry : extra.entrySet()) {
                        json.put(entry.getKey(), entry.getValue());
                    }
                }
                return json;
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Entry point for one "module.method" pair. It receives the call's `Param` plus a callback
     * through which it reports the result.
     */
    public interface Handler {
        boolean handle(Param param, Callback callback) throws JSONException;
    }

    public interface NavigationCallback {
        void back();

        void orientationSetting(String orientation);

        void setCloseButtonVisibility(int visibility);

        void setFullScreen(int fullScreen);
    }

    public interface NavigationCustomCallback {
        void setCustomRightBarButtons(List<String> buttons, Callback callback);
    }

    public interface OnShareReturnListener {
        void onShareClick(SocialConfig.SocialType socialType);

        void onShareReturn(boolean success, SocialConfig.SocialType socialType);
    }

    public interface OnStatusChangeListener {
        void onStatusChanged(Status status);
    }

    public interface OnStatusChangedListener {
        void onPlayerStatusChanged(VoicePlayerStatus voicePlayerStatus);
    }

    public interface OnWebPageLoadListener {
        void onProgressChanged(int progress);

        void onReceivedTitle(String title);
    }

    public interface Pay {
        void pay(int bizType, int payType, int amount, int count, String orderId, String extra);

        void setPayListener(PayListener payListener);
    }

    public interface PayListener {
        void onPayCancel();

        void onPayResult(boolean success, String message);
    }

    public interface PerusalCallback {
        void onPerusalResult(String id, long start, int progress, int total, String extra, long duration);
    }

    public interface PfPay {
        void pay2(PayInput payInput);

        void setPayListener(PayListener payListener);
    }

    public interface SocialCallback {
        void setupNavigationBar(boolean show);

        void shareWithConfig(Param param, OnShareReturnListener onShareReturnListener, SocialConfig.SocialType socialType);
    }

    public interface SocialUiCallback {
        void setupNavigationBar(boolean show);
    }

    public enum Status {
        kIdle,
        kRecording,
        kRecordSucc
    }

    public interface VideoCast {
        void play(String url, Callback callback);
    }

    public interface VoiceRecord {
        double getDuration();

        String getFilePath();

        void cancel();

        void setMaxDuration(int maxDuration);

        void setStatusListener(OnStatusChangeListener onStatusChangeListener);

        void setSpeakerEnabled(boolean enabled);

        VoiceRecordError getErrorCode();

        VoiceRecordError getStatusError();

        /**
         * Starts recording; null when it started, else why not. Same as getStatusError.
         */
        default VoiceRecordError start() {
            return getStatusError();
        }

        /**
         * Stops recording and keeps the file; null on success. Same as getErrorCode.
         */
        default VoiceRecordError stop() {
            return getErrorCode();
        }

        default String getPath() {
            return getFilePath();
        }
    }

    public interface WebJSInterceptor {
        void interceptJsCall(String module, String method, Param param);
    }

    public interface WebViewErrorListener {
        void onError(String error);
    }

    public interface AbsJavascriptInterface {
        @JavascriptInterface
        void call(String message);
    }

    public abstract boolean isPlaying();

    public abstract boolean isRecording();

    public abstract void onCallbackFailure(String callId, @Nullable Error error);

    public abstract void onCallbackSuccess(String callId, Param param);

    public abstract void onDestroy();

    public abstract void onPageLoaded(String url);

    public abstract void onPause();

    public abstract void registerDefaultHandlers(int deniedResId);

    public abstract void onResume();

    public abstract void onStart();

    public abstract void onStop();

    public abstract void release();

    public abstract void setBackVisible(boolean visible);

    public abstract void setDeviceGetter(IGetDevice deviceGetter);

    public abstract void setSize(int width, int height);

    public abstract void stopRecord();

    /**
     * Starts the upload immediately, with no value for the second `UploadTask` argument, and
     * returns the task already running; the result reaches `listener` in `onTaskFinish`.
     */
    public static HttpTask upload(
            final String url,
            final Collection<HttpEngine.UploadFile> files,
            final JSONObject json,
            final HttpTask.Listener listener) {
        UploadTask task = new UploadTask(url, null, files, json, listener);
        task.execute();
        return task;
    }

    public static HttpTask uploadAudio(final String busparam, String busstype, String data, final OnAudioUploaded onAudioUploaded) {
        ArrayList<HttpEngine.UploadFile> files = new ArrayList<HttpEngine.UploadFile>();
        VoiceMessageContent content = new VoiceMessageContent().parseJson(data);
        files.add(new HttpEngine.UploadFile(new File(content.getPath()), "data", "audio/amr"));
        JSONObject args = new JSONObject();
        try {
            // An empty or null `busstype` falls back to a fixed default, and "bussparam" is added
            // only when `busparam` has text.
            args.put("busstype", (TextUtils.isEmpty(busstype) ? "rendavel_im_audio" : busstype));
            if (!TextUtils.isEmpty(busparam)) {
                args.put("bussparam", busparam);
            }
        } catch (JSONException e) {
        }
        return upload("/upload/onceaudio",
                files,
                args,
                new HttpTask.Listener() {
                    @Override
                    public void onTaskFinish(HttpTask task) {
                        // Both branches tolerate a null `onAudioUploaded`, so the upload still
                        // runs with no one to notify.
                        if (task.result.success) {
                            if (onAudioUploaded != null) {
                                // `mergeJson` re-reads the original message and overlays the
                                // server fields, so the returned JSON keeps local values the
                                // server did not send.
                                onAudioUploaded.onSuccess(new VoiceMessageContent().mergeJson(data, task.result.data.toString()).toJson().toString());
                            }
                        } else {
                            if (onAudioUploaded != null) {
                                onAudioUploaded.onFailure(task.result.errorMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Splits on "&" and splits each pair only at its first "=", so values may contain "=".
     * Insertion order is kept, and a repeated key keeps its first position but takes its last
     * value. For "a=1&b&a=x%3Dy" the result is {a="x=y", b="1"}. A null query gives an empty map.
     */
    public static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int separatorIndex = pair.indexOf("=");
                String key;
                String value;
                if (separatorIndex >= 0) {
                    key = URLDecoder.decode(pair.substring(0, separatorIndex), "UTF-8");
                    value = URLDecoder.decode(pair.substring(separatorIndex + 1), "UTF-8");
                    params.put(key, value);
                } else {
                    key = URLDecoder.decode(pair, "UTF-8");
                    // A bare key without "=" is treated as a flag set to "1".
                    value = "1";
                    params.put(key, value);
                }
            }
        }
        return params;
    }

    /**
     * Fills the JSON object in place with app, device, network, account and locale fields, but
     * only when `HttpEngine` reports header info as enabled. The `city` argument becomes "cate".
     */
    private static void fillHeaderInfo(JSONObject json, boolean biz, int city) {
        // `init` runs before the check so that `isHeaderInfoEnabled` is read from an initialised
        // engine.
        HttpEngine.init();
        if (HttpEngine.isHeaderInfoEnabled()) {
            LogEx.logDebug("fillHeaderInfo enadble");
            try {
                json.put("h_av", getAppVersion());
                json.put("h_dt", 0);
                // Takes 1 for a phone, 2 for a pad, or -1 when no context is available yet.
                json.put("h_dt_sub", getDeviceSubType());
                json.put("h_did", AppInstanceHelper.getAppHelper().getDeviceId());
                json.put("h_nt", NetworkMonitor.getNetworkType());
                json.put("h_nst", NetworkMonitor.getNetworkSubType());
                json.put("h_m", AppInstanceHelper.getAccountHelper().getUserId());
                json.put("h_ch", AppInstanceHelper.getAppHelper().getChannel());
                json.put("h_ts", System.currentTimeMillis());
                json.put("h_lc", Locale.getDefault().toLanguageTag());
                json.put("h_src", AppInstanceHelper.getAppHelper().getSource());
                json.put("h_sub_src", AppInstanceHelper.getAppHelper().getSubSource());
                json.put("h_p", android.os.Process.myPid());
                json.put("zone", TimeUtil.getTimeZone());
                json.put("token", AppInstanceHelper.getAccountHelper().getToken());
                json.put("cate", city);
                json.put("h_et", 1);
                // Combines three `Build` fields separated by commas, for example
                // "board,model,product".
                json.put("h_model", Build.BOARD + "," + Build.MODEL + "," + Build.PRODUCT);
                json.put("atype", AppInstanceHelper.getAppHelper().getAppType());
                // Runs last so that it sees and can override every field written above.
                if (headInfoInterceptor != null) {
                    headInfoInterceptor.intercept(json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LogEx.logDebug("fillHeaderInfo not enadble");
        }
    }

    /**
     * Same as `fillHeaderInfo`, with "cate" taken from `AppInstanceHelper.getCate()`.
     */
    public static void fillHeaders(JSONObject json, boolean biz) {
        fillHeaderInfo(json, biz, AppInstanceHelper.getCate());
    }

    /**
     * Urls that the web view loads itself: local files, offline packages, about: and javascript:.
     */
    public static boolean isBridgeUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("file://") || url.startsWith("palfishoffline://")
                || url.startsWith("about:") || url.startsWith("javascript:"));
    }

    public static boolean isLocalFileUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("file:///");
    }

    public static String getAppVersion() {
        if (cachedAppVersion == null) {
            cachedAppVersion = Util.getVersionName(ContextUtil.getContext());
        }
        return cachedAppVersion;
    }

    /**
     * Reads the static cache into a local once, so the check and the returned value come from the
     * same read.
     */
    private static int getDeviceSubType() {
        int tmpDeviceType = cachedDeviceType;
        if (tmpDeviceType != -1) {
            return tmpDeviceType;
        }
        Context context = ContextUtil.getContext();
        if (context != null) {
            // 2 for a pad and 1 otherwise; only this computed value is cached.
            tmpDeviceType = (AndroidPlatformUtil.isPad(context) ? 2 : 1);
            cachedDeviceType = tmpDeviceType;
            return tmpDeviceType;
        }
        // With no context nothing is cached, so the next call tries again.
        return -1;
    }

    public abstract void loadUrl(String url);

    public final void setPageUrl(String url) {
        this.pageUrl = url;
    }

    public final void setJsInterceptor(WebJSInterceptor interceptor) {
        this.jsInterceptor = interceptor;
    }

    public final void setVoiceRecord(VoiceRecord voiceRecord) {
        this.voiceRecord = voiceRecord;
    }

    public final void setNavigationCallback(NavigationCallback callback) {
        this.navigationCallback = callback;
    }

    public final void setNavigationCustomCallback(NavigationCustomCallback customCallback) {
        this.navigationCustomCallback = customCallback;
    }

    public final void setNaClickListener(OnNaClickListener naClickListener) {
        this.naClickListener = naClickListener;
    }

    public final void setSocialCallback(SocialCallback socialCallback) {
        this.socialCallback = socialCallback;
    }

    public final void setPay(Pay pay) {
        this.pay = pay;
    }

    public abstract Callback createCallback();

    /**
     * The key is the module and method joined by a dot, matching the `module`/`method` pair that
     * `Call.parse` reads.
     */
    public final void registerHandler(String module, String method, Handler handler) {
        this.handlers.put(module + "." + method, handler);
    }

    public final VoiceRecord getVoiceRecord() {
        return this.voiceRecord;
    }

    public abstract Callback createSuccessCallback();

    public abstract Callback createFailureCallback();

    public abstract Callback createIndexedCallback(int index);

    /**
     * Does not check for installation first; a missing app shows up as a false return from the
     * caught launch failure.
     */
    public final boolean openWeibo(Context context) {
        Intent intent = new Intent();
        ComponentName cn = new ComponentName("com.sina.weibo", "com.sina.weibo.SplashActivity");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // `FLAG_ACTIVITY_NEW_TASK` lets the launch work from a non-Activity context such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cn);

        try {
            context.startActivity(intent);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Checks for a launch intent first, so false can mean either not installed or a failed launch.
     */
    public final boolean openWeChat(Context context) {
        if (!isWeChatInstalled(context)) {
            return false;
        }
        Intent intent = new Intent();
        ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cn);

        try {
            context.startActivity(intent);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    public final void configurePay(int bizType, int country, Pay pay) {
        setSize(bizType, country);
        setPay(pay);
    }

    /**
     * Installed means the package manager offers a launch intent for that package; an installed
     * app without a launcher entry counts as not installed.
     */
    public final boolean isWeiboInstalled(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage("com.sina.weibo") != null;
    }

    protected final boolean isWeChatInstalled(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm") != null;
    }

    public interface WebHttpInterceptor {
        void intercept(String url);
    }
}
