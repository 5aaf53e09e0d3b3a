/*
 * Opens the system settings for activity when the user confirms the dialog, and does nothing on
 * cancel; activity must be set before the click, and an exception from opening is dropped.
 */
package cn.cydevex.web;

import android.app.Activity;

import cn.cydevex.ui.widget.SDAlertDlg;

import com.obvalia.utils.AndroidPlatformUtil;

class OpenSettingsOnConfirmListener implements SDAlertDlg.SDAlertDlgClickListener {
    Activity activity;

    @Override
    public void onClick(boolean confirm) {
        if (confirm) {
            try {
                AndroidPlatformUtil.openSettings(activity);
            } catch (Exception e) {
            }
        }
    }
}
