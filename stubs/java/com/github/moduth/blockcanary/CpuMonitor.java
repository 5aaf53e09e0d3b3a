// Stand-in for the CPU monitor of the app's modified BlockCanary build: it keeps the callback and settings the app
// gives it; start() samples nothing, so the callback is never called.
package com.github.moduth.blockcanary;

import android.content.Context;

public class CpuMonitor {
    public interface CpuCallback {
        void onCpuUpdate(int percent, String dumpInfo);
    }

    private CpuCallback callback;
    private boolean flagH;
    private boolean flagI;

    public static CpuMonitor create(Context context) {
        return new CpuMonitor();
    }

    public CpuMonitor setCallback(CpuCallback callback) {
        this.callback = callback;
        return this;
    }

    public CpuMonitor h(boolean enabled) {
        flagH = enabled;
        return this;
    }

    public CpuMonitor i(boolean enabled) {
        flagI = enabled;
        return this;
    }

    /** Starts sampling. */
    public CpuMonitor start() {
        return this;
    }
}
