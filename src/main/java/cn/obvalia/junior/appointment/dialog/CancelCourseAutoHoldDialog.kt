/*
 * Shows a two-button alert from a fixed layout, putting the given message into one text view and
 * making two views clickable. Each click first dismisses the dialog and then reports kCancel or
 * kConfirm to the optional SimpleAlert callback, so the callback always runs after dismissal.
 */
package cn.obvalia.junior.appointment.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import cn.obvalia.junior.appointment.R
import com.obvalia.baselogic.popup.dialog.SimpleAlert
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

class CancelCourseAutoHoldDialog constructor(
    activity: Activity, message: String?, alert: SimpleAlert.OnSimpleAlert?
) : RendaVelDialog(activity, R.layout.junior_appointment_dialog_cancel_auto_hold){

    init {
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.f2){
            override fun onGetView(fishDialog: RendaVelDialog?, view: TextView) {
                // A null message leaves the text view empty.
                view.text = message
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<View>(R.id.d){
            override fun onGetView(fishDialog: RendaVelDialog?, view: View) {
                view.setOnClickListener {
                    // With a null alert the click only dismisses the dialog.
                    fishDialog?.dismiss(true)
                    alert?.onAction(SimpleAlert.SimpleAlertStatus.kCancel)
                }
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<View>(R.id.e){
            override fun onGetView(fishDialog: RendaVelDialog?, view: View) {
                view.setOnClickListener {
                    fishDialog?.dismiss(true)
                    alert?.onAction(SimpleAlert.SimpleAlertStatus.kConfirm)
                }
            }
        })
    }
}
