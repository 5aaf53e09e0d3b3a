package com.rendavel.classroom.base.helper;

import android.content.Context;
import android.text.TextUtils;

import com.obvalia.utils.SPUtil;

/**
 * The large classroom runs the classroom's offline packages of a test lane. The environment and
 * the lane are the ones chosen in the debug environment sheet (DebugHelper), and the lane is in use
 * only in the test environment.
 */
public class NewClassRoomLargeHelper {
    private static final String KEY_ENV = "key_current_env";
    private static final String KEY_LANE_NAME = "key_current_lane_name";

    /**
     * Environment 1, the default, is production.
     */
    public static boolean isProductionEnv(Context context) {
        return SPUtil.getInt(KEY_ENV, 1) == 1;
    }

    public static boolean isLargeClassRoomEnabled(Context context) {
        return !TextUtils.isEmpty(getLargeClassRoomVersion(context));
    }

    /**
     * The lane whose offline packages the classroom loads; "" outside the test environment.
     */
    public static String getLargeClassRoomVersion(Context context) {
        if (SPUtil.getInt(KEY_ENV, 1) != 2) {
            return "";
        }
        String lane = SPUtil.getString(KEY_LANE_NAME, "");
        return lane == null ? "" : lane;
    }
}
