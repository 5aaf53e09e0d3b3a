package com.rendavel.classroom.old.listeners;

import com.rendavel.classroom.old.manager.ClassRoom;

/**
 * Told after each room state refresh, to update the user views.
 */
public interface OnRoomUserUpdateListener {
    void onUserUpdate(ClassRoom classRoom);
}
