/*
 * setVisibleAll runs setVisible on each view in turn, so a null entry is skipped while the rest
 * still change.
 */
package cn.cydevex.ui;

import android.view.View;

/**
 * Shows (VISIBLE) or hides (GONE) views, skipping nulls.
 */
public class ViewUtil {

    public static void setVisible(boolean visible, View view) {
        if (view != null) {
            // A hidden view is set to GONE, so it takes no layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setVisibleAll(boolean visible, View... views) {
        for (View view : views) {
            setVisible(visible, view);
        }
    }

}
