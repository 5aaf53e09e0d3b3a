/*
 * Shows short or long toasts from any thread on the context that init stored. Calls made before
 * init, or with empty text, show nothing, and calls from other threads are posted to the main
 * looper.
 */
package com.obvalia.utils.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows a toast from any thread; init must have given it the application first.
 */
public class ToastUtil {

    /**
     * Null until init runs, and while it is null every show call returns without effect.
     */
    private static Context context;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        // Prefers the application context, so this static field holds no activity.
        ToastUtil.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Empty text shows nothing.
     */
    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        if (context != null) {
            show(context.getString(resId));
        }
    }

    public static void showLongTextRes(int resId) {
        if (context != null) {
            show(context.getString(resId), Toast.LENGTH_LONG);
        }
    }

    private static void show(final CharSequence text, final int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // On the main thread the toast is shown at once; any other thread posts the same work to
        // the main thread's handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastCompat.makeText(context, text, duration).show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastCompat.makeText(context, text, duration).show();
                }
            });
        }
    }
}
