// Stand-in for the vendor push SDK (com.weldalor.push): which phone maker's push service this device has, from
// Build.MANUFACTURER, and the keys under which the push token is stored and sent.
package com.weldalor.push;

import android.os.Build;

import java.util.Locale;

public final class PushConfig {

    private PushConfig() {
    }

    public static boolean isHuawei() {
        return maker().equals("huawei") || maker().equals("honor");
    }

    public static boolean isXiaomi() {
        return maker().equals("xiaomi");
    }

    public static boolean isOppo() {
        return maker().equals("oppo") || maker().equals("realme") || maker().equals("oneplus");
    }

    public static boolean isVivo() {
        return maker().equals("vivo");
    }

    public static boolean isThirdPushSupported() {
        return isHuawei() || isXiaomi() || isOppo() || isVivo();
    }

    /** Shared-preferences key of the vendor push token. */
    public static String getTokenSpKey() {
        return "third_push_token";
    }

    /** Request parameter that carries the vendor push token to the server. */
    public static String getTokenParamKey() {
        return "push_token";
    }

    private static String maker() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }
}
