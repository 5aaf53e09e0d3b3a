package com.obvalia.log.monitor.subscriber;

/**
 * Receives every CPU usage sample (percent) of the CPU monitor.
 */
public interface CpuMonitorSubscriber {
    void onCpuUpdate(int percent, String msg, boolean display);
}
