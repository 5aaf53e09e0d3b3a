package com.rendavel.classroom.old.listeners;

/**
 * Result of one request on the room.
 */
public interface OnRoomOperationListener {
    void onSuccess();

    void onFailed(String message);
}
