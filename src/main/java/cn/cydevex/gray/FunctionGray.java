package cn.cydevex.gray;

import android.content.Context;
import android.util.Pair;

import com.obvalia.utils.ContextUtil;

/**
 * Reads the server's feature switches (gray release). A feature the app has not received yet
 * takes the caller's default. The first read starts GrayManager, which loads the cached list and
 * then fetches it every hour.
 */
public class FunctionGray {
    private static volatile boolean started;

    private static Pair<Boolean, Boolean> state(String key) {
        if (!started) {
            synchronized (FunctionGray.class) {
                Context context = ContextUtil.getContext();
                if (!started && context != null) {
                    started = true;
                    GrayManager.getInstance().init(context);
                }
            }
        }
        return GrayManager.getInstance().getFeatureState(key);
    }

    public static boolean isEnabled(String key, boolean defaultValue) {
        Pair<Boolean, Boolean> state = state(key);
        boolean isDefault = state == null;
        boolean value = isDefault ? defaultValue : state.second;
        DataReport.reportAbTest(key, value, isDefault);
        return value;
    }

    public static boolean isEnabled(String key) {
        return isEnabled(key, false);
    }

    /**
     * Answers at once with onSuccess when the feature is known, else with onError, and then
     * once more (onLaterSuccess or onLaterError) when the next list arrives.
     */
    public static void getGrayValue(String key, IGrayValueGetter getter) {
        Pair<Boolean, Boolean> state = state(key);
        if (state != null) {
            getter.onSuccess(key, state.second);
            return;
        }
        GrayObserver.getInstance().addObserver(key, getter);
        getter.onError(key);
    }
}
