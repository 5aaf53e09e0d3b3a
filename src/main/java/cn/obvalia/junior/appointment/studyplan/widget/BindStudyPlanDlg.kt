/*
 * Parses the JSON once, when the dialog is constructed, then registers view holders that fill the
 * layout from the plan's scheduleinfo: avatar, teacher name, a list of weekly times, and the
 * confirm and close buttons. Each holder's onGetView gets the view with its id and reads the
 * schedule captured in init.
 */
package cn.obvalia.junior.appointment.studyplan.widget

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.cydevex.webimage.ImageLoaderImpl
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.studyplan.adapter.BindStudyPlanTimeAdapter
import cn.obvalia.junior.appointment.studyplan.model.BindStudyPlan
import cn.obvalia.junior.appointment.studyplan.model.ScheduleItem
import com.google.gson.Gson
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.utils.TimeUtil
import org.json.JSONObject

/**
 * Offers the study plan the server recommends (data, a BindStudyPlan): the teacher and the weekly
 * times. Confirming opens the study plan page, where the times are bound.
 */
class BindStudyPlanDlg(activity: Activity, data: JSONObject) :
    RendaVelDialog(activity, R.layout.appointment_dialog_fix_appointment_study_plan) {

    /**
     * Property initializers run in declaration order, so this must stay above init for init to
     * read the parsed plan.
     */
    private val plan: BindStudyPlan? = try {
        Gson().fromJson(data.toString(), BindStudyPlan::class.java)
    } catch (e: Exception) {
        // Malformed JSON or a mismatched field type gives null; then the dialog still shows, with
        // the default avatar, an empty name and an empty time list.
        null
    }

    init {
        val schedule = plan?.scheduleinfo
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.ivAvatar) {
            override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
                ImageLoaderImpl.getInstance().displayCircleImage(schedule?.avatar, view, R.mipmap.default_avatar)
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.tvTeacherName) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = schedule?.teachername
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<RecyclerView>(R.id.rvTimes) {
            override fun onGetView(dialog: RendaVelDialog?, view: RecyclerView) {
                // Each weekly time is one row, e.g. "Mon 19:00".
                val items = ObservableArrayList<Any>()
                schedule?.items?.forEach {
                    // A missing text is built from the stamp: seconds times 1000 gives
                    // milliseconds, so stamp 3600 becomes 3,600,000 ms before formatting; a null
                    // stamp becomes 0.
                    items.add(ScheduleItem(it.stamp, it.text ?: TimeUtil.format((it.stamp ?: 0L) * 1000, "E HH:mm")))
                }
                view.layoutManager = LinearLayoutManager(activity)
                // A new list and adapter are built each time onGetView runs.
                view.adapter = BindStudyPlanTimeAdapter(activity, items)
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<View>(R.id.btnConfirm) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener {
                    // The route carries no extras, so nothing from the parsed plan is passed to
                    // the study plan page.
                    dialog?.dismiss(true)
                    RouterConstants.navigate(activity, "/junior_appointment/parent/studyplan")
                }
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<View>(R.id.ivClose) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener { dialog?.dismiss(true) }
            }
        })
    }
}
