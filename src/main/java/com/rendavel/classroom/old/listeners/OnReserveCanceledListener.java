package com.rendavel.classroom.old.listeners;

/**
 * Told when the reservation of the room is cancelled (cmd 1013), with the message to show.
 */
public interface OnReserveCanceledListener {
    void onReserveCanceled(String message);
}
