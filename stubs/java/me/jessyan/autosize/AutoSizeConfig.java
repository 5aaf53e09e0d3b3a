// Stand-in for AndroidAutoSize (me.jessyan.autosize): screen size and the on/off switch for density scaling.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private final ExternalAdaptManager externalAdaptManager = new ExternalAdaptManager();
    private volatile boolean stopped;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public ExternalAdaptManager getExternalAdaptManager() {
        return externalAdaptManager;
    }

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Stops density scaling and puts the activity's resources back on the system density. */
    public void stop(Activity activity) {
        stopped = true;
        if (activity != null) {
            DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            metrics.density = system.density;
            metrics.densityDpi = system.densityDpi;
            metrics.scaledDensity = system.scaledDensity;
        }
    }

    /** Turns density scaling back on after stop. */
    public void restart() {
        stopped = false;
    }

    boolean isStopped() {
        return stopped;
    }
}
