package com.obvalia.log;

/**
 * Told when a crash file has reached the server, so the local copy can go.
 */
public interface CrashUploadListener {
    void onUploaded();
}
