package com.rendavel.rtc.rtc.utils;

/**
 * Event types the engines post on the EventBus; the data of ReceiveFirstFrameEvent is the user id
 * whose video started.
 */
public enum ClassRoomEvent {
    ReceiveFirstFrameEvent
}
