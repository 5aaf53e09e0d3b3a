package com.obvalia.autotracker;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import com.obvalia.log.TKLog;

/**
 * Hooks placed in click handlers, fragment callbacks and web page loads. While the tracker is on,
 * each one records a click, an item click or a page shown through the app's log channel.
 */
public class SensorsDataAutoTrackHelper {

    // ---- clicks ----

    public static void trackViewOnClick(View view) {
        if (AutoTrackerEngine.isEnabled() && view != null) {
            TKLog.reportActionSimple(viewName(view), "click");
        }
    }

    public static void trackItemClick(AdapterView<?> parent, View view, int position) {
        if (AutoTrackerEngine.isEnabled() && parent != null) {
            TKLog.reportActionSimple(viewName(parent), "item_click:" + position);
        }
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        if (AutoTrackerEngine.isEnabled() && dialog != null) {
            TKLog.reportActionSimple(dialog.getClass().getName(), "dialog_click:" + which);
        }
    }

    // ---- fragments: a fragment counts as shown when it resumes, is unhidden or made visible ----

    public static void trackFragmentResume(Object fragment) {
        if (AutoTrackerEngine.isEnabled() && fragment != null) {
            TKLog.reportObjectViewSimple("", fragment.getClass().getName());
        }
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        if (!hidden) {
            trackFragmentResume(fragment);
        }
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        if (isVisibleToUser) {
            trackFragmentResume(fragment);
        }
    }

    /**
     * A view being created is not yet shown, so nothing is recorded.
     */
    public static void onFragmentViewCreated(Object fragment, View view, android.os.Bundle savedInstanceState) {
    }

    public static void trackFragmentViewCreated(Object fragment, View view, android.os.Bundle savedInstanceState) {
    }

    public static void trackViewCreated(Object fragment, View view, android.os.Bundle savedInstanceState) {
    }

    // ---- web pages, called after the page load was started ----

    public static void loadUrl(View webView, String url) {
        if (AutoTrackerEngine.isEnabled() && webView != null) {
            TKLog.reportObjectViewSimple(webView.getClass().getName(), url);
        }
    }

    /**
     * Inline HTML has no address, so the page is recorded by its mime type.
     */
    public static void trackLoadData(View webView, String data, String mimeType, String encoding) {
        loadUrl(webView, "data:" + mimeType);
    }

    /**
     * The view's id name when it has one, e.g. "btn_submit", otherwise its class name.
     */
    private static String viewName(View view) {
        if (view.getId() != View.NO_ID) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                // generated ids have no name
            }
        }
        return view.getClass().getName();
    }
}
