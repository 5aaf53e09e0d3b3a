package cn.cydevex.ui.widget.interact;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Tells a press apart from a tap: onDown when a finger lands, then onTap when it lifts without
 * having moved past the touch slop, or onCancel when it moves away or the gesture is cancelled.
 */
public class SimpleGestureDetector {

    public interface OnEventListener {
        void onDown(MotionEvent event);

        void onTap(MotionEvent event);

        void onCancel(MotionEvent event);
    }

    private final OnEventListener listener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean tracking;

    public SimpleGestureDetector(Context context, OnEventListener listener) {
        this.listener = listener;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Returns true while it follows a gesture, so the view keeps receiving its events.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tracking = true;
                listener.onDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking && (Math.abs(event.getX() - downX) > touchSlop
                        || Math.abs(event.getY() - downY) > touchSlop)) {
                    tracking = false;
                    listener.onCancel(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    tracking = false;
                    listener.onTap(event);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    listener.onCancel(event);
                }
                return true;
            default:
                return tracking;
        }
    }
}
