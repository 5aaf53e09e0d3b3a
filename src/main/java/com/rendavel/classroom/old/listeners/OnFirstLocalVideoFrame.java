package com.rendavel.classroom.old.listeners;

/**
 * Told when the first frame of the local camera is drawn.
 */
public interface OnFirstLocalVideoFrame {
    void onFirstLocalVideoFrame(int width, int height);
}
