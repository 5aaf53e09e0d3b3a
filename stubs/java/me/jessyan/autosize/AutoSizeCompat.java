// Stand-in for AndroidAutoSize (me.jessyan.autosize): rewrites a Resources' density so that the design size in dp
// spans the screen side it is based on.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    /**
     * Scales to the app-wide design size. This app configures none (no init, no manifest meta-data), so the
     * density is left as it is; the per-screen autoConvertDensity call that follows does the scaling.
     */
    public static void autoConvertDensityOfGlobal(Resources resources) {
    }

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (resources == null || sizeInDp <= 0 || config.isStopped()) {
            return;
        }
        int side = isBaseOnWidth ? config.getScreenWidth() : config.getScreenHeight();
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float density = side / sizeInDp;
        DisplayMetrics metrics = resources.getDisplayMetrics();
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = density * (system.scaledDensity / system.density);
    }
}
