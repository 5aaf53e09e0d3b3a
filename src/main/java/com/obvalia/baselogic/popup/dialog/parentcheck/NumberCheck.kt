/*
 * Shows a parent-check dialog built around a NumberCheckView. When that view's callback reports
 * success, an analytics event is logged, the dialog is dismissed and 0 is passed to the dismiss
 * callback. A separate view, shown only when isVip is true, dismisses the dialog and reports 1
 * when clicked. No state is kept between calls, so each showDialog builds its own dialog.
 */
package com.obvalia.baselogic.popup.dialog.parentcheck

import android.app.Activity
import android.view.View
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.baselogic.popup.dialog.ParentCheckDlg
import com.obvalia.baselogic.widgets.NumberCheckView
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.baselogic.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

class NumberCheck : IParentCheck {

    override fun showDialog(
        activity: Activity?,
        isVip: Boolean,
        windowDismissCallback: ParentCheckDlg.OnParentCheckDialogDismiss?
    ) {
        (object : RendaVelDialog(activity!!, R.layout.A) {}).addViewHolder(object :
            RendaVelDialog.Companion.ViewHolder<View>(R.id.l) {
            override fun onGetView(dialog: RendaVelDialog?, v: View) {
                v.visibility = if (isVip) View.VISIBLE else View.GONE
                v.setOnClickListener {
                    dialog?.dismiss(true)
                    windowDismissCallback?.onDismiss(1)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }).addViewHolder(object :
            RendaVelDialog.Companion.ViewHolder<NumberCheckView>(R.id.a0) {
            override fun onGetView(dialog: RendaVelDialog?, v: NumberCheckView) {
                // A failed attempt does nothing here, so the dialog stays open for another try.
                v.callback = { isSuccess ->
                    if (isSuccess) {
                        UMAnalyticsHelper.onEvent("Book_Mini_Class", "家长验证通过")
                        dialog?.dismiss(true)
                        windowDismissCallback?.onDismiss(0)
                    }
                }
            }
        }).show()
    }
}
