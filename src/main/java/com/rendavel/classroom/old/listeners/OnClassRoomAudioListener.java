package com.rendavel.classroom.old.listeners;

/**
 * Told whether every student's audio is closed.
 */
public interface OnClassRoomAudioListener {
    void onAllAudioClosed(boolean allClosed);
}
