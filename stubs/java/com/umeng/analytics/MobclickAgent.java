// Stand-in for Umeng analytics (com.umeng.umsdk:common): the served jar's MobclickAgent fails the JVM's
// bytecode verifier ("Expecting a stackmap frame"), so this plain stand-in takes the calls the app makes.
// Analytics is not rebuilt: nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void setCheckDevice(boolean enabled) {
    }
}
