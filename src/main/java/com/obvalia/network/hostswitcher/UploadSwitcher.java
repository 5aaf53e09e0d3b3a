package com.obvalia.network.hostswitcher;

import android.content.Context;

import com.obvalia.network.HttpEngine;

/**
 * Uploads go to DispatchCenter's current host like every other request; init hands the engine
 * the application context, so uploads can start before the engine is set up elsewhere.
 */
public class UploadSwitcher {

    private static final UploadSwitcher instance = new UploadSwitcher();

    public static UploadSwitcher getInstance() {
        return instance;
    }

    public void init(Context context) {
        HttpEngine.getInstance(context);
    }
}
