package com.rendavel.classroom.old.listeners;

/**
 * Gets the monitor's messages addressed to this user (cmd 30001).
 */
public interface OnGetMonitorMessage {
    void onMonitorMessage(String content);
}
