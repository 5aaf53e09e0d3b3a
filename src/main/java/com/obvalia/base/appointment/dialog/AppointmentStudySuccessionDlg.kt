/*
 * Fills a dialog from a JSONObject that carries "recommend…" fields and a "lessoninfo" array, then
 * offers to book the first lesson in that array. Every holder is registered in init, so the views
 * are filled as soon as the dialog is constructed. The confirm view builds a Schedule from the
 * lesson's teacher id and stamp and passes it to MakeAppointmentOperation.confirmAppointment. Only
 * inside that call's lambda are the progress HUD and applySchedule run, and BookCallback then
 * carries agree, the Schedule and this dialog. The close view dismisses with false, while the
 * confirm and skip views dismiss with true.
 */
package com.obvalia.base.appointment.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.cydevex.ui.widget.XCProgressHUD
import cn.cydevex.webimage.ImageLoaderImpl
import com.obvalia.base.appointment.R
import com.obvalia.base.appointment.module.Schedule
import com.obvalia.base.appointment.operation.MakeAppointmentOperation
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.utils.TimeUtil
import org.json.JSONObject

class AppointmentStudySuccessionDlg(
    val activity: Activity,
    val timeString: String,
    val data: JSONObject,
    val position: Int,
    agree : (Boolean, Schedule) -> Unit,
) : RendaVelDialog(activity, R.layout.base_appointment_dialog_study_succession) {
    init {

        addViewHolder(object  : RendaVelDialog.Companion.ViewHolder<View>(R.id.C){
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener(){
                    // The outer dialog is named explicitly, because inside the holder `this`
                    // refers to the ViewHolder.
                    onCloseClick(this@AppointmentStudySuccessionDlg, it)
                }
            }

            private fun onCloseClick(dlg: AppointmentStudySuccessionDlg, view: View){
                // This is the only dismiss in the class that passes false.
                dlg.dismiss(false)
            }
        })

        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.K0){
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = timeString
            }
        })

        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.J){
            override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
                // optString returns an empty string when "recommendtitle" is missing, and that
                // empty URL is passed to the image loader unchanged.
                ImageLoaderImpl.getInstance().displayImage(data.optString("recommendtitle"), view)
            }
        })

        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.y0){
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                // indexOf returns -1 when the highlight text does not occur in the marquee, and 0
                // with length 0 when it is empty. Both values are passed to SpanUtils.colorSpan unchanged.
                val str = data.optString("recommendmarquee")
                val hl = data.optString("recommendmarqueecolor")
                view.text = SpanUtils.colorSpan(
                    str.indexOf(hl),
                    hl.length, str,
                    activity.resources.getColor(com.obvalia.course.R.color.course_succession_marquee_highlight)
                )
            }
        })

        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.G0){
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = data.optString("recommendtips")
            }
        })

        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.H0){
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = data.optString("recommendremark")
            }
        })

        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<ConstraintLayout>(R.id.m){
            override fun onGetView(dialog: RendaVelDialog?, view: ConstraintLayout) {
                // This keeps a reference to the outer dialog, which onBookClick needs for
                // activity, position and dismiss.
                val dlg = this@AppointmentStudySuccessionDlg

                // These views are looked up through the dialog parameter, so a null dialog leaves
                // them all null and the safe calls below skip them.
                val nicknameView = dialog?.findViewById<TextView>(R.id.D0)
                val canHoldTipsView = dialog?.findViewById<TextView>(R.id.s0)
                val avatarView =  dialog?.findViewById<ImageView>(R.id.G)
                val timeView = dialog?.findViewById<TextView>(R.id.E0)
                val confirmView = dialog?.findViewById<View>(R.id.i)


                // Only element 0 is used. When the array is missing or empty, none of these views
                // is filled and the confirm view gets no click listener.
                val array = dlg.data.optJSONArray("lessoninfo")
                if (null != array && array.length() > 0) {
                    // This local deliberately shadows the outer data. From here on, data means the
                    // lesson object, not the recommendation object.
                    val data = array.optJSONObject(0)

                    nicknameView?.text = data.optString("nickname")

                    ImageLoaderImpl.getInstance().displayCircleImage(
                        data.optString("avatar"), avatarView,
                        R.drawable.default_avatar)
                    // The stamp is in seconds. optLong gives 0 when the key is missing.
                    val stamp = data.optLong("stamp")

                    // The seconds are converted to milliseconds for formatting, so a stamp of 90
                    // becomes 90000.
                    val timeString = TimeUtil.format( stamp * 1000, "MM-dd（E）HH:mm")

                    timeView?.text = timeString
                    canHoldTipsView?.text = data.optString("canholdtips")

                    // The lesson object, the raw stamp and the formatted time are captured now and
                    // used when the view is clicked.
                    confirmView?.setOnClickListener(){ onBookClick(data, stamp, dlg, timeString, agree, it ) }
                }
            }

            private fun onBookClick(
                data: JSONObject,
                stamp: Long,
                dlg: AppointmentStudySuccessionDlg,
                timeString: String,
                agree : (Boolean, Schedule) -> Unit,
                view: View
            ){
                UMAnalyticsHelper.onEvent( "Bind_Recommend", "预约成功弹窗（引导连续预约）立即预约按钮-点击" )

                // The Schedule gets the stamp in seconds, unconverted, together with the teacher
                // id from "teaid".
                val schedule = Schedule()
                schedule.setUid(data.optLong("teaid"))
                schedule.setStamp(stamp)

                // Both the HUD and applySchedule run only when confirmAppointment invokes this
                // lambda. The "kid" value comes from the lesson object, not from the
                // recommendation object.
                MakeAppointmentOperation.confirmAppointment(dlg.activity, schedule, dlg.position, timeString) {
                    XCProgressHUD.show(dlg.activity)
                    MakeAppointmentOperation.applySchedule(
                        dlg.activity, schedule, data.optLong("kid"),
                        BookCallback(agree, schedule, dlg)
                    )
                }

                // The dismiss happens right after confirmAppointment returns and does not wait for
                // the lambda. The lambda still reads dlg.activity, which stays the same Activity
                // after the dismiss.
                dlg.dismiss(true)
            }

        })

        addViewHolder(object  : RendaVelDialog.Companion.ViewHolder<View>(R.id.j){
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener(){
                    onSkipClick(this@AppointmentStudySuccessionDlg, it)
                }
            }

            private fun onSkipClick(dlg: AppointmentStudySuccessionDlg, view: View){
                // The event is logged before the dismiss, in the same order as the confirm path.
                UMAnalyticsHelper.onEvent( "Bind_Recommend", "预约成功弹窗（引导连续预约）暂不需要按钮-点击" )
                dlg.dismiss(true)
            }
        })
    }
}
