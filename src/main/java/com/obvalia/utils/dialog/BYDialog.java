/*
 * Shows one inflated layout in a platform Dialog that is created on the first show and reused
 * after that. The layout is inflated and onViewCreated runs only on that first show, while the
 * cancel flags and the window size and dim are applied again on every show. Builder writes
 * straight into the fields of one BYDialog and returns that same instance from build or show. The
 * dismiss listener receives this BYDialog, not the platform dialog.
 */
package com.obvalia.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that shows one layout: sized as a fraction of the screen (or in pixels), dimming what
 * lies behind. Build one with Builder, or extend it for a dialog with its own views.
 */
public class BYDialog implements IDialog {

    protected final Context context;

    private int layoutRes;

    /**
     * Passed to the window's dimAmount on each show; 0 means no dimming and 1 means fully dark.
     */
    private float dimAmount = 0.5f;

    /**
     * Fraction of the screen width, used only while width is not positive; 0.8 on a
     * 1080-pixel-wide screen gives 864 pixels.
     */
    private float widthScale = 0.8f;

    /**
     * 0 by default, so the height wraps its content unless a scale or a pixel height is set.
     */
    private float heightScale = 0f;

    /**
     * Pixel width; any positive value overrides widthScale. The same applies to height over
     * heightScale.
     */
    private int width;

    private int height;

    private boolean cancelable = true;

    /**
     * Only has effect while cancelable is also true.
     */
    private boolean cancelableOutside = true;

    private IDialog.OnBuildListener buildListener;

    private IDialog.OnDismissListener dismissListener;

    /**
     * Null until the first show, then kept and reused, so changing layoutRes after that no longer
     * changes what is shown.
     */
    private Dialog dialog;

    /**
     * Null until the first show inflates the layout.
     */
    private View rootView;

    public BYDialog(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public View getRootView() {
        return rootView;
    }

    public void setCancelAble(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCancelableOutSide(boolean cancelableOutside) {
        this.cancelableOutside = cancelableOutside;
    }

    public void setOnByDialogDismissListener(IDialog.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnBuildListener(IDialog.OnBuildListener listener) {
        this.buildListener = listener;
    }

    /**
     * Binds the inflated layout; subclasses add their views here.
     */
    protected void onViewCreated(View view) {
        if (buildListener != null) {
            buildListener.onBuildChildView(this, view, layoutRes);
        }
    }

    public void show() {
        // Returns without showing when the context is a finishing activity; any other context is
        // used as it is.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            rootView = LayoutInflater.from(context).inflate(layoutRes, null);
            dialog.setContentView(rootView);
            dialog.setOnDismissListener(d -> {
                if (dismissListener != null) {
                    dismissListener.onDismiss(BYDialog.this);
                }
            });
            // Runs after setContentView, so subclasses and the build listener get the inflated
            // root.
            onViewCreated(rootView);
        }
        dialog.setCancelable(cancelable);
        // With cancelable false, outside touches never cancel, even when cancelableOutside is
        // true.
        dialog.setCanceledOnTouchOutside(cancelable && cancelableOutside);
        dialog.show();
        // Applied after show on every call, so size or dim changes made between shows take effect
        // on the next show.
        applyWindow(dialog.getWindow());
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * For each side, a positive pixel size wins, then a positive scale of the screen, otherwise
     * WRAP_CONTENT. For example, width 0 with widthScale 0.5 on a 720-pixel screen gives 360.
     */
    private void applyWindow(Window window) {
        if (window == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width > 0 ? width
                : widthScale > 0 ? (int) (dm.widthPixels * widthScale) : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = height > 0 ? height
                : heightScale > 0 ? (int) (dm.heightPixels * heightScale) : WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = dimAmount;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Replaces the window's own background with a transparent one, so only the inflated
        // layout's background is seen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Starts with layout 0, so a layout must be set before show inflates it. Every setter writes
     * into the one wrapped dialog and returns this builder for chaining.
     */
    public static class Builder {

        private final BYDialog dialog;

        public Builder(Context context) {
            dialog = new BYDialog(context, 0);
        }

        public Builder setLayoutId(int layoutRes) {
            dialog.layoutRes = layoutRes;
            return this;
        }

        public Builder setLayoutRes(int layoutRes) {
            return setLayoutId(layoutRes);
        }

        public Builder setDialogView(int layoutRes) {
            return setLayoutId(layoutRes);
        }

        public Builder setDimAmount(float dimAmount) {
            dialog.dimAmount = dimAmount;
            return this;
        }

        /**
         * Width as a fraction of the screen width, used when no pixel width is set.
         */
        public Builder setWidthScale(float scale) {
            dialog.widthScale = scale;
            return this;
        }

        public Builder setWidthRatio(float scale) {
            return setWidthScale(scale);
        }

        public Builder setHeightScale(float scale) {
            dialog.heightScale = scale;
            return this;
        }

        public Builder setHeightRatio(float scale) {
            return setHeightScale(scale);
        }

        public Builder setWidth(int width) {
            dialog.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            dialog.height = height;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancelableOutside) {
            dialog.cancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            return setCanceledOnTouchOutside(cancelableOutside);
        }

        public Builder setBuildListener(IDialog.OnBuildListener listener) {
            dialog.buildListener = listener;
            return this;
        }

        public Builder setOnBindViewListener(IDialog.OnBuildListener listener) {
            return setBuildListener(listener);
        }

        public Builder setOnViewCreatedListener(IDialog.OnBuildListener listener) {
            return setBuildListener(listener);
        }

        public Builder setOnDismissListener(IDialog.OnDismissListener listener) {
            dialog.dismissListener = listener;
            return this;
        }

        /**
         * Returns the same instance on each call; nothing is copied.
         */
        public BYDialog build() {
            return dialog;
        }

        /**
         * Shows the wrapped dialog and returns it, so the caller can dismiss it later.
         */
        public BYDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
