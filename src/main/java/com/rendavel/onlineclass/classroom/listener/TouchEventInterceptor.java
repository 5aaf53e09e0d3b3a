package com.rendavel.onlineclass.classroom.listener;

import android.view.MotionEvent;

/**
 * Takes touch events from a view lying on top of it, e.g. to drag that view.
 */
public interface TouchEventInterceptor {
    /**
     * Whether this interceptor takes the event instead of the view that received it.
     */
    boolean interceptTouchEvent(MotionEvent ev);

    void forwardTouchEvent(MotionEvent ev);
}
