/*
 * Shows a popup about unfinished homework, filling four text views from one UnfinishHomework and
 * wiring two buttons. Each view is bound through a ViewHolder keyed by a layout id; its onGetView
 * gets the dialog and the found view. The go button routes to the homework url and dismisses the
 * dialog, while the close button only dismisses it; both report the tap to the click tracker. A
 * dismiss listener passes the event on to the optional OnDialogDismiss callback.
 */
package com.rendavel.singaporemath.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.rendavel.junior.home.R
import com.rendavel.singaporemath.model.UnfinishHomework
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.baselogic.popup.popuplist.OnDialogDismiss
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder

/**
 * Suppressed because the two progress views get text built by string templates rather than from
 * resources.
 */
@SuppressLint("SetTextI18n")
internal class UnfinishHomeworkDialog(
    activity: Activity,
    unfinishHomework: UnfinishHomework,
    dismiss: OnDialogDismiss?) : RendaVelDialog(activity, R.layout.singaporemath_dialog_unfinish_homework) {

    init {
        addViewHolder(object : ViewHolder<TextView>(R.id.singaporemath_homework_level) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = activity.getString(R.string.singaporemath_homework_level_format, unfinishHomework.levelstr)
            }
        })

        addViewHolder(object : ViewHolder<TextView>(R.id.singaporemath_homework_title) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = activity.getString(R.string.singaporemath_homework_title_format, unfinishHomework.title)
            }
        })

        addViewHolder(object : ViewHolder<TextView>(R.id.singaporemath_unit_progress) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                // For example, unitfinish 3 and unittotal 10 give "3/10"; a null count is printed
                // as "null".
                view.text = "${unfinishHomework.unitfinish}/${unfinishHomework.unittotal}"
            }
        })

        addViewHolder(object : ViewHolder<TextView>(R.id.singaporemath_level_progress) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = "${unfinishHomework.levelfinish}/${unfinishHomework.leveltotal}"
            }
        })

        addViewHolder(object : ViewHolder<View>(R.id.singaporemath_go_homework) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener { openHomework(unfinishHomework, activity, dialog, it) }
            }

            @SensorsDataInstrumented
            private fun openHomework(unfinishHomework: UnfinishHomework, activity: Activity, dialog: RendaVelDialog?, it: View) {
                // If the url is null or empty, nothing is opened, dismissed or logged, but the tap
                // is still tracked below.
                if (!TextUtils.isEmpty(unfinishHomework.url)) {
                    // The !! cannot throw here, since isEmpty returned false and so ruled out
                    // null.
                    val url: String = unfinishHomework.url!!
                    RouterConstants.navigate(activity, url)
                    dialog?.dismiss(true)
                    UMAnalyticsHelper.onEvent("singapore_math_unfinish_homework_event",
                            "unfinish_homework_alert_action")
                }
                // This sits outside the if, so every tap is tracked, even one that opens nothing.
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        })

        addViewHolder(object : ViewHolder<View>(R.id.singaporemath_dialog_close) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener {
                    closeDialog(dialog, it)
                }
            }

            @SensorsDataInstrumented
            private fun closeDialog(dialog: RendaVelDialog?, it: View) {
                dialog?.dismiss(true)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        })

        // The listener does nothing when no callback was passed in.
        setOnByDialogDismissListener { _ ->
            if (dismiss != null) {
                dismiss.onDismiss()
            }
        }

        setCancelAble(true)
    }
}
