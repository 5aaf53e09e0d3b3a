// Stand-in for the app's modified BlockCanary build (com.github.moduth.blockcanary with the switches g and i, which
// the served blockcanary-android 1.5.0 does not have): monitoring is not rebuilt here. It keeps the settings
// the app gives it; start() watches nothing, so the block listener is never called.
package com.github.moduth.blockcanary;

import android.content.Context;

public class BlockCanary {
    private static BlockCanary instance;
    private final AppContext appContext;
    private boolean reportBlocks;
    private boolean reportDurations;
    private boolean started;

    private BlockCanary(AppContext appContext) {
        this.appContext = appContext;
    }

    /** Installs the monitor for the application with its listener. */
    public static synchronized BlockCanary install(Context context, AppContext appContext) {
        instance = new BlockCanary(appContext);
        return instance;
    }

    public BlockCanary g(boolean enabled) {
        reportBlocks = enabled;
        return this;
    }

    public BlockCanary i(boolean enabled) {
        reportDurations = enabled;
        return this;
    }

    /** Starts monitoring. */
    public BlockCanary start() {
        started = true;
        return this;
    }
}
