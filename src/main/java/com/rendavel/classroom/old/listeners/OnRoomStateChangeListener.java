package com.rendavel.classroom.old.listeners;

/**
 * Told when the first tick of the room succeeds and the room is ready.
 */
public interface OnRoomStateChangeListener {
    void onRoomReady();
}
