package cn.cydevex.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.cydevex.ui.UiUtil;
import cn.cydevex.util.ContextUtil;

/**
 * Log panel that a web page can show over itself (core.showDebugPanel) and write lines to
 * (core.log): translucent, over the top half of the screen.
 */
public class DebugPanel extends ScrollView {
    private final TextView logView;

    private DebugPanel(Context context) {
        super(context);
        setBackgroundColor(0xB0000000);
        logView = new TextView(context);
        logView.setTextColor(Color.WHITE);
        logView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        addView(logView);
    }

    /**
     * A new panel, already added over the page of the activity behind context.
     */
    public static DebugPanel create(Context context) {
        DebugPanel panel = new DebugPanel(context);
        Activity activity = ContextUtil.toActivity(context);
        ViewGroup root = activity == null ? null : UiUtil.getRootView(activity);
        if (root != null) {
            int height = context.getResources().getDisplayMetrics().heightPixels / 2;
            root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        return panel;
    }

    public void appendLog(String line) {
        logView.append(line + "\n");
        post(() -> fullScroll(FOCUS_DOWN));
    }
}
