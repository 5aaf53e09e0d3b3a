package com.obvalia.baselogic.constants

import android.app.Activity
import cn.cydevex.ui.widget.SDAlertDlg

/**
 * Gives an alert dialog open on the activity the first chance to consume a back press.
 */
object DialogBackPressedHandler {

    fun handleBackPressed(activity: Activity): Boolean {
        return SDAlertDlg.handleBackPressed(activity)
    }
}
