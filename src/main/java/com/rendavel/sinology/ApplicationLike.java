/*
 * Configures the app at process start and answers the base application's queries for theme
 * colours, images, channel, routing and app identity. onCreate runs the base setup first, then
 * registers default refresh header and footer factories, sets the shared UI style, and attaches
 * WeChat app data when a base app exists.
 */
package com.rendavel.sinology;

import android.content.Context;

import com.rendavel.app.common.BaseApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.base.IBaseRoute;
import com.obvalia.baselogic.base.UIStyleController;
import com.obvalia.baselogic.social.wechat.OpenWeChatApp;
import com.obvalia.baselogic.utils.manage.PadManager;
import com.obvalia.talk.baseui.widgets.RefreshLottieHeader;

import org.jetbrains.annotations.NotNull;

public class ApplicationLike extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // These defaults apply to refresh layouts that set no header or footer of their own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> createRefreshHeader(context, layout));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> createRefreshFooter(context, layout));

        UIStyleController.INSTANCE.setStyle(6);

        // A null base app skips the WeChat setup.
        BaseApp app = getBaseApp();
        if (app != null) {
            // WeChat app credentials
            app.setWeChatApp(new OpenWeChatApp("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", "YOUR_WECHAT_KEY"));
        }
    }

    /**
     * Each call builds a new view, so layouts never share one header instance.
     */
    private static RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        return new RefreshLottieHeader(context);
    }

    private static RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        return new RefreshLottieHeader(context);
    }

    @Override
    public int getThemeColorRes() {
        return R.color.theme_color_three;
    }

    @Override
    public int getErrorImageRes() {
        return getMainBackgroundColorRes();
    }

    @Override
    public int getDefaultImageRes() {
        return R.mipmap.img_default;
    }


    @NotNull
    @Override
    public String getAppChannel() {
        return "palfih-cn";
    }

    @Override
    public int getWhiteBackgroundColorRes() {
        return R.color.theme_sinology_white_bg;
    }

    @Override
    public int getMainBackgroundColorRes() {
        return R.color.main_white;
    }

    @Override
    public boolean isSinologyApp() {
        return true;
    }

    @Override
    public int getAppLogoRes() {
        return R.mipmap.app_logo;
    }

    @NotNull
    @Override
    public IBaseRoute getRoute() {
        // Routes give activities as class-name strings and paths rather than class references, and
        // each call builds a new route object.
        return new IBaseRoute() {
            @NotNull
            @Override
            public String getSplashActivityClassName() {
                return "com.obvalia.main.ui.SinologySplashActivty";
            }

            @NotNull
            @Override
            public String getMainActivityClassName() {
                return "com.obvalia.main.ui.SinologyMainActivity";
            }

            @NotNull
            @Override
            public String getExtraActivityClassName() {
                return "";
            }

            @NotNull
            @Override
            public String getMainRoutePath() {
                return "/main/sinology/main";
            }

            @NotNull
            @Override
            public String getLoginRoutePath() {
                // The path is chosen on every call, so a pad-mode switch takes effect at the next
                // lookup: with pad mode on this gives /login/junior/enter/pad, and with it off
                // /login/junior/enter.
                return PadManager.Companion.getInstance().isPadModeEnabled() ? "/login/junior/enter/pad" : "/login/junior/enter";
            }
        };
    }


    @Override
    public int getAppCode() {
        return 28;
    }

    @NotNull
    @Override
    public String getAppKey() {
        return "YOUR_APP_KEY";
    }
}
