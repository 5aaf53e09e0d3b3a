/*
 * Builds a bottom dialog in code: one centred text row for each item, an 8 dp grey gap, then a
 * cancel row, all in a white vertical LinearLayout. The window background is made transparent, the
 * window is pinned to the bottom and stretched to full width, so only the rows show. The static
 * show creates the sheet and displays it in one call.
 */
package cn.cydevex.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Sheet of text choices at the bottom of the screen, with a cancel row. The listener hears the
 * chosen text; cancel closes it without a call.
 */
public class XCActionSheet extends Dialog {

    public interface OnActionSelectedListener {
        void onActionSelected(String item);
    }

    /**
     * The constructor is private, so sheets are made only through the static show.
     */
    private XCActionSheet(Activity activity, List<String> items, OnActionSelectedListener listener) {
        super(activity);
        // This must come before setContentView, because the window rejects feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        for (String item : items) {
            // Each lambda captures its own item, so the listener gets the text of the row tapped.
            // The sheet is dismissed before the listener runs.
            content.addView(createRow(activity, item, v -> {
                dismiss();
                if (listener != null) {
                    listener.onActionSelected(item);
                }
            }));
        }
        View gap = new View(activity);
        gap.setBackgroundColor(0xFFEEEEEE);
        content.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 8)));
        content.addView(createRow(activity, activity.getString(android.R.string.cancel), v -> dismiss()));
        setContentView(content);

        // The window is adjusted after setContentView. The transparent drawable removes the
        // default dialog frame, and MATCH_PARENT spans the screen width.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView createRow(Activity activity, String text, View.OnClickListener listener) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(0xFF333333);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // A minimum height rather than a fixed one, so a row can grow for larger text.
        row.setMinHeight(dp(activity, 52));
        row.setOnClickListener(listener);
        return row;
    }

    private static int dp(Activity activity, int dp) {
        // Converts dp to pixels with the display density, and the cast truncates. For example, 8
        // dp at density 2.75 gives 22 px, and 52 dp gives 143 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                activity.getResources().getDisplayMetrics());
    }

    /**
     * With immersion the sheet keeps the system bars hidden, as on a full-screen activity.
     */
    public XCActionSheet setSupportImmersion(boolean supportImmersion) {
        Window window = getWindow();
        // Flags are only added. Passing false does not clear flags that were set before.
        if (supportImmersion && window != null) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        return this;
    }

    public static XCActionSheet show(Activity activity, List<String> items, OnActionSelectedListener listener) {
        XCActionSheet sheet = new XCActionSheet(activity, items, listener);
        // The sheet is returned after showing so the caller can still call setSupportImmersion or
        // dismiss it.
        sheet.show();
        return sheet;
    }
}
