/*
 * Click listener that forwards each click, together with the position given at construction, to a
 * Listener callback. The click goes to AutoClickHelper first and is reported to
 * SensorsDataAutoTrackHelper after the callback returns.
 */
package com.rendavel.profile.generated.callback;

import android.view.View;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;

public final class OnClickListener implements View.OnClickListener{
    final Listener listener;
    public OnClickListener(Listener listener, int position) {
        this.listener = listener;
        this.position = position;
    }
    final int position;

    @Override
    @AutoClick
    @SensorsDataInstrumented
    public void onClick(View v) {
        AutoClickHelper.onViewClicked(v);
        listener.onItemClick(position, v);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface Listener {
        void onItemClick(int position, View view);
    }
}
