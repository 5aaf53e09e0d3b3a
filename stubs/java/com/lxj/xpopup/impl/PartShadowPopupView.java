// Stand-in for XPopup's PartShadowPopupView (com.lxj.xpopup): a popup that drops down from its anchor and dims the
// part of the screen below it; a tap on the dimmed part dismisses it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        implContainer.setClickable(true);
        setOnClickListener(v -> dismiss());
    }

    @Override
    protected PopupWindow createWindow() {
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        View anchor = getAtView();
        if (anchor != null) {
            Rect visible = new Rect();
            anchor.getWindowVisibleDisplayFrame(visible);
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int below = visible.bottom - (location[1] + anchor.getHeight());
            if (below > 0) {
                height = below;
            }
        }
        PopupWindow popup = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        popup.setOutsideTouchable(true);
        return popup;
    }
}
