// Stand-in for AndroidAutoSize (me.jessyan.autosize): the physical screen size in pixels.
package me.jessyan.autosize.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Width and height of the whole display, system bars included. */
    public static int[] getRawScreenSize(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(size);
        } else {
            size.x = context.getResources().getDisplayMetrics().widthPixels;
            size.y = context.getResources().getDisplayMetrics().heightPixels;
        }
        return new int[]{size.x, size.y};
    }
}
