package cn.cydevex.ui.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.common_lib.R;
import cn.cydevex.ui.UiUtil;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.utils.LogEx;

/**
 * Alert with an optional image and title, a message, and a cancel and a confirm button. Like
 * XCEditSheet it is an overlay on the activity's root view, found by the R.id.alert_dlg id, so
 * there is at most one per activity. The listener hears true for confirm and false for cancel,
 * and nothing when the alert is closed by back, a touch outside or dismiss.
 */
public class SDAlertDlg extends FrameLayout implements View.OnClickListener {

    public interface SDAlertDlgClickListener {
        void onClick(boolean confirm);
    }

    public interface OnSDAlertDlgListener extends SDAlertDlgClickListener {
    }

    public interface OnSDAlertDlgResult extends SDAlertDlgClickListener {
    }

    /**
     * Button style 0 shows cancel and confirm; 1 shows confirm only.
     */
    public static final int BUTTON_STYLE_BOTH = 0;
    public static final int BUTTON_STYLE_CONFIRM_ONLY = 1;

    private final Activity activity;
    private final SDAlertDlgClickListener listener;
    private final View contentView;
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView cancelButton;
    private final TextView confirmButton;
    private final View buttonDivider;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public SDAlertDlg(CharSequence title, CharSequence message, Activity activity, SDAlertDlgClickListener listener) {
        super(activity);
        this.activity = UiUtil.resolveActivity(activity);
        this.listener = listener;
        setId(R.id.alert_dlg);
        setBackgroundColor(ContextCompat.getColor(activity, R.color.sd_alert_dim));

        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_alert_dlg, this, false);
        addView(contentView);
        imageView = findViewById(R.id.iv_alert_image);
        titleView = findViewById(R.id.tv_alert_title);
        messageView = findViewById(R.id.tv_alert_message);
        cancelButton = findViewById(R.id.btn_alert_cancel);
        confirmButton = findViewById(R.id.btn_alert_confirm);
        buttonDivider = findViewById(R.id.alert_button_divider);

        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        messageView.setText(message);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Adds the alert to the activity's root view, unless it is already there. Another alert that
     * is showing is replaced.
     */
    public SDAlertDlg show() {
        if (getParent() != null) {
            return this;
        }
        ViewGroup root = UiUtil.getRootView(activity);
        if (root == null) {
            LogEx.logDebug("getRootView failed: " + activity.getLocalClassName());
            return this;
        }
        SDAlertDlg showing = find(activity);
        if (showing != null) {
            showing.removeSelf();
        }
        root.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    private void removeSelf() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    private static SDAlertDlg find(Activity activity) {
        activity = UiUtil.resolveActivity(activity);
        ViewGroup root = UiUtil.getRootView(activity);
        return root == null ? null : (SDAlertDlg) root.findViewById(R.id.alert_dlg);
    }

    public SDAlertDlg setConfirmText(CharSequence text) {
        confirmButton.setText(text);
        return this;
    }

    public SDAlertDlg setCancelText(CharSequence text) {
        cancelButton.setText(text);
        return this;
    }

    public SDAlertDlg setConfirmTextColor(int colorRes) {
        confirmButton.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public SDAlertDlg setCancelTextColor(int colorRes) {
        cancelButton.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public SDAlertDlg setConfirmColor(int colorRes) {
        return setConfirmTextColor(colorRes);
    }

    public SDAlertDlg setTitleGravity(int gravity) {
        titleView.setGravity(gravity);
        return this;
    }

    public SDAlertDlg setMessageGravity(int gravity) {
        messageView.setGravity(gravity);
        return this;
    }

    public SDAlertDlg setTopImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SDAlertDlg setImage(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        imageView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SDAlertDlg setButtonStyle(int style) {
        int visibility = style == BUTTON_STYLE_CONFIRM_ONLY ? View.GONE : View.VISIBLE;
        cancelButton.setVisibility(visibility);
        buttonDivider.setVisibility(visibility);
        return this;
    }

    public SDAlertDlg showCancelButton(boolean show) {
        return setButtonStyle(show ? BUTTON_STYLE_BOTH : BUTTON_STYLE_CONFIRM_ONLY);
    }

    /**
     * A cancelable alert closes on back and, unless turned off, on a touch outside it.
     */
    public SDAlertDlg setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public SDAlertDlg setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    @Override
    @AutoClick
    @SensorsDataInstrumented
    public void onClick(View view) {
        AutoClickHelper.onViewClicked(view);
        // Removed before the listener runs, so the listener may show another alert.
        removeSelf();
        if (listener != null) {
            listener.onClick(view == confirmButton);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Consumes every touch so the screen below is blocked; a touch-down outside the alert closes
     * it when that is allowed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && cancelable && canceledOnTouchOutside) {
            Rect rect = new Rect();
            contentView.getGlobalVisibleRect(rect);
            if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                removeSelf();
            }
        }
        return true;
    }

    public static SDAlertDlg make(CharSequence title, CharSequence message, Activity activity, SDAlertDlgClickListener listener) {
        return new SDAlertDlg(title, message, activity, listener);
    }

    public static SDAlertDlg showDlg(CharSequence title, CharSequence message, Activity activity, SDAlertDlgClickListener listener) {
        return make(title, message, activity, listener).show();
    }

    public static SDAlertDlg showDlg(CharSequence message, Activity activity, SDAlertDlgClickListener listener) {
        return showDlg(null, message, activity, listener);
    }

    public static SDAlertDlg show(CharSequence title, CharSequence message, Activity activity, SDAlertDlgClickListener listener) {
        return showDlg(title, message, activity, listener);
    }

    public static SDAlertDlg show(CharSequence message, Activity activity, SDAlertDlgClickListener listener) {
        return showDlg(null, message, activity, listener);
    }

    public static SDAlertDlg showConfirmDialog(CharSequence message, Activity activity, SDAlertDlgClickListener listener) {
        return showDlg(null, message, activity, listener);
    }

    public static SDAlertDlg showAlert(CharSequence message, Activity activity, SDAlertDlgClickListener listener) {
        return showDlg(null, message, activity, listener);
    }

    /**
     * Confirm only, and closed by nothing but that button.
     */
    public static SDAlertDlg showNoCancel(CharSequence title, CharSequence message, Activity activity, SDAlertDlgClickListener listener) {
        return make(title, message, activity, listener)
                .setButtonStyle(BUTTON_STYLE_CONFIRM_ONLY).setCancelable(false).show();
    }

    public static boolean isShowing(Activity activity) {
        return find(activity) != null;
    }

    /**
     * Removes the alert showing on the activity, if any, without calling its listener.
     */
    public static void dismiss(Activity activity) {
        SDAlertDlg dlg = find(activity);
        if (dlg != null) {
            dlg.removeSelf();
        }
    }

    /**
     * For onBackPressed: true when an alert is showing, which back then closes if it is
     * cancelable; false when there is none and back should go on as usual.
     */
    public static boolean dismissIfShowing(Activity activity) {
        SDAlertDlg dlg = find(activity);
        if (dlg == null) {
            return false;
        }
        if (dlg.cancelable) {
            dlg.removeSelf();
        }
        return true;
    }

    public static boolean handleBackPressed(Activity activity) {
        return dismissIfShowing(activity);
    }
}
