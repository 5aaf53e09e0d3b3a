package com.rendavel.classroom.old.listeners;

/**
 * Told how many minutes late the user entered the room.
 */
public interface OnLateMinutesListener {
    void onLateMinutes(int minutes);
}
