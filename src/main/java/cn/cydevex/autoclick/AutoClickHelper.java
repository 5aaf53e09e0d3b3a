package cn.cydevex.autoclick;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obvalia.log.autoclick.AutoClickUtil;
import com.obvalia.utils.LogEx;

/**
 * Records in the log every click that an @AutoClick handler reports: the screen, the view's id
 * name and the text it shows. All the method names below record the same way.
 */
public class AutoClickHelper {

    public static void onViewClicked(View view) {
        if (view == null) {
            return;
        }
        Activity activity = AutoClickUtil.getActivityFromView(view);
        CharSequence text = view instanceof ViewGroup
                ? AutoClickUtil.collectViewText(new StringBuilder(), (ViewGroup) view)
                : AutoClickUtil.getViewText(view);
        LogEx.logDebug("auto click: " + (activity == null ? "" : activity.getClass().getSimpleName())
                + " " + view.getClass().getSimpleName()
                + " id=" + AutoClickUtil.getViewResourceName(view)
                + " text=" + text);
    }

    public static void trackClick(View view) {
        onViewClicked(view);
    }

    public static void recordClick(View view) {
        onViewClicked(view);
    }

}
