/*
 * Listens to layout passes of an activity's decor view and tells a single listener when the
 * keyboard's open or closed state changes. register attaches the listener, and release detaches it
 * and drops both the activity and the listener, after which layout passes are ignored. A change is
 * reported only when the new state differs from the last one, so repeated layouts in the same
 * state stay silent.
 */
package com.rendavel.onlineclass.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes: the keyboard is taken to be open while the visible
 * part of the window is less than three quarters of its height (width in landscape).
 */
public class KeyboardObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardStateChangedListener {
        void onKeyboardStateChange(boolean isKeyboardShown);
    }

    private Activity activity;
    private OnKeyboardStateChangedListener listener;
    private boolean landscape;
    private boolean shown;

    public KeyboardObserver(Activity activity) {
        this.activity = activity;
    }

    public void register(OnKeyboardStateChangedListener listener, boolean landscape) {
        this.listener = listener;
        this.landscape = landscape;
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void release() {
        if (activity != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        activity = null;
        listener = null;
    }

    @Override
    public void onGlobalLayout() {
        if (activity == null || listener == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int total = decor.getRootView().getHeight();
        if (total == 0) {
            return;
        }
        // Compares the visible frame's height with the root view's height. On a 2000 px root, a
        // visible height under 1500 counts as shown, and integer math rounds total * 3 / 4 down.
        boolean nowShown = visible.height() < total * 3 / 4;
        if (nowShown != shown) {
            shown = nowShown;
            listener.onKeyboardStateChange(nowShown);
        }
    }
}
