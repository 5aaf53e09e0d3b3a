package cn.cydevex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import cn.cydevex.common_lib.R;

/**
 * Finds the activity behind a view or context, and the root view that overlays such as
 * XCProgressHUD and XCEditSheet are added to.
 */
public class UiUtil {

    /**
     * The top activity of an embedded (child) activity, or the activity itself.
     */
    public static Activity resolveActivity(Activity activity) {
        while (activity != null && activity.getParent() != null) {
            activity = activity.getParent();
        }
        return activity;
    }

    /**
     * The view with id root_container when the layout has one, else the window's content frame.
     * Null when there is no activity or it has no window.
     */
    public static ViewGroup getRootView(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        View root = activity.findViewById(R.id.root_container);
        if (root instanceof ViewGroup) {
            return (ViewGroup) root;
        }
        return activity.findViewById(android.R.id.content);
    }

    /**
     * The window's content frame, which holds the layout set with setContentView.
     */
    public static View getContentView(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        return activity.findViewById(android.R.id.content);
    }

    public static Activity getActivity(View view) {
        return view == null ? null : activityOf(view.getContext());
    }

    /**
     * Unwraps context wrappers until an activity is found; null when there is none.
     */
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity findActivity(View view) {
        return getActivity(view);
    }
}
