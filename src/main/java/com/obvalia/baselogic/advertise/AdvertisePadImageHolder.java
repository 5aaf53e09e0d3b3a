/*
 * Binds the ad image of the pad dialog, showing the ad's picture with the GIF-capable loader and
 * turning a tap into route navigation. The advertise, activity and clickListener fields must be
 * set before the dialog binds its views, since onGetView reads them at that moment.
 */
package com.obvalia.baselogic.advertise;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.cydevex.webimage.ImageLoaderImpl;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.advertise.model.Advertise;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.log.Param;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baselogic.R;
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class AdvertisePadImageHolder extends RendaVelDialog.Companion.ViewHolder<ImageView> {
    Advertise advertise;
    Activity activity;
    AdvertisePopUpPadDlg.OnAdvertiseClick clickListener;

    protected AdvertisePadImageHolder() {
        super(R.id.u);
    }

    @SensorsDataInstrumented
    private static void onRouteClick(Advertise advertise, Activity activity, RendaVelDialog dlg, AdvertisePopUpPadDlg.OnAdvertiseClick clickListener, View v) {
        // Success requires both a non-empty route and a router result reporting success; an empty
        // route skips navigation entirely and yields false.
        boolean success = !TextUtils.isEmpty(advertise.getRoute())
                && RouterConstants.INSTANCE.navigate(activity, advertise.getRoute(), new Param()).getSuccess();

        if (dlg != null) {
            // Passes the opposite of the navigation result, so dismiss gets true when no page was
            // opened and false when one was.
            dlg.dismiss(!success);
        }

        if (clickListener != null) {
            // Reports true even when navigation failed, because the image itself was tapped.
            clickListener.onClicked(true);
        }
        UMAnalyticsHelper.onContextEvent(activity, "Pad", "pad-首页弹框点击");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onGetView(@Nullable RendaVelDialog dlg, @NotNull ImageView image) {
        Advertise advertise = this.advertise;
        Activity activity = this.activity;
        AdvertisePopUpPadDlg.OnAdvertiseClick clickListener = this.clickListener;
        image.setOnClickListener(v -> {
            onRouteClick(advertise, activity, dlg, clickListener, v);
        });
        ImageLoaderImpl.getInstance().diplayGifImage(this.advertise.getImageUrl(), image);
    }
}
