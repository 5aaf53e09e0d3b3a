package com.obvalia.log.monitor.subscriber;

/**
 * Receives every frame-rate sample of the FPS monitor.
 */
public interface FpsMonitorSubscriber {
    void onFpsChanged(int fps, String msg, boolean display);
}
