package com.obvalia.utils;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own. init must run first,
 * in Application.onCreate.
 */
public class ContextUtil {

    private static Context context;

    public static void init(Context context) {
        ContextUtil.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return context;
    }

}
