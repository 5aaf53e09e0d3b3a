package com.rendavel.onlineclass.classroom.listener;

import android.view.View;

/**
 * A view that hosts a user's video once the video view is created.
 */
public interface VideoViewManager {
    void setUpVideoView(View video);
}
