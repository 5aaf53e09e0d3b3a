/*
 * Static helpers that answer questions about the device and send the user to other screens. Unit
 * conversions and screen queries read the DisplayMetrics of the given context, and fall back to
 * the system resources when the context is null. realSize supplies the full physical size for
 * measures that must not depend on orientation. Notch queries need an Activity on Android 9 or
 * later and go through its decor view's root insets. The store, browser, settings and installer
 * helpers build intents and catch ActivityNotFoundException, then log a warning or fall back to a
 * broader screen. Several methods read the application context from ContextUtil, so its init must
 * have run for them to give real answers.
 */
package com.obvalia.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.obvalia.utils.helper.MiitHelper;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 平台相关工具: 屏幕尺寸与单位换算, 系统版本, 键盘, 应用与市场跳转.
 */
public class AndroidPlatformUtil {

    /**
     * Holds the activity last passed to markActivityResumed without keeping it alive; it starts
     * out empty.
     */
    private static WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    // ---- units ----

    public static int dpToPx(float dp, Context context) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10dp at density
        // 2.625 is 26.25, plus 0.5 is 26.75, which truncates to 26.
        return (int) (dpToPxFloat(dp, context) + 0.5f);
    }

    public static int dpToPx(int dp, Context context) {
        return dpToPx((float) dp, context);
    }

    public static float dpToPxFloat(float dp, Context context) {
        // applyDimension multiplies dp by the metrics' density; with a null context the density of
        // the system resources is used.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
    }

    public static int dp2px(float dp, Context context) {
        return dpToPx(dp, context);
    }

    public static int spToPx(float sp, Context context) {
        // The sp unit takes the user's font scale into account as well as density, so the result
        // changes with the font size setting; it is then rounded the same way as dpToPx.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context)) + 0.5f);
    }

    public static float pxToDp(float px, Context context) {
        // The inverse of dpToPxFloat, with no rounding: 27 px at density 2.625 is about 10.29dp.
        return px / metrics(context).density;
    }

    public static float pxToDp(int px, Context context) {
        return pxToDp((float) px, context);
    }

    public static int getDensityDpi(Context context) {
        return metrics(context).densityDpi;
    }

    // ---- screen ----

    public static int getScreenWidth(Context context) {
        // This is the size of the area the metrics describe, which may leave out system bars;
        // getLandscapeHeight and getPortraitHeight use the real display size instead.
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * The screen's height when held in landscape, i.e. its shorter side.
     */
    public static int getLandscapeHeight(Context context) {
        Point size = realSize(context);
        // Taking the smaller side of the real size gives the same answer in either orientation: a
        // 1080x2400 screen gives 1080 whether it is turned or not.
        return Math.min(size.x, size.y);
    }

    /**
     * The screen's height when held in portrait, i.e. its longer side.
     */
    public static int getPortraitHeight(Context context) {
        Point size = realSize(context);
        // The larger side of the same real size: 2400 for a 1080x2400 screen.
        return Math.max(size.x, size.y);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework's status bar dimension by name; getIdentifier returns 0 when it
        // is absent, and 24dp is used in that case.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : dpToPx(24f, context);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        return !isLandscape(context);
    }

    /**
     * Pads are devices whose shorter side is at least 600dp.
     */
    public static boolean isPad(Context context) {
        // smallestScreenWidthDp is the shorter side in dp, so a tablet is recognised the same way
        // in both orientations; a null context is never a pad.
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPad() {
        // Uses the application context from ContextUtil, so the result is false before init has
        // run.
        return isPad(ContextUtil.getContext());
    }

    /**
     * Phones narrower than 360dp.
     */
    public static boolean isSmallScreen() {
        Context context = ContextUtil.getContext();
        // Same test as isPad with a 360dp bound and no context argument; false before
        // ContextUtil.init, because the context is null then.
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp < 360;
    }

    /**
     * Diagonal of the physical screen of at least 7.5 inches.
     */
    public static boolean isOver7d5InchDevice(Context context) {
        DisplayMetrics dm = metrics(context);
        Point size = realSize(context);
        // Physical width in inches is pixels divided by horizontal dpi, with densityDpi standing
        // in when xdpi is not positive. Example: 1600x2560 at 320 dpi is 5 by 8 inches, a diagonal
        // of about 9.43, so the result is true.
        double x = size.x / (double) (dm.xdpi > 0 ? dm.xdpi : dm.densityDpi);
        double y = size.y / (double) (dm.ydpi > 0 ? dm.ydpi : dm.densityDpi);
        return Math.sqrt(x * x + y * y) >= 7.5;
    }

    // ---- notch ----

    /**
     * True when the window reports a display cutout (Android 9 and later).
     */
    public static boolean hasNotch(Context context) {
        // Cutout data is only available through a window on Android 9 (P) and later, so other
        // contexts and older versions report no notch.
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        return cutout((Activity) context) != null;
    }

    /**
     * The cutout's depth: its largest safe inset, or the status bar height when the system gives
     * none; 0 without a notch.
     */
    public static int getNotchHeight(Activity activity) {
        if (!hasNotch(activity)) {
            return 0;
        }
        DisplayCutout cutout = cutout(activity);
        // The largest of the four insets is taken so the result holds whichever edge the cutout
        // sits on in the current rotation: insets of 0, 0, 96 and 0 give 96.
        int inset = Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
                Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
        // A cutout reported with every inset at 0 falls back to the status bar height, so callers
        // still get a usable depth.
        return inset > 0 ? inset : getStatusBarHeight(activity);
    }

    private static DisplayCutout cutout(Activity activity) {
        // Repeats the version check so this helper stays correct when called directly; without a
        // window there is nothing to ask.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity.getWindow() == null) {
            return null;
        }
        // getRootWindowInsets is null until the decor view is attached, so calling this before the
        // window is shown yields no cutout and hasNotch reports false.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    // ---- system version ----

    public static boolean isSdkAtLeast(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    public static boolean isSdkVersionAtLeast(int version) {
        return isSdkAtLeast(version);
    }

    // ---- locale and build ----

    public static boolean isChinese() {
        // Only the language code is compared, so zh-CN, zh-TW and zh-HK all count as Chinese.
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    public static boolean isChineseLanguage() {
        return isChinese();
    }

    public static boolean isDomesticChannel() {
        // Answered from the build flags given to setAppInfo: true unless the FLAG_OVERSEAS bit is
        // set.
        return AppInstanceHelper.getInstance().isDomestic();
    }

    public static boolean isJuniorPlatform() {
        // True when setAppInfo set the FLAG_KIDS bit.
        return AppInstanceHelper.getInstance().isKids();
    }

    public static String getDeviceId(Context context) {
        return MiitHelper.getDeviceId();
    }

    // ---- process ----

    /**
     * The name of the process with this pid, or null when it cannot be found.
     */
    public static String getProcessName(int pid) {
        Context context = ContextUtil.getContext();
        if (context != null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Searches the processes that ActivityManager reports as running; a missing manager or
            // a null list skips straight to the next steps.
            List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == pid) {
                        return process.processName;
                    }
                }
            }
            // When the list lacks this pid and it is the caller's own process,
            // Application.getProcessName answers directly on Android 9 and later.
            if (pid == android.os.Process.myPid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Application.getProcessName();
            }
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/" + pid + "/cmdline");
            byte[] buffer = new byte[256];
            // At most 256 bytes are read, so longer names are cut. read returns -1 on an empty
            // file; end then stays 0 and null is returned.
            int n = in.read(buffer);
            int end = 0;
            while (end < n && buffer[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buffer, 0, end) : null;
        } catch (Exception e) {
            return null;
        } finally {
            IOUtil.closeQuietly(in);
        }
    }

    /**
     * The main process carries the package name; an unknown name counts as main.
     */
    public static boolean isMainProcess(Context context) {
        String name = getProcessName(android.os.Process.myPid());
        // The name must equal the package name exactly, so a process named "com.a.b:remote" is not
        // the main one.
        return name == null || name.equals(context.getPackageName());
    }

    public static boolean isActivityAlive(Activity activity) {
        // isDestroyed also catches activities that were torn down without finishing.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void markActivityResumed(Activity activity) {
        // Each call replaces the reference; the earlier activity is not kept.
        resumedActivity = new WeakReference<>(activity);
    }

    // ---- keyboard ----

    public static void showSoftInput(EditText editText, Context context) {
        if (editText == null || context == null) {
            return;
        }
        // The field takes focus first so the input method attaches to it; SHOW_IMPLICIT lets the
        // system decline when the user did not ask for input.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hides the keyboard of the activity's focused view (or its window).
     */
    public static void hideSoftInput(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        // Without a focused view the decor view still supplies the window token, which is enough
        // to close the keyboard for the whole window.
        if (view == null && activity.getWindow() != null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Flag 0 hides the keyboard however it was shown, not only when it was shown
            // implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---- apps, market and settings ----

    public static List<ResolveInfo> queryIntentActivities(PackageManager manager, Intent intent) {
        // A null manager or a null result becomes an immutable empty list, so callers can iterate
        // without null checks.
        List<ResolveInfo> list = manager == null ? null : manager.queryIntentActivities(intent, 0);
        return list == null ? Collections.<ResolveInfo>emptyList() : list;
    }

    public static List<ResolveInfo> resolveActivity(PackageManager manager, Intent intent) {
        // Returns every matching activity, exactly as queryIntentActivities does, not a single
        // best match.
        return queryIntentActivities(manager, intent);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for packages that are absent or not
            // visible to this app, and both cases read as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A null launch intent means the package is absent or has no launcher activity; the store
        // page is opened instead so the user can get it.
        if (intent == null) {
            openAppMarket(context, packageName);
            return;
        }
        // NEW_TASK lets the launch start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sends the user to the store page of packageName to install it.
     */
    public static void downloadApp(Context context, String packageName) {
        openAppMarket(context, packageName);
    }

    public static void openAppMarket(Context context) {
        if (context != null) {
            // Opens the store page for this app itself.
            openAppMarket(context, context.getPackageName());
        }
    }

    /**
     * Opens the store page of a package; a component "package/.Activity" opens that package's page.
     */
    public static void openAppMarket(Context context, String packageOrComponent) {
        if (context == null || TextUtils.isEmpty(packageOrComponent)) {
            return;
        }
        // unflattenFromString returns null for a string without '/', so a plain package name
        // passes through unchanged: "com.a.b/.Main" gives "com.a.b", and "com.a.b" stays as it is.
        ComponentName component = ComponentName.unflattenFromString(packageOrComponent);
        String packageName = component != null ? component.getPackageName() : packageOrComponent;
        // The market scheme is handled by whatever store app is installed; without one,
        // startActivity throws and only a warning is logged.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogEx.logWarn("no app market for " + packageName);
        }
    }

    /**
     * Opens url in the device's browser.
     */
    public static void openBrowser(Activity activity, String url) {
        try {
            // Started from the given activity, so no new-task flag is added.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LogEx.logWarn("no browser for " + url);
        }
    }

    /**
     * The app's page in system settings, where its permissions are granted.
     */
    public static void openPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // A context that is not an Activity needs NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When the app details screen cannot be resolved, the general settings screen is the
            // fallback.
            openSettings(context);
        }
    }

    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogEx.logWarn("no settings screen");
        }
    }

    /**
     * Opens the system installer for the APK, through the app's file provider on Android 7 and
     * later.
     */
    public static void installApk(Context context, File apk) {
        if (context == null || apk == null || !apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (isSdkAtLeast(Build.VERSION_CODES.N)) {
            // From Android 7 file uris may not leave the app, so the APK goes out through the
            // FileProvider, whose authority must be the package name plus ".fileProvider". The
            // read grant lets the installer open it.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        // This MIME type is the one the system package installer answers to.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogEx.logWarn("no installer for " + apk);
        }
    }

    /**
     * Starts activityClass as the only screen of a new task after delayMillis, closing the
     * current ones, so the app comes up again with fresh settings.
     */
    public static void restartApp(final Context context, final Class<?> activityClass, long delayMillis) {
        if (context == null || activityClass == null) {
            return;
        }
        // The application context is captured so that the delayed start does not hold on to the
        // caller's activity.
        final Context appContext = context.getApplicationContext();
        // Posting to the main looper runs the start on the UI thread after delayMillis, whichever
        // thread called this.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(appContext, activityClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                appContext.startActivity(intent);
            }
        }, delayMillis);
    }

    /**
     * Moves files left in the old shared folder into the app-specific public folder, when the app
     * uses the latter.
     */
    @SuppressWarnings("deprecation")
    public static void migratePublicDir(Context context) {
        PathManager pathManager = PathManager.getInstance();
        // There is nothing to move when the app keeps its files in private storage.
        if (!pathManager.isPublicStorage()) {
            return;
        }
        // The legacy folder sits at the root of shared external storage;
        // getExternalStorageDirectory is deprecated, which the suppression covers.
        File legacy = new File(Environment.getExternalStorageDirectory(), "exampleapp");
        String target = pathManager.getPublicDir();
        if (target != null && legacy.isDirectory()) {
            // Runs only when the old folder exists and a target path is known; moveDir either
            // renames the folder or copies it and then deletes the original.
            FileEx.moveDir(legacy, new File(target));
        }
    }

    private static DisplayMetrics metrics(Context context) {
        // Resources.getSystem() covers a null context, but it describes the default display
        // without the app's own configuration.
        return (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    @SuppressWarnings("deprecation")
    private static Point realSize(Context context) {
        Point size = new Point();
        // Without a context or a window manager, the metrics size stands in for the real size.
        WindowManager wm = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // getRealSize includes system decorations such as the navigation bar, which the
            // metrics may leave out; getDefaultDisplay is deprecated on newer APIs, hence the
            // suppression.
            wm.getDefaultDisplay().getRealSize(size);
        } else {
            DisplayMetrics dm = metrics(context);
            size.set(dm.widthPixels, dm.heightPixels);
        }
        return size;
    }
}
