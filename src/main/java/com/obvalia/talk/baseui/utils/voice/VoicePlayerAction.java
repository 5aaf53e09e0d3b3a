package com.obvalia.talk.baseui.utils.voice;

/**
 * What a tap on a voice view asked of the player.
 */
public enum VoicePlayerAction {
    kStart,
    kPause,
    kContinue,
    kStop
}
