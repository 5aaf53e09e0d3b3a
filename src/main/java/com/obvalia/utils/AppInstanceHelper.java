package com.obvalia.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.obvalia.log.LogManager;
import com.obvalia.utils.helper.AppHelper;
import com.obvalia.utils.helper.MiitHelper;

import java.util.List;

/**
 * Which app this build is and who is signed in to it. The application calls setAppInfo with its
 * id and FLAG_* bits at start; every question about the build variant is answered from those.
 */
public class AppInstanceHelper {

    /** Built for users outside mainland China. */
    public static final int FLAG_OVERSEAS = 1;
    /** The children's app. */
    public static final int FLAG_KIDS = 1 << 1;
    /** The teachers' app. */
    public static final int FLAG_TEACHER = 1 << 2;
    /** The parents' companion of the children's app. */
    public static final int FLAG_PARENT = 1 << 3;
    /** The Singapore maths app. */
    public static final int FLAG_SINGAPORE_MATH = 1 << 4;
    /** A reduced edition: no ads, store links or optional features. */
    public static final int FLAG_RESTRICTED = 1 << 5;
    /** A debug or test build. */
    public static final int FLAG_DEBUG = 1 << 6;
    /** The second brand, which has its own mini program and screens. */
    public static final int FLAG_ALTERNATE = 1 << 7;
    /** Brand apps that open their own mini programs. */
    public static final int FLAG_WATERFALL = 1 << 8;
    public static final int FLAG_ENGLISH = 1 << 9;
    public static final int FLAG_HERO = 1 << 10;
    public static final int FLAG_MATH = 1 << 11;
    /** The talk (conversation) product line. */
    public static final int FLAG_TALK = 1 << 12;
    /** Apps whose course lists are filtered to course type 1 or 2. */
    public static final int FLAG_COURSE_TYPE_ONE = 1 << 13;
    public static final int FLAG_COURSE_TYPE_TWO = 1 << 14;
    /** Pay-source variants, see AppHelper. */
    public static final int FLAG_AOC = 1 << 15;
    public static final int FLAG_HUKOU = 1 << 16;
    public static final int FLAG_POP = 1 << 17;
    public static final int FLAG_POP_MULTI = 1 << 18;

    private static final AppInstanceHelper INSTANCE = new AppInstanceHelper();

    /**
     * Set by the account module once the account exists.
     */
    public static volatile BaseAccount account;

    private static final AppHelper appHelper = new AppHelper();

    private int appId;

    private int appFlags;

    private boolean multiProcess;

    private AppInstanceHelper() {
    }

    public static AppInstanceHelper getInstance() {
        return INSTANCE;
    }

    public static AppInstanceHelper instance() {
        return INSTANCE;
    }

    public static AppInstanceHelper get() {
        return INSTANCE;
    }

    public static AppInstanceHelper getAppInstance() {
        return INSTANCE;
    }

    public void setAppInfo(int appId, int appFlags) {
        this.appId = appId;
        this.appFlags = appFlags;
    }

    /**
     * Marks the app as running in several processes; the preferences and logs are then keyed per
     * app id.
     */
    public void initMultiProcess(int appId) {
        this.appId = appId;
        this.multiProcess = true;
    }

    public boolean isMultiProcess() {
        return multiProcess;
    }

    public int getAppId() {
        return appId;
    }

    public boolean hasFlag(int flag) {
        return (appFlags & flag) != 0;
    }

    // ---- account ----

    public static BaseAccount getAccount() {
        return account;
    }

    public static BaseAccount getAccountHelper() {
        return account;
    }

    public long getUserId() {
        BaseAccount current = account;
        return current == null ? 0 : current.getUserId();
    }

    public long getUid() {
        return getUserId();
    }

    public long getAccountId() {
        return getUserId();
    }

    // ---- package ----

    public static AppHelper getAppHelper() {
        return appHelper;
    }

    public static AppHelper getAppInfo() {
        return appHelper;
    }

    /**
     * City code sent in web headers; 0 lets the server pick by address.
     */
    public static int getCate() {
        return 0;
    }

    public String getAppName() {
        Context context = ContextUtil.getContext();
        return context == null ? String.valueOf(appId) : context.getPackageName();
    }

    /**
     * "kids", "teacher", "parent" or "student".
     */
    public String getAppType() {
        if (hasFlag(FLAG_KIDS)) {
            return "kids";
        }
        if (hasFlag(FLAG_TEACHER)) {
            return "teacher";
        }
        if (hasFlag(FLAG_PARENT)) {
            return "parent";
        }
        return "student";
    }

    public String getAppKey() {
        return String.valueOf(appId);
    }

    public String getInstanceKey() {
        return String.valueOf(appId);
    }

    public int getSource() {
        return appId;
    }

    public int getHostSource() {
        return appId;
    }

    public String getSourceTag() {
        return String.valueOf(appId);
    }

    /**
     * The device id that crash and monitor reports carry.
     */
    public String getVid() {
        return MiitHelper.getDeviceId();
    }

    public int getVersionCode() {
        return Util.getVersionCode(ContextUtil.getContext());
    }

    /**
     * The server asked for this device's logs: send what is buffered now.
     */
    public void reportLog() {
        LogManager.getInstance().flush();
    }

    public boolean isForeground() {
        Context context = ContextUtil.getContext();
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == android.os.Process.myPid()) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    // ---- build variant ----

    public static boolean isOverseas() {
        return INSTANCE.hasFlag(FLAG_OVERSEAS);
    }

    public static boolean isGlobal() {
        return isOverseas();
    }

    public boolean isDomestic() {
        return !isOverseas();
    }

    public static boolean isTeacherApp() {
        return INSTANCE.hasFlag(FLAG_TEACHER);
    }

    public static boolean isTestInstance() {
        return INSTANCE.hasFlag(FLAG_DEBUG);
    }

    public boolean isDebug() {
        return hasFlag(FLAG_DEBUG);
    }

    public boolean isKids() {
        return hasFlag(FLAG_KIDS);
    }

    public boolean isKidMode() {
        return isKids();
    }

    public boolean isTalkKid() {
        return isKids() && isTalk();
    }

    public boolean isRendaVelKidsApp() {
        return isKids() && !isTalk();
    }

    public boolean isRendaVelApp() {
        return !isKids() && !isTalk();
    }

    public boolean isRendavel() {
        return !isTalk();
    }

    public boolean isTalk() {
        return hasFlag(FLAG_TALK);
    }

    public boolean isMainApp() {
        return !hasFlag(FLAG_ALTERNATE);
    }

    public boolean isAlternateApp() {
        return hasFlag(FLAG_ALTERNATE);
    }

    public boolean isChimeraMode() {
        return isAlternateApp();
    }

    public boolean isKidParent() {
        return hasFlag(FLAG_PARENT);
    }

    public boolean isSingaporeMath() {
        return hasFlag(FLAG_SINGAPORE_MATH);
    }

    public boolean isSingaporeMathApp() {
        return isSingaporeMath();
    }

    public boolean isSingapore() {
        return isSingaporeMath();
    }

    public boolean isWaterfallApp() {
        return hasFlag(FLAG_WATERFALL);
    }

    public boolean isEnglishApp() {
        return hasFlag(FLAG_ENGLISH);
    }

    public boolean isHeroApp() {
        return hasFlag(FLAG_HERO);
    }

    public boolean isMathApp() {
        return hasFlag(FLAG_MATH);
    }

    public boolean isCourseTypeOneApp() {
        return hasFlag(FLAG_COURSE_TYPE_ONE);
    }

    public boolean isCourseTypeTwoApp() {
        return hasFlag(FLAG_COURSE_TYPE_TWO);
    }

    public boolean isRestricted() {
        return hasFlag(FLAG_RESTRICTED);
    }

    public boolean isRestrictedEdition() {
        return isRestricted();
    }

    public boolean isRestrictedMode() {
        return isRestricted();
    }

    public boolean isSpecialEdition() {
        return isRestricted();
    }

    public boolean isSpecialChannel() {
        return isRestricted();
    }

    public boolean isLiteMode() {
        return isRestricted();
    }

    public boolean isAdvertiseEnabled() {
        return !isRestricted();
    }

    public boolean isFeatureEnabled() {
        return !isRestricted();
    }

    /**
     * The children's app opens on the new splash and offers study plans and homework checks.
     */
    public boolean isNewSplashApp() {
        return isKids();
    }

    public boolean isStudyPlanEntry() {
        return isKids();
    }

    public boolean needCheckHomework() {
        return isKids();
    }

    /**
     * Pad layouts are rebuilt when the configuration changes.
     */
    public boolean needRefreshOnConfigChange() {
        return isKids();
    }
}
