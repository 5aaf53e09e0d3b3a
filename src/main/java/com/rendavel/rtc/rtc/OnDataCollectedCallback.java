package com.rendavel.rtc.rtc;

import com.obvalia.log.Param;

/**
 * Receives the engines' statistics and events: the vendor ("agora", "zego"), the event id and its
 * values.
 */
public interface OnDataCollectedCallback {
    void onDataCollected(String event, int msgId, Param msg);
}
