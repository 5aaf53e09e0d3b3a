/*
 * Makes the Q0 view of the pad advertisement dialog act like its close button: a tap dismisses
 * with true, reports onClicked(false) and then tracks the click.
 */
package com.obvalia.baselogic.advertise;

import android.widget.FrameLayout;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.talk.baselogic.R;
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class AdvertisePadFrameHolder extends RendaVelDialog.Companion.ViewHolder<FrameLayout> {
    AdvertisePopUpPadDlg.OnAdvertiseClick clickListener;

    protected AdvertisePadFrameHolder() {
        super(R.id.Q0);
    }

    @Override
    @SensorsDataInstrumented
    public void onGetView(@Nullable RendaVelDialog dlg, @NotNull FrameLayout strut) {
        // The listener is captured once here, so assigning clickListener after binding does not
        // change what a tap reports; a null listener just skips the callback.
        AdvertisePopUpPadDlg.OnAdvertiseClick clickListener = this.clickListener;
        strut.setOnClickListener(v -> {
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
