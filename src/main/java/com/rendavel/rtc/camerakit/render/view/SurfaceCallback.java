package com.rendavel.rtc.camerakit.render.view;

import android.view.SurfaceHolder;

/**
 * SurfaceHolder.Callback with empty bodies, so a caller overrides only the events it needs.
 */
public abstract class SurfaceCallback implements SurfaceHolder.Callback {
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
