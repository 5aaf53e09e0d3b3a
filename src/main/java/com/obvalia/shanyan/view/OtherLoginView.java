/*
 * Inflates a login-option layout into this view, finds its container, title, icon and secondary
 * text, and sends container and secondary-text clicks to one OtherLoginClickListener. Each click
 * is then passed to the click tracker. Whether the container shows is decided once, at
 * construction, from the reading-login flag. A UIConfig lets callers override sizes later, and a
 * zero field keeps the layout's own value.
 */
package com.obvalia.shanyan.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.utils.ReadingHelper;
import com.obvalia.shanyan.R;

public class OtherLoginView extends ConstraintLayout {
    private ConstraintLayout container;
    private TextView secondaryView;
    private TextView titleView;
    private ImageView icon;


    public OtherLoginView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Passing true for attachToRoot adds the inflated views as children of this view, so the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_other_login, this, true);
        titleView = findViewById(R.id.other_login_title);
        icon = findViewById(R.id.other_login_icon);
        container = findViewById(R.id.other_login_container);
        secondaryView = findViewById(R.id.other_login_secondary);
        container.setOnClickListener(v -> handlePrimaryClick(v));
        secondaryView.setOnClickListener(v -> handleSecondaryClick(v));
        // This is only called here, so a later change of the reading-login flag takes effect only
        // in a newly built view.
        refreshVisibility();
    }

    private void refreshVisibility() {
        if (ReadingHelper.INSTANCE.isReadingLoginEnabled()) {
            container.setVisibility(View.VISIBLE);
        } else {
            // GONE drops the container from layout; the secondary text is not touched by this
            // check.
            container.setVisibility(View.GONE);
        }
    }

    private OtherLoginClickListener clickListener;

    @SensorsDataInstrumented
    private void handlePrimaryClick(View v) {
        // With no listener set, the click is still tracked but nothing else happens.
        if (clickListener != null) {
            clickListener.onPrimaryClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void handleSecondaryClick(View v) {
        if (clickListener != null) {
            clickListener.onSecondaryClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OtherLoginClickListener {
        void onPrimaryClick();

        void onSecondaryClick();
    }

    public static class UIConfig {
        public int width = 0;
        public int height = 0;
        public int titleTextSize = 0;
        public int secondaryTextSize = 0;
        public int iconWidth = 0;
        public int iconHeight = 0;
    }

    public void setOtherLoginClickListener(OtherLoginClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setUIConfig(UIConfig uiConfig) {
        // Width goes to this view's own layout params, but height goes to the container's; a
        // height of 120 resizes only the container.
        if (uiConfig.width != 0) {
            this.getLayoutParams().width = uiConfig.width;
        }
        if (uiConfig.height != 0) {
            this.container.getLayoutParams().height = uiConfig.height;
        }
        if (uiConfig.titleTextSize != 0) {
            // The value is read in dp, so 14 means 14dp.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, uiConfig.titleTextSize);
        }
        if (uiConfig.secondaryTextSize != 0) {
            secondaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, uiConfig.secondaryTextSize);
        }
        // The icon size only applies as a pair: width 24 with height 0 changes nothing.
        if (uiConfig.iconWidth != 0 && uiConfig.iconHeight != 0) {
            this.icon.getLayoutParams().width = uiConfig.iconWidth;
            this.icon.getLayoutParams().height = uiConfig.iconHeight;
        }
    }
}
