package com.rendavel.classroom.old.listeners;

/**
 * Follows the audio of the courseware photo.
 */
public interface OnPhotoAudioStatusChanged {
    void onAudioPlaying();

    void onAudioStopped();
}
