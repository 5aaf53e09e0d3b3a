package cn.cydevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * The application context, and the activity behind a context.
 */
public class ContextUtil {

    public static Context getContext() {
        return com.obvalia.utils.ContextUtil.getContext();
    }

    /**
     * Unwraps context wrappers until an activity is found; null when there is none.
     */
    public static Activity toActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * True when there is no activity, or it is finishing or already destroyed.
     */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
