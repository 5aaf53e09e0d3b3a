/*
 * Connects a RendavelWebView page to native features through a JavaScript interface named
 * "RendavelBridgeAndroid". Each page call arrives as JSON and is posted to the main thread. There
 * it passes a host check on the page URL, is parsed into module and method, and is sent to the
 * handler registered under the key "module.method". Handlers answer through per-call callbacks.
 * onCallbackSuccess and onCallbackFailure turn a result into a script that calls
 * window.RendavelBridgeWeb.response with the call id. Which handler groups exist depends on
 * whether registerDefaultHandlers or setSize was called after construction. The lifecycle methods
 * drive audio either through audioPlayerManager or through VoicePlayer plus the dependentPlayers
 * map.
 */
package cn.cydevex.web;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import cn.cydevex.common_lib.R;
import cn.cydevex.ui.UiUtil;
import cn.cydevex.util.AppUtil;
import cn.cydevex.util.PlaySoundUtil;
import cn.cydevex.util.RunTimeInfoUtils;
import cn.cydevex.util.StatusBarUtil;
import cn.cydevex.webview.ResourceManager;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.obvalia.account.Account;
import com.obvalia.account.AccountImpl;
import com.obvalia.account.callback.AccountTaskCallbackBase;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.data.SocialConfig;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.imageloader.ImageLoader;
import com.obvalia.log.LogBuriedSchema;
import com.obvalia.log.LogManager;
import com.obvalia.log.Logger;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.network.DownloadTask;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.network.RetryTask;
import com.obvalia.router.Route;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.ContextUtil;
import com.obvalia.utils.FileEx;
import com.obvalia.utils.IGetDevice;
import com.obvalia.utils.LogEx;
import com.obvalia.utils.PathManager;
import com.obvalia.utils.StringUtil;
import com.obvalia.utils.permission.PermissionHelper;
import com.obvalia.utils.toast.ToastUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebBridge extends IWebBridge {

    /**
     * Held weakly, so every handler re-reads the view and must cope with it having been collected;
     * most handlers then return false or skip the response.
     */
    private final WeakReference<RendavelWebView> webViewRef;
    /**
     * Main-looper handler that call() posts every JavaScript invocation to. This makes handlers,
     * and the trust check, run on the main thread whichever thread the interface call arrives on.
     */
    private final android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper());
    /**
     * Set by navigator.onBackground and cleared in onPause. The host reads it through
     * createSuccessCallback.
     */
    public IWebBridge.Callback backgroundCallback;
    /**
     * Set by navigator.onForeground and cleared in onPause. The host reads it through
     * createFailureCallback.
     */
    public IWebBridge.Callback foregroundCallback;
    /**
     * Set by navigator.onBackPressed and cleared by onPause and stopRecord. The host reads it
     * through createCallback.
     */
    public IWebBridge.Callback backPressedCallback;

    /**
     * Copied from the "bussparam" argument of audio.startRecord and passed to
     * IWebBridge.uploadAudio once a recording is uploaded.
     */
    public String busParam;
    /**
     * Copied from the "busstype" argument of audio.startRecord and used with busParam in the
     * upload.
     */
    public String busType;
    /**
     * Set by audio.registerRecordTimeout and cleared in onPause. startRecord's status listener
     * uploads a finished recording to it, so if it is null that upload is skipped.
     */
    public Callback recordTimeoutCallback;

    /**
     * When pageUrl is non-empty, isTrustedPage uses it in place of the built-in host list. It is
     * then read as a comma-separated list of hosts, not as a page address.
     */
    public WebBridge(RendavelWebView webView, String pageUrl) {
        this(webView);
        this.pageUrl = pageUrl;
    }

    /**
     * Installs the JavaScript interface and only the utils handlers. Every other module stays
     * unregistered until registerDefaultHandlers or setSize runs, and calls to it are answered as
     * unsupported until then.
     */
    public WebBridge(RendavelWebView webView) {
        webViewRef = new WeakReference<>(webView);
        JavascriptInterfaceImpl javascript;
        // Page scripts reach the bridge through this global name. The same JavascriptInterfaceImpl
        // instance is kept in the javascriptInterface field.
        webView.addJavascriptInterface(javascript = new JavascriptInterfaceImpl(this), "RendavelBridgeAndroid");
        javascriptInterface = javascript;
        registerUtilsHandlers();
    }

    private void registerUtilsHandlers() {
        // Replies with barHeight taken from the view's context. When the view is gone it sends a
        // failure with a null error and returns false, so call() then also reports the key as
        // unsupported.
        registerHandler("utils", "getStatusBarHeight", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                RendavelWebView webView = webViewRef.get();
                if (webView != null) {
                    Param param = new Param();
                    param.put("barHeight", StatusBarUtil.getStatusBarHeight(webView.getContext()));
                    callback.onSuccess(param);
                } else {
                    callback.onFailure(null);
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Registers the full navigator set, including orientationSetting, setFullScreen and
     * setCloseButtonStatus.
     */
    public void registerDefaultNavigatorHandlers() {
        registerNavigatorHandlers(false);
    }

    /**
     * With filterCommands true, registration stops after setCustomRightBarButtons. The three
     * window-control commands at the end are then not registered; registerDefaultHandlers uses
     * that reduced set.
     */
    public void registerNavigatorHandlers(boolean filterCommands) {
        registerHandler("navigator", "open", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                // The activity comes from navigationCallback, which must be an Activity or a View
                // inside one. Without it the handler returns false, which call() reports as
                // unsupported.
                Activity activity = getActivity(navigationCallback);
                if (activity == null) {
                    return false;
                }
                boolean ret = false;
                String url = args.getString("url");
                String fallback = args.getString("fallback");
                boolean closeCurrent = false;
                // closeCurrent stays false unless the key is present. This avoids reading a
                // missing boolean.
                if (args.get("closeCurrent") != null) {
                    closeCurrent = args.getBoolean("closeCurrent");
                }
                Param param = new Param();
                // The JavaScript callback goes to the router inside the param, so the opened route
                // can answer the original call itself. This handler never answers it directly.
                param.put("callback", callback);
                ret = Route.instance().openUrl(activity, url, param);
                if (!ret && fallback != null) {
                    if (fallback.startsWith("http:") || fallback.startsWith("https:")) {
                        try {
                            fallback = "/web?url=" + URLEncoder.encode(fallback, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            // UTF-8 is a charset every Java platform must support, so this wrapper
                            // exists only to satisfy the checked exception.
                            throw new RuntimeException(e);
                        }
                    }
                    ret = Route.instance().openUrl(activity, fallback);
                    // The current activity is finished after the fallback attempt whether or not
                    // it opened anything, so a failed open can still close the page.
                    if (closeCurrent) {
                        activity.finish();
                    }
                    return ret;
                }
                if (closeCurrent) {
                    activity.finish();
                }
                return ret;
            }
        });
        // Runs once at registration time with the activity resolved at that moment, not per call.
        // If navigationCallback is not yet set, getActivity yields null here.
        LauncherHandler.register(getActivity(navigationCallback), this);

        registerHandler("navigator", "close", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                // Success is sent before the page closes, so the response script is queued while
                // the view still exists.
                callback.onSuccess(null);
                // A naClickListener, when set, takes over closing completely. Without one the
                // activity is finished, or the call is reported unsupported if there is no
                // activity.
                if (naClickListener == null) {
                    Activity activity = getActivity(navigationCallback);
                    if (activity == null) {
                        return false;
                    }
                    activity.finish();
                } else {
                    naClickListener.onNavClose();
                }
                return true;
            }
        });

        registerHandler("navigator", "enableBack", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                // Stored for the host, which reads it through isRecording. onPause resets it to
                // true.
                WebBridge.this.backEnabled = args.getBoolean("enable");
                return true;
            }
        });

        registerHandler("navigator", "onBackground", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                // Only stores the callback; nothing is sent now. The page gets an answer later,
                // when the host fires the callback obtained from createSuccessCallback.
                WebBridge.this.backgroundCallback = callback;
                return true;
            }
        });

        registerHandler("navigator", "onForeground", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                // Same pattern as onBackground: the callback stays pending until the host uses it
                // through createFailureCallback.
                WebBridge.this.foregroundCallback = callback;
                return true;
            }
        });

        registerHandler("navigator", "onBackPressed", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                // Kept until the host takes it through createCallback, or until onPause or
                // stopRecord drops it.
                WebBridge.this.backPressedCallback = callback;
                return true;
            }
        });

        registerHandler("navigator", "back", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                // Sends no response. Either the custom listener or navigationCallback.back()
                // decides what going back means.
                if (naClickListener == null) {
                    navigationCallback.back();
                } else {
                    naClickListener.onNavBack();
                }
                return true;
            }
        });
        registerHandler("navigator", "screenOn", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {

                // Uses the activity that owns the web view rather than navigationCallback, so this
                // works even when navigationCallback is not an Activity or View.
                Activity activity = UiUtil.getActivity(webViewRef.get());
                if (cn.cydevex.util.ContextUtil.isDestroyed(activity)) {
                    return false;
                }
                int screenOn = args.getInt("screen_on");
                // The value 1 keeps the screen on through the window flag. Any other value clears
                // the flag.
                if (screenOn == 1) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                return true;
            }
        });

        registerHandler("navigator", "setCustomRightBarButtons", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                // Forwarded only when buttonImgs is a List and a custom callback exists, and that
                // callback answers the page. Otherwise the handler returns true without ever
                // responding.
                if (args.get("buttonImgs") instanceof List) {
                    if (navigationCustomCallback != null)
                        navigationCustomCallback.setCustomRightBarButtons((List) args.get("buttonImgs")
                                , callback);
                }
                return true;
            }
        });

        // Everything below is skipped when the caller asked for the filtered navigator set.
        if (filterCommands) return;
        registerHandler("navigator", "orientationSetting", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                // A missing set_orientation becomes 0, and the number is passed on as text, so 2
                // is delivered as "2".
                int keyParam = args.getInt("set_orientation", 0);
                navigationCallback.orientationSetting(String.valueOf(keyParam));
                Param result = new Param();
                callback.onSuccess(result);
                return true;
            }
        });
        registerHandler("navigator", "setFullScreen", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                // Read with no default value, so the meaning of a missing key depends on
                // Param.getInt. The callback always gets an empty success afterwards.
                int keyParam = args.getInt("set_fullscreen");
                navigationCallback.setFullScreen(keyParam);
                Param result = new Param();
                callback.onSuccess(result);
                return true;
            }
        });
        registerHandler("navigator", "setCloseButtonStatus", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                // Defaults to 1 when set_close_status is absent, then the visibility value goes to
                // navigationCallback unchanged.
                int keyParam = args.getInt("set_close_status", 1);
                navigationCallback.setCloseButtonVisibility(keyParam);
                Param result = new Param();
                callback.onSuccess(result);
                return true;
            }
        });
    }

    /**
     * Used by the common handler set, so http.post always runs without an interceptor here.
     */
    private void registerDefaultHttpHandlers() {
        registerHttpHandlers(null);
    }

    /**
     * The interceptor, when given, only sees the URL before the request is built. It cannot change
     * or block the request.
     */
    private void registerHttpHandlers(WebHttpInterceptor interceptor) {
        registerHandler("http", "post", new Handler() {
            @Override
            public boolean handle(Param args, final Callback callback) {
                LogEx.logDebug("handle post");
                final String url = args.getString("url");
                // retryCount and timeout go straight to RetryTask; timeout defaults to 15 in
                // whatever unit RetryTask uses. bridgeRequestTime is the caller's own timestamp,
                // only echoed back, and defaults to 0.
                int retryCount = args.getInt("retryCount");
                int timout = args.getInt("timeout", 15);
                long bridgeRequestTime = args.getLong("bridgeRequestTime", 0l);
                long requestTime = System.currentTimeMillis();
                Map params = (Map) args.get("param");
                if (interceptor != null) {
                    interceptor.intercept(url);
                }
                WebView webView = webViewRef.get();
                LinkedHashMap<String, String> requestHeaders = new LinkedHashMap<>();
                // The trace id is a random UUID, a dash and the current millis. It is sent as the
                // pfl-trace-id header and returned under traceinfo, so the page can match a
                // response to server logs.
                final String uiqTrace = UUID.randomUUID().toString() + "-" + System.currentTimeMillis();
                requestHeaders.put("pfl-trace-id", uiqTrace);

                if (webView != null) {
                    // Referer carries the page URL. If the view is gone the header is simply left
                    // out.
                    requestHeaders.put("Referer", webView.getUrl());
                }
                LogEx.logDebug("url " + url + " retryCount: " + retryCount + " timeout:" + timout);
                new RetryTask.Builder()
                        .setUrl(url)
                        .setHttpEngine(HttpEngine.getInstance())
                        .setParams(params == null ? new JSONObject() : Param.mapToJson(params))
                        .setTimeout(timout)
                        .setRetryCount(retryCount)
                        .setHeaders(requestHeaders)
                        .setListener(new HttpTask.Listener() {
                            @Override
                            public void onTaskFinish(HttpTask task) {

                                // Built best-effort. If result.headers is null the second put
                                // throws and the exception is swallowed, leaving traceinfo with
                                // only pfl-trace-id because that key was written first.
                                JSONObject traceInfo = new JSONObject();
                                try {

                                    traceInfo.put("pfl-trace-id", uiqTrace);
                                    traceInfo.put("weldalor-trace-id", task.result.headers.get("weldalor-trace-id"));
                                } catch (Exception e) {
                                }

                                long callbackTime = System.currentTimeMillis();
                                // On success the timings, traceinfo and response headers are
                                // merged into the response data before conversion. A failure
                                // partway through is swallowed, so the fields added before it are
                                // still sent.
                                if (task.result.success) {
                                    if (callback != null) {
                                        try {
                                            task.result.data.put("bridgeRequestTime", bridgeRequestTime);
                                            task.result.data.put("requestTime", requestTime);
                                            task.result.data.put("callbackTime", callbackTime);
                                            task.result.data.put("traceinfo", traceInfo);
                                            // Headers are copied only when at least one name
                                            // exists. Each name maps to the single value
                                            // headers.get returns for it.
                                            if (task.result.headers != null && task.result.headers.names().size() > 0) {
                                                JSONObject headersJson = new JSONObject();
                                                for (String key : task.result.headers.names()) {
                                                    headersJson.put(key, task.result.headers.get(key));
                                                }
                                                task.result.data.put("headers", headersJson);
                                            }

                                        } catch (Exception e) {

                                        }
                                        Param result = Param.fromJson(task.result.data);
                                        LogEx.logDebug("result: " + result.toString());
                                        callback.onSuccess(result);
                                    }
                                } else {
                                    // The failure detail holds code, traceinfo, headers, httpCode,
                                    // msg, and response only when the body is non-empty. The three
                                    // timings travel in a separate customInfo map of the Error,
                                    // which carries code 2.
                                    JSONObject extraInfo = new JSONObject();
                                    try {
                                        extraInfo.put("code", task.result.errorCode);
                                        extraInfo.put("traceinfo", traceInfo);
                                        if (task.result.headers != null && task.result.headers.names().size() > 0) {
                                            JSONObject headersJson = new JSONObject();
                                            for (String key : task.result.headers.names()) {
                                                headersJson.put(key, task.result.headers.get(key));
                                            }
                                            extraInfo.put("headers", headersJson);
                                        }

                                        extraInfo.put("httpCode", task.result.statusCode);
                                        if (!TextUtils.isEmpty(task.result.response)) {
                                            extraInfo.put("response", task.result.response);
                                        }
                                        extraInfo.put("msg", task.result.errorMessage());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    LogEx.logDebug("post error");
                                    if (callback != null) {
                                        Map customInfo = new HashMap<>();
                                        customInfo.put("bridgeRequestTime", bridgeRequestTime);
                                        customInfo.put("requestTime", requestTime);
                                        customInfo.put("callbackTime", callbackTime);
                                        callback.onFailure(new Error("http", task.result.errorMessage(), extraInfo, customInfo, 2));
                                    }
                                }
                            }
                        })
                        .build()
                        .execute();

                // Returns at once; the page receives its answer later from onTaskFinish.
                return true;
            }
        });
    }

    private void registerDefaultLogHandlers() {
        registerLogHandlers(false);
    }

    private void registerLogHandlers(boolean filterCommands) {
        // Forwards to TKLog.logInfo under the caller's module name and always acknowledges, even
        // when module or msg is missing.
        registerHandler("log", "debug", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                TKLog.logInfo(args.getString("module"), args.getString("msg"));
                callback.onSuccess(null);
                return true;
            }
        });
        registerHandler("log", "error", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                TKLog.error(args.getString("module"), args.getString("msg"));
                callback.onSuccess(null);
                return true;
            }
        });

        registerHandler("log", "behavior", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                // Reads name and the nested param object from the JSON form. Any error is printed
                // and not reported, so the page always gets success.
                try {
                    TKLog.behavior(args.toJson().optString("name"),
                            Param.fromJson(args.toJson().optJSONObject("param")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onSuccess(null);
                return true;
            }
        });

        registerHandler("log", "common", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                // logType selects a registered Logger. Unknown types are skipped silently and
                // still acknowledged. param is passed as text, so an object argument arrives as
                // its JSON string.
                int logType = args.getInt("logType");
                int subType = args.getInt("subType");
                Logger logger = LogManager.getInstance().getLogger(logType);
                if (logger != null) {
                    logger.logMessage(subType, args.toJson().optString("param"));
                }
                callback.onSuccess(null);
                return true;
            }
        });
    }

    private void registerDefaultAccountHandlers() {
        registerAccountHandlers(false);
    }

    /**
     * returnToken decides whether updatePhone's success carries the new token.
     * registerDefaultHandlers passes true and setSize passes false, which sends null data.
     */
    private void registerAccountHandlers(final boolean returnToken) {
        registerHandler("account", "updatePhone", new Handler() {
            @Override
            public boolean handle(Param args, final Callback callback) {
                // The new number, area code, verification code and password ("pw") go to
                // modifyPhoneNumber, whose onResult is the only place the page gets an answer.
                String phoneNumber = args.getString("phone");
                String area = args.getString("area");
                String code = args.getString("code");
                String password = args.getString("pw");
                ((Account) AppInstanceHelper.getAccount())
                        .getAccountTask().modifyPhoneNumber(area, phoneNumber, password, code,
                                new AccountTaskCallbackBase() {
                                    @Override
                                    public void onResult(boolean success, String msg) {
                                        if (success) {
                                            Param param = new Param();
                                            param.put("token",
                                                    AppInstanceHelper.getAccount().getToken());
                                            callback.onSuccess(returnToken ? param : null);
                                        } else {
                                            // A failed change reports the account task's own
                                            // message with code 2.
                                            callback.onFailure(new Error("account", msg, 2));
                                        }
                                    }
                                });
                return true;
            }
        });
        registerHandler("account", "userInfo", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                // Replies with the account serialized by toJson and reparsed into a Param. With no
                // account, or unparsable JSON, nothing is sent although the handler returns true.
                final Account account = (Account) AppInstanceHelper.getAccount();
                if (account != null) {
                    try {
                        Param param = Param.fromJson(new JSONObject(account.toJson()));
                        callback.onSuccess(param);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Wraps the audio.start callback for the shared VoicePlayer. It remembers whether playback
     * ever reached kPlaying, so an idle status before playing without an error is not taken as
     * completion.
     */
    private class AudioPlayCallback {
        public boolean playing;
        public IWebBridge.Callback callback;

        AudioPlayCallback(IWebBridge.Callback callback) {
            this.callback = callback;
        }

        public void onStatusChanged(VoicePlayerStatus status) {
            if (status == VoicePlayerStatus.kIdle) {
                // Completion means idle after playing with no player error. The wrapper then
                // detaches itself from audioPlayCallback so later status changes go nowhere.
                if (playing && callback != null && !VoicePlayer.getInstance().isError()) {
                    callback.onSuccess(null);
                    audioPlayCallback = null;
                } else if (VoicePlayer.getInstance().isError()) {
                    callback.onFailure(new Error("audio",
                            "play audio err", 10));
                    audioPlayCallback = null;
                }

            } else if (status == VoicePlayerStatus.kPlaying) {
                playing = true;
            }
        }
    }

    /**
     * Object handed to the web view. Its only entry point is call, and it reaches the bridge's
     * handlers, interceptor and main handler through the bridge reference.
     */
    public static class JavascriptInterfaceImpl implements IWebBridge.AbsJavascriptInterface {
        private final WebBridge bridge;

        JavascriptInterfaceImpl(WebBridge bridge) {
            this.bridge = bridge;
        }

        // Only local files and pages from trusted hosts may call into the bridge
        private boolean isTrustedPage() {
            // With no live view there is no URL to check, so the call is dropped.
            RendavelWebView webView = bridge.webViewRef.get();
            if (webView == null) {
                return false;
            }
            String pageUrl = webView.getUrl();
            if (pageUrl == null) {
                return false;
            }
            if (pageUrl.startsWith("file:///")) {
                return true;
            }
            // URLs without a host, such as about:blank or data: pages, are refused here.
            Uri uri = Uri.parse(pageUrl);
            if (uri == null || uri.getHost() == null) {
                return false;
            }
            // The built-in list is used only when the bridge's pageUrl is empty. A non-empty
            // pageUrl replaces it entirely rather than adding to it.
            boolean trust = isTrustedHost(uri.getHost(), TextUtils.isEmpty(bridge.pageUrl) ? ".app-one.example,app-one.example,.app-two.example,.app-three.example" : bridge.pageUrl);
            return trust;
        }

        // Entries starting with "." match any subdomain, others must match exactly
        private boolean isTrustedHost(String host, String trustedDomains) {
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            // The list is split on commas without trimming, so a space after a comma becomes part
            // of the entry. Example: ".app-one.example" matches "m.app-one.example" by suffix,
            // while "app-one.example" itself only matches the exact entry.
            for (String trusted : trustedDomains.split(",")) {
                if (trusted.startsWith(".")) {
                    if (host.endsWith(trusted)) {
                        return true;
                    }
                } else {
                    if (host.equals(trusted)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @JavascriptInterface
        @Override
        public void call(final String callJson) {
            // Everything runs inside the posted runnable, so the page URL is checked as it is when
            // the runnable executes, not when the call arrived.
            bridge.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Calls from pages that fail the check are dropped with no response, so their
                    // JavaScript callbacks never fire.
                    if (!isTrustedPage()) {
                        return;
                    }
                    try {
                        final IWebBridge.Call call = Call.parse(new JSONObject(callJson));
                        // Each call gets its own callback built from the parsed call, which ties
                        // every answer to that call.
                        CallbackImpl callback = new BaseCallBackFactory(bridge, call).createCallback();
                        String key = call.getModule() + "." + call.getMethod();
                        IWebBridge.Handler handler = bridge.handlers.get(key);
                        // The interceptor sees every call from a page that passed the check,
                        // including calls with no handler, before dispatch.
                        if (bridge.jsInterceptor != null) {
                            bridge.jsInterceptor.interceptJsCall(call.getModule(), call.getMethod(),
                                    call.getParam());
                        }
                        if (handler == null) {
                            callback.onUnsupported("handler not found for key : " + key);
                        } else {
                            // A handler returning false makes the bridge also send "unsupported",
                            // even if the handler already answered.
                            if (!handler.handle(call.getParam(), callback)) {
                                callback.onUnsupported("handler not supported for key : " + key);
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed call JSON is rethrown unchecked on the main thread instead of
                        // being answered.
                        throw new RuntimeException(e);
                    }
                }
            });
        }
    }

    /**
     * Assigned in the constructor to the same instance registered with the web view.
     */
    public JavascriptInterfaceImpl javascriptInterface;

    /**
     * Created on demand by core.showDebugPanel. core.log only succeeds once it exists.
     */
    private DebugPanel debugPanel;
    /**
     * Supplied through setDeviceGetter. Without it core.device fails with code -1.
     */
    private IGetDevice deviceProvider;

    /**
     * registerAllCommands is forwarded to fillHeaders: registerDefaultHandlers passes true and
     * setSize passes false.
     */
    private void registerCoreHandlers(final boolean registerAllCommands) {
        registerHandler("core", "info", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                JSONObject info = new JSONObject();
                IWebBridge.fillHeaders(info, registerAllCommands);
                try {
                    // handlers is read when the call runs, so "methods" lists every key registered
                    // by then, including groups registered after this one.
                    info.put("methods", Arrays.asList(handlers.keySet().toArray()));
                    info.put("guest", AccountImpl.getCurrentAccount().isGuest());
                    info.put("name", AccountImpl.getCurrentAccount().getName());
                    info.put("avatar", AccountImpl.getCurrentAccount().getAvatar());
                } catch (JSONException e) {
                    // A JSON error is rethrown without its cause attached.
                    throw new RuntimeException();
                }
                callback.onSuccess(Param.fromJson(info));
                return true;
            }
        });

        registerHandler("core", "showDebugPanel", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                // show is unboxed directly, so it must be present as a boolean.
                boolean show = (Boolean) args.get("show");
                DebugPanel debugPanel = WebBridge.this.debugPanel;
                if (debugPanel == null) {
                    View webView = webViewRef.get();
                    if (webView == null) {
                        return false;
                    }
                    // Created once and cached in the field, so later calls only toggle visibility.
                    debugPanel = DebugPanel.create(webView.getContext());
                    WebBridge.this.debugPanel = debugPanel;
                }
                debugPanel.setVisibility(show ? View.VISIBLE : View.GONE);
                callback.onSuccess(null);
                return true;
            }
        });

        registerHandler("core", "log", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                String msg = (String) args.get("msg");
                // The message always reaches logcat. Without a debug panel the handler returns
                // false and the call is also reported unsupported.
                Log.d("WebBridge", msg);
                DebugPanel debugPanel = WebBridge.this.debugPanel;
                if (debugPanel != null) {
                    debugPanel.appendLog(msg);
                    callback.onSuccess(null);
                    return true;
                } else {
                    return false;
                }
            }
        });

        registerHandler("core", "device", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                Param param = new Param();
                // Adds the app's used memory to the provider's device object when that object is
                // not null. Any exception is printed and leaves the call without a response.
                if (deviceProvider != null) {
                    try {
                        JSONObject device = deviceProvider.getDevice();
                        if (device != null) {
                            device.put("app_used_ram", RunTimeInfoUtils.getUsedMemory());
                        }
                        param.put("device", device);
                        callback.onSuccess(param);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    callback.onFailure(new Error("core", "native not support", -1));
                }
                return true;
            }
        });

        registerHandler("core", "goToUpdateAPP", new Handler() {
            @Override
            public boolean handle(Param args,Callback callback) {
                RendavelWebView webView = webViewRef.get();
                // Opens the app market through AndroidPlatformUtil when the view and its context
                // exist; otherwise replies with code -1. Both replies are guarded against a null
                // callback.
                if(webView!=null&&webView.getContext()!=null){
                    AndroidPlatformUtil.openAppMarket(webView.getContext());
                    if(callback!=null)
                        callback.onSuccess(null);
                }else{
                    if(callback!=null)
                        callback.onFailure(new Error("core", "native not support", -1));

                }
                return true;
            }
        });


    }

    private void registerSocialHandlers() {
        registerHandler("social", "share", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                // Every share call sets navigationBarVisible to true, which isPlaying later
                // reports, before choosing a branch.
                navigationBarVisible = true;
                // With prompt, a share runs for the requested channel (kAll when absent) and the
                // page is answered from onShareReturn. Without prompt, the navigation bar is set
                // up and success is sent at once.
                if (args.getBoolean("prompt")) {
                    IWebBridge.OnShareReturnListener onShareReturnListener =
                            new OnShareReturnListener() {
                                @Override
                                public void onShareReturn(boolean success,
                                                          SocialConfig.SocialType socialType) {
                                    if (success) {
                                        Param param = new Param();
                                        param.put("channel", socialType.getValue());
                                        callback.onSuccess(param);
                                    } else {
                                        // A failed share returns code 1. Taps on individual share
                                        // targets are ignored.
                                        callback.onFailure(new Error("social", "share failure", 1));
                                    }
                                }

                                @Override
                                public void onShareClick(SocialConfig.SocialType socialType) {

                                }
                            };
                    SocialConfig.SocialType socialType = SocialConfig.SocialType.fromValue(
                            args.getInt("channel", SocialConfig.SocialType.kAll.getValue()));
                    socialCallback.shareWithConfig(args, onShareReturnListener,
                            socialType);
                } else {
                    socialCallback.setupNavigationBar(navigationBarVisible);
                    callback.onSuccess(null);
                }
                return true;
            }
        });
    }

    private void registerDownloadHandlers() {

        registerHandler("download", "downloadResource", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                if (args != null) {
                    // Single mode: count is 1 and there is no result map, so downloadOneResource
                    // answers once with either url and localUrl or code and msg.
                    final String clcikUrl = args.getString("url");
                    args.getInt("type");
                    downloadOneResource(clcikUrl, callback, 1, null, null);
                }
                return true;
            }
        });

        registerHandler("download", "downloadResources", new Handler() {

            @Override
            public boolean handle(Param args, Callback callback) {
                if (args != null) {

                    // urls must be an array of objects that each carry a url field. A missing
                    // array, or a non-object entry that breaks the cast, fails with code 1.
                    JSONArray array = args.toJson().optJSONArray("urls");
                    if (array == null) {
                        LogEx.logDebug("get url json array is null");
                        callback.onFailure(new Error("download", "downloadResources", 1));
                        return false;
                    }

                    final int count;
                    final ConcurrentHashMap<String, String> resMap;
                    int index = 0;
                    resMap = new ConcurrentHashMap<String, String>();
                    try {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = (JSONObject) array.get(i);

                            String url = jsonObject.optString("url");
                            // Duplicate urls collapse into one entry, so ["a","b","a"] gives count
                            // 2. Each entry starts with an empty value that a finished download
                            // overwrites.
                            if (!resMap.containsKey(url)) {
                                resMap.put(url, "");
                                index++;
                            }
                        }
                    } catch (Exception e) {
                        LogEx.logDebug("get url json array error");
                        callback.onFailure(new Error("download", "downloadResources", 1));
                        return false;
                    }

                    // count is the number of distinct urls; an empty array gives 0 and starts no
                    // download. When only one distinct url remains, count is 1 and the single-mode
                    // reply shape is used instead of progress.
                    count = index;
                    Iterator<Map.Entry<String, String>> iterator = resMap.entrySet().iterator();
                    // The shared counter lets reportDownloadProgress tell which completion is the
                    // last one.
                    final AtomicInteger atomicInteger = new AtomicInteger();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        downloadOneResource(entry.getKey(), callback, count, resMap, atomicInteger);
                    }

                }
                return true;
            }
        });
    }

    private void downloadOneResource(String url, Callback callback, int count, ConcurrentHashMap resMap, AtomicInteger atomicInteger) {
        LogEx.logDebug("downLoadHandle url " + url + "count " + count);
        // An empty url starts no download and therefore produces no callback, although it was
        // counted in the batch total.
        if (!TextUtils.isEmpty(url)) {

            // ResourceManager is initialised lazily with the application context the first time a
            // download is needed.
            if (ResourceManager.getInstance() == null) {
                ResourceManager.init(AppUtil.getApplication(), null);
            }

            ResourceManager.getInstance().downloadResource(url, new ResourceManager.OnDownloadResourceCallback() {
                @Override
                public void onFail(String clickUrl, int errorCode, String errorMsg) {
                    LogEx.logDebug("onFail");
                    // In single mode a failure is still sent through onSuccess, carrying the error
                    // code and message as data.
                    if (count == 1) {
                        Param param = new Param();
                        param.put("code", errorCode);
                        param.put("msg", errorMsg);
                        LogEx.logDebug("dbg==downloadResource::onFail:" + param.toString());
                        callback.onSuccess(param);
                    } else {

                        LogEx.logDebug("error code: " + errorCode + "~_~" + errorMsg + " url " + clickUrl);
                        // Batch results are stored as "code~_~detail" text, for example "404~_~not
                        // found" or "0~_~/cache/x.png", and split apart again when the batch
                        // finishes.
                        resMap.put(clickUrl, errorCode + "~_~" + errorMsg);
                        reportDownloadProgress(callback, count, resMap, atomicInteger);
                    }
                }

                @Override
                public void onSuccess(boolean isLink, String clickUrl, String path) {
                    LogEx.logDebug("onSuccess");
                    if (count == 1) {
                        Param param = new Param();
                        param.put("url", clickUrl);
                        param.put("localUrl", path);
                        LogEx.logDebug("dbg==downloadResource::onSuccess:" + param.toString() + " " + isLink);
                        callback.onSuccess(param);
                    } else {
                        LogEx.logDebug("url:" + clickUrl + "0~_~" + path);
                        resMap.put(clickUrl, "0~_~" + path);
                        reportDownloadProgress(callback, count, resMap, atomicInteger);
                    }
                }
            });
        }
    }

    // Reports progress for each finished download and the collected results after the last one
    private synchronized void reportDownloadProgress(Callback callback, int count, ConcurrentHashMap resMap, AtomicInteger atomicInteger) {
        // finished is the zero-based number of this completion. With count 3, the first two
        // completions send process 1 and process 2 out of 3; the third sends process 3 and then
        // the collected results.
        int finished = atomicInteger.getAndIncrement();
        LogEx.logDebug("current " + finished);
        // synchronized, together with the atomic counter, makes exactly one completion see count -
        // 1 and build the final result.
        if (finished != count - 1) {
            int process = finished + 1;
            LogEx.logDebug("process " + process);
            Param param = new Param();
            param.put("process", process);
            param.put("amount", count);
            callback.onSuccess(param);
            LogEx.logDebug("callback success " + param.toString());
        } else {
            LogEx.logDebug("down load finish");
            JSONArray array = new JSONArray();
            String code = "0";
            String msg = "";
            for (Map.Entry entry : (Set<Map.Entry>) resMap.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                JSONObject object = new JSONObject();
                try {
                    LogEx.logDebug("value " + value + "  key " + key);
                    // The -1 limit keeps a trailing empty piece, so "0~_~" still yields two parts.
                    // A message that itself contains "~_~" keeps only its first piece.
                    String[] parts = value.split("~_~", -1);
                    object.put("url", key);
                    LogEx.logDebug("value " + value + " " + parts[1]);
                    if (parts[0].equals("0")) {
                        object.put("localUrl", parts[1]);
                        object.put("code", 0);
                    } else {
                        // The overall code and msg come from the last failed entry in the map's
                        // iteration order; they stay "0" and "" when every download succeeded.
                        // Per-entry codes are the number 0 on success and the text of the code on
                        // failure.
                        code = parts[0];
                        msg = parts[1];
                        object.put("localUrl", "");
                        object.put("code", parts[0]);
                        object.put("msg", parts[1]);
                    }
                    array.put(object);
                } catch (JSONException e) {
                }
            }
            Param progress = new Param();
            progress.put("process", count);
            progress.put("amount", count);
            callback.onSuccess(progress);
            Param result = new Param();
            result.put("code", code);
            result.put("ret", array);
            result.put("msg", msg);
            callback.onSuccess(result);
            LogEx.logDebug("callback success " + result.toString());
        }
    }

    private void registerPayOrderHandlers() {
        registerHandler("business", "payOrder", new Handler() {
            @Override
            public boolean handle(final Param args, final Callback callback) {
                // Needs non-empty arguments and at least one payment handler. If both pay and
                // pfPay exist, both are started with the same callback.
                if (args != null && !args.getMap().isEmpty() && (WebBridge.this.pay != null || WebBridge.this.pfPay != null)) {
                    // Argument mapping: saleorderid is the order id, paytype the category, amount
                    // the goods id and channel the course id. hb_fq_num is passed only to pfPay.
                    String orderId = args.getString("saleorderid");
                    String hbFqNum = args.getString("hb_fq_num");
                    int category = args.getInt("paytype");
                    int goodsId = args.getInt("amount");
                    int payMethod = args.getInt("paymethod");
                    int courseid = args.getInt("channel");
                    String payContext = args.getString("paycontext");

                    if (WebBridge.this.pay != null) {
                        invokePay(callback, orderId, category, goodsId, payMethod, courseid, payContext, WebBridge.this.pay);
                    }

                    if (WebBridge.this.pfPay != null) {
                        PayInput payInput = new PayInput(payMethod, courseid, category, goodsId, payContext, orderId, hbFqNum);
                        invokePfPay(callback, payInput, WebBridge.this.pfPay);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void registerBuyHandlers() {
        registerHandler("business", "buy", new Handler() {
            @Override
            public boolean handle(final Param args, final Callback callback) {
                if (args != null && !args.getMap().isEmpty() && (WebBridge.this.pay != null || WebBridge.this.pfPay != null)) {
                    // Here the hb_fq_num value is held in orderId. It is passed as PayInput's last
                    // argument while the order-id slot gets an empty string, and pay gets an empty
                    // order id.
                    String orderId = args.getString("hb_fq_num");
                    int category = args.getInt("paytype");
                    int goodsId = args.getInt("amount");
                    int payMethod = args.getInt("paymethod");
                    int courseid = args.getInt("channel");
                    String payContext = args.getString("paycontext");



                    if (WebBridge.this.pay != null) {
                        invokePay(callback, "", category, goodsId, payMethod, courseid, payContext, WebBridge.this.pay);
                    }

                    if (WebBridge.this.pfPay != null) {
                        PayInput payInput = new PayInput(payMethod, courseid, category, goodsId, payContext, "", orderId);
                        invokePfPay(callback, payInput, WebBridge.this.pfPay);
                    }
                    return true;
                } else {
                    return false;
                }
            }

        });
    }

    /**
     * Replaces pfPay's listener with one bound to this call. Any payment result reaches the page
     * as an error whose status is 2 when success is true and 1 otherwise, and a cancel arrives as
     * an empty success.
     */
    private void invokePfPay(final Callback payCallback, PayInput payInput, PfPay pfPay) {
        pfPay.setPayListener(new PayListener() {
            @Override
            public void onPayResult(boolean success, String result) {
                if (payCallback != null) {
                    int status = success ? 2 : 1;
                    payCallback.onFailure(new Error("business", result, status));
                } else {
                    // With no callback, the result text is shown as a toast instead.
                    ToastUtil.show(result);
                }
            }

            @Override
            public void onPayCancel() {
                if (payCallback != null) {
                    payCallback.onSuccess(null);
                }
            }
        });
        pfPay.pay2(payInput);
    }

    /**
     * Same result mapping as invokePfPay, using the older pay entry with separate arguments
     * instead of a PayInput.
     */
    private void invokePay(final Callback payCallback, String orderId, int category, int goodsId, int payMethod, int courseid, String payContext, Pay pay) {
        pay.setPayListener(new PayListener() {
            @Override
            public void onPayResult(boolean success, String result) {
                if (payCallback != null) {
                    int status = success ? 2 : 1;
                    payCallback.onFailure(new Error("business", result, status));
                } else {
                    ToastUtil.show(result);
                }
            }

            @Override
            public void onPayCancel() {
                if (payCallback != null) {
                    payCallback.onSuccess(null);
                }
            }
        });

        pay.pay(payMethod, courseid, category, goodsId, payContext, orderId);
    }

    private void registerAchievementHandlers() {
        registerHandler("achievement", "check", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                // A missing location becomes 0. achieveCallback is called without a null check,
                // and success is sent right after it.
                int place = args.getInt("location", 0);
                achieveCallback.onAchieve(place);
                callback.onSuccess(null);
                return true;
            }
        });
    }

    private void registerEnvHandlers() {
        registerHandler("env", "checkAppInstall", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                Activity activity = getActivity(navigationCallback);
                if (activity == null) {
                    return false;
                }
                Param param = new Param();
                String app = args.getString("app");

                // app must be present because a switch on a null String throws. Only "weibo" and
                // "weixin" are checked; any other name reports installed as false.
                switch (app) {
                    case "weibo":
                        param.put("installed", isWeiboInstalled(activity));
                        break;
                    case "weixin":
                        param.put("installed", isWeChatInstalled(activity));
                        break;
                    default:
                        param.put("installed", false);
                        break;
                }
                callback.onSuccess(param);
                return true;
            }
        });

        registerHandler("env", "openApp", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                Activity activity = getActivity(navigationCallback);
                if (activity == null) {
                    return false;
                }
                String app = args.getString("app");

                // Unknown app names fail with code 2, and a launch that does not succeed fails
                // with code 1.
                switch (app) {
                    case "weibo":
                        if (openWeibo(activity)) {
                            callback.onSuccess(null);
                        } else {
                            callback.onFailure(new
                                    Error("env", "open app fail", 1));
                        }
                        break;
                    case "weixin":
                        if (openWeChat(activity)) {
                            callback.onSuccess(null);
                        } else {
                            callback.onFailure(new
                                    Error("env", "open app fail", 1));
                        }
                        break;

                    default:
                        callback.onFailure(new Error("env", "unsupport app", 2));
                        break;
                }

                return true;
            }
        });

        registerHandler("env", "getLaneName", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                if (callback != null) {
                    if (ContextUtil.getContext() != null) {
                        String laneName = "";
                        // Reads the default shared preferences. A lane name is returned only when
                        // key_current_env holds 2 (the default is 1); otherwise lane is an empty
                        // string.
                        if (PreferenceManager.getDefaultSharedPreferences(ContextUtil.getContext()).getInt
                                ("key_current_env", 1) == 2) {
                            laneName = PreferenceManager.getDefaultSharedPreferences(ContextUtil.getContext()).getString
                                    ("key_current_lane_name", "");
                        }
                        Param param = new Param();
                        param.put("lane", laneName);
                        callback.onSuccess(param);
                    } else {
                        callback.onFailure(new Error("env", "context == null", -1));
                    }
                }
                return true;
            }
        });
    }

    private void registerSchemeHandlers() {
        registerHandler("scheme", "open", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                String url = args.getString("url");
                // Any URL the page supplies becomes a VIEW intent in a new task.
                // resolveActivityInfo with MATCH_ALL checks that some activity can handle it
                // before starting it.
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_DEFAULT);

                RendavelWebView webView = webViewRef.get();
                Activity activity = UiUtil.getActivity(webView);
                // Without an activity the call returns false with no failure sent, which call()
                // reports as unsupported.
                if (activity == null) {
                    return false;
                }
                if (intent.resolveActivityInfo(activity.getPackageManager(), PackageManager.MATCH_ALL) != null) {
                    activity.startActivity(intent);
                    callback.onSuccess(new Param());
                    return true;
                } else {
                    // When no app resolves the intent, the failure with code 2 is followed by
                    // return false, so the page also gets an unsupported reply.
                    callback.onFailure(new Error("scheme", "\u6ca1\u6709\u5b89\u88c5APP", 2));
                    return false;
                }
            }
        });
    }

    private void registerSaveImageHandlers() {
        registerHandler("save", "saveImage", new Handler() {
            @Override
            public boolean handle(final Param requestParam, final Callback callback) {
                // Nothing happens without a live view, and the false return then makes the call
                // unsupported. Otherwise the answer comes only after the storage permission
                // request returns.
                WebView remoteImage = webViewRef.get();
                if (remoteImage != null) {
                    final Context context = remoteImage.getContext();
                    PermissionHelper.getInstance().requestStoragePermission(cn.cydevex.util.ContextUtil.toActivity(context),
                            new PermissionHelper.OnSingleRequestPermisson() {
                                @Override
                                public void onRequestResult(boolean success) {
                                    if (success) {
                                        // Each save uses a new file named from the current millis
                                        // in the public picture directory, so repeated saves never
                                        // overwrite each other.
                                        final File imageFile =
                                                new File(PathManager.getInstance().getPublicPicDir() +
                                                        System.currentTimeMillis() + ".jpg");
                                        final Param result = new Param();
                                        String imageURL = requestParam.getString("url");
                                        // The "http" prefix test also covers https. A URL that is
                                        // neither a web address nor a data:image URI gets no
                                        // response.
                                        if (imageURL.startsWith("http") || imageURL.startsWith("https")) {
                                            cn.cydevex.util.app.AppInstanceHelper.getInstance().getImageLoader()
                                                    .loadImage(imageURL, new ImageLoader.OnLoadComplete() {
                                                        @Override
                                                        public void onLoadComplete(boolean success, Bitmap bitmap, String path) {
                                                            // A load that fails or returns no bitmap sends no
                                                            // response. Only a successful remote save triggers
                                                            // the media scan and the toast with the saved path.
                                                            if (success && bitmap != null) {
                                                                boolean ret = FileEx.saveBitmap(bitmap, imageFile);
                                                                if (ret) {
                                                                    result.put("path", imageFile.getAbsolutePath());
                                                                    callback.onSuccess(result);
                                                                    RendavelWebView remoteImage = webViewRef.get();
                                                                    if (remoteImage != null) {
                                                                        Context context =
                                                                                remoteImage.getContext();
                                                                        new SingleMediaScanner(cn.cydevex.util.ContextUtil.toActivity(context), imageFile);
                                                                        ToastUtil.show(
                                                                                context.getString(R.string.image_saved_to,
                                                                                        imageFile.getAbsolutePath()));
                                                                    }
                                                                } else {
                                                                    Error e = new Error("save", "io\u9519\u8bef", -1);
                                                                    callback.onFailure(e);
                                                                }
                                                            }
                                                        }
                                                    });
                                        } else if (imageURL.startsWith("data:image")) {
                                            // Inline images are decoded and saved synchronously.
                                            // They get no media scan or toast, only the path in
                                            // the reply.
                                            Bitmap bitmap = decodeBase64Image(imageURL);
                                            boolean ret = FileEx.saveBitmap(bitmap, imageFile);
                                            if (ret) {
                                                result.put("path", imageFile.getAbsolutePath());
                                                callback.onSuccess(result);
                                            } else {
                                                Error e = new Error("save", "io\u9519\u8bef", -1);
                                                callback.onFailure(e);
                                            }
                                        }
                                    } else {
                                        // Refused permission fails with code -1 and also shows a
                                        // toast.
                                        Error e = new Error("save", "\u65e0\u6cd5\u7533\u8bf7\u7528\u6237\u6743\u9650", -1);
                                        callback.onFailure(e);
                                        ToastUtil.show(R.string.storage_permission_denied);
                                    }
                                }
                            });
                }
                return remoteImage != null;
            }
        });
    }

    private void registerVideoHandlers() {
        registerHandler("video", "cast", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                try {
                    JSONObject param = new JSONObject();
                    param.put("url", args.get("url"));
                    param.put("title", args.get("title"));
                    param.put("closeCurrentPageWhenExit", args.get("closeCurrentPageWhenExit"));
                    param.put("bizEventName", args.get("bizEventName"));
                    // bizParams is read with JSONObject.get, which throws when the key is missing.
                    // The exception is caught and logged, and the page gets no response.
                    Object params = args.toJson().get("bizParams");
                    param.put("bizParams", params);
                    // When videoCast is set it receives the assembled JSON text and the callback
                    // and answers the page. When it is null, nothing is sent.
                    if (videoCast != null) {
                        videoCast.play(param.toString(), callback);
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    LogEx.logDebug(" exception ex: " + e.getMessage().toString());
                }
                return true;
            }
        });
    }

    private void registerSaveMediaHandlers() {
        registerHandler("downloadMedia", "saveMedia", new Handler() {
            @Override
            public boolean handle(Param args, final Callback callback) {
                if (args != null) {
                    final String fileURL = args.getString("url");
                    // The file name is derived from the URL alone. Saving the same URL again finds
                    // the existing file and succeeds at once without downloading.
                    String fileName = buildFileName(fileURL);
                    final String filePath = buildSavePath(fileName);
                    if (!hasSavedFile(filePath)) {
                        RendavelWebView webView = webViewRef.get();
                        if (webView != null) {
                            // Permission is requested only when missing. Either way the download
                            // runs with the same file path, and a refusal fails with code 1.
                            if (!PermissionHelper.getInstance().hasStoragePermission(webView.getContext())) {
                                    PermissionHelper.getInstance().requestStoragePermission(cn.cydevex.util.ContextUtil.toActivity(webView.getContext()),
                                        new PermissionHelper.OnSingleRequestPermisson() {
                                            @Override
                                            public void onRequestResult(boolean success) {
                                                if (success) {
                                                    downloadMedia(fileURL, filePath, callback);
                                                } else {
                                                    Error e = new Error("downloadMedia", "\u6ca1\u6709\u8bfb\u5199\u6743\u9650\uff0c\u4fdd\u5b58\u6750\u5931\u8d25\uff01", 1);
                                                    callback.onFailure(e);
                                                }
                                            }
                                        });
                            } else {
                                downloadMedia(fileURL, filePath, callback);
                            }
                        }
                    } else {
                        // An already saved file is reported as success with no data.
                        callback.onSuccess(null);
                    }
                }
                return true;
            }
        });
    }

    private String buildFileName(final String fileURL) {
        // A URL with no path segments is used as the file name unchanged.
        Uri uri = Uri.parse(fileURL);
        if (uri == null) {
            return fileURL;
        }
        List<String> paths = uri.getPathSegments();
        if (paths == null || paths.size() == 0) {
            return fileURL;
        }
        String basePath = uri.getPath();
        StringBuilder builder = new StringBuilder();
        // The name is the first 10 characters of StringUtil.digest of the path, followed by each
        // segment after an underscore. A path "/a/b.mp4" therefore ends in "_a_b.mp4" after the
        // digest prefix.
        String first = StringUtil.digest(basePath);
        builder.append(first.substring(0, Math.min(10, first.length())));
        for (int i = 0, size = paths.size(); i < size; ++i) {
            builder.append('_');
            builder.append(paths.get(i));
        }
        return builder.toString();
    }

    private String buildSavePath(final String fileName) {
        // Files go under an "AppMedia" folder in the shared Pictures directory.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File
                .separator + "AppMedia" + File.separator + fileName;
    }

    private boolean hasSavedFile(final String filePath) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment
                .DIRECTORY_PICTURES) + File.separator + "AppMedia");
        // An unreadable or absent folder means the file is treated as not saved. Otherwise any
        // entry whose absolute path contains filePath counts as a match.
        File[] files = file.listFiles();
        if (files == null || file.length() == 0) {
            return false;
        }
        for (File it : files) {
            if (it.getAbsolutePath().indexOf(filePath) != -1) {
                return true;
            }
        }
        return false;
    }

    private void downloadMedia(final String url, final String dest, final Callback callback) {
        HttpEngine engine = HttpEngine.getInstance(ContextUtil.getContext());
        // The final true argument goes to DownloadTask unchanged. On success the downloaded file
        // and its response content type go to insertMediaToGallery; on failure the page gets code
        // 2.
        DownloadTask task = new DownloadTask(url, engine, dest, new HttpTask.Listener() {
            @Override
            public void onTaskFinish(HttpTask task) {
                if (task.result.success) {
                    insertMediaToGallery(ContextUtil.getContext(), new File(task.result.filePath), callback, task.result
                            .contentType);
                } else {
                    LogEx.logDebug("onFail");
                    Error e = new Error("downloadMedia", "download matearial", 2);
                    callback.onFailure(e);
                }
            }
        }, true);
        task.execute();
    }

    private void insertMediaToGallery(final Context context, final File file,
                                      final Callback callback, final String mimeType) {
        try {
            ContentResolver cr = context.getContentResolver();
            long current = System.currentTimeMillis();
            ContentValues values = buildMediaValues(context, file, current, mimeType);
            // The response MIME type picks the collection: text containing "image" goes to Images,
            // text containing "video" goes to Video, and anything else fails with a null error. A
            // null type throws and is caught, also failing with null.
            if (mimeType.contains("image")) {
                cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else if (mimeType.contains("video")) {
                cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                callback.onFailure(null);
                return;
            }
            // connect() binds asynchronously, so the scan runs only if the connection is already
            // up at this check. Success is sent either way.
            MediaScannerConnection conn = new MediaScannerConnection(context, null);
            conn.connect();
            if (conn.isConnected()) {
                conn.scanFile(file.getAbsolutePath(), mimeType);
            }
            callback.onSuccess(null);
        } catch (Exception e) {
            callback.onFailure(null);
        }
    }

    private ContentValues buildMediaValues(final Context context, final File file,
                                           long time, final String mimeType) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
        // DATE_TAKEN is stored in milliseconds while DATE_MODIFIED and DATE_ADDED are in seconds,
        // so time 5000 gives 5000 and 5. The Images column names are also used for video rows.
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, time / 1000);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, time / 1000);
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

        return values;
    }

    private void registerPushHandlers() {
        registerHandler("push", "listen", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                int msgType = args.getInt("msgtype");
                // One callback per message type; a later listen for the same msgtype replaces the
                // earlier one. No response is sent now; the host fetches the callback later
                // through createIndexedCallback.
                pushListeners.put(msgType, callback);
                return true;
            }
        });
    }

    private void registerAnalyzeHandlers() {
        registerHandler("analyze", "event", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {

                String event = args.getString("event");
                String tag = args.getString("tag");
                Object params = args.get("params");
                try {
                    // A Map under params is sent with reportEvent; anything else, including null,
                    // falls back to onEvent with just the event and tag. Errors are only logged,
                    // and the call always succeeds.
                    if (params == null || !(params instanceof Map)) {
                        UMAnalyticsHelper.onEvent(ContextUtil.getContext(), event, tag);
                    } else {
                        UMAnalyticsHelper.reportEvent(ContextUtil.getContext(), event, tag, (Map) params);
                    }
                } catch (Exception e) {
                    LogEx.logDebug(e.getMessage());
                }
                callback.onSuccess(null);
                return true;
            }
        });
    }

    private void registerWeixinHandlers() {

        registerHandler("weixin", "bind", new Handler() {
            @Override
            public boolean handle(Param param, final Callback callback) {
                // Result codes: a bind failure returns 3 with the operator's message, and an
                // authorization failure returns 2.
                BaseWXBindOperator.instance.bindWx(new BaseWXBindOperator.WXBindListner() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        callback.onFailure(new Error("weixin", errorMsg, 3));
                    }

                    @Override
                    public void onAuthFail() {
                        callback.onFailure(new Error("weixin", "auth fail", 2));
                    }
                });
                return true;
            }
        });

        registerHandler("weixin", "openScanQRCode", new Handler() {
            @Override
            public boolean handle(Param requestParam, Callback callback) {
                openWeixinScanner();
                // Returns false even after opening the scanner, so call() reports the call as
                // unsupported and the page never gets success.
                return false;
            }
        });
    }

    private void openWeixinScanner() {
        WebView webView = webViewRef.get();
        // The view must still exist, since its context is read outside the try block.
        Context context = webView.getContext();
        if (context != null) {
            try {
                // getLaunchIntentForPackage returns null when WeChat is not installed. The
                // putExtra call then throws and lands in the catch, which shows a toast.
                Intent intent = context.getPackageManager()
                        .getLaunchIntentForPackage("com.tencent.mm");
                intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtil.show("\u65e0\u6cd5\u8df3\u8f6c\u5230\u5fae\u4fe1\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u5b89\u88c5\u4e86\u5fae\u4fe1");
            }
        }
    }

    private void registerPerusalHandlers() {
        registerHandler("perusal", "report", new Handler() {
            @Override
            public boolean handle(Param requestParam, Callback callback) {
                // Defaults: nodeid and answerid 0, delaysec 1, subjectSum 0. The "context"
                // argument is passed on as the language. The page gets no response from this
                // handler.
                long nodeId = requestParam.getLong("nodeid", 0);
                String language = requestParam.getString("context");
                int delaySec = requestParam.getInt("delaysec", 1);
                long answerId = requestParam.getLong("answerid", 0);
                int subjectSum = requestParam.getInt("subjectSum", 0);
                String totalTime = requestParam.getString("totalTime");
                if (perusalCallback != null) {
                    perusalCallback.onPerusalResult(language, nodeId, delaySec, subjectSum, totalTime, answerId);
                }
                return true;
            }
        });
    }

    private void registerUserTrackHandlers() {
        registerHandler("userTrack", "batchLog", new Handler() {
            @Override
            public boolean handle(final Param args, Callback callback) {
                // data may be missing, which simply succeeds. Each item is reparsed from its
                // string form, so both objects and JSON strings are accepted.
                JSONArray jsonArray = args.toJson().optJSONArray("data");
                if (jsonArray == null) {
                    callback.onSuccess(null);
                    return true;
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                        int logType = jsonObject.optInt("logtype");
                        String content = jsonObject.optString("content");
                        UMAnalyticsHelper.reportLog(logType, content);
                        // Success is sent once per item, so a batch of three items fires the
                        // callback three times.
                        callback.onSuccess(null);
                    } catch (Exception e) {
                        // The first item that fails to parse stops the loop. Earlier items have
                        // already been reported; the failure uses code 1, and return false adds an
                        // unsupported reply.
                        callback.onFailure(new Error("userTrack", "batchLog", 1));
                        return false;
                    }
                }
                return true;
            }
        });
        registerHandler("userTrack", "baseInfo", new Handler() {
            @Override
            public boolean handle(Param requestParam, Callback callback) {
                // Writes the six schema fields into the caller's own argument object and returns
                // it, so any fields the page sent come back alongside them.
                requestParam.put("identifier", LogBuriedSchema.getInstance().getIdentifier());
                requestParam.put("app", LogBuriedSchema.getInstance().getApp());
                requestParam.put("device", LogBuriedSchema.getInstance().getDevice());
                requestParam.put("network", LogBuriedSchema.getInstance().getNetwork());
                requestParam.put("location", LogBuriedSchema.getInstance().getLocation());
                requestParam.put("session", LogBuriedSchema.getInstance().getSession());
                callback.onSuccess(requestParam);
                return true;
            }
        });
    }

    /**
     * Handler groups shared by both registration entry points.
     */
    private void registerCommonHandlers() {
        registerSocialHandlers();
        registerDefaultHttpHandlers();
        registerAnalyzeHandlers();
        registerPushHandlers();
        registerEnvHandlers();
        registerWeixinHandlers();
        registerSaveImageHandlers();
        registerUserTrackHandlers();
        registerSaveMediaHandlers();
        registerVideoHandlers();
    }

    @Override
    public void registerDefaultHandlers(int deniedResId) {
        registerCommonHandlers();
        registerCoreHandlers(true);
        registerNavigatorHandlers(true);
        registerDefaultAudioHandlers(deniedResId);
        registerAccountHandlers(true);
        registerLogHandlers(true);
        registerSchemeHandlers();
        registerDownloadHandlers();
    }

    @Override
    public void setSize(int audioIndex, int deniedResId) {
        registerCommonHandlers();
        registerCoreHandlers(false);
        registerDefaultNavigatorHandlers();
        registerAudioHandlers(audioIndex, deniedResId);
        registerDefaultAccountHandlers();
        registerDefaultLogHandlers();
        registerAchievementHandlers();
        registerPayOrderHandlers();
        registerBuyHandlers();
        registerPerusalHandlers();
        registerSchemeHandlers();
        registerDownloadHandlers();
    }

    @Override
    public void onPageLoaded(String javascriptCode) {
        RendavelWebView webView = this.webViewRef == null ? null : this.webViewRef.get();
        if(webView != null) {
            // Runs the host-supplied script only while the view is still held; evaluateScript also
            // skips destroyed views.
            evaluateScript(webView, javascriptCode);
        }

    }

    @Override
    public void onCallbackFailure(String callId, @Nullable Error err) {
        // The response object is {"callId":..., "error":{...}}; a null error becomes an empty
        // object. The && chain makes the script do nothing when window.RendavelBridgeWeb or its
        // response function is missing.
        Param response = new Param();
        response.put("callId", callId);
        response.put("error", err != null ? err.toJson() : new JSONObject());
        String js = String.format("window.%s&&window.%s.response&&window.%s.response(%s)", "RendavelBridgeWeb", "RendavelBridgeWeb", "RendavelBridgeWeb", response.toJson().toString());
        RendavelWebView webView = this.webViewRef.get();
        if(webView != null) {
            evaluateScript(webView, js);
        }

    }

    @Override
    public void onCallbackSuccess(String callId, Param param) {
        Param response = new Param();
        response.put("callId", callId);
        // data is omitted entirely when there is no result, rather than sent as null.
        if(param != null) {
            response.put("data", param);
        }

        String js = String.format("window.%s&&window.%s.response&&window.%s.response(%s)", "RendavelBridgeWeb", "RendavelBridgeWeb", "RendavelBridgeWeb", response.toJson().toString());
        RendavelWebView webView = this.webViewRef.get();
        if(webView != null) {
            evaluateScript(webView, js);
        }

    }

    private void evaluateScript(final RendavelWebView webView, final String script) {
        if (isViewDestroyed(webView)) {
            return;
        }
        // On the main thread the script runs directly; from other threads it is posted to the
        // view. If evaluateJavascript throws IllegalStateException, the script is loaded as a
        // javascript: URL and that load is reported to SensorsDataAutoTrackHelper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                webView.evaluateJavascript(script, null);
            } catch (IllegalStateException e) {
                final String url = "javascript:" + script;
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl(webView,url);
            }
        } else {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the runnable because the view can be destroyed between
                    // posting and running.
                    if (isViewDestroyed(webView)) {
                        return;
                    }
                    try {
                        webView.evaluateJavascript(script, null);
                    } catch (IllegalStateException e) {
                        final String url = "javascript:" + script;
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl(webView,url);
                    }
                }
            });
        }
    }

    private boolean isViewDestroyed(RendavelWebView webView) {
        if (webView == null) {
            return true;
        }
        // A view that reports hasDestroy counts the same as a missing one, so no script is run on
        // it.
        if (webView.hasDestroy()) {
            return true;
        }
        return false;
    }

    private Activity getActivity(NavigationCallback callback) {
        if (callback == null) {
            return null;
        }
        // navigationCallback may be the Activity itself or a View inside one. Anything else yields
        // null, and handlers that need an activity then return false.
        if (callback instanceof Activity) {
            return (Activity) callback;
        } else if (callback instanceof View) {
            return UiUtil.getActivity((View) callback);
        } else {
            return null;
        }
    }

    @Override
    public void loadUrl(String cacheDirPath) {
        RendavelWebView webView = webViewRef.get();
        if (webView != null) {
            if (webView.getSettings() == null)
                return;
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            // The app cache is enabled only when a cache directory is given.
            webView.getSettings().setAppCacheEnabled(cacheDirPath != null);
            if (cacheDirPath != null) {
                webView.getSettings().setAppCachePath(cacheDirPath);
            }
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);

            // Text zoom is fixed at 100 percent, so page layout stays at that scale whatever the
            // system font size.
            webView.getSettings().setTextZoom(100);
        }
    }

    /**
     * Cancels the timer and removes it from timers. A failure, such as a null timer, is only
     * printed.
     */
    final void cancelTimer(Timer timer, String key) {
        try {
            timer.cancel();
            timers.remove(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Bitmap decodeBase64Image(String base64Image) {
        // Only jpeg, png and jpg data URI prefixes are stripped. replaceAll removes every
        // occurrence of the prefix text, and other image types reach the decoder with the prefix
        // still present.
        if (base64Image.startsWith("data:image/jpeg;base64,")) {
            base64Image = base64Image.replaceAll("data:image/jpeg;base64,", "");
        } else if (base64Image.startsWith("data:image/png;base64,")) {
            base64Image = base64Image.replaceAll("data:image/png;base64,", "");
        } else if (base64Image.startsWith("data:image/jpg;base64,")) {
            base64Image = base64Image.replaceAll("data:image/jpg;base64,", "");
        }
        byte[] decodedBytes = Base64.decode(base64Image, Base64.DEFAULT);
        // BitmapFactory returns null for bytes it cannot decode, and that null goes to
        // FileEx.saveBitmap.
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    @Override
    public void setDeviceGetter(IGetDevice deviceGetter) {
        deviceProvider = deviceGetter;
    }

    @Override
    public void onPause() {
        // Resets the back flag and drops every stored navigation and recording callback, so a page
        // must register them again after a pause.
        backEnabled = true;
        backgroundCallback = null;
        foregroundCallback = null;
        backPressedCallback = null;
        recordTimeoutCallback = null;
    }

    @Override
    public void onStart() {
        // With a manager, playback is stopped. Otherwise the shared VoicePlayer and every
        // dependent player are paused and mPaused is set, so onResume knows to resume them.
        if (audioPlayerManager != null) {
            audioPlayerManager.stop();
        } else {

            mPaused = true;
            VoicePlayer.getInstance().pause();
            for (DependentVoicePlayer v : dependentPlayers.values()) {
                v.pause();
            }
        }
    }

    /**
     * Set in onStart and read and cleared in onResume. Resuming only happens after a matching
     * onStart pause.
     */
    private boolean mPaused;

    @Override
    public void onResume() {
        // With a manager it is reset. Otherwise the players are resumed only if onStart paused
        // them, and the flag is cleared in both cases.
        if (audioPlayerManager != null) {
            audioPlayerManager.reset();
        } else {

            if (mPaused) {
                VoicePlayer.getInstance().resume();
                for (DependentVoicePlayer v : dependentPlayers.values()) {
                    v.resume();
                }
            }
            mPaused = false;
        }
    }

    @Override
    public void onStop() {
        // Only the manager is released here; the fallback players are left as they are.
        if (audioPlayerManager != null) {
            audioPlayerManager.release();
        }
    }

    @Override
    public void onDestroy() {
        // With a manager its queue is cleared. Otherwise every player is stopped and the dependent
        // map emptied. release() and audio.stopAll also end up here.
        if (audioPlayerManager != null) {
            audioPlayerManager.clearQueue();
        } else {
            VoicePlayer.getInstance().stop();
            for (DependentVoicePlayer v : dependentPlayers.values()) {
                v.stop();
            }
            dependentPlayers.clear();
        }
    }

    /**
     * Current wrapper for audio.start. Each start replaces it, and it clears itself after
     * completion or an error.
     */
    public AudioPlayCallback audioPlayCallback;

    /**
     * Read through isRecording. Written by navigator.enableBack and reset to true in onPause.
     */
    public boolean backEnabled = true;
    /**
     * Read through isPlaying. social.share sets it to true and setBackVisible overwrites it.
     */
    public boolean navigationBarVisible = false;

    @Override
    public IWebBridge.Callback createCallback() {
        // Hands the host the callback stored by navigator.onBackPressed, or null.
        return backPressedCallback;
    }

    @Override
    public boolean isRecording() {
        // Reports backEnabled.
        return backEnabled;
    }

    @Override
    public void stopRecord() {
        // Drops only the back-pressed callback.
        backPressedCallback = null;
    }

    @Override
    public void release() {
        onDestroy();
    }

    @Override
    public Callback createSuccessCallback() {
        // Returns the callback stored by navigator.onBackground.
        return backgroundCallback;
    }

    @Override
    public Callback createFailureCallback() {
        // Returns the callback stored by navigator.onForeground.
        return foregroundCallback;
    }

    @Override
    public boolean isPlaying() {
        // Reports navigationBarVisible.
        return navigationBarVisible;
    }

    /**
     * Players keyed by playId, or by url when playId is empty. Entries are removed on completion,
     * error, stopv2 and onDestroy.
     */
    public HashMap<String, DependentVoicePlayer> dependentPlayers = new HashMap<>();
    /**
     * Keyed by msgtype from push.listen and read back through createIndexedCallback.
     */
    public SparseArray<IWebBridge.Callback> pushListeners = new SparseArray<IWebBridge.Callback>();

    @Override
    public void setBackVisible(boolean visible) {
        navigationBarVisible = visible;
    }

    @Override
    public IWebBridge.Callback createIndexedCallback(int id) {
        return pushListeners.get(id);
    }

    /**
     * Concurrent map of named timers, emptied entry by entry through cancelTimer.
     */
    private Map<String, Timer> timers = new ConcurrentHashMap<>();

    private void registerAudioHandlers(final int isPickup, final int deniedResId) {
        registerHandler("audio", "registerRecordTimeout", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                // Only stores the callback, with no response now. A recording that finishes after
                // startRecord is uploaded to it.
                recordTimeoutCallback = callback;
                return true;
            }
        });

        registerHandler("audio", "startRecord", new Handler() {
            @Override
            public boolean handle(Param args, final Callback callback) {
                WebBridge.this.busType = args.getString("busstype");
                WebBridge.this.busParam = args.getString("bussparam");
                // Without record permission and with an activity available, the request is made
                // and the handler returns true at once; the outcome arrives in onRequestResult.
                // Without an activity, recording is tried anyway on the path below.
                if (!PermissionHelper.getInstance().hasRecordPermission(ContextUtil.getContext())) {
                    final Activity activity = getActivity(navigationCallback);
                    if (activity != null) {
                        PermissionHelper.getInstance().requestRecordPermission(activity,
                                new PermissionHelper.OnSingleRequestPermisson() {
                                    @Override
                                    public void onRequestResult(boolean success) {
                                        if (success) {
                                            // In this permission path a start error is reported,
                                            // but the status listener and the success reply follow
                                            // as well, so the page can receive both.
                                            VoiceRecordError error = voiceRecord.start();
                                            if (error != null) {
                                                callback.onFailure(new Error("audio", error.getMessage(),
                                                        error.getCode()));
                                            }
                                            voiceRecord.setStatusListener(new OnStatusChangeListener() {
                                                @Override
                                                public void onStatusChanged(Status status) {
                                                    if (status == Status.kRecordSucc) {
                                                        // The upload goes to recordTimeoutCallback as it is
                                                        // when recording succeeds. If it is null by then,
                                                        // uploadRecordedVoice does nothing.
                                                        uploadRecordedVoice(recordTimeoutCallback);
                                                    }
                                                }
                                            });
                                            Param param = new Param();
                                            callback.onSuccess(param);
                                        } else {
                                            callback.onFailure(new Error("audio",
                                                    activity.getString(deniedResId), 5));
                                        }
                                    }
                                });
                        return true;
                    }
                }

                // Direct path: a start error returns right after the failure, so no listener is
                // installed and no success is sent.
                VoiceRecordError error = voiceRecord.start();
                if (error != null) {
                    callback.onFailure(new Error("audio", error.getMessage(), error.getCode()));
                    return true;
                }
                voiceRecord.setStatusListener(new OnStatusChangeListener() {
                    @Override
                    public void onStatusChanged(Status status) {
                        if (status == Status.kRecordSucc) {
                            uploadRecordedVoice(recordTimeoutCallback);
                        }
                    }
                });
                Param param = new Param();
                callback.onSuccess(param);

                return true;
            }
        });

        registerHandler("audio", "stopRecord", new Handler() {
            @Override
            public boolean handle(Param args, final Callback callback) {
                // The listener is replaced before stop() so that the success status caused by
                // stopping uploads to this stopRecord callback instead of the timeout callback.
                voiceRecord.setStatusListener(new OnStatusChangeListener() {
                    @Override
                    public void onStatusChanged(Status status) {
                        if (status == Status.kRecordSucc) {
                            uploadRecordedVoice(callback);
                        }
                    }
                });
                VoiceRecordError error = voiceRecord.stop();
                if (error != null) {
                    // A stop error fails the call. The listener installed above stays in place.
                    callback.onFailure(new Error("audio", error.getMessage(), error.getCode()));
                }

                return true;
            }
        });

        registerHandler("audio", "cancelRecord", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                // Cancels recording and acknowledges immediately, with no upload.
                voiceRecord.cancel();
                callback.onSuccess(null);
                return true;
            }
        });

        registerHandler("audio", "checkPermission", new Handler() {
            @Override
            public boolean handle(Param args, final Callback callback) {
                final Activity activity = getActivity(navigationCallback);
                if (activity == null) {
                    return false;
                }
                boolean prompt = args.getBoolean("prompt");
                // Granted permission succeeds at once. Otherwise prompt decides between asking the
                // user and failing directly; both failure paths use code 5 with the denied-message
                // resource.
                if (PermissionHelper.getInstance().hasRecordPermission(activity)) {
                    callback.onSuccess(null);
                    return true;
                }
                if (prompt) {
                    PermissionHelper.getInstance().requestRecordPermission(activity,
                            new PermissionHelper.OnSingleRequestPermisson() {
                                @Override
                                public void onRequestResult(boolean success) {
                                    if (success) {
                                        callback.onSuccess(null);
                                    } else {
                                        callback.onFailure(new Error("audio",
                                                activity.getString(deniedResId), 5));
                                    }
                                }
                            });
                } else {
                    callback.onFailure(new Error("audio",
                            activity.getString(deniedResId), 5));
                }
                return true;
            }
        });
        registerHandler("audio", "start", new Handler() {
            @Override
            public boolean handle(Param args, final Callback callback) {
                // With a manager the call goes to getState. Otherwise the shared VoicePlayer plays
                // the url with a new AudioPlayCallback as the status target.
                if (audioPlayerManager != null) {
                    audioPlayerManager.getState(args, callback);
                } else {
                    String url = args.getString("url", "");
                    boolean loop;
                    audioPlayCallback = new AudioPlayCallback(callback);
                    // The listener is registered before play so the first status changes already
                    // reach the new wrapper. Without an activity the wrapper and listener stay
                    // registered but the handler returns false.
                    VoicePlayer.getInstance().setStatusListener(url, new OnStatusChangedListener() {
                        @Override
                        public void onPlayerStatusChanged(VoicePlayerStatus status) {
                            if (audioPlayCallback != null) {
                                audioPlayCallback.onStatusChanged(status);
                            }
                        }
                    });
                    Activity activity = getActivity(navigationCallback);
                    if (activity == null) {
                        return false;
                    }
                    VoicePlayer.getInstance().play(activity, url);
                    // loop defaults to false and is applied after play starts.
                    loop = args.getBoolean("loop", false);
                    VoicePlayer.getInstance().setLoop(loop);
                }
                return true;
            }
        });

        registerHandler("audio", "pause", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                if (audioPlayerManager != null) {
                    audioPlayerManager.pause(args, callback);
                } else {
                    String url = args.getString("url", "");
                    // playId falls back to url when missing or empty, matching the key that
                    // startDependentAudio uses.
                    String playId = args.getString("playId", url);
                    if (TextUtils.isEmpty(playId)) {
                        playId = url;
                    }
                    // Both players can be paused by one call: the shared player when its current
                    // url matches and it is playing, and the dependent player stored under playId
                    // when it is playing. No response is sent.
                    if (!TextUtils.isEmpty(url) && url.equals(VoicePlayer.getInstance().getCurrentUrl())
                            && VoicePlayer.getInstance().getStatus() == VoicePlayerStatus.kPlaying) {
                        VoicePlayer.getInstance().pause();
                    }

                    DependentVoicePlayer player = dependentPlayers.get(playId);
                    if (player != null && player.getStatus() == VoicePlayerStatus.kPlaying) {
                        player.pause();
                    }
                }
                return true;
            }
        });
        registerHandler("audio", "resume", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                if (audioPlayerManager != null) {
                    audioPlayerManager.play(args, callback);
                } else {
                    String url = args.getString("url", "");
                    String playId = args.getString("playId", url);
                    if (TextUtils.isEmpty(playId)) {
                        playId = url;
                    }
                    // Mirror of pause: only players currently in kPause are resumed, again for
                    // both the shared and the dependent player.
                    if (!TextUtils.isEmpty(url) && url.equals(VoicePlayer.getInstance().getCurrentUrl())
                            && VoicePlayer.getInstance().getStatus() == VoicePlayerStatus.kPause) {
                        VoicePlayer.getInstance().resume();
                    }

                    DependentVoicePlayer player = dependentPlayers.get(playId);
                    if (player != null && player.getStatus() == VoicePlayerStatus.kPause) {
                        player.resume();
                    }
                }
                return true;
            }
        });
        registerHandler("audio", "stop", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                // With a manager the call goes to setRate. Otherwise only the shared VoicePlayer
                // is stopped, and neither path here answers the page.
                if (audioPlayerManager != null) {
                    audioPlayerManager.setRate(args, callback);
                } else {
                    VoicePlayer.getInstance().stop();
                }
                return true;
            }
        });

        registerHandler("audio", "startv2", new Handler() {
            @Override
            public boolean handle(Param args, final Callback callback) {
                // With a manager the call goes to resume. Otherwise an independent player starts
                // with loopCount defaulting to 0. localAudio.playEffect below follows the same
                // path.
                if (audioPlayerManager != null) {
                    audioPlayerManager.resume(args, callback);
                } else {
                    String url = args.getString("url", "");
                    int loopCount = args.getInt("loopCount", 0);
                    String playId = args.getString("playId", url);
                    startDependentAudio(url, playId, loopCount, callback);
                }
                return true;
            }
        });

        registerHandler("localAudio", "playEffect", new Handler() {
            @Override
            public boolean handle(Param args, final Callback callback) {
                if (audioPlayerManager != null) {
                    audioPlayerManager.resume(args, callback);
                } else {
                    String url = args.getString("url", "");
                    int loopCount = args.getInt("loopCount", 0);
                    String playId = args.getString("playId", url);
                    startDependentAudio(url, playId, loopCount, callback);
                }
                return true;
            }
        });

        registerHandler("audio", "stopv2", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                // With a manager the call goes to seek. Otherwise the dependent player under
                // playId is stopped and removed; an unknown id is ignored, and no response is sent
                // either way.
                if (audioPlayerManager != null) {
                    audioPlayerManager.seek(args, callback);
                } else {
                    String url = args.getString("url", "");
                    args.getInt("loopCount", 0);
                    String playId = args.getString("playId", url);
                    if (TextUtils.isEmpty(playId)) {
                        playId = url;
                    }
                    DependentVoicePlayer player = dependentPlayers.get(playId);
                    if (player == null) {
                        return true;
                    }
                    player.stop();
                    dependentPlayers.remove(playId);
                }
                return true;
            }
        });
        registerHandler("audio", "stopAll", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                // With a manager the call goes to getDuration. Otherwise every player is stopped
                // through onDestroy.
                if (audioPlayerManager != null) {
                    audioPlayerManager.getDuration(args, callback);
                } else {
                    onDestroy();
                }
                return true;
            }
        });

        registerHandler("audio", "appMuted", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                Param result = new Param();
                int volume = PlaySoundUtil.getVolume(getActivity(navigationCallback));
                // muted is 1 when the volume is 0 or below and 2 otherwise; realVolume is the raw
                // volume value.
                result.put("muted", volume <= 0 ? 1 : 2);
                result.put("realVolume", volume);
                callback.onSuccess(result);
                return true;
            }
        });

        registerHandler("audio", "appMuted2", new Handler() {
            @Override
            public boolean handle(Param args, Callback callback) {
                Param result = new Param();
                Activity activity = getActivity(navigationCallback);
                int volume = PlaySoundUtil.getVolume(activity);
                result.put("muted", volume <= 0 ? 1 : 2);
                // Same muted rule as appMuted, but realVolume is PlaySoundUtil's percentage
                // instead of the raw value.
                result.put("realVolume", PlaySoundUtil.getVolumePercent(activity));
                callback.onSuccess(result);
                return true;
            }
        });
    }

    private void startDependentAudio(final String url, String playId, final int loopCount, final Callback callback) {
        // A new player replaces any earlier entry with the same key in the map; the earlier player
        // itself is not stopped here.
        final String key = TextUtils.isEmpty(playId) ? url : playId;
        final DependentVoicePlayer player = new DependentVoicePlayer();
        dependentPlayers.put(key, player);
        player.setStatusListener(new OnStatusChangedListener() {
            @Override
            public void onPlayerStatusChanged(VoicePlayerStatus status) {
                // Only the idle status matters. A completed player succeeds and an errored one
                // fails with code 10, and both remove their own map entry.
                if (status == VoicePlayerStatus.kIdle) {
                    if (player.isCompleted()) {
                        callback.onSuccess(null);
                        dependentPlayers.remove(key);
                    } else if (player.isError()) {
                        callback.onFailure(new Error("audio", "play audio err", 10));
                        dependentPlayers.remove(key);
                    }
                }
            }
        });
        Activity activity = getActivity(navigationCallback);
        // Without an activity the player stays in the map but never plays, so the callback never
        // fires.
        if (activity == null) {
            return;
        }
        player.play(activity, url, loopCount);
    }

    private void registerDefaultAudioHandlers(int deniedResId) {
        // Used by registerDefaultHandlers; it passes -1 as the audio index.
        registerAudioHandlers(-1, deniedResId);


    }

    private void uploadRecordedVoice(final Callback callback) {
        // A null callback skips the upload entirely, so the recording file is kept.
        if (callback == null) {
            return;
        }
        final String path = this.voiceRecord.getPath();
        final double duration = this.voiceRecord.getDuration();
        final long currentTimeLong = System.currentTimeMillis();
        // The duration is rounded up to whole seconds, so 3.2 becomes 4, and sent with the file
        // path as VoiceMessageContent JSON.
        IWebBridge.uploadAudio(busParam, busType, new VoiceMessageContent(path,
                        (int) Math.ceil(duration)).toJson().toString(),
                new OnAudioUploaded() {
                    @Override
                    public void onSuccess(String url) {
                        long uploadStartTime = 0;
                        // The result may end in "@-@" followed by a start time: "x@-@12345" gives
                        // content "x" and a start of 12345. A non-numeric suffix is still
                        // stripped, and the start time falls back as below.
                        String content = url;
                        // The upload start time may be appended to the result after "@-@"
                        if (url.contains("@-@")) {
                            try {
                                uploadStartTime = Long.parseLong(url.substring(url.indexOf("@-@") + 3, url.length()));
                                url = url.substring(0, url.lastIndexOf("@-@"));
                                content = url;
                            } catch (Exception e) {
                                url = url.substring(0, url.lastIndexOf("@-@"));
                                content = url;
                                uploadStartTime = 0;
                            }
                        }
                        // A missing or zero start time becomes the time uploadRecordedVoice was
                        // called.
                        uploadStartTime = uploadStartTime == 0 ? currentTimeLong : uploadStartTime;
                        long uploadSuccessTime = System.currentTimeMillis();
                        // A voiceRecordFunction, when set, builds the response itself, and the
                        // local file is not deleted here. Otherwise the file is deleted and the
                        // url, duration and both times are returned.
                        if (voiceRecordFunction != null) {
                            voiceRecordFunction.invoke(callback, voiceRecord, content, uploadStartTime, uploadSuccessTime);
                        } else {
                            new File(path).delete();
                            VoiceMessageContent voiceMessageContent = new VoiceMessageContent().parseJson(
                                    content);
                            Param param = new Param();
                            param.put("url", voiceMessageContent.getUrl());
                            param.put("duration", (int) Math.ceil(duration));
                            // uploadStartTime is never zero at this point, so the first branch is
                            // the one that runs.
                            if(uploadStartTime!=0)
                            param.put("uploadStartTime",uploadStartTime);
                            else
                                param.put("uploadStartTime",currentTimeLong);
                            param.put("uploadCompleteTime",uploadSuccessTime);
                            callback.onSuccess(param);
                        }
                    }

                    @Override
                    public void onFailure(String errmsg) {
                        Context context = ContextUtil.getContext();
                        // The message is the localized network-error text with errmsg appended
                        // directly. The call fails with code 6 and the message is also logged.
                        String msg = context != null ? context.getString(R.string.webview_net_error) : "net error";
                        msg = msg + errmsg;
                        callback.onFailure(new Error("audio", msg, 6));
                        TKLog.logInfo("WebAudio", msg);
                    }
                });
    }
}
