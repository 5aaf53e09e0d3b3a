package com.rendavel.classroom.old.widgets;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A member's video floating over the white board. The user drags it about; when the finger lifts,
 * its place is reported as fractions of the board's size.
 */
public class ClassRoomFloatingView extends FrameLayout {

    public interface OnLocationListener {
        void onLocationChanged(long uid, float x, float y);
    }

    private final long uid;
    private OnLocationListener locationListener;

    public ClassRoomFloatingView(Context context, long uid) {
        super(context);
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    public void setOnLocationListener(OnLocationListener listener) {
        this.locationListener = listener;
    }

    /**
     * Places the view at (x, y), given as fractions of the parent's width and height.
     */
    public void moveTo(float x, float y) {
        if (!(getParent() instanceof ViewGroup) || !(getLayoutParams() instanceof MarginLayoutParams)) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        lp.leftMargin = (int) (x * parent.getWidth());
        lp.topMargin = (int) (y * parent.getHeight());
        setLayoutParams(lp);
    }

    public void onTouchUp() {
        if (locationListener == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent.getWidth() == 0 || parent.getHeight() == 0) {
            return;
        }
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        locationListener.onLocationChanged(uid, lp.leftMargin * 1f / parent.getWidth(), lp.topMargin * 1f / parent.getHeight());
    }
}
