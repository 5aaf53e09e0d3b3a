package com.obvalia.baselogic.advertise;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.obvalia.baselogic.advertise.model.Advertise;
import com.obvalia.talk.baselogic.R;
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog;

/**
 * The pad home page's advertise pop-up: the image opens the advertise route, the frame around it
 * and the close button dismiss it. The listener gets true for an image tap and false otherwise.
 */
public class AdvertisePopUpPadDlg extends RendaVelDialog {

    public interface OnAdvertiseClick {
        void onClicked(boolean clickedAdvertise);
    }

    public AdvertisePopUpPadDlg(@NonNull Activity activity, @NonNull Advertise advertise,
                                OnAdvertiseClick clickListener) {
        super(activity, R.layout.q);
        AdvertisePadImageHolder image = new AdvertisePadImageHolder();
        image.advertise = advertise;
        image.activity = activity;
        image.clickListener = clickListener;
        addViewHolder(image);

        AdvertisePadFrameHolder frame = new AdvertisePadFrameHolder();
        frame.clickListener = clickListener;
        addViewHolder(frame);

        AdvertisePadCloseHolder close = new AdvertisePadCloseHolder();
        close.clickListener = clickListener;
        addViewHolder(close);
    }
}
