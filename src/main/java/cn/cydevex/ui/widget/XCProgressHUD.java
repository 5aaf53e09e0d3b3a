/*
 * Shows a full-screen overlay with a spinning image and an optional message on the activity's root
 * view, and it swallows all touches while present. The showHud method resolves the activity and
 * gives up when there is no root view. If it finds an existing HUD by the progress_hud id, it only
 * replaces that HUD's message. Otherwise it creates a HUD, tags it with that id, adds it and
 * starts the spin. The dismiss, updateMessage and isShowing methods find the HUD again through
 * findHud by the same id. The dismiss method stops the spin before removing the view.
 */
package cn.cydevex.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.common_lib.R;
import cn.cydevex.ui.UiUtil;

import com.obvalia.image.Util;
import com.obvalia.utils.LogEx;

public class XCProgressHUD extends FrameLayout {
    private TextView messageView;
    private ImageView spinnerView;

    private RotateAnimation spinAnimation;

    private XCProgressHUD(Context context, boolean noBackground) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as parent and attachToRoot set to true puts the layout's
        // children straight into this frame.
        inflater.inflate(R.layout.layout_progress_hud, this, true);

        messageView = (TextView) findViewById(R.id.tv_message);
        spinnerView = (ImageView) findViewById(R.id.iv_spinner);
        // Clearing hud_background leaves only the spinner and the message drawn over the screen.
        if (noBackground) {
            findViewById(R.id.hud_background).setBackgroundResource(0);
        }
        spinnerView.setImageDrawable(Util.getDrawable(context, R.drawable.progress_spinner));


        initAnimation();
    }

    private void initAnimation() {
        // The animation turns a full circle about the view's own centre (pivot 0.5, 0.5). It runs
        // at a linear rate, one turn every 1500 ms, and repeats until stopSpin clears it.
        spinAnimation = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setDuration(1500);
        spinAnimation.setRepeatCount(Animation.INFINITE);
    }

    public static void dismiss(Activity activity){
        // A null activity is ignored, so dismiss can be called even when no screen is available.
        if(activity==null){
            return;
        }

        activity = UiUtil.resolveActivity(activity);

        XCProgressHUD hud = (XCProgressHUD) findHud(activity);
        if (null == hud) {
            return;
        }
        hud.stopSpin();
        ViewGroup rootView= UiUtil.getRootView(activity);
        rootView.removeView(hud);
    }

    private static View findHud(Activity activity) {
        // The search looks under root_container when the activity has one, and otherwise under the
        // whole decor view.
        ViewGroup rootView = (ViewGroup) activity.findViewById(R.id.root_container);
        if (null == rootView) {
            rootView = (ViewGroup) activity.getWindow().getDecorView();
        }

        return rootView.findViewById(R.id.progress_hud);
    }

    private static XCProgressHUD showHud(Activity activity, String message, boolean noBackground) {
        if (null == activity) {
            return null;
        }
        activity = UiUtil.resolveActivity(activity);

        ViewGroup rootView = UiUtil.getRootView(activity);
        if(rootView==null){
            LogEx.logDebug("getRootView failed: " + activity.getLocalClassName());
            return null;
        }

        // reuse a HUD that is already showing
        XCProgressHUD hud = (XCProgressHUD) findHud(activity);
        // A reused HUD keeps the background it was created with, so noBackground only matters for
        // a new one.
        if (null != hud) {
            hud.setMessage(message);
            return hud;
        }

        hud = new XCProgressHUD(activity, noBackground);
        hud.setMessage(message);

        ViewGroup.LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        LayoutParams layoutParams = (LayoutParams) lp;
        layoutParams.gravity = Gravity.CENTER;
        hud.setLayoutParams(lp);
        // The id must be set before the HUD is added so that findHud, dismiss and updateMessage
        // can locate it later.
        hud.setId(R.id.progress_hud);

        rootView.addView(hud);

        // The spin starts only after the HUD is in the hierarchy.
        hud.startSpin();

        return hud;
    }

    public static void updateMessage(Activity activity, String message) {
        activity = UiUtil.resolveActivity(activity);
        XCProgressHUD hud = (XCProgressHUD) findHud(activity);
        // Without a showing HUD the message is silently dropped.
        if (null == hud) {
            return ;
        }

        hud.setMessage(message);
    }

    private void setMessage(String message) {
        // A null or empty message hides the text view, so a reused HUD can switch between showing
        // text and not.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }

    }

    private void stopSpin() {
        spinnerView.clearAnimation();
    }

    public static boolean isShowing(Activity activity) {
        return null != findHud(activity);
    }

    private void startSpin() {
        spinnerView.startAnimation(spinAnimation);
    }

    public static XCProgressHUD show(Activity activity) {
        return showHud(activity, null, false);
    }

    public static XCProgressHUD show(Activity activity, boolean noBackground) {
        return showHud(activity, null, noBackground);
    }

    /**
     * For callers that hold only a Context: shows on the activity behind it, if there is one.
     */
    public static XCProgressHUD show(Context context) {
        // If toActivity yields null, showHud returns null and nothing is shown.
        return show(cn.cydevex.util.ContextUtil.toActivity(context));
    }

    public static void dismiss(Context context) {
        dismiss(cn.cydevex.util.ContextUtil.toActivity(context));
    }

    public static XCProgressHUD showWithMessage(Activity activity, String message) {
        return showHud(activity, message, false);
    }

    /**
     * Behaves exactly like show(activity, noBackground); the flag is passed through as given.
     */
    public static XCProgressHUD showWithoutBackground(Activity activity, boolean noBackground) {
        return showHud(activity, null, noBackground);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every touch blocks the content beneath while the HUD is up.
        return true;
    }
}
