package com.obvalia.network.logger;

/**
 * Hears the url of every request the engine sends.
 */
public interface LogManagerListener {
    void onLog(String url);
}
