package cn.cydevex.web;

/**
 * States of the web pages' audio players. A play goes kPreparing, kPlaying (kPause while
 * paused), then back to kIdle when it completes, fails or is stopped.
 */
public enum VoicePlayerStatus {
    kIdle,
    kPreparing,
    kPlaying,
    kPause
}
