package com.rendavel.onlineclass.classroom.monitor;

import com.rendavel.classroom.base.helper.NewClassRoomHelper;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;

/**
 * Runs when a classroom page has shown no sign of life (no JS call, no script loaded) some seconds
 * after opening, and logs the blank page for the lesson and room.
 */
public class BlueScreenMonitor implements Runnable {
    private final long lessonId;
    private final long roomId;

    public BlueScreenMonitor(long lessonId, long roomId) {
        this.lessonId = lessonId;
        this.roomId = roomId;
    }

    @Override
    public void run() {
        Param param = NewClassRoomHelper.fillRoomParams(null);
        param.put("lessonid", lessonId);
        param.put("roomid", roomId);
        param.put("reason", "page shows no activity");
        TKLog.reportCustomSimple("classroom_blue_screen", param);
    }
}
