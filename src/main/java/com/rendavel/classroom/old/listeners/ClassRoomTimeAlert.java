package com.rendavel.classroom.old.listeners;

/**
 * Gets the classroom's time alerts pushed by the server (cmd 10001).
 */
public interface ClassRoomTimeAlert {
    void onTimeAlert(String text, long nextStamp);
}
