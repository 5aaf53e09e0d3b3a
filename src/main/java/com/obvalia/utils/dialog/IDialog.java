package com.obvalia.utils.dialog;

import android.view.View;

/**
 * A dialog as its callbacks see it.
 */
public interface IDialog {

    void dismiss();

    /**
     * Called once the dialog's layout is inflated, to bind its views. layoutRes is the layout.
     */
    interface OnBuildListener {
        void onBuildChildView(IDialog dialog, View view, int layoutRes);
    }

    interface OnDismissListener {
        void onDismiss(IDialog dialog);
    }
}
