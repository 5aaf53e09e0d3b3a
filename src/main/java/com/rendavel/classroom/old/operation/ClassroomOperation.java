package com.rendavel.classroom.old.operation;

import com.obvalia.talk.baseservice.query.HttpTaskBuilder;

/**
 * Requests of the old classroom that are not bound to a running room.
 */
public class ClassroomOperation {

    /**
     * Tells the server that the room's courseware photos could not be downloaded.
     */
    public static void reportDownloadFailed(long roomId) {
        new HttpTaskBuilder("/rtc/multi/room/download/failed")
                .addParam("roomid", roomId)
                .execute();
    }
}
