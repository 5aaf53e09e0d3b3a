/*
 * Supplies device facts for the device-info report, keeping each in a static field once found.
 * Getters that need a context obtain it from getApplicationContext, which finds the running
 * Application by reflection on ActivityThread and stores it. When lookup fails, the getters return
 * "unKnown" or -1. The carrier source depends on whether phone-state permission is granted.
 */
package com.obvalia.log;

import android.content.Context;
import android.text.TextUtils;

import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.device.DeviceInfoUtil;
import com.obvalia.utils.permission.PermissionHelper;

import java.io.File;
import java.lang.reflect.Method;

public class Util {

    /**
     * Returned when a value can't be found; never stored in a cache field.
     */
    private static String unknownValue = "unKnown";

    private static String cachedCarrier;
    private static String cachedPackageName;

    /**
     * -1 marks the dpi as not yet found and is also what getDpi returns without a context.
     */
    private static int cachedDpi = -1;
    private static int unsetValue = -1;

    //-1 not set, 0 no, 1 yes
    private static int jailbreakState = -1;

    private static Context context;
    /**
     * Example: {"arm64-v8a","armeabi-v7a"} gives "arm64-v8a armeabi-v7a ", and a null or empty
     * array gives "unKnown".
     */
    public static synchronized String joinCpuAbis(String[] abis) {
        if (abis == null || abis.length == 0) {
            return unknownValue;
        }

        StringBuilder sb = new StringBuilder();
        for (String abi : abis) {
            sb.append(abi).append(" ");
        }

        return sb.toString();
    }

    /**
     * An empty lookup result is returned as "unKnown" but left uncached as empty, so the next call
     * tries again.
     */
    protected static String getCarrier() {
        if (!TextUtils.isEmpty(cachedCarrier)) {
            return cachedCarrier;
        }

        context = getApplicationContext();
        if (null != context) {
            if (PermissionHelper.getInstance().hasPhoneStatePermission(context)) {
                cachedCarrier = com.obvalia.network.Util.getCarrier(context);
            } else {
                cachedCarrier = DeviceInfoUtil.getCarrier(context);
            }
            return !TextUtils.isEmpty(cachedCarrier) ? cachedCarrier : unknownValue;
        }
        return unknownValue;
    }

    /**
     * Double-checked under the TKLog class lock. A reflection failure prints its stack and returns
     * null, and a null or non-Context application also returns null, so later calls retry.
     */
    protected static Context getApplicationContext() {
        if (null == context) {
            synchronized (TKLog.class) {
                if (null == context) {
                    try {
                        // obtain the Application through the hidden ActivityThread API
                        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                        Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
                        Object currentActivityThread = currentActivityThreadMethod.invoke(null);
                        Method getApplicationMethod = activityThreadClass.getMethod("getApplication");
                        Object application = getApplicationMethod.invoke(currentActivityThread);
                        if (application == null) {
                            return null;
                        }

                        if (application instanceof Context) {
                            context = (Context) application;
                        } else {
                            return null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return context;
    }

    /**
     * Cached after the first lookup; if getDensityDpi itself returns -1, the value counts as unset
     * and is looked up again on each call.
     */
    protected static int getDpi() {
        if (cachedDpi != unsetValue) {
            return cachedDpi;
        }

        context = getApplicationContext();
        if (null != context) {
            cachedDpi = AndroidPlatformUtil.getDensityDpi(context);
            return cachedDpi;
        }
        return unsetValue;
    }

    protected static String getPackageName() {
        if (!TextUtils.isEmpty(cachedPackageName)) {
            return cachedPackageName;
        }

        context = getApplicationContext();
        if (null != context) {
            cachedPackageName = context.getPackageName();
            return !TextUtils.isEmpty(cachedPackageName) ? cachedPackageName : unknownValue;
        }
        return unknownValue;
    }


    /**
     * Looks for an "su" file in five system directories. The result is cached as 1 on the first
     * hit and as 0 otherwise, including when the check throws.
     */
    protected static int isJailbroken() {
        if (jailbreakState == 1) {
            return 1;
        }

        if (jailbreakState == 0) {
            return 0;
        }

        String[] paths = {
                "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"
        };

        try {
            for (String path : paths) {
                File file = new File(path + "su");
                if (file.exists()) {
                    jailbreakState = 1;
                    return 1;
                }
            }
        } catch (Exception e) { }
        jailbreakState = 0;
        return 0;
    }

}
