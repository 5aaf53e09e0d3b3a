package com.rendavel.classroom.old.listeners;

import com.rendavel.classroom.old.manager.ClassRoom;

/**
 * Gets the white board state after each room state refresh.
 */
public interface RoomWhiteBoardUpdateListener {
    void onWhiteBoardUpdate(ClassRoom classRoom, int version, String drawState);
}
