package com.obvalia.talk.baseui.utils.voice;

/**
 * Told which action a tap on a voice view asked for.
 */
public interface VoicePlayerActionListener {
    void onVoicePlayerAction(VoicePlayerTagInterface tag, VoicePlayerAction action);
}
