/*
 * Global singleton that supplies web view helpers and a shared display config. getActivityHelper
 * finds the web fragment by tag or adds a new one to the given container, then passes it with the
 * activity to the activity helper factory, and getWebViewHelper passes the activity and web view
 * to its own factory. The config is built once on first request and the same object is returned to
 * every caller, so changes to its public fields reach every later reader.
 */
package cn.cydevex.webview;

import android.app.Activity;
import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import cn.cydevex.common_lib.R;

import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.ContextUtil;

public class WebViewConfigManager {

    /**
     * The JVM initializes this holder only on the first getInstance call, so the instance is
     * created lazily and exactly once, even across threads.
     */
    private static class SingleInstance {
        private static final WebViewConfigManager instance = new WebViewConfigManager();
    }

    public IWebViewHelper getWebViewHelper(Activity activity, BaseWebView webView) {
        return webViewHelper.create(activity, webView);
    }

    public IWebViewActivityHelper getActivityHelper(
            FragmentActivity activity, int containerId, WebViewParam param, String tag) {
        // Reusing a fragment found under the tag avoids adding a second one, for example when the
        // fragment manager restored it after the activity was recreated.
        WebViewFragment fragment = (WebViewFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = WebViewFragment.newInstance(param);
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.add(containerId, fragment, tag);
            // The commit is queued, so the fragment handed to the helper is not yet attached when
            // create runs. Allowing state loss lets the add go through even after the activity
            // saved its state, but then the add is not part of that saved state.
            transaction.commitAllowingStateLoss();
        }

        return webViewActivityHelper.create(activity, fragment);
    }

    public static WebViewConfigManager getInstance() {
        return SingleInstance.instance;
    }

    private IWebViewHelper webViewHelper = new SimpleWebViewHelper();
    private IWebViewActivityHelper webViewActivityHelper = new SimpleWebViewActivityHelper();
    private WebViewConfig config;

    /**
     * Made on first use, when ContextUtil has the application context.
     */
    public synchronized WebViewConfig getConfig() {
        // Because the method is synchronized, two threads calling at once still share one
        // instance.
        if (config == null) {
            config = new WebViewConfig();
        }
        return config;
    }

    public static class WebViewConfig {

        public WebViewConfig() {
            // Field initializers run before this body even though they appear below it, so
            // firstIconRes, secondIconRes, backIcon and shareIcon already hold their drawables
            // when copied into the alt fields here.
            titleColor = ContextCompat.getColor(
                    ContextUtil.getContext(), R.color.web_title_text);
            titleBarStyle = 0;
            progressDrawable = R.drawable.web_progress_bar;

            leftPadding = AndroidPlatformUtil.dpToPx(16.0f, ContextUtil.getContext());
            rightPadding = AndroidPlatformUtil.dpToPx(16.0f, ContextUtil.getContext());
            showProgressBar = true;
            firstAltIconRes = firstIconRes;
            altColor = Color.WHITE;
            secondAltIconRes = secondIconRes;
            altTitleColor = ContextCompat.getColor(
                    ContextUtil.getContext(), R.color.web_title_text);
            immersive = false;
            navBarColor = Color.WHITE;
            // navBarColor must be assigned first because its value is copied here.
            altNavBarColor = navBarColor;
            altBackIcon = backIcon;
            altShareIcon = shareIcon;
            dividerColor = ContextCompat.getColor(
                    ContextUtil.getContext(), R.color.web_nav_divider);
        }

        /**
         * Each getter returns the alt value when the flag is true; as built here, every alt value
         * equals its plain one, so both choices give the same result.
         */
        public int getNavBarColor(boolean localTextColor) {
            return localTextColor ? altNavBarColor : navBarColor;
        }

        public int getBackIcon(boolean localTextColor) {
            return localTextColor ? altBackIcon : backIcon;
        }

        public int getShareIcon(boolean localTextColor) {
            return localTextColor ? altShareIcon : shareIcon;
        }

        public int getFirstIconRes(boolean localTextColor) {
            return localTextColor ? firstAltIconRes : firstIconRes;
        }

        public int getColorRes(boolean localTextColor) {
            return localTextColor ? altColor : defaultColor;
        }

        public int getSecondIconRes(boolean localTextColor) {
            return localTextColor ? secondAltIconRes : secondIconRes;
        }

        public int getTitleColor(boolean localTextColor) {
            return localTextColor ? altTitleColor : titleColor;
        }

        // 第一个按钮图标
        private int firstIconRes = R.drawable.web_first_button;

        // 第二个按钮图标
        private int secondIconRes = R.drawable.web_second_button;

        // 按钮字体颜色
        private int defaultColor = Color.WHITE;

        // 标题字体颜色
        private int titleColor;

        // 返回和关闭按钮
        public boolean showBackButton = true;
        public boolean showCloseButton = false;

        // 标题栏样式
        public int titleBarStyle;

        private int firstAltIconRes;
        private int secondAltIconRes;
        private int altColor;
        private int altTitleColor;
        /**
         * Read by the activity helper to let tablets rotate freely instead of staying portrait.
         */
        public boolean autoRotate = false;
        public boolean ignoreSslError = false;


        //进度条背景图
        public int progressDrawable;

        // 左右padding
        public int leftPadding;
        public int rightPadding;

        // 是否显示进度条
        public boolean showProgressBar;

        //沉浸式
        public boolean immersive;

        // 导航栏背景色、返回和分享图标
        private int navBarColor;
        private int altNavBarColor;
        private int backIcon = R.drawable.web_back_default;
        private int altBackIcon;
        private int shareIcon = R.drawable.web_share_default;
        private int altShareIcon;

        // 导航栏分割线颜色
        public int dividerColor;

        // 全屏时的关闭按钮图标
        public int closeIcon = R.drawable.web_close;

        // 页面可以按参数横竖屏切换
        public boolean orientationCompatible = false;

        // 上报页面日志
        public boolean logEnabled = false;

        // 页面暂停时暂停 JS 定时器
        public boolean timersEnabled = true;
    }
}
