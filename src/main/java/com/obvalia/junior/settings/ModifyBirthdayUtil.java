/*
 * Shows a date picker for the account birthday and saves the chosen date. The birthday is stored
 * in seconds and the picker works with Date in milliseconds, so values are converted in both
 * directions. showDialog captures the account that onDateTimeSelected later updates, so show must
 * run before any selection. On success the shared profile is refreshed; on failure the reason is
 * shown as a toast.
 */
package com.obvalia.junior.settings;

import androidx.fragment.app.FragmentActivity;

import cn.cydevex.ui.widget.XCProgressHUD;

import com.obvalia.account.Account;
import com.obvalia.baselogic.base.AccountHelper;
import com.obvalia.junior.R;
import com.obvalia.picker.configure.PickerOptions;
import com.obvalia.picker.dialog.DateTimeDialog;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.talk.profile.account.CustomerAccountProfile;

import java.util.Date;

public class ModifyBirthdayUtil implements DateTimeDialog.DateTimeListener {
    private FragmentActivity activity;
    private Account account;

    public ModifyBirthdayUtil(FragmentActivity activity) {
        this.activity = activity;
    }

    private void handleSaveResult(boolean succeed, String reason) {
        XCProgressHUD.dismiss(activity);
        if (succeed) {
            CustomerAccountProfile.getInstance().refresh();
        } else {
            RendavelToastUtils.INSTANCE.showShortToast(reason);
        }
    }

    private void showDialog() {
        account = AccountHelper.INSTANCE.getAccount();
        // birthday is kept in seconds
        long oldValue = account.getBirthday();

        // A stored zero means no birthday yet, so the picker starts at the current date.
        // Otherwise, for example, 86400 seconds becomes 86400000 ms.
        Date defaultValue = new Date();
        if (oldValue != 0) {
            defaultValue.setTime(oldValue * 1000);
        }

        // The max date is the moment the dialog opens, so future birthdays cannot be picked.
        new DateTimeDialog.Builder(activity)
                .setTitle(activity.getString(R.string.birthday_dialog_title))
                .setType(1)
                .setPickerOptions(new PickerOptions.Builder()
                        .setSelectedDate(defaultValue)
                        .setMaxDate(new Date())
                        .build())
                .setDateTimeListener(this)
                .show();
    }

    @Override
    public void onDateTimeSelected(Date result, String resultStr) {
        XCProgressHUD.show(activity);
        // Integer division drops the milliseconds, turning 86400999 ms into 86400 seconds.
        long second = result.getTime() / 1000;

        account.getAccountTask().modifyBirthDay(second, (succeed, reason) -> {
            handleSaveResult(succeed, reason);
        });
    }

    /**
     * Each call builds a fresh instance, so no picker state carries over between uses.
     */
    public static void show(FragmentActivity activity) {
        new ModifyBirthdayUtil(activity).showDialog();
    }
}
