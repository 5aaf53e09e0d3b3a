package com.rendavel.classroom.old.listeners;

/**
 * Follows joining the RTC room.
 */
public interface OnJoinRoom {
    void onJoining();

    void onJoined();
}
