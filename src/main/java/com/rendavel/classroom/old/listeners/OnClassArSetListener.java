package com.rendavel.classroom.old.listeners;

/**
 * Gets the name of the AR sticker the room has set.
 */
public interface OnClassArSetListener {
    void onArSet(String arName);
}
