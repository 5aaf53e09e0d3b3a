package com.rendavel.classroom.newroom;

import com.rendavel.face.interfaces.ITrackingStatusChangedListener;

import java.lang.ref.WeakReference;

/**
 * The face render's tracking-status listener for a classroom. It holds the classroom weakly, so a
 * render that outlives the room does not keep it.
 */
class FaceRenderCallback implements ITrackingStatusChangedListener {
    private final WeakReference<ClassRoomBaseActivity> activityRef;

    FaceRenderCallback(ClassRoomBaseActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
