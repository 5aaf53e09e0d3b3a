/*
 * Builds and shows a plain Dialog from PrizeDialogContent, filling each view from one field of the
 * content. The OnDialogDismiss listener is wired to the dialog's dismiss, so the button, the close
 * view and a cancel all reach it. If the activity is finishing, no dialog is made and the listener
 * is told at once.
 */
package com.obvalia.junior.starcoin.dialog

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obvalia.baselogic.popup.popuplist.OnDialogDismiss
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.junior.starcoin.R
import com.obvalia.junior.starcoin.bean.PrizeDialogContent
import com.obvalia.talk.baseservice.route.RouterConstants

/**
 * Tells the student about a prize: the event, the award picture and name, and a button that opens
 * the prize's route. Closing it in any way tells the popup queue.
 */
object PrizeDialog {

    fun show(activity: Activity, type: Int, content: PrizeDialogContent, listener: OnDialogDismiss) {
        // Calling onDismiss here lets the caller's queue move on even though nothing is shown.
        if (activity.isFinishing) {
            listener.onDismiss()
            return
        }
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.junior_star_coin_dialog_prize)
        dialog.findViewById<TextView>(R.id.prize_title).text = content.eventname
        // A count above 1 is appended. For example, name "Badge" with awardnum 3 gives "Badge x3",
        // while a null count or a count of 1 shows just the name.
        val award = if ((content.awardnum ?: 0) > 1) "${content.awardname} x${content.awardnum}" else content.awardname
        dialog.findViewById<TextView>(R.id.prize_award).text = award
        val reason = dialog.findViewById<TextView>(R.id.prize_reason)
        reason.text = content.reason
        reason.visibility = if (TextUtils.isEmpty(content.reason)) View.GONE else View.VISIBLE
        ImageLoadUtil.getImageLoader().displayImage(content.awardpicurl, dialog.findViewById<ImageView>(R.id.prize_image))
        val button = dialog.findViewById<TextView>(R.id.prize_button)
        if (!TextUtils.isEmpty(content.buttoncontent)) {
            button.text = content.buttoncontent
        }
        // Dismisses first, so the listener fires before navigation. An empty route only closes the
        // dialog.
        button.setOnClickListener {
            dialog.dismiss()
            if (!TextUtils.isEmpty(content.route)) {
                RouterConstants.navigate(activity, content.route)
            }
        }
        dialog.findViewById<View>(R.id.prize_close).setOnClickListener { dialog.dismiss() }
        dialog.setOnDismissListener { listener.onDismiss() }
        dialog.show()
    }
}
