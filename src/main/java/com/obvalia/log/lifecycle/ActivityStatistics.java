package com.obvalia.log.lifecycle;

import com.obvalia.log.TKLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Measures how long each screen stays in front and reports it as the screen's stay time when it
 * is paused.
 */
public class ActivityStatistics {

    private static final ActivityStatistics instance = new ActivityStatistics();

    private final Map<String, Long> resumedAt = new HashMap<>();

    public static ActivityStatistics getInstance() {
        return instance;
    }

    public void recordCreated(String name) {
    }

    public void recordStarted(String name) {
    }

    public synchronized void recordResumed(String name) {
        resumedAt.put(name, System.currentTimeMillis());
    }

    public synchronized void recordPaused(String name) {
        Long start = resumedAt.remove(name);
        if (start != null) {
            int seconds = (int) ((System.currentTimeMillis() - start) / 1000);
            TKLog.reportStayTimeSimple(name, seconds);
        }
    }

    public void recordStopped(String name) {
    }
}
