package com.obvalia.utils;

import android.os.Build;

import java.util.Locale;

/**
 * 系统 ROM 判断
 */
public class RomUtil {

    /**
     * The device's preferred ABI, e.g. "arm64-v8a".
     */
    public static String getCpuAbi() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : "";
    }

    /**
     * Huawei and Honor devices run EMUI (or its successor).
     */
    public static boolean isEmui() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        return maker.contains("huawei") || maker.contains("honor");
    }

}
