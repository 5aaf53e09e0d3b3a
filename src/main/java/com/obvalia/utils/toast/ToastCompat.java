package com.obvalia.utils.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes toasts on the application context, so a toast outlives the screen that showed it.
 */
public class ToastCompat {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }
}
