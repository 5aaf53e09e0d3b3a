package com.rendavel.classroom.old.listeners;

/**
 * Gets the room's errors with their reason code.
 */
public interface OnRoomErrorListener {
    void onRoomError(int reason, String info);
}
