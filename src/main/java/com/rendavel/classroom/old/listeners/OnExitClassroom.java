package com.rendavel.classroom.old.listeners;

/**
 * Result of leaving the room.
 */
public interface OnExitClassroom {
    void onExitSuccess(long roomId);

    void onExitFailed(String message);
}
