package com.obvalia.log;

import com.obvalia.utils.LogEx;

import java.util.ArrayDeque;

/**
 * Mirrors the logging library's own problems to the device log while enabled, and keeps the most
 * recent log items so a problem report can show what led to it.
 */
public class ThirdPlatformReport {

    static volatile boolean enabled = false;

    private static final int RECENT_LIMIT = 50;

    private static final ArrayDeque<String> recentLogs = new ArrayDeque<>();

    static void recordLog(String log) {
        synchronized (recentLogs) {
            if (recentLogs.size() >= RECENT_LIMIT) {
                recentLogs.pollFirst();
            }
            recentLogs.addLast(log);
        }
    }

    static void reportMessage(String message) {
        if (!enabled) {
            return;
        }
        String recent;
        synchronized (recentLogs) {
            recent = recentLogs.isEmpty() ? "" : recentLogs.peekLast();
        }
        LogEx.logWarn("[log] " + message + (recent.isEmpty() ? "" : " last: " + recent));
    }

    static void report(IndexParam param) {
        if (param != null) {
            reportMessage(param.getIndex() + " " + param.getContent());
        }
    }

    static void reportEvent(String module, String message, String index) {
        reportMessage(module + ": " + message + (index == null ? "" : " " + index));
    }
}
