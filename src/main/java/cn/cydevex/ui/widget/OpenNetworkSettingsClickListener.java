/*
 * Click listener that notifies AutoClickHelper, calls Util.openNetworkSettings with its context,
 * then records the click with SensorsDataAutoTrackHelper.
 */
package cn.cydevex.ui.widget;

import android.content.Context;
import android.view.View;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.network.Util;

class OpenNetworkSettingsClickListener implements View.OnClickListener {
    /**
     * Set by the creating code in this package and passed to Util.openNetworkSettings as it is.
     */
    Context context;

    @Override
    @AutoClick
    @SensorsDataInstrumented
    public void onClick(View v) {
        AutoClickHelper.onViewClicked(v);
		Util.openNetworkSettings(context);
    	SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
