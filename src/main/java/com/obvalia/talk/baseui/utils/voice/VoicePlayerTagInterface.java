package com.obvalia.talk.baseui.utils.voice;

/**
 * A view that plays one voice clip; its uri tag names the clip.
 */
public interface VoicePlayerTagInterface {
    String getUriTag();
}
