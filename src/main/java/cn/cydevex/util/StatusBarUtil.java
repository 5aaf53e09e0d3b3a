/*
 * Adjusts an activity window's status bar and measures the system bars. applyStatusBar first asks
 * for dark status-bar icons. It uses a vendor-specific reflective hook when the build is
 * recognised and the standard light-status-bar flag otherwise. It then paints the bar with a
 * colour whose alpha is scaled by blendColorAlpha and lets content lay out beneath it. The static
 * statusBarColor and statusBarAlpha act as shared defaults for the helpers that take only an
 * activity. Navigation-bar height is non-zero only when a bar exists, a global setting does not
 * hide it, and the decor view measures taller than the display metrics.
 */
package cn.cydevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.FloatRange;
import androidx.annotation.RequiresApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class StatusBarUtil {
    //设置状态栏为自定义颜色
    public static int statusBarColor;
    //设置状态栏颜色的透明度
    public static float statusBarAlpha;

    /**
     * A system property override wins over the framework config: "1" means no bar, "0" means a
     * bar, and anything else falls back to config_showNavigationBar. If the reflective lookup
     * throws, the result stays false even when the config says a bar is shown.
     */
    private static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool",
                "android");
        boolean hasNav = false;
        boolean configShown = false;
        if (resourceId > 0) {
            configShown = res.getBoolean(resourceId);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String)m.invoke(systemPropertiesClass,
                    "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            } else {
                hasNav = configShown;
            }
        } catch (Exception ignored) {
        }
        return hasNav;
    }

    /**
     * 修改状态栏颜色
     */
    public static void applyStatusBar(Window window, int colorId, @FloatRange float alpha) {
        // Every branch sets dark icons before painting. applyTranslucentStatusBar ORs into the
        // current UI visibility, so the light-status-bar flag set just before is kept.
        if (isFlymeOs()) {
            setFlymeDarkIcon(window, true);
            applyTranslucentStatusBar(window, colorId, alpha);
        } else if (isMiuiV6OrLater()) {
            setMiuiDarkIcon(window, true);
            applyTranslucentStatusBar(window, colorId, alpha);
        } else {
            setMarshmallowDarkIcon(window, true);
            applyTranslucentStatusBar(window, colorId, alpha);
        }

    }

    public static void applyTranslucentStatusBar(Window window, int colorId, @FloatRange float alpha) {
        // The translucent flag is cleared and system bar backgrounds are enabled because the
        // window honours setStatusBarColor only in that state.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(blendColorAlpha(colorId, alpha));
        // ORing keeps the flags already present. LAYOUT_FULLSCREEN lets content extend under the
        // status bar, and LAYOUT_STABLE keeps the reported insets steady as bars show or hide.
        int flag = window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(flag);
    }

    public static boolean isFlymeOs() {
        // True when the build fingerprint or incremental version carries the tag, or when the
        // display string matches the pattern, ignoring case.
        return Build.FINGERPRINT.contains("Flyme_OS_4")
                || Build.VERSION.INCREMENTAL.contains("Flyme_OS_4")
                || Pattern.compile("Flyme OS [4|5]", Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY).find();
    }

    public static boolean isMiuiV6OrLater() {
        boolean isMoreThanV6 = false;
        try {
            Class<?> sysClass = Class.forName("android.os.SystemProperties");
            Method getMethod = sysClass.getMethod("get", String.class);
            // Every v or V is stripped and the rest parsed: a name of "V12" becomes 12 and passes.
            // A missing property, a non-numeric remainder or any reflection failure leaves the
            // result false.
            String versionName = (String)getMethod.invoke(null, "ro.miui.ui.version.name");
            String version = versionName.replaceAll("[vV]", "");
            int versionCode = Integer.parseInt(version);
            if (versionCode >= 6) {
                isMoreThanV6 = true;
            }
        } catch (Exception ignored) {
        }
        return isMoreThanV6;

    }

    public static int getDecorHeightDiff(Activity context){
        // Decor height minus the height DisplayMetrics reports. It is positive when the decor
        // extends past that area and zero or negative otherwise. The decor must already be laid
        // out, since getHeight reads 0 before layout.
        int decorHeight = context.getWindow().getDecorView().getHeight();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int originalHeight = displayMetrics.heightPixels;
        return decorHeight - originalHeight;
    }

    public static boolean isNavigationBarShown(Context context) {
        boolean shown = false;
        if (hasNavigationBar(context)) {
            // The settings key depends on Build.BRAND, matched without case. Brands outside the
            // list keep the initial default key.
            String brand = Build.BRAND;
            String navigationBarState = "navigationbar_is_min";
            if (brand.equalsIgnoreCase("HUAWEI")) {
                navigationBarState = "navigationbar_is_min";
            } else if (brand.equalsIgnoreCase("XIAOMI") || brand.equalsIgnoreCase("REDMI")) {
                navigationBarState = "force_fsg_nav_bar";
            } else if (brand.equalsIgnoreCase("VIVO")) {
                navigationBarState = "navigation_gesture_on";
            } else if(brand.equalsIgnoreCase("OPPO")) {
                navigationBarState = "navigation_gesture_on";
            }
            // A nonzero value under the chosen key means the bar is hidden. A missing key reads as
            // 0 and so counts as shown.
            if (Settings.Global.getInt(context.getContentResolver(), navigationBarState, 0) != 0) {
                shown = false;        //隐藏虚拟导航栏
            } else {
                // 显示虚拟导航栏
                shown = true;
            }
        }
        return shown;
    }

    public static int getNavigationBarHeight(Activity context) {
        int result = 0;
        result = getDecorHeightDiff(context);
        // The system dimen is used only when the bar is shown and the decor measurement finds
        // extra height. If the dimen is not found, the decor difference itself is returned. Every
        // other case gives 0.
        if (isNavigationBarShown(context) && result > 0) {
            int resourceId = context.getResources()
                    .getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            result = 0;
        }
        return result;
    }

    public static boolean setFlymeDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Reads a vendor flag bit and a vendor flags field of LayoutParams by reflection,
                // sets or clears that bit, and reapplies the attributes. Returns false when window
                // is null or either field cannot be read.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                Log.e("StatusBar", "darkIcon: failed");
            }
        }
        return result;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static void setMarshmallowDarkIcon(Window window, boolean dark) {
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        if (dark) {
            // The light-status-bar flag is what makes the status-bar icons dark.
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    public static boolean setMiuiDarkIcon(Window window, boolean dark) {

        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. Passing the flag as the value sets it,
            // passing 0 clears it, and the mask limits the change to that one bit.
            extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The standard flag is applied whether or not the reflective call worked, and the method
        // returns true either way.
        setMarshmallowDarkIcon(window, dark);

        return true;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            // The fallback is 24 dp converted with the system density; at density 3.0 that is 72
            // pixels.
            result = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics());
        }
        return result;
    }

    public static void setFullScreen(Activity activity, boolean fullscreen) {
        // A null activity or window makes this a no-op.
        Window window = activity != null && activity.getWindow() != null ? activity.getWindow() : null;
        if (null != window) {
            if (fullscreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    public static void applyStatusBarDefault(Activity activity) {
        applyStatusBar(activity.getWindow(), statusBarColor, statusBarAlpha);
    }

    public static void applyStatusBarColor(Activity activity, int colorId, @FloatRange float alpha) {
        applyStatusBar(activity.getWindow(), colorId, alpha);
    }

    public static void applyDefaultStatusBarColor(Activity activity) {
        // Unlike applyStatusBarDefault, this skips the dark-icon step and only paints the bar.
        applyStatusBarWithAlpha(activity, statusBarColor, statusBarAlpha);
    }

    public static void applyStatusBarColorOpaque(Activity activity, int colorId) {
        // An alpha of 1 keeps the colour's own alpha, or full opacity when that alpha is 0.
        applyTranslucentStatusBar(activity.getWindow(), colorId, 1.f);
    }

    public static void applyStatusBarWithAlpha(Activity activity, int colorId, @FloatRange float alpha) {
        applyTranslucentStatusBar(activity.getWindow(), colorId, alpha);
    }

    //根据透明度计算颜色值
    public static int blendColorAlpha(int color, @FloatRange float alpha) {
        // & binds tighter than |, so the RGB bits are kept and a new alpha byte is ORed in, with
        // alpha 0 treated as opaque. 0x00FF0000 at 0.5 gives (int)(255 × 0.5) = 127, so
        // 0x7FFF0000. 0x80FF0000 at 0.5 gives 128 × 0.5 = 64, so 0x40FF0000. With the default
        // fields left at 0 and 0f, the result is fully transparent.
        return color & 0x00ffffff | ((int)(((color & 0xff000000) == 0 ? 255 : (color >>> 24)) * alpha) << 24);
    }

    public static void addStatusBarPadding(Context context, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only a fixed positive height grows, so the negative wrap_content and match_parent
        // constants are left alone. The padding is added on every call, so calling twice adds the
        // status-bar height twice.
        if (params != null && params.height > 0) {
            params.height += getStatusBarHeight(context);
        }

        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void addNavigationBarMargin(Activity activity, View view) {
        try {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Only margin-capable params are changed, by adding the bar height to the existing
            // bottom margin on each call; other params are just reapplied. Any exception is
            // printed and swallowed.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                ((ViewGroup.MarginLayoutParams)layoutParams).bottomMargin += StatusBarUtil.getNavigationBarHeight(activity);
            }
            view.setLayoutParams(layoutParams);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
