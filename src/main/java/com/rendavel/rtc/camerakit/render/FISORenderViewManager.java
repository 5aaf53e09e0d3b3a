/*
 * Holds one process-wide instance tied to a context and a mode, which creates its render view on
 * first request. getInstance replaces the instance whenever either argument differs, and the old
 * view is dropped along with it.
 */
package com.rendavel.rtc.camerakit.render;

import android.content.Context;

/**
 * Keeps the one local render view. A new view is made when the context or the magic-window mode
 * changes.
 */
public final class FISORenderViewManager {

    private static FISORenderViewManager instance;

    private final Context context;
    private final boolean magicWindow;
    private FISORenderView renderView;

    private FISORenderViewManager(Context context, boolean magicWindow) {
        this.context = context;
        this.magicWindow = magicWindow;
    }

    public static synchronized FISORenderViewManager getInstance(Context context, boolean magicWindow) {
        // Contexts are compared by identity, so a different Activity object showing the same
        // screen gets a new instance and view.
        if (instance == null || instance.context != context || instance.magicWindow != magicWindow) {
            instance = new FISORenderViewManager(context, magicWindow);
        }
        return instance;
    }

    public synchronized FISORenderView getRenderView() {
        if (renderView == null) {
            renderView = new FISORenderView(context, magicWindow);
        }
        return renderView;
    }
}
