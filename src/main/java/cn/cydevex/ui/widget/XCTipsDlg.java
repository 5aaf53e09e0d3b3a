/*
 * Provides a full-screen overlay, registered under the tips_dlg id, that closes when a down touch
 * lands outside its anchor view. The static dismiss method resolves the activity, looks the
 * overlay up under UiUtil's root view and removes it.
 */
package cn.cydevex.ui.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.cydevex.common_lib.R;
import cn.cydevex.ui.UiUtil;

public class XCTipsDlg extends FrameLayout {
    private Activity activity;
    private View anchorView;

    protected XCTipsDlg() {
        super(null);
    }

    private static XCTipsDlg findTipsDlg(Activity activity) {
        ViewGroup content = UiUtil.getRootView(activity);
        if (null == content) {
            return null;
        } else {
            return (XCTipsDlg) content.findViewById(R.id.tips_dlg);
        }
    }

    public static boolean dismiss(Activity activity) {
        activity = UiUtil.resolveActivity(activity);
        XCTipsDlg dlg = findTipsDlg(activity);
        if (null != dlg) {
            dlg.removeSelf();
            return true;
        } else {
            return false;
        }
    }

    private void removeSelf() {
        // The view is removed from its actual parent, whichever view that is.
        ViewGroup root = (ViewGroup) getParent();
        root.removeView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();

            // If anchorView is null the rect stays at (0,0,0,0). An empty rect contains no point,
            // so any down touch closes the dialog.
            Rect anchorRect = new Rect();
            if (null != anchorView) {
                anchorView.getGlobalVisibleRect(anchorRect);
            }

            if (!anchorRect.contains(x, y)) {
                removeSelf();
            }
        }
        // Returning true consumes every touch, so nothing under the overlay reacts.
        return true;
    }
}
