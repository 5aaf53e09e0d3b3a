package com.rendavel.onlineclass.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.rendavel.onlineclass.widgets.ClassRoomUserView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * Takes a picture of the classroom for a problem report: the page with the users' windows drawn
 * over it, saved as a JPEG in the cache folder. The views are drawn directly, so no screen-capture
 * permission is asked for.
 */
public class ScreenCaptureHelper {

    public interface ScreenCaptureCompletionCallback {
        void onComplete(boolean success, String path);
    }

    /**
     * Returns true when a permission prompt was started and the result will come to
     * onActivityResult; drawing the views needs none, so this is false.
     */
    public static boolean requestPermission(Activity activity, int requestCode) {
        return false;
    }

    /**
     * A permission result: the activity's window is captured.
     */
    public static void onCaptureResult(Activity activity, Intent data, ScreenCaptureCompletionCallback callback) {
        capture(activity.getWindow().getDecorView(), null, callback);
    }

    public static void captureWebView(View webView, Map<Long, ClassRoomUserView> userViews, ScreenCaptureCompletionCallback callback) {
        capture(webView, userViews, callback);
    }

    private static void capture(View base, Map<Long, ClassRoomUserView> userViews, ScreenCaptureCompletionCallback callback) {
        if (base == null || base.getWidth() == 0 || base.getHeight() == 0) {
            callback.onComplete(false, null);
            return;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            base.draw(canvas);
            if (userViews != null) {
                int[] origin = new int[2];
                base.getLocationInWindow(origin);
                for (ClassRoomUserView view : userViews.values()) {
                    if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0) {
                        continue;
                    }
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    canvas.save();
                    canvas.translate(location[0] - origin[0], location[1] - origin[1]);
                    view.draw(canvas);
                    canvas.restore();
                }
            }
            File file = new File(base.getContext().getCacheDir(), "classroom_capture_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            }
            bitmap.recycle();
            callback.onComplete(true, file.getAbsolutePath());
        } catch (Exception | OutOfMemoryError e) {
            callback.onComplete(false, null);
        }
    }
}
