package com.rendavel.classroom.old.model

/**
 * Playback state of the audio that belongs to a courseware photo.
 */
enum class PhotoAudioStatus {
    Idle,
    Playing,
    Pausing
}
