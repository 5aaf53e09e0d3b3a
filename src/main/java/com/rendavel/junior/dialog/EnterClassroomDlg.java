/*
 * Builds a dialog that states whether a class has already started or when it will start, and
 * reports the user's choice through OnEnter. The confirm button passes true and the close button
 * passes false; both dismiss the dialog first. The dismiss listener registered last also passes
 * false to the same callback. showDialog builds and shows it in one step.
 */
package com.rendavel.junior.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.util.GeneralTimeUtil;

import com.rendavel.junior.home.R;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog;
import com.obvalia.utils.dialog.IDialog;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EnterClassroomDlg extends RendaVelDialog {

    public EnterClassroomDlg(@NotNull Activity activity, long time, OnEnter enter) {
        super(activity, R.layout.junior_home_dlg_enter_classroom);

        addViewHolder(new RendaVelDialog.Companion.ViewHolder<TextView>(R.id.junior_dlg_content) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull TextView view) {
                // time is compared with System.currentTimeMillis, so it is read as epoch
                // milliseconds; a time equal to now already counts as started.
                if (time <= System.currentTimeMillis()) {
                    view.setText(activity.getString(R.string.junior_home_enter_classroom_started));
                } else {
                    // Otherwise the formatted time fills the placeholder of the scheduled-start
                    // string, using the device's default locale.
                    String timeInfo = String.format(
                            Locale.getDefault(),
                            activity.getResources().getString(R.string.junior_home_enter_classroom_at),
                            GeneralTimeUtil.formatTime(time));
                    view.setText(timeInfo);
                }
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.junior_dlg_close) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull ImageView view) {
                // Closing reports false, the same answer the dismiss listener gives.
                view.setOnClickListener(v -> {
                    dialog.dismiss(true);
                    if (enter != null) {
                        enter.onEnter(false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<View>(R.id.junior_dlg_confirm) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull View view) {
                // Confirming is the only path that reports true.
                view.setOnClickListener(v -> {
                    dialog.dismiss(true);
                    if (enter != null) {
                        enter.onEnter(true);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }).setOnByDialogDismissListener(dialog -> onDismiss(enter, dialog));
    }

    /**
     * The dialog argument is unused; only the callback's false answer matters here.
     */
    private static void onDismiss(OnEnter enter, IDialog dialog) {
        if (enter != null) {
            enter.onEnter(false);
        }
    }

    public static void showDialog(Activity activity, long time, OnEnter enter) {
        EnterClassroomDlg dlg = new EnterClassroomDlg(activity, time, enter);
        dlg.show();
    }

    public interface OnEnter {
        void onEnter(boolean isAsk);
    }
}
