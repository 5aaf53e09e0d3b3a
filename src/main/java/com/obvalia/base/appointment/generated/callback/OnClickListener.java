/*
 * Turns a view click into a call on Listener with a position fixed at construction, so one
 * Listener can serve several views told apart by that number; the auto-click helper runs first and
 * click tracking runs last.
 */
package com.obvalia.base.appointment.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final OnClickListener.Listener listener;

    final int position;

    public OnClickListener(OnClickListener.Listener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @java.lang.Override
    @cn.cydevex.autoclick.AutoClick
    @com.obvalia.autotracker.SensorsDataInstrumented
    public void onClick(android.view.View view) {
        cn.cydevex.autoclick.AutoClickHelper.onViewClicked(view);
        listener.onViewClick(position, view);
        com.obvalia.autotracker.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface Listener {
        void onViewClick(int position, android.view.View view);
    }
}
