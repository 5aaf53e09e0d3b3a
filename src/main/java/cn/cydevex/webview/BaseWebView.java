/*
 * Extends RendavelWebView and, as it is constructed, installs a WebBridge, a chrome client, a web
 * client, a download listener and a JavaScript interface named "rendavel". Page events feed
 * logging, statistics, WebViewStatics and optional listeners, and navigation requests from the
 * bridge are passed on to callbacks supplied by the host. File choosing, camera capture and saving
 * a long-pressed image each go through a runtime permission request or an activity result. The
 * host must call pauseView, resumeView and destroyView from its activity lifecycle and pass
 * chooser results to onUploadResult. While attached to a window, the view registers for component
 * and activity lifecycle callbacks and uses them to track whether the app UI is in the background.
 */
package cn.cydevex.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import cn.cydevex.common_lib.R;
import cn.cydevex.ui.UiUtil;
import cn.cydevex.ui.widget.SelectSheet;
import cn.cydevex.ui.widget.XCEditSheet;
import cn.cydevex.util.ContextUtil;
import cn.cydevex.util.app.AppInstanceHelper;
import cn.cydevex.web.IWebBridge;
import cn.cydevex.web.RendavelWebView;
import cn.cydevex.web.SingleMediaScanner;
import cn.cydevex.web.UrlUtils;
import cn.cydevex.web.WebBridge;
import cn.cydevex.web.WebViewStatics;
import cn.cydevex.webkit.SslError;
import cn.cydevex.webkit.SslErrorHandler;
import cn.cydevex.webkit.WebResourceError;
import cn.cydevex.webkit.WebResourceRequest;
import cn.cydevex.webkit.WebResourceResponse;
import cn.cydevex.webkit.WebViewClient;

import com.tencent.smtt.export.external.DexLoader;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.data.SocialConfig;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.log.IndexParam;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.FileEx;
import com.obvalia.utils.IGetDevice;
import com.obvalia.utils.PathManager;
import com.obvalia.utils.permission.PermissionHelper;
import com.obvalia.utils.toast.ToastUtil;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both bridge navigation interfaces so that setupWebView can register this view with
 * the bridge, which then relays each request to the callbacks set from outside.
 */
public class BaseWebView extends RendavelWebView implements IWebBridge.NavigationCustomCallback,
        IWebBridge.NavigationCallback, ComponentCallbacks2,
        Application.ActivityLifecycleCallbacks {

    /**
     * Runs in onShowFileChooser after uploadCallbackAboveFive has been stored. Returning true
     * skips the built-in chooser, and the interceptor then has to complete the callback itself.
     */
    public Function3<WebView, ValueCallback<Uri[]>, WebChromeClient.FileChooserParams, Boolean> fileChooserInterceptor;
    /**
     * Called with the URL at every page start. Its return value is ignored.
     */
    public Function1<String, Void> pageStartedCallback;
    /**
     * Called with a null argument whenever the chrome client needs a default video poster. When
     * this is unset, the superclass poster is used.
     */
    public Function1<Void, Bitmap> defaultVideoPosterProvider;
    /**
     * Created in setupWebView during construction, so it is set before any public method can run.
     * Most methods use it without a null check.
     */
    IWebBridge bridge;
    private WebChromeClient webChromeClient;
    /**
     * Filled lazily by takePhotoPath and then kept, so later captures reuse the same file path.
     */
    private String photoPath;
    /**
     * Receives the single-URI callback from the legacy openFileChooser path. onUploadResult
     * completes only uploadCallbackAboveFive.
     */
    private ValueCallback<Uri> fileUploadCallback;
    /**
     * Pending multi-URI callback for a page's file input. onShowFileChooser sets it, and
     * onUploadResult or the cancel branch of onPhotoChoice completes it and clears it.
     * hasPendingUpload reports whether it is set.
     */
    private ValueCallback<Uri[]> uploadCallbackAboveFive;
    private IWebBridge.NavigationCallback navigationCallback;
    private IWebBridge.NavigationCustomCallback navigationCustomCallback;
    private IWebBridge.WebHttpInterceptor webHttpInterceptor;
    /**
     * Image URL taken from the last image long press. onSaveImagePermission reads it once storage
     * access is granted.
     */
    private String longClickImageUrl = "";
    /**
     * When false, onLongClick returns false at once and shows no menu.
     */
    private boolean longClickEnabled = true;
    private OnPageFinishedListener pageFinishedListener;
    private IGetDevice deviceInfoProvider;
    private IWebViewHelper webViewHelper;
    private OnErrorListener errorListener;
    private OnPermissionTipListener permissionTipListener;
    private OnUiListener uiListener;
    /**
     * Set to true by onTrimMemory at TRIM_MEMORY_UI_HIDDEN. Set back to false on every
     * onActivityResumed, whichever activity resumed.
     */
    private boolean inBackground;

    /**
     * initialize runs after the superclass constructor, so the bridge and all clients exist before
     * the caller gets the view.
     */
    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * reset loads this URL, and onPageFinished compares against it to tell a reset's blank page
     * from other blank pages.
     */
    private String blankUrl = "about:blank";
    /**
     * Placeholder until the first onPageFinished. After that it holds the URL of the page that
     * finished before the current one.
     */
    private String previousUrl = " first url";
    private String urlKey = "url";
    private String preUrlKey = "preUrl";
    private String containerKey = "container";
    /**
     * True from reset until the next onPageFinished, which clears it.
     */
    private boolean resetting;


    /**
     * Pushes the helper's page URL into the bridge. Does nothing when no helper is set.
     */
    private void applyHelper() {
        if (webViewHelper != null) {
            bridge.setPageUrl(webViewHelper.getPageUrl());
        }
    }

    /**
     * @param activity 初始化时的界面
     */
    private void setupWebView(final Activity activity) {

        // Must come before initChromeClient and the JavaScript interface, because both hold on to
        // the bridge.
        bridge = new WebBridge(this);

        WebSettings webSettings = getSettings();

        // Cache directory is the storage cache directory plus "webcache/". It is created if
        // missing, and the result of mkdirs is not checked.
        String dbPath = PathManager.getInstance().getStorageCacheDir() + "webcache/";

        File path = new File(dbPath);
        if (!path.exists()) {
            path.mkdirs();
        }

        bridge.loadUrl(dbPath);

        /* init */
        initChromeClient();

        // Lets page media play without a user gesture.
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // Compatibility mode allows some insecure subresources on secure pages.
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // This view is its own long-click listener, and onLongClick below decides whether the
        // press is handled.
        setOnLongClickListener(this);
        // webChromeClient was assigned by initChromeClient just above. Calling this before that
        // line would install null.
        setWebChromeClient(webChromeClient);
        setWebViewClient(new MyWebViewClient());
        setDownloadListener(new MyWebViewDownLoadListener());
        // Registered under the name "rendavel", the same object the script injected in
        // onPageFinished calls through rendavel.configShareData.
        RendaVelJavaScriptInterface rendaVelJsi = new RendaVelJavaScriptInterface(activity, this, bridge);
        addJavascriptInterface(rendaVelJsi, "rendavel");
        bridge.setNavigationCallback(this);
        bridge.setNavigationCustomCallback(this);
        // deviceInfoProvider is still null during construction. setUpLoadDeviceInfoImp pushes the
        // real value to the bridge later.
        bridge.setDeviceGetter(deviceInfoProvider);
    }

    private void initialize() {
        // Resolves the hosting activity from this view's context. That activity is later used for
        // permission requests and for starting activities for results.
        Activity activity = UiUtil.getActivity(this);
        setupWebView(activity);
    }

    /**
     * Returns without saving when the loader's flag is false or the bitmap is null. The file name
     * is the current millisecond time plus ".jpg" in the public picture directory. The toast shows
     * the absolute path.
     */
    private void saveBitmap(final Activity activity, boolean illegalImageUrl, final Bitmap bitmap,
                            String url) {
        if (!illegalImageUrl || bitmap == null) {
            return;
        }
        if (ContextUtil.isDestroyed(activity)) {
            return;
        }

        File f = new File(PathManager.getInstance()
                .getPublicPicDir() + System.currentTimeMillis() + ".jpg");

        // Saves the bitmap as a JPEG, and the media scanner below is created with that same file.
        FileEx.saveBitmap(bitmap, f);

        SingleMediaScanner mediaScanner = new SingleMediaScanner(activity, f);

        ToastUtil.show(getContext().getString(R.string.image_saved_to, f.getAbsolutePath()));
    }

    /**
     * On grant, loads longClickImageUrl through the app image loader and passes its result to
     * saveBitmap. On denial, only shows a toast.
     */
    private void onSaveImagePermission(final Activity activity, boolean authorized) {
        if (authorized) {
            AppInstanceHelper.getInstance().getImageLoader().loadImage(longClickImageUrl,
                    (illegalImageUrl, bitmap, url) -> saveBitmap(activity, illegalImageUrl,
                    bitmap, url));
        } else {
            ToastUtil.show(R.string.storage_permission_denied);
        }
    }

    /**
     * Returns quietly when takePhotoPath returns null, which has already shown a toast. The camera
     * writes straight to the file through EXTRA_OUTPUT, and the result comes back to the activity
     * under request code 1001.
     */
    private void onCameraPermission(final Activity activity, boolean authorized) {
        if (authorized) {
            String photoPath = takePhotoPath();
            if (photoPath == null) {
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(photoPath);
            Uri contentUri;
            // From API 24 a FileProvider content URI is required, because file URIs cannot be
            // shared with other apps there. The authority is the package name plus ".fileProvider"
            // and must match the manifest provider.
            if (AndroidPlatformUtil.isSdkAtLeast(24)) {
                contentUri = FileProvider.getUriForFile(activity,
                        com.obvalia.utils.ContextUtil.getContext().getPackageName() + ".fileProvider", file);
            } else {
                contentUri = Uri.fromFile(file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            activity.startActivityForResult(intent, 1001);
        } else {
            ToastUtil.showLongTextRes(R.string.camera_permission_denied);
        }
    }

    /**
     * Only position 0, the single "save image" entry built in onLongClick, does anything. When a
     * permission tip listener is set, it gets the rationale call instead of a direct request, and
     * requestStoragePermission is public so it can be called from there.
     */
    private void onLongClickItemSelected(View view, int position) {
        // 保存到相册
        if (position == 0) {
            final Activity activity = UiUtil.getActivity(view);
            if (ContextUtil.isDestroyed(activity)) {
                return;
            }

            if (permissionTipListener != null) {
                permissionTipListener.onStorageRationale();
            } else {
                requestStoragePermission(activity);
            }
        }
    }

    /**
     * Positions 1 and 2 are the item ids set in showPhotoSelectDialog. Any other value counts as a
     * cancel.
     */
    private void onPhotoChoice(final Activity activity, int position) {
        // 拍照
        if (position == 1) {
            takePhoto(activity);
        }
        // 从相册中来
        else if (position == 2) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            // Uses request code 10000, the same code onShowFileChooser uses. onUploadResult is
            // where that result is delivered back to the page.
            activity.startActivityForResult(
                    Intent.createChooser(i, activity.getString(R.string.choose_file)),
                    10000);
        }
        // 取消选择
        else {
            // Completing the callback with null ends the page's pending file request. The field is
            // cleared so the callback is not completed twice.
            if (uploadCallbackAboveFive != null) {
                uploadCallbackAboveFive.onReceiveValue(null);
                uploadCallbackAboveFive = null;
            }
        }
    }
    /**
     * Returns without logging when param is null or when logEnabled is off in the shared config.
     * Errors go to Log.e and other messages to TKLog. The tag is the runtime simple class name, so
     * a subclass logs under its own name.
     */
    @Deprecated
    private void logParam(Param param, boolean isError) {
        if (param == null) {
            return;
        }
        if (!WebViewConfigManager.getInstance().getConfig().logEnabled) {
            return;
        }

        String tag = getClass().getSimpleName();
        if (isError) {
            Log.e(tag, param.toString());
        } else {
            TKLog.reportMessageSimple(tag, param.toString());
        }
    }

    @Deprecated
    private void logInfo(Param param) {
        logParam(param, false);
    }

    @Deprecated
    private void logError(Param param) {
        logParam(param, true);
    }

    /**
     * Walks a chain of reflective calls: a static method "a"(false), then "b" twice to reach a
     * DexLoader, then its class loader loads TbsUgEngine, whose private mClassLoader loads another
     * class. Finally, field "b" of that class's static field "a" is set to null. Any missing
     * class, method or field throws, and the catch block logs it and returns. destroyView calls
     * this as its last step.
     */
    private void clearTbsUgState() {
        try {
            Log.d("cccc", "start");
            Class<?> clz = Class.forName("com.tencent.smtt.sdk.o");
            Method method = clz.getDeclaredMethod("a", Boolean.TYPE);
            Object dd = method.invoke(clz, false);
            Log.d("cccc", "dd=" + dd);
            Method n = clz.getDeclaredMethod("b");
            Object r = n.invoke(dd);
            Log.d("cccc", "r=" + r);
            n = r.getClass().getDeclaredMethod("b");
            DexLoader dexLoader = (DexLoader) n.invoke(r);
            Log.d("cccc", "dexLoader=" + dexLoader);
            ClassLoader classLoader = dexLoader.getClassLoader();
            Log.d("cccc", "classLoader=" + classLoader);
            Class<?> clz2 = classLoader.loadClass("com.tencent.tbs.tbsshell.partner.ug.TbsUgEngine");
            Log.d("cccc", "clz2=" + clz2);
            Method n2 = clz2.getDeclaredMethod("getInstance");
            Object getIns = n2.invoke(clz2);
            Field filed = clz2.getDeclaredField("mClassLoader");
            filed.setAccessible(true);
            DexClassLoader classLoader2 = (DexClassLoader) filed.get(getIns);
            Log.d("cccc", "classLoader2=" + classLoader2);
            Class<?> clz3 = classLoader2.loadClass("com.tencent.tbs.ug.core.gsp.g");
            Log.d("cccc", "clz3=" + clz3);
            Field aa = clz3.getDeclaredField("a");
            aa.setAccessible(true);
            Object aaObj = aa.get(null);
            Log.d("cccc", "aa=" + aaObj);
            Field b2 = clz3.getDeclaredField("b");
            b2.setAccessible(true);
            Object b2Result = b2.get(aaObj);
            Log.d("cccc", "b2=" + b2Result);
            b2.set(aaObj, null);
            Log.d("cccc", "end");
        } catch (Throwable t) {
            t.printStackTrace();
            Log.d("cccc", "throw");
        }
    }

    /**
     * Registers for component callbacks on the shared context. Activity lifecycle callbacks are
     * registered only when that context is an Application; otherwise a monitor pair is reported
     * and onActivityPaused and onActivityResumed never fire. onAttachedToWindow calls this, and
     * onDetachedFromWindow undoes it.
     */
    private void registerHomeListener() {
        com.obvalia.utils.ContextUtil.getContext().registerComponentCallbacks(this);
        if (com.obvalia.utils.ContextUtil.getContext() instanceof Application) {
            ((Application) com.obvalia.utils.ContextUtil.getContext()).registerActivityLifecycleCallbacks(this);
        } else {
            TKLog.reportMonitorPair("webview", "depend on application context");
        }
    }

    /**
     * When a permission tip listener is set, it is asked for a rationale instead of requesting
     * camera access directly.
     */
    private void takePhoto(Activity activity) {
        if (permissionTipListener != null) {
            permissionTipListener.onTakePhotoRationale();
        } else {
            requestTakePhotoPermission(activity);
        }
    }

    /**
     * Returns false when there is no helper. Otherwise returns true only if the helper does not
     * intercept back and the bridge reports it is recording. For example, with no interception and
     * isRecording false, the result is false and back() does nothing.
     */
    public boolean shouldHandleBack() {
        if (webViewHelper == null) {
            return false;
        }
        return !webViewHelper.interceptsBack()
                && bridge.isRecording();
    }

    public void requestTakePhotoPermission(final Activity activity) {
        // The callback runs onCameraPermission with the same activity, which starts the capture on
        // grant.
        PermissionHelper.getInstance().requestCameraPermission(activity, (authorized) -> onCameraPermission(activity, authorized));
    }

    /**
     * 上传chooser界面返回结果
     * @param result 结果 null 取消 returnValue 成功
     */
    public void onUploadResult(Uri[] result) {
        if (uploadCallbackAboveFive != null) {
            uploadCallbackAboveFive.onReceiveValue(result);
            uploadCallbackAboveFive = null;
        }
    }

    /**
     * Set the helper before relying on the back logic, the share features or URL overriding, since
     * each of them checks or uses it.
     */
    public void setWebViewHelper(IWebViewHelper helper) {
        this.webViewHelper = helper;
        applyHelper();
    }

    /**
     * Packs source, failingUrl, errorCode and description into JSON and sends them as IndexParam
     * content under event "WebView" with id "1001". Exceptions are swallowed so reporting never
     * breaks the client callback.
     */
    void reportError(String errorEvent, String source, String failingUrl, int errorCode, String description) {
        try {
            JSONObject paramJson = new JSONObject();
            paramJson.put("source", source);
            paramJson.put("failingUrl", failingUrl);
            paramJson.put("errorCode", errorCode);
            paramJson.put("description", description);
            IndexParam clickParam = new IndexParam();
            clickParam.setName(errorEvent);
            clickParam.setContent(paramJson.toString());
            UMAnalyticsHelper.onEvent("WebView", "1001", clickParam);
        } catch (Exception e) {
        }
    }

    /**
     * Acts only when shouldHandleBack is true. A pending bridge callback takes priority: it gets
     * success and recording stops. Otherwise the view steps back in history, or, at the first
     * page, hands the back press to uiListener.
     */
    @Override
    public void back() {
        if (shouldHandleBack()) {
            if (bridge.createCallback() != null) {
                bridge.createCallback().onSuccess(null);
                bridge.stopRecord();
            } else {
                if (canGoBack()) {
                    goBack();
                    bridge.onDestroy();
                } else if (uiListener != null) {
                    uiListener.onBack();
                }
            }
        }
    }

    /**
     * Same order as back() but with no shouldHandleBack check and no uiListener call. A false
     * result means nothing was consumed and the host can handle back itself.
     */
    public boolean goBackIfPossible() {
        if (bridge.createCallback() != null) {
            bridge.createCallback().onSuccess(null);
            bridge.stopRecord();
            return true;
        } else if (canGoBack()) {
            goBack();
            bridge.onDestroy();
            return true;
        }
        return false;
    }

    /**
     * Pauses timers only when the config enables it, and resumeView uses the same check. When
     * finishing, the bridge is torn down with onDestroy; otherwise bridge.onStart is called.
     */
    public void pauseView(final boolean finishing) {
        onPause();
        if (WebViewConfigManager.getInstance().getConfig().timersEnabled) {
            pauseTimers();
        }


        if (null != webViewHelper) {
            webViewHelper.onPause();
        }


        if (finishing) {
            bridge.onDestroy();
        } else {
            bridge.onStart();
        }
    }

    /**
     * Order matters: recording is cancelled and loading stopped first, then JavaScript is disabled
     * and reset loads the blank page. The bridge and helper are released after that, and the
     * reflective cleanup runs last. The helper is set to null, so later helper-dependent calls
     * skip it.
     */
    public void destroyView() {
        if (bridge.getVoiceRecord() != null) {
            bridge.getVoiceRecord().cancel();
        }

        stopLoading();

        removeAllViews();
        getSettings().setJavaScriptEnabled(false);
        reset();

        bridge.onDestroy();
        bridge.onStop();
        if (null != webViewHelper) {
            webViewHelper.release();
            webViewHelper = null;
        }
        clearTbsUgState();
    }

    //resume and related systeam event
    public void resumeView() {
        // Mirrors pauseView: the view, timers (under the same config flag), helper and bridge are
        // resumed in that order.
        onResume();

        if (WebViewConfigManager.getInstance().getConfig().timersEnabled) {
            resumeTimers();
        }

        if (null != webViewHelper) {
            webViewHelper.onResume();
        }
        bridge.onResume();
    }

    public void setEnableDebug(boolean enableDebug) {
        // A static call, so it is not limited to this instance.
        WebView.setWebContentsDebuggingEnabled(enableDebug);
    }

    public void setNavigationCallback(IWebBridge.NavigationCallback navigationCallback) {
        this.navigationCallback = navigationCallback;
    }

    public void setNavigationCustomCallback(IWebBridge.NavigationCustomCallback navigationCustomCallback) {
        this.navigationCustomCallback = navigationCustomCallback;
    }

    public void setOnPageFinishedListener(OnPageFinishedListener listener) {
        this.pageFinishedListener = listener;
    }

    public void setWebInterceptor(IWebBridge.WebHttpInterceptor webInterceptor) {
        this.webHttpInterceptor = webInterceptor;
    }

    public ValueCallback<Uri[]> getmUploadCallbackAboveFive() {
        return uploadCallbackAboveFive;
    }

    public void setmUploadCallbackAboveFive(ValueCallback<Uri[]> mUploadCallbackAboveFive) {
        this.uploadCallbackAboveFive = mUploadCallbackAboveFive;
    }

    /**
     * Reacts only when the paused activity is this view's own context. The success callback gets
     * type 1 only if the app is not already marked as in the background.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        if (getContext() == activity) {
            if (!inBackground && bridge.createSuccessCallback() != null) {
                Param param = new Param();
                param.put("type", 1);
                bridge.createSuccessCallback().onSuccess(param);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    /**
     * For this view's own activity, the failure callback gets type 1 when the app was not in the
     * background and 0 when returning from it. For example, after onTrimMemory set inBackground, a
     * resume sends 0. The flag is then cleared for any activity.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if (getContext() == activity) {
            if (bridge.createFailureCallback() != null) {
                Param param = new Param();
                param.put("type", !inBackground ? 1 : 0);
                bridge.createFailureCallback().onSuccess(param);
            }
        }
        inBackground = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Lifecycle registration is tied to attachment, so the view gets lifecycle events only while
     * it is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerHomeListener();

        try {
            if (getX5WebViewExtension() != null) {
                Bundle data = new Bundle();

                // The inline note reads: true means standard full screen, false means X5 full
                // screen.
                data.putBoolean("standardFullScreen", true);// true表示标准全屏，false表示X5全屏

                // Skipped when the X5 extension is null. Any exception is printed and attachment
                // goes on.
                getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Undoes registerHomeListener so that a detached view no longer gets lifecycle callbacks.
        unRegisterHomeListener();
    }

    /**
     * Returns false, leaving the press unconsumed, unless long click is enabled, the activity is
     * alive and the hit test is an image. The image URL is stored before the sheet opens because
     * the save path reads it later.
     */
    @Override
    public boolean onLongClick(final View v) {

        if (!longClickEnabled) {
            return false;
        }

        final Activity activity = UiUtil.getActivity(this);

        if (ContextUtil.isDestroyed(activity)) {
            return false;
        }

        WebView.HitTestResult result = getHitTestResult();
        if (result == null) {
            return false;
        }

        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
            longClickImageUrl = result.getExtra();
        } else {
            return false;
        }

        List<XCEditSheet.Item> editList = new ArrayList<>();
        // The only item has id 0, which is the position onLongClickItemSelected acts on.
        editList.add(new XCEditSheet.Item(0, getContext().getString(R.string.save_image)));

        XCEditSheet.showWithBackground(activity, null, editList, position ->
                onLongClickItemSelected(v, position));

        return true;
    }

    public void requestStoragePermission(final Activity activity) {
        // On grant, the image is loaded from longClickImageUrl and saved, as onSaveImagePermission
        // does.
        PermissionHelper.getInstance().requestStoragePermission(activity, (authorized) -> onSaveImagePermission(activity, authorized));
    }

    /**
     * Offers two items with ids 1 and 2, and the chosen id goes to onPhotoChoice. Returns without
     * showing anything when the activity is destroyed.
     */
    public void showPhotoSelectDialog() {
        final Activity activity = UiUtil.getActivity(this);
        if (ContextUtil.isDestroyed(activity)) {
            return;
        }

        List<SelectSheet.Item> editList = new ArrayList<>();
        editList.add(new SelectSheet.Item(1, activity.getString(R.string.take_photo)));
        editList.add(new SelectSheet.Item(2, activity.getString(R.string.choose_from_album)));

        SelectSheet.show(activity, "", editList, (positon) -> onPhotoChoice(activity, positon));
    }

    /**
     * 是否有待上传的任务
     * @return true 有
     *         false 没有
     */
    public boolean hasPendingUpload() {
        if (uploadCallbackAboveFive != null) {
            return true;
        }
        return false;
    }

    /**
     * TRIM_MEMORY_UI_HIDDEN means the app's UI is no longer visible. The success callback gets
     * type 0 and inBackground is set for onActivityPaused and onActivityResumed. Other levels are
     * ignored.
     */
    @Override
    public void onTrimMemory(int level) {
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            if (bridge.createSuccessCallback() != null) {
                Param param = new Param();
                param.put("type", 0);
                bridge.createSuccessCallback().onSuccess(param);
            }
            inBackground = true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {

    }

    /**
     * Each bridge navigation request is forwarded to the externally set callback, and dropped when
     * none is set.
     */
    @Override
    public void setFullScreen(int on) {
        if (navigationCallback != null) {
            navigationCallback.setFullScreen(on);
        }
    }

    @Override
    public void orientationSetting(String orientation) {
        if (navigationCallback != null) {
            navigationCallback.orientationSetting(orientation);
        }
    }

    @Override
    public void setCloseButtonVisibility(int visibility) {
        if (navigationCallback != null) {
            navigationCallback.setCloseButtonVisibility(visibility);
        }
    }

    @Override
    public void setCustomRightBarButtons(List<String> buttons, IWebBridge.Callback callback) {
        if (navigationCustomCallback != null) {
            navigationCustomCallback.setCustomRightBarButtons(buttons, callback);
        }
    }

    /**
     * Loads the blank URL and tells the auto-track helper about it. resetting stays true until
     * onPageFinished, so that page is not counted as an ordinary blank page.
     */
    public void reset() {
        resetting = true;
        String url = blankUrl;
        loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl(this, url);
    }

    /**
     * Pushes the provider to the bridge right away, because setupWebView already ran with a null
     * provider.
     */
    public void setUpLoadDeviceInfoImp(IGetDevice loadDeviceInfoImp) {
        this.deviceInfoProvider = loadDeviceInfoImp;
        if (bridge != null) {
            bridge.setDeviceGetter(deviceInfoProvider);
        }
    }

    //callback
    public interface OnPageFinishedListener {
        /**
         * Called last in onPageFinished, after logging, share data injection and WebViewStatics.
         */
        void onPageFinished2(WebView view, String url);
    }

    /**
     * onHttpError is called from HTTP errors, and onError from both onReceivedError overloads.
     */
    public interface OnErrorListener {
        void onHttpError(int statusCode, String description);
        void onError(int errorCode, String description);
    }

    /**
     * When set, these calls replace the direct permission requests, so the listener has to start
     * the request, for example through requestTakePhotoPermission or requestStoragePermission.
     */
    public interface OnPermissionTipListener {
        void onTakePhotoRationale();
        void onStorageRationale();
    }

    public interface OnUiListener {
        void onBack();
        void onFullScreen(int on);
        void onOrientation(String orientation);
        void onTitleChanged(String title);
        void onLoadProgress(int progress);
        void onPageStart();
        void onPromptChanged(boolean on);
    }


    /* getter setter */
    public IWebBridge getBridge() {
        return bridge;
    }

    public IWebViewHelper getIWebViewHelper() {
        return webViewHelper;
    }

    public IGetDevice getUpLoadDeviceInfoImp() {
        return deviceInfoProvider;
    }

    public OnPageFinishedListener getOnPageFinishedListener() {
        return pageFinishedListener;
    }

    /**
     * Builds the camera directory plus "/" plus the current millisecond time plus ".jpg", for
     * example "cam/1700000000000.jpg", then caches it. A null directory shows a toast and returns
     * null without caching, so the next call tries again.
     */
    public String takePhotoPath() {
        if (photoPath == null) {
            String photoDirPath = PathManager.getInstance().getCameraDir();
            if (photoDirPath == null) {
                ToastUtil.show(R.string.photo_dir_unavailable);
                return null;
            }
            photoPath = photoDirPath
                    + "/" + System.currentTimeMillis() + ".jpg";
        }
        return photoPath;
    }

    /**
     * Component callbacks are removed from the application context. Activity callbacks are removed
     * only when the shared context is an Application.
     */
    public void unRegisterHomeListener() {
        com.obvalia.utils.ContextUtil.getContext().getApplicationContext().unregisterComponentCallbacks(this);

        if (com.obvalia.utils.ContextUtil.getContext() instanceof Application) {
            ((Application) com.obvalia.utils.ContextUtil.getContext()).unregisterActivityLifecycleCallbacks(this);
        } else {
            TKLog.reportMonitorPair("webview", "depend on application context2");
        }
    }

    public void setOnErrorListener(OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * Wraps the UI callback for the bridge. Navigation-bar changes go to the given callback, and
     * share requests go to webViewHelper.
     */
    public void setSocialUiCallback(IWebBridge.SocialUiCallback socialUiCallback) {
        bridge.setSocialCallback(new IWebBridge.SocialCallback() {
            @Override
            public void setupNavigationBar(boolean show) {
                socialUiCallback.setupNavigationBar(show);
            }

            @Override
            public void shareWithConfig(Param param, IWebBridge.OnShareReturnListener listener,
                                        SocialConfig.SocialType type) {
                webViewHelper.share(param, listener, type);
            }
        });
    }

    public void setOnUiListener(OnUiListener listener) {
        this.uiListener = listener;
    }

    /**
     * Does not download. The URL goes to an ACTION_VIEW intent so another app can open it, and
     * nothing happens when the activity is destroyed.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Activity activity = UiUtil.getActivity(BaseWebView.this);
            if (ContextUtil.isDestroyed(activity)) {
                return;
            }
            Uri uri = Uri.parse(url);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(RendavelWebView view, String url) {
            super.onPageFinished(view, url);

            // Picks out a blank page that finishes outside a reset. Blank pages loaded by reset
            // are excluded because of the resetting flag.
            if (!resetting && blankUrl.equals(url)) {
                try {
                    JSONObject clickParam = new JSONObject();
                    clickParam.put(urlKey, url);
                    clickParam.put(preUrlKey, previousUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Cleared on every finish, so one reset affects only the next finished page.
            resetting = false;

            // Updated after the check above, so during the check it still holds the earlier page.
            previousUrl = url;

            Param param = new Param();
            param.put("method", "onPageFinished");
            param.put("url", url);
            logInfo(param);

            // Runs script that passes the page's serialized document.shareObject back through the
            // "rendavel" interface. configShareData treats null, empty or "undefined" as no share
            // data.
            bridge.onPageLoaded("rendavel.configShareData(JSON.stringify(document.shareObject))");

            WebViewStatics.onPageFinished(view, url);

            if (pageFinishedListener != null) {
                pageFinishedListener.onPageFinished2(view, url);
            }
        }

        /**
         * Each page start calls bridge.onPause, and the host's page-start callback and uiListener
         * run before logging.
         */
        @Override
        public void onPageStarted(RendavelWebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (pageStartedCallback != null) {
                pageStartedCallback.invoke(url);
            }
            bridge.onPause();

            if (uiListener != null) {
                uiListener.onPageStart();
            }

            Param param = new Param();
            param.put("method", "onPageStarted");
            param.put("url", url);
            logInfo(param);

            WebViewStatics.onPageStarted(view, url);

        }

        /**
         * Legacy error path. It logs, updates statistics, notifies errorListener with the real
         * description and reports the event as "onReceivedError_view".
         */
        @Override
        public void onReceivedError(RendavelWebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            Param param = new Param();
            param.put("method", "onReceivedError");
            param.put("errorCode", errorCode);
            param.put("description", "description");
            param.put("url", failingUrl);
            logError(param);

            WebViewStatics.onError(view, failingUrl, errorCode, "description");

            if (errorListener != null) {
                errorListener.onError(errorCode, description);
            }

            // The source is the class name of the view's context, which tells apart the screens
            // that host the view.
            final String source = view.getContext().getClass().getName();
            reportError("onReceivedError_view", source, failingUrl, errorCode, description);
        }

        /**
         * HTTP error path. The status code and reason phrase go to the log, statistics,
         * errorListener and the "onReceivedHttpError" report.
         */
        @Override
        public void onReceivedHttpError(RendavelWebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

            Param param = new Param();
            param.put("method", "onReceivedHttpError");
            param.put("statusCode", errorResponse.getStatusCode());
            param.put("description", errorResponse.getReasonPhrase());
            param.put("url", request.getUrl());
            logError(param);

            WebViewStatics.onError(view, request.getUrl().toString(), errorResponse.getStatusCode(),
                    errorResponse.getReasonPhrase());

            if (errorListener != null) {
                errorListener.onHttpError(errorResponse.getStatusCode(), errorResponse.getReasonPhrase());
            }

            final String source = view.getContext().getClass().getName();
            reportError("onReceivedHttpError", source, request.getUrl().toString(), errorResponse.getStatusCode(),
                    errorResponse.getReasonPhrase());
        }

        /**
         * Resource error path, reported as "onReceivedError_webview" to tell it apart from the
         * legacy overload.
         */
        @Override
        public void onReceivedError(RendavelWebView view, WebResourceRequest request, WebResourceError error) {

            super.onReceivedError(view, request, error);

            Param param = new Param();
            param.put("method", "onReceivedError");
            param.put("url", request.getUrl());
            param.put("errorCode", error.getErrorCode());
            param.put("description", error.getDescription());
            logError(param);

            WebViewStatics.onError(view, request.getUrl().toString(), error.getErrorCode(),
                    error.getDescription().toString());

            if (errorListener != null) {
                errorListener.onError(error.getErrorCode(), error.getDescription().toString());
            }

            final String source = view.getContext().getClass().getName();
            reportError("onReceivedError_webview", source, request.getUrl().toString(), error.getErrorCode(),
                    error.getDescription().toString());
        }

        /**
         * A view without a URL is reported with an empty string. The primary SSL error code is
         * sent as the error code, and reporting failures are caught so logging and statistics
         * still run.
         */
        @Override
        public void onReceivedSslError(RendavelWebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);

            String url;
            if (view.getUrl() == null) {
                url = "";
            } else {
                url = view.getUrl();
            }
            try {
                final String source = view.getContext().getClass().getName();
                reportError("onReceivedSslError", source, url, error.getPrimaryError(), "KEY_SSL_ERROR");
            } catch (Exception e) {
                e.printStackTrace();
            }

            Param param = new Param();
            param.put("method", "onReceivedSslError");
            param.put("primaryError", error.getPrimaryError());
            param.put("url", url);
            logError(param);

            WebViewStatics.onError(view, url, error.getPrimaryError(), "SslError");
        }

        /**
         * Returns false, letting the view load the URL, when the activity is destroyed. Otherwise
         * the recording is cancelled and the bridge torn down before the URL is checked.
         */
        @Override
        public boolean shouldOverrideUrlLoading(RendavelWebView view, String url) {
            //activity销毁了 其他事情就别作了
            if (ContextUtil.isDestroyed(UiUtil.getActivity(BaseWebView.this))) {
                return false;
            }

            bridge.getVoiceRecord().cancel();
            bridge.onDestroy();

            try {
                // set_fullscreen is parsed as an integer. A non-numeric value throws, is caught,
                // and also skips the orientation step below.
                String fullScreen = UrlUtils.getQueryParameter(url, "set_fullscreen");
                if (fullScreen != null) {
                    int on = Integer.valueOf(fullScreen);
                    if (uiListener != null) {
                        uiListener.onFullScreen(on);
                    }
                }

                // The orientation is passed on even when the parameter is absent and the value is
                // null.
                String orientation = UrlUtils.getQueryParameter(url, "set_orientation");
                if (uiListener != null) {
                    uiListener.onOrientation(orientation);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            if (null != webViewHelper && webViewHelper.shouldOverrideUrlLoading(url)) {
                return true;
            } else if (IWebBridge.isBridgeUrl(url)) {
                return false;
            } else if (!url.startsWith("http:") && !url.startsWith("https:")) {
                try {
                    // 非 http(s) 链接交给系统处理
                    Uri uri = Uri.parse(url);
                    Intent localIntent = new Intent(Intent.ACTION_VIEW, uri);
                    view.getContext().startActivity(localIntent);
                    // If no activity can handle the scheme, the exception is swallowed and the
                    // method falls through to return false.
                    return true;
                } catch (Exception e) {
                }
            }

            return false;
        }
    }

    /**
     * Builds the chrome client that setupWebView installs. Its custom-view state lives in the
     * anonymous class, not in the outer view.
     */
    private void initChromeClient() {
        webChromeClient = new WebChromeClient() {

            // The show and hide methods share these two fields: the view added to the decor view,
            // and the orientation to restore afterwards.
            private View customView;
            private int originalOrientation;

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {

                Activity activity = UiUtil.getActivity(BaseWebView.this);
                if (ContextUtil.isDestroyed(activity)) {
                    return false;
                }

                uploadCallbackAboveFive = filePathCallback;

                if (fileChooserInterceptor != null && fileChooserInterceptor.invoke(webView, filePathCallback, fileChooserParams)) {
                    return true;
                }

                if (fileChooserParams.isCaptureEnabled()) {
                    showPhotoSelectDialog();
                } else {
                    Intent chooser;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);

                    if (fileChooserParams.getAcceptTypes() == null
                            || fileChooserParams.getAcceptTypes().length == 0
                            || TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0])) {
                        i.setType("*/*");
                    } else {
                        i.setType(fileChooserParams.getAcceptTypes()[0]);
                    }
                    chooser = Intent.createChooser(i, activity.getString(R.string.choose_file));
                    activity.startActivityForResult(chooser, 10000);
                }
                return true;
            }

            // Removes the full-screen view and restores the orientation saved when it was shown.
            // If the activity or window cannot be resolved, customView is kept and nothing
            // changes.
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (this.customView != null) {
                    Activity activity = UiUtil.getActivity(BaseWebView.this);
                    if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                        ((ViewGroup) activity.getWindow().getDecorView()).removeView(this.customView);
                        this.customView = null;
                        activity.setRequestedOrientation(this.originalOrientation);
                    }
                }
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                if (defaultVideoPosterProvider != null) {
                    return defaultVideoPosterProvider.invoke(null);
                }

                return super.getDefaultVideoPoster();
            }


            // 上传图片
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                        String capture) {
                Activity activity = UiUtil.getActivity(BaseWebView.this);
                if (ContextUtil.isDestroyed(activity)) {
                    return;
                }

                fileUploadCallback = uploadMsg;

                Intent chooser;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                if (TextUtils.isEmpty(acceptType)) {
                    i.setType("*/*");
                } else {
                    i.setType(acceptType);
                }
                chooser = Intent.createChooser(i, getContext().getString(R.string.choose_file));
                activity.startActivityForResult(chooser, 10000);
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Each progress value from the SDK is passed to uiListener as it arrives.
                super.onProgressChanged(view, newProgress);
                if (uiListener != null) {
                    uiListener.onLoadProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (uiListener != null) {
                    // Page titles go to uiListener when they arrive.
                    uiListener.onTitleChanged(title);
                }
            }

            // Adds the full-screen view over the decor view and saves the current orientation for
            // onHideCustomView. The requestedOrientation argument is not applied here.
            @Override
            public void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, requestedOrientation, customViewCallback);
                Activity activity = UiUtil.getActivity(BaseWebView.this);
                if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                    this.originalOrientation = activity.getRequestedOrientation();
                    this.customView = view;
                    ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
                }
            }

            // Same as the three-argument overload, without an orientation argument.
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                Activity activity = UiUtil.getActivity(BaseWebView.this);
                if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                    this.originalOrientation = activity.getRequestedOrientation();
                    this.customView = view;
                    ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
                }
            }

        };
    }




    /**
     * Exposed to page script as "rendavel". JavaScript interface methods are called off the UI
     * thread, so each method posts its work to the view. The methods use the outer view's bridge,
     * which is the same object passed to the constructor.
     */
    class RendaVelJavaScriptInterface {
        private final WebView webView;
        private final Context context;
        private final IWebBridge bridge;


        RendaVelJavaScriptInterface(Context context, WebView webView, @NonNull IWebBridge bridge) {
            this.context = context;
            this.webView = webView;
            this.bridge = bridge;
        }

        /**
         * Shows the back control when data is present and not "undefined". While the bridge is
         * playing, the prompt flag defaults to true and uiListener gets its inverse, so
         * {"prompt":false} sends true. Invalid JSON is ignored, and when not playing the prompt is
         * turned off.
         */
        @JavascriptInterface
        public void configShareData(final String data) {
            webView.post(() -> {
                BaseWebView.this.bridge.setBackVisible(data != null && data.length() > 0 && !data.equals("undefined"));

                if (BaseWebView.this.bridge.isPlaying()) {
                    JSONObject j;
                    try {
                        j = new JSONObject(data);
                        boolean prompt = j.optBoolean("prompt", true);
                        if (uiListener != null) {
                            uiListener.onPromptChanged(!prompt);
                        }
                    } catch (JSONException e) {
                    }
                } else {
                    if (uiListener != null) {
                        uiListener.onPromptChanged(false);
                    }
                }
            });
        }

        /**
         * With prompt true, share_type picks the share target; otherwise every target is offered.
         * If a callback name is given, the result runs in the page as name(success), so "onShared"
         * with a failed share runs "onShared(false)". Nothing happens without a helper.
         */
        @JavascriptInterface
        public void shareRendaVel(final String data) {
            webView.post(() -> {
                if (data != null && data.length() > 0 && !data.equals("undefined")) {
                    try {
                        JSONObject shareObject = new JSONObject(data);
                        final Param param = Param.fromJson(shareObject);
                        final SocialConfig.SocialType shareType = param.getBoolean("prompt", false) ? SocialConfig.SocialType.fromValue(param.getInt("share_type")) : SocialConfig.SocialType.kAll;
                        final String callbackName = shareObject.optString("callback");
                        if (webViewHelper != null) {
                            webViewHelper.share(param, new IWebBridge.OnShareReturnListener() {
                                @Override
                                public void onShareReturn(boolean success, SocialConfig.SocialType shareType) {
                                    if (!TextUtils.isEmpty(callbackName)) {
                                        String jsCallback = callbackName + "(" + success + ")";
                                        BaseWebView.this.bridge.onPageLoaded(jsCallback);
                                    }
                                }

                                @Override
                                public void onShareClick(SocialConfig.SocialType type) {
                                }
                            }, shareType);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
