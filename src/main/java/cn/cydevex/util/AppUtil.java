package cn.cydevex.util;

import android.app.Application;
import android.content.Context;

/**
 * The running application, for code that has no context of its own.
 */
public class AppUtil {

    public static Application getApplication() {
        return (Application) com.obvalia.utils.ContextUtil.getContext().getApplicationContext();
    }

    public static Context getContext() {
        return com.obvalia.utils.ContextUtil.getContext();
    }
}
