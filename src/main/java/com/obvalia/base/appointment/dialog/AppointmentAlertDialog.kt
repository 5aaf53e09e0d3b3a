/*
 * Builds an appointment alert dialog on RendaVelDialog by registering, in init, one view holder
 * per view id of its layout. Each holder captures a constructor argument and applies it to its
 * view in onGetView. contentCallback lets the caller adjust the content and tips TextViews before
 * their text is set, and AppointmentAlertView tells it which view it is getting. A click on either
 * button dismisses the dialog, reports AppointmentAlertStatus.kLeft or kRight through
 * statusCallback, then records the click for tracking.
 */
package com.obvalia.base.appointment.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.cydevex.ResourcesUtils
import cn.cydevex.webimage.ImageLoaderImpl
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.base.appointment.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

/**
 *  预约课程相关
 **/
class AppointmentAlertDialog(activity: Activity, title: String? = null, contentText: CharSequence? = null, tipsText: CharSequence? = null, avatarUrl: String?, subtitle: String?, note: String? = null, leftText: String? = null, rightText: String?, contentCallback: ((AppointmentAlertView, TextView) -> Unit)? = null, statusCallback: ((AppointmentAlertStatus) -> Unit)? = null) : RendaVelDialog(activity, R.layout.base_appointment_dialog_alert) {

    /**
     * Each holder fills one view of R.layout.base_appointment_dialog_alert. The optional texts hide their view when empty, so
     * parameters left out do not leave blank rows.
     */
    init {
        // The title has no empty check, so a null title leaves a visible but blank view.
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.v0) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = title
            }
        })

        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.h0) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                // The callback runs before the empty check, so it is called even when the view is
                // then hidden. Any text it sets is replaced when contentText is not empty.
                contentCallback?.invoke(AppointmentAlertView.kContentView, view)
                if (!TextUtils.isEmpty(contentText)) {
                    view.text = contentText
                    // lineCount is only known after layout, so the gravity check is posted to run
                    // once the text has been laid out.
                    view.post {
                        alignTextByLineCount(view)
                    }
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.GONE
                }
            }

            // One line is centred and two or more are left-aligned; a lineCount of 0, as before
            // layout, would also give LEFT.
            private fun alignTextByLineCount(textView: TextView) {
                textView.gravity = if (textView.lineCount == 1) {
                    Gravity.CENTER
                } else {
                    Gravity.LEFT
                }
            }
        })

        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.u0){
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                // As with the content view, the callback gets kTipsView before the tips text and
                // visibility are applied.
                contentCallback?.invoke(AppointmentAlertView.kTipsView, view)
                if (!TextUtils.isEmpty(tipsText)) {
                    view.text = tipsText
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.GONE
                }
            }
        })

        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.t0) {
            override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
                ImageLoaderImpl.getInstance()
                    .displayCircleImage(avatarUrl, view, R.drawable.default_avatar)
            }
        })

        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.e0) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                // Unlike note, the subtitle has no empty check, so its row stays visible when
                // subtitle is null.
                view.text = subtitle
            }
        })

        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.d0) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                if (!TextUtils.isEmpty(note)) {
                    view.text = note
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.GONE
                }
            }
        })

        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.e) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                if (!TextUtils.isEmpty(leftText)) {
                    view.visibility = View.VISIBLE
                    view.text = leftText
                    // The click goes through onLeftClick, so dismissing, the status callback and
                    // tracking always happen in that order.
                    view.setOnClickListener {
                        onLeftClick(dialog, statusCallback, it)
                    }
                } else {
                    view.visibility = View.GONE
                }
            }

            @SensorsDataInstrumented
            private fun onLeftClick(dialog: RendaVelDialog?, function: ((AppointmentAlertStatus) -> Unit)?, view: View) {
                // The dialog is dismissed before statusCallback runs, so the callback must not
                // rely on the dialog still showing.
                dialog?.dismiss(true)
                function?.invoke(AppointmentAlertStatus.kLeft)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })

        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.f) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                if (!TextUtils.isEmpty(rightText)) {
                    view.visibility = View.VISIBLE
                    view.text = rightText
                    view.setOnClickListener {
                        onRightClick(dialog, statusCallback, it)
                    }

                    // With no left button, the right button switches to WRAP_CONTENT and then
                    // takes a fixed width from R.dimen.base_appointment_alert_button_width. The cast assumes its parent is a
                    // LinearLayout and throws ClassCastException otherwise.
                    if (TextUtils.isEmpty(leftText)) {
                        val layoutParams = view.layoutParams as LinearLayout.LayoutParams
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        // getDimension returns pixels as a float and toInt truncates, so 120.7
                        // becomes a width of 120.
                        view.width = ResourcesUtils.getDimension(activity, R.dimen.base_appointment_alert_button_width).toInt()
                    }
                } else {
                    view.visibility = View.GONE
                }
            }

            @SensorsDataInstrumented
            private fun onRightClick(dialog: RendaVelDialog?, function: ((AppointmentAlertStatus) -> Unit)?, view: View) {
                // Same order as onLeftClick, reporting kRight instead.
                dialog?.dismiss(true)
                function?.invoke(AppointmentAlertStatus.kRight)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
    }
}
