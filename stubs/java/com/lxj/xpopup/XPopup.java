// Stand-in for XPopup (com.lxj.xpopup): the builder that anchors a popup view (atView) and hands it back for showing
// (asCustom).
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

public final class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private View atView;

        public Builder(Context context) {
        }

        /** Anchors the popup below the given view. */
        public Builder atView(View atView) {
            this.atView = atView;
            return this;
        }

        /** Takes the popup to show and returns it with the builder's settings applied. */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setAtView(atView);
            return popupView;
        }
    }
}
