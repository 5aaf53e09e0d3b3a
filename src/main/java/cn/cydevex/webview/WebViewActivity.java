/*
 * Opens a web page screen from any context and configures it from a serialized parameter object.
 * The static start methods resolve an activity, record the page with the router, pack url,
 * subtitle, in-app flag, corner-click data and extra into a WebViewParam under
 * "ext_webview_param", and launch it either for a result or plainly. On creation the activity
 * reads that parameter back and closes itself when it is missing or has no url. Otherwise it
 * applies full-screen and status-bar styling, hosts the web fragment and attaches an optional
 * lifecycle observer from a shared static factory.
 */
package cn.cydevex.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.LifecycleObserver;

import cn.cydevex.common_lib.R;
import cn.cydevex.util.ContextUtil;
import cn.cydevex.util.ILifecycleObserverFactory;
import cn.cydevex.util.StatusBarUtil;

import com.obvalia.router.Route;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kotlin.jvm.functions.Function1;

/**
 * webview界面
 */
public class WebViewActivity extends BaseWebViewActivity {
    /**
     * Opens with no subtitle, in-app mode on, no corner data or extra, and a request code of -1,
     * so no result is awaited.
     */
    public static void start(Context context, String url) {
        startWithRoute(context, url, "", true, null,null, -1);
    }

    public static void startWithRoute(
            Context context, String url, String subtitle, boolean inApp,
            WebViewFragment.RightTopCornerClickData data,Serializable extra, int requestCode) {
        // Launching needs an activity, so a context that does not resolve to one makes the call do
        // nothing.
        Activity activity = ContextUtil.toActivity(context);
        if (activity == null) {
            return;
        }
        String realUrl = url;
        try {
            // Only the router entry gets the URL-encoded form, while the intent below carries the
            // raw url; if encoding throws, the raw url is recorded.
            realUrl = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        Route.instance().addUrl(new Pair<>(WebViewActivity.class.getName(), realUrl));
        launchIntent(activity, url, subtitle, inApp, data,extra ,requestCode);
    }

    public static void launchIntent(Activity activity, String url, String subtitle, boolean inApp,
            Object data,Object extra, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        WebViewParam param = new WebViewParam();
        param.setSubtitle(subtitle);
        param.setUrl(url);
        param.setInRendavel(inApp);
        param.setOrientationEnabled(false);
        if (data != null && data instanceof WebViewFragment.RightTopCornerClickData) {
            param.setRightTopCornerClickData((WebViewFragment.RightTopCornerClickData) data);
        }
        if(extra != null && extra instanceof Serializable){
            param.setExtra((Serializable) extra);
        }
        // onCreate reads the parameter back by this same key, so the two must match.
        intent.putExtra("ext_webview_param", param);
        // Any negative code, such as the -1 from start, uses a plain launch; zero and above
        // deliver a result to the caller's onActivityResult.
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Static, so one factory serves every instance, and each onCreate asks it for a new observer.
     */
    public static ILifecycleObserverFactory lifecycleObserverFactory;

    private FrameLayout container;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public WebViewParam getWebViewParam() {
        return webViewParam;
    }

    /**
     * Filled in onCreate from the intent; it stays null if the extra is missing or of another
     * type.
     */
    private WebViewParam webViewParam;

    @Override
    @RequiresApi
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Finishing and returning here keeps the rest of onCreate from running without a
            // parameter; the empty-url check below does the same.
            if (!(getIntent().getSerializableExtra("ext_webview_param") instanceof WebViewParam)) {
                finish();
                return;
            }

            webViewParam = (WebViewParam) getIntent().getSerializableExtra("ext_webview_param");
            if (TextUtils.isEmpty(webViewParam.getUrl())) {
                finish();
                return;
            }
            // 是否隐藏状态栏
            if (webViewParam.isHideStatusBar()) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        container = findViewById(R.id.root_container);
        // Posting runs the margin step on a later pass of the main thread, after onCreate has
        // returned.
        container.post(new Runnable() {
            @Override
            public void run() {
                applyStatusBarInset();
            }
        });
        initWebViewFragment(R.id.web_view_container);
        // In immersive mode "gold", "darkGold" or "blue" pick a matching status bar color, while
        // an empty or any other theme falls back to the default.
        if (webViewParam.isImmersive()) {
            if (TextUtils.isEmpty(webViewParam.getTheme())) {
                StatusBarUtil.applyDefaultStatusBarColor(this);
                StatusBarUtil.applyStatusBarDefault(this);
            } else {
                switch (webViewParam.getTheme()) {
                    case "gold":
                        StatusBarUtil.applyStatusBarColorOpaque(this, R.color.status_bar_gold);
                        StatusBarUtil.applyStatusBarColor(this, R.color.status_bar_gold, 1f);
                        break;
                    case "darkGold":
                        StatusBarUtil.applyStatusBarColorOpaque(this, R.color.status_bar_dark_gold);
                        StatusBarUtil.applyStatusBarColor(this, R.color.status_bar_dark_gold, 1f);
                        break;
                    case "blue":
                        StatusBarUtil.applyStatusBarColorOpaque(this, R.color.status_bar_blue);
                        StatusBarUtil.applyStatusBarColor(this, R.color.status_bar_blue, 1f);
                        break;
                    default:
                        StatusBarUtil.applyDefaultStatusBarColor(this);
                        StatusBarUtil.applyStatusBarDefault(this);
                }
            }
        } else {
            // setStatusBarColor only takes effect once the translucent flag is cleared and the
            // window draws system bar backgrounds.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.BLACK);
        }


        // A missing factory, or one that returns null, adds no observer.
        LifecycleObserver observer = lifecycleObserverFactory != null ? lifecycleObserverFactory.create() : null;
        if (observer != null) {
            getLifecycle().addObserver(observer);
        }
    }

    private Function1<Boolean, Void> windowFocusListener;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (windowFocusListener != null) {
            windowFocusListener.invoke(hasFocus);
        }
    }

    private void applyStatusBarInset() {
        StatusBarUtil.addNavigationBarMargin(this, container);
    }
}
