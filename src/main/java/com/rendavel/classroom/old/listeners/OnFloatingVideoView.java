package com.rendavel.classroom.old.listeners;

/**
 * Gets where each user's floating video view stands.
 */
public interface OnFloatingVideoView {
    void onFloatingLocationChanged(long uid, float locationX, float locationY);
}
