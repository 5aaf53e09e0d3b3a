/*
 * Contract for parent-check variants: show a dialog and report how it closed through the dismiss
 * callback.
 */
package com.obvalia.baselogic.popup.dialog.parentcheck

import android.app.Activity
import com.obvalia.baselogic.popup.dialog.ParentCheckDlg

interface IParentCheck {

    fun showDialog(activity: Activity?, isVip: Boolean, windowDismissCallback: ParentCheckDlg.OnParentCheckDialogDismiss?)
}
