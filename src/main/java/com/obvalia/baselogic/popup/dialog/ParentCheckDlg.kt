package com.obvalia.baselogic.popup.dialog

import android.app.Activity
import com.obvalia.baselogic.popup.dialog.parentcheck.IParentCheck
import com.obvalia.baselogic.popup.dialog.parentcheck.LongPressCheck
import com.obvalia.baselogic.popup.dialog.parentcheck.NumberCheck
import com.obvalia.baselogic.utils.manage.PadManager

/**
 * 家长验证弹窗: a pad asks for a long press, a phone for the answer to a sum. The callback gets 0
 * when the check passes and 1 when it is closed.
 */
class ParentCheckDlg {

    fun interface OnParentCheckDialogDismiss {
        fun onDismiss(result: Int)
    }

    fun show(activity: Activity?, isVip: Boolean, callback: OnParentCheckDialogDismiss?) {
        val check: IParentCheck = if (PadManager.instance.isPadModeEnabled()) LongPressCheck() else NumberCheck()
        check.showDialog(activity, isVip, callback)
    }
}
