package com.obvalia.autotracker;

import android.content.Context;

/**
 * Switches automatic tracking on for the app. Until init runs the tracking hooks record nothing.
 * Events go out through the app's log channel, so mode, appKey and serverUrl are not needed here.
 */
public class AutoTrackerEngine {

    private static volatile boolean enabled;

    public static void init(Context context, int mode, String appKey, String serverUrl, boolean debug) {
        enabled = context != null;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
