/*
 * Lists several auto-booked appointments in a dialog, using a RecyclerView backed by
 * AutoAppointmentAdapter over the passed observable list. It also adds close, cancel and check
 * controls. Close and cancel only dismiss the dialog immediately, while check first routes to the
 * junior appointment list and then dismisses. Every control reports its click to the tracking
 * helper after acting. Outside taps and cancel are both disabled, and the dismiss listener invokes
 * the supplied function.
 */
package com.rendavel.app.common.push.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.app.common.R
import com.rendavel.app.common.push.model.AutoAppointment
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder

class AutoMoreAppointmentDialog(val activity: Activity,
                                data: ObservableArrayList<AutoAppointment>,
                                private val function: () -> Unit) : RendaVelDialog(activity,
    R.layout.dialog_auto_more_appointment
) {

    init {
        this.addViewHolder(object : ViewHolder<RecyclerView>(R.id.rv_appointments) {
            override fun onGetView(dialog: RendaVelDialog?, view: RecyclerView) {
                // The caller's list instance is passed to the adapter as is.
                view.adapter = AutoAppointmentAdapter(activity, data)
                // LinearLayoutManager built from a context alone lays out rows vertically.
                view.layoutManager = LinearLayoutManager(activity)
            }

        }
        )
        // This is a new call on the same dialog rather than a continuation of the first chain. The
        // remaining holders and settings chain from it.
        addViewHolder(object : ViewHolder<View>(R.id.iv_close) {
                @SensorsDataInstrumented
                private fun onDismissClick(dialog: RendaVelDialog?, view: View) {
                    // Close and cancel share this behaviour. Any follow-up work comes from the
                    // dismiss listener, not from this handler.
                    dialog?.dismiss(immediately = true)
                }

                override fun onGetView(dialog: RendaVelDialog?, view: View) {
                    view.setOnClickListener {
                        onDismissClick(dialog, it)
                        it.let { SensorsDataAutoTrackHelper.trackViewOnClick(it) }
                    }
                }

            })
            .addViewHolder(object : ViewHolder<TextView>(R.id.tv_cancel) {
                @SensorsDataInstrumented
                private fun onDismissClick(dialog: RendaVelDialog?, view: View) {
                    dialog?.dismiss(immediately = true)
                }

                override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                    // The label text comes from a string resource set in code.
                    view.text = activity.getString(R.string.auto_appointment_cancel)

                    view.setOnClickListener {
                        onDismissClick(dialog, it)
                        it.let { SensorsDataAutoTrackHelper.trackViewOnClick(it) }
                    }
                }

            })
            .addViewHolder(object : ViewHolder<TextView>(R.id.tv_check) {
                @SensorsDataInstrumented
                private fun onJuniorAppointmentClick(dialog: RendaVelDialog?, view: View) {
                    ARouter.getInstance().build("/junior_appointment/list/junior")
                        .navigation()
                    // Routing is requested before the dialog is dismissed.
                    dialog?.dismiss(immediately = true)
                }

                override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                    view.text = activity.getString(R.string.auto_appointment_check)

                    view.setOnClickListener {
                        onJuniorAppointmentClick(dialog, it)
                        it.let { SensorsDataAutoTrackHelper.trackViewOnClick(it) }
                    }
                }

            })
            .setCancelableOutSide(false)
            .setCancelAble(false)
            .setOnByDialogDismissListener {
                // This runs on dismissal from any of the three controls, because both cancel flags
                // are set false.
                function()
            }
    }

}
