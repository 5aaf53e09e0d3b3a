/*
 * Shows a dialog that lists packages with their expiry dates and asks the user to choose,
 * reporting the answer through CallBack. Confirm passes true, cancel passes false, and the dismiss
 * listener registered last also passes false. PackageExpireInfo carries each package's name and
 * timestamp and formats the date shown on its line.
 */
package com.rendavel.junior.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rendavel.junior.home.R;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog;
import com.obvalia.utils.TimeUtil;
import com.obvalia.utils.dialog.IDialog;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PackageExpirationDlg extends RendaVelDialog {

    public PackageExpirationDlg(@NotNull Activity activity, ArrayList<PackageExpireInfo> expireInfos, CallBack back) {
        super(activity, R.layout.junior_home_dlg_package_expiration);
        addViewHolder(new RendaVelDialog.Companion.ViewHolder<TextView>(R.id.junior_dlg_content) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull TextView view) {
                // Each package becomes one numbered line from the item template, and the joined
                // lines fill the single placeholder of the message template. With two entries the
                // item template is formatted with 1 and then 2. An empty list fills the
                // placeholder with an empty string.
                StringBuilder content = new StringBuilder();
                int count = expireInfos.size();

                for (int i = 0; i < count; i++) {
                    PackageExpireInfo info = expireInfos.get(i);

                    String itemInfo = activity.getString(R.string.junior_home_package_expire_item, i + 1, info.getName(), info.getExpireDate());
                    content.append(itemInfo);
                }

                view.setText(activity.getString(R.string.junior_home_package_expire_message, content.toString()));
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<View>(R.id.junior_dlg_confirm) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull View view) {
                view.setOnClickListener(v -> {
                    // The callback runs even when the holder is given no dialog to dismiss.
                    if (dialog != null) {
                        dialog.dismiss(true);
                    }
                    if (back != null) {
                        back.onChoice(true);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<View>(R.id.junior_dlg_cancel) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull View view) {
                view.setOnClickListener(v -> {
                    // Same null check as confirm, then the callback gets false.
                    if (dialog != null) {
                        dialog.dismiss(true);
                    }
                    if (back != null) {
                        back.onChoice(false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }).setOnByDialogDismissListener(dialog -> onDismiss(back, dialog));
    }

    /**
     * The dialog argument is unused; only the callback's false answer matters here.
     */
    private static void onDismiss(CallBack back, IDialog dialog) {
        if (back != null) {
            back.onChoice(false);
        }
    }

    /**
     * Builds and shows the dialog in one call; the list is read when the content view is bound,
     * not copied here.
     */
    public static void showDialog(Activity activity, ArrayList<PackageExpireInfo > expireInfos, CallBack back) {
        PackageExpirationDlg dlg = new PackageExpirationDlg(activity, expireInfos, back);
        dlg.show();
    }

    public interface CallBack {
        void onChoice(boolean isReminder);
    }

    public static class PackageExpireInfo {
        /**
         * Raw expiry value; getExpireDate multiplies it by 1000 before formatting.
         */
        private final long expireTime;
        private final String name;

        public PackageExpireInfo(@NotNull String name, long expireTime) {
            this.name = name;
            this.expireTime = expireTime;
        }

        public String getExpireDate() {
            // The 1000L literal keeps the product in long arithmetic. The pattern yields a
            // two-digit year, month and day joined by hyphens.
            return TimeUtil.format(expireTime * 1000L, "yy-MM-dd");
        }

        public String getName() {
            return name;
        }
    }
}
