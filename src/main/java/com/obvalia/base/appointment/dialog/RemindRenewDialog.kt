/*
 * Shows a renewal reminder built from a RenewInfo, with the remaining count, a content text, close
 * actions and a button that goes to a route. Everything is set up in the constructor: an analytics
 * event is recorded, then each holder fills one view when the dialog provides it. Only the route
 * button navigates, and every other control just dismisses.
 */
package com.obvalia.base.appointment.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import cn.cydevex.ResourcesUtils
import com.obvalia.base.appointment.R
import com.obvalia.base.appointment.model.RenewInfo
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

class RemindRenewDialog(val activity: Activity, val renewInfo: RenewInfo?)
    : RendaVelDialog(activity,R.layout.base_appointment_dialog_remind_renew) {

    init {
        // The event is tracked on construction, so building the dialog counts even if show is
        // never called.
        UMAnalyticsHelper.trackEvent(activity, false, 1,
                Util.buildParams("third_party_analytics_name", "单次预约_预约成功后续费弹窗展示统计"),
                "1.2_A3370106_page.2_Default_area.2_A3370108_ele")
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.C){
            override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
                view.setOnClickListener {
                    dialog?.dismiss(true)
                }
            }
        }).addViewHolder(object: RendaVelDialog.Companion.ViewHolder<TextView>(R.id.v0){

            @SuppressLint("StringFormatMatches")
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                val title = activity.getString(R.string.base_appointment_renew_left, renewInfo?.leftnum)
                // Colors the number inside the formatted title. For leftnum 12, the first "12" in
                // the title is found and count is 2, so exactly those two characters get the
                // color.
                val start = title.indexOf(renewInfo?.leftnum.toString(), 0, false)
                val count = renewInfo?.leftnum.toString().length
                val spannedText = SpanUtils.colorSpan(start, count, title, ResourcesUtils.getColor(activity, R.color.base_appointment_renew_count))
                view.text = spannedText
            }
        }).addViewHolder(object: RendaVelDialog.Companion.ViewHolder<TextView>(R.id.i0){
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = renewInfo?.content
            }
        }).addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.c){
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view?.setOnClickListener {
                    dialog?.dismiss(true)
                }
            }
        }).addViewHolder(object: RendaVelDialog.Companion.ViewHolder<TextView>(R.id.d){
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view?.setOnClickListener {
                    // apply returns the route itself, so the elvis branch runs only when renewInfo
                    // or route is null. When a route is present, navigation happens and the dialog
                    // is dismissed with false instead of true.
                    renewInfo?.route?.apply {
                        RouterConstants.navigate(activity,this)
                        dialog?.dismiss(false)
                    } ?: dialog?.dismiss(true)

                }
            }
        })
    }
}
