/*
 * Binds the close control of the pad advertisement dialog: a tap dismisses the dialog with true,
 * tells the listener the ad itself was not clicked, and reports the click to the tracker.
 */
package com.obvalia.baselogic.advertise;

import android.view.View;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.talk.baselogic.R;
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class AdvertisePadCloseHolder extends RendaVelDialog.Companion.ViewHolder<View> {
    AdvertisePopUpPadDlg.OnAdvertiseClick clickListener;

    protected AdvertisePadCloseHolder() {
        super(R.id.t);
    }

    @Override
    @SensorsDataInstrumented
    public void onGetView(@Nullable RendaVelDialog dlg, @NotNull View image) {
        // The listener is copied into a local, so a tap reports to the listener present at bind
        // time and a later assignment to the field has no effect.
        AdvertisePopUpPadDlg.OnAdvertiseClick clickListener = this.clickListener;
        image.setOnClickListener(v -> {
            if (dlg != null) {
                dlg.dismiss(true);
            }
            if (clickListener != null) {
                clickListener.onClicked(false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
