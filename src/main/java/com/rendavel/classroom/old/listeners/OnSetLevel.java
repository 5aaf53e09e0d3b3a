package com.rendavel.classroom.old.listeners;

/**
 * Result of setting a user's level.
 */
public interface OnSetLevel {
    void onSetLevelSuccess();

    void onSetLevelFailed(String message);
}
