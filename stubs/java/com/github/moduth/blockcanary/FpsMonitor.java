// Stand-in for the FPS monitor of the app's modified BlockCanary build: it keeps the callback and settings the app
// gives it; start() measures nothing, so the callback is never called.
package com.github.moduth.blockcanary;

import android.content.Context;

public class FpsMonitor {
    public interface FpsCallback {
        void onFpsChanged(int fps, String dumpInfo);
    }

    private FpsCallback callback;
    private boolean flagD;
    private boolean flagF;

    public static FpsMonitor create(Context context) {
        return new FpsMonitor();
    }

    public FpsMonitor setCallback(FpsCallback callback) {
        this.callback = callback;
        return this;
    }

    public FpsMonitor d(boolean enabled) {
        flagD = enabled;
        return this;
    }

    public FpsMonitor f(boolean enabled) {
        flagF = enabled;
        return this;
    }

    /** Starts measuring. */
    public FpsMonitor start() {
        return this;
    }
}
