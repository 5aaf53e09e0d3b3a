package com.obvalia.talk.baseui.utils.voice;

/**
 * States of the app's voice player. A play goes kPreparing, kPlaying (kPause while paused),
 * then kComplete when it ends (also posted on the EventBus) and back to kIdle; a stop or an error
 * goes to kIdle at once.
 */
public enum VoicePlayerStatus {
    kIdle,
    kPreparing,
    kPlaying,
    kPause,
    kComplete
}
