/*
 * Shows a cancellable dialog with a title, an optional tip, two toggle rows, a close control and a
 * confirm button, all wired through view holders registered on one RendaVelDialog. The flags
 * firstChecked and secondChecked are instance state. showDialog seeds them from the defaults, each
 * row tap flips one flag and redraws both rows through updateToggleViews, and confirm reports the
 * current pair to the listener. Because the flags live on this object rather than on the dialog,
 * every showDialog call resets them.
 */
package com.obvalia.base.appointment.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.base.appointment.R;
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog;
import com.obvalia.talk.baseui.widgets.NoShadowButton;

import org.jetbrains.annotations.NotNull;

public class TimeManagerDlg {

    /**
     * Receives the state of both toggles once, when confirm is pressed.
     */
    public interface TimeManagerDlgClickListener {

        void onConfirm(boolean firstChecked, boolean secondChecked);
    }

    private boolean firstChecked;
    private boolean secondChecked;

    /**
     * Writes both flags and redraws both rows from them, so after a tap the views match the stored
     * state. A row gets the checked background and the on icon when its flag is true, and
     * otherwise the plain background and the off icon.
     */
    private void updateToggleViews(boolean isfirst, boolean isChecked, LinearLayout checkConfirm, LinearLayout checkGot,
                                   ImageView checkConfirmIcon, ImageView checkGotIcon) {
        firstChecked = isfirst;
        secondChecked = isChecked;

        if (isfirst) {
            checkConfirm.setBackgroundResource(R.drawable.base_appointment_check_row_bg_checked);
            checkConfirmIcon.setImageResource(R.drawable.base_appointment_check_icon_on);
        } else {
            checkConfirm.setBackgroundResource(R.drawable.base_appointment_check_row_bg);
            checkConfirmIcon.setImageResource(R.drawable.base_appointment_check_icon_off);
        }

        if (isChecked) {
            checkGot.setBackgroundResource(R.drawable.base_appointment_check_row_bg_checked);
            checkGotIcon.setImageResource(R.drawable.base_appointment_check_icon_on);
        } else {
            checkGot.setBackgroundResource(R.drawable.base_appointment_check_row_bg);
            checkGotIcon.setImageResource(R.drawable.base_appointment_check_icon_off);
        }
    }

    public void showDialog(Activity activity, @NonNull CharSequence titleString, @Nullable String tipString,
                                  boolean firstDefaultChecked, boolean secondDefaultChecked,
                                  TimeManagerDlgClickListener confirmListener) {
        firstChecked = firstDefaultChecked;
        secondChecked = secondDefaultChecked;
        new RendaVelDialog(activity, R.layout.base_appointment_dialog_time_manager){}.addViewHolder(new RendaVelDialog.Companion.ViewHolder<FrameLayout>(R.id.o) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull FrameLayout closeButton) {
                closeButton.setOnClickListener(v -> {
                    dialog.dismiss(true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<LinearLayout>(R.id.J) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull LinearLayout checkTwo) {
                // The other row and both icons are looked up from the dialog here, so both toggle
                // listeners are attached inside this one holder and need those ids present in the
                // layout.
                ImageView checkTwoIcon = dialog.findViewById(R.id.x);
                LinearLayout checkConfirm = dialog.findViewById(R.id.G);
                ImageView checkConfirmIcon = dialog.findViewById(R.id.u);
                checkTwo.setOnClickListener(v -> {
                    // Flips only the second flag. For example, with first true and second false, a
                    // tap calls updateToggleViews(true, true, ...), which turns both rows to the
                    // checked look.
                    updateToggleViews(firstChecked, !secondChecked, checkConfirm,
                            checkTwo, checkConfirmIcon, checkTwoIcon);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                checkConfirm.setOnClickListener(v -> {
                    updateToggleViews(!firstChecked, secondChecked, checkConfirm,
                            checkTwo, checkConfirmIcon, checkTwoIcon);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<TextView>(R.id.c0) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull TextView title) {
                title.setText(titleString);
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<NoShadowButton>(R.id.g) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull NoShadowButton confirmButton) {
                confirmButton.setOnClickListener(v -> {
                    // With a null listener the tap only records the click: the dialog stays open
                    // and no state is reported.
                    if (confirmListener != null) {
                        dialog.dismiss(true);
                        // The flags are read at tap time, so they reflect every toggle made since
                        // showDialog seeded them.
                        confirmListener.onConfirm(firstChecked, secondChecked);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<TextView>(R.id.a0) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull TextView tipTextView) {
                // TextUtils.isEmpty treats null and empty alike, so a missing tip hides the view
                // and removes its space.
                if (TextUtils.isEmpty(tipString)) {
                    tipTextView.setVisibility(View.GONE);
                } else {
                    tipTextView.setVisibility(View.VISIBLE);
                    tipTextView.setText(tipString);
                }
            }
        })
                .setCancelAble(true)
                .setCancelableOutSide(true)
                .show();
    }
}
