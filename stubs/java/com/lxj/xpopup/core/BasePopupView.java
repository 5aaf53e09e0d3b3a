// Stand-in for XPopup (com.lxj.xpopup): a popup whose content comes from getImplLayoutId, built on first show and
// shown in a PopupWindow. onCreate is the hook run once after the content is inflated, show shows the popup and
// dismiss dismisses it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class BasePopupView extends FrameLayout {

    protected final FrameLayout implContainer;
    private View atView;
    private PopupWindow window;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        implContainer = new FrameLayout(context);
        addView(implContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** The layout inflated as the popup's content; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, after the content is inflated and before the popup first shows. */
    protected void onCreate() {
    }

    public void setAtView(View atView) {
        this.atView = atView;
    }

    public View getAtView() {
        return atView;
    }

    /** Shows the popup: below the anchor when there is one, otherwise at the top of the window. */
    public BasePopupView show() {
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), implContainer, true);
            }
            onCreate();
        }
        if (window == null) {
            window = createWindow();
        }
        if (window.isShowing()) {
            return this;
        }
        if (atView != null) {
            window.showAsDropDown(atView);
        } else if (getContext() instanceof Activity) {
            View root = ((Activity) getContext()).getWindow().getDecorView();
            window.showAtLocation(root, Gravity.TOP, 0, 0);
        }
        return this;
    }

    /** Dismisses the popup if it is showing. */
    public void dismiss() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    protected PopupWindow createWindow() {
        PopupWindow popup = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        return popup;
    }
}
