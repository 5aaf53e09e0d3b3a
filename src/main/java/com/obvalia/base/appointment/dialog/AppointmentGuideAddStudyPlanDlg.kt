/*
 * Offers to book the same teacher at the same time one week later. Init binds the layout through
 * view holders: title, time, teacher name, next-week time and avatar, plus close and skip buttons
 * that only dismiss. Accept dismisses and opens a second AppointmentAlertDialog with the date and
 * time highlighted; only its kRight answer sends the add request. On success the request routes to
 * a success page carrying the avatar, time and course name. The course name comes from a router
 * service call and is cached in courseName once found.
 */
package com.obvalia.base.appointment.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.cydevex.ResourcesUtils
import cn.cydevex.webimage.ImageLoaderImpl

import com.obvalia.base.appointment.R
import com.obvalia.baselogic.fragment.FragmentTransactor
import com.obvalia.image.MemberInfo
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.TimeUtil

/**
 * The constructor values are read by the holders in init and again by the confirm and request
 * paths. teacherInfo may be null, which leaves the teacher name empty, the avatar URL null and
 * teaid null.
 */
class AppointmentGuideAddStudyPlanDlg constructor(
    val activity: Activity,
    private val fragmentTransactor: FragmentTransactor?,
    val timeString: String,
    val startTime: Long,
    val teacherInfo: MemberInfo?,

    val kidId: Long
) : RendaVelDialog(activity, R.layout.base_appointment_dialog_guide_study_plan) {

    init {
        addViewHolder(object : ViewHolder<View>(R.id.C) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener {
                    dialog?.dismiss(true)
                }
            }
        })
        addViewHolder(object : ViewHolder<TextView>(R.id.w0) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = activity.getString(R.string.base_appointment_guide_plan_title)
            }
        })

        addViewHolder(object : ViewHolder<TextView>(R.id.x0) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = timeString
            }
        })

        addViewHolder(object : ViewHolder<TextView>(R.id.h0) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text =
                    activity.getString(R.string.base_appointment_guide_plan_teacher, teacherInfo?.nickname() ?: "")
            }
        })

        // startTime is in seconds, so 1000L * startTime gives milliseconds, and 7 * 86400000 is
        // 604800000 ms, one week; e.g. startTime 1000 gives 1000000 + 604800000 = 605800000 ms
        // before formatting.
        addViewHolder(object : ViewHolder<TextView>(R.id.e0) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                // Same slot one week later
                view.text = TimeUtil.format(
                    1000L * startTime + 7 * 86400000,
                    "MM-dd (E) HH:mm"
                )
            }
        })

        addViewHolder(object : ViewHolder<ImageView>(R.id.E) {
            override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
                ImageLoaderImpl.getInstance()
                    .displayCircleImage(
                        teacherInfo?.avatarUrl(),
                        view,
                        R.drawable.default_avatar
                    )
            }
        })

        addViewHolder(object : ViewHolder<TextView>(R.id.e) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = activity.getString(R.string.base_appointment_guide_plan_skip)
                view.setOnClickListener {
                    dialog?.dismiss(true)
                }
            }
        })

        // This dialog is dismissed before the confirm dialog opens, so only the second dialog's
        // answer decides whether a request is sent.
        addViewHolder(object : ViewHolder<TextView>(R.id.f) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = activity.getString(R.string.base_appointment_guide_plan_accept)
                view.setOnClickListener {
                    dialog?.dismiss(true)
                    showSecondConfirmDialog()
                }
            }
        })
    }

    /**
     * Sends the booking asynchronously with the activity's lifecycle owner attached. Its listener
     * either routes to the success page or shows the server's error message as a long toast.
     */
    private fun requestAddStudyPlan(
        activity: Activity,
        teacherId: Long?, startTime: Long,
        kidId: Long
    ) {
        // Book the same slot one week later (stamp is in seconds)
        HttpTaskBuilder("/kidapi/appointment/stu/add")
            .addParam("stamp", startTime + 7 * 86400)
            .addParam("teaid", teacherId)
            .addParam("source", 1)
            .addParam("kid", kidId)
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(activity))
            .setListener {
                if (it.result.success) {
                    val param = Param()
                    param.put("teacherAvater", teacherInfo?.avatarUrl())
                    param.put("fixedTime", timeString)
                    param.put("courseName", getCourseName(kidId))
                    // If transactActivity returns null, or fragmentTransactor itself is null, the
                    // code falls back to RouterConstants.navigate with the same path and param.
                    if (fragmentTransactor?.transactActivity(
                            "/junior_appointment/parent/studyplan/success",
                            param
                        ) == null
                    ) {
                        RouterConstants.navigate(
                            activity,
                            "/junior_appointment/parent/studyplan/success",
                            param
                        )
                    }
                } else {
                    RendavelToastUtils.showLongToast(it.result.errorMessage())
                }
            }.execute()
    }

    /**
     * Cache for getCourseName. It stays empty until a matching course is found, so a failed lookup
     * is repeated on the next call.
     */
    private var courseName = ""

    /**
     * Reads the courses array from the value RouterConstants.navigate returns and scans it. It
     * returns the curriculumtitle of the first entry whose kid equals the argument. A missing or
     * empty array, or no match, yields an empty string.
     */
    private fun getCourseName(kid: Long): String {
        if (courseName.isNotEmpty()) {
            return courseName
        }
        val param = Param()
        param.put("method", "courseList")
        val result =
            RouterConstants.navigate(activity, "/junior_appointment/service/appointment/course", param)
        val courseList = result.data.optJSONArray("courses")
        if (courseList != null && courseList.length() != 0) {
            for (i in 0 until courseList.length()) {
                val jsonObject = courseList.optJSONObject(i)
                if (kid == jsonObject.optLong("kid")) {
                    courseName = jsonObject.optString("curriculumtitle")
                    return courseName
                }
            }
        }
        return ""
    }

    /**
     * Computes the date and time one week after startTime in two formats and colors each inside
     * the message before showing the confirm dialog. desc from the first span is fed into the
     * second, so both highlights land on one text.
     */
    private fun showSecondConfirmDialog() {
        val delayDate = TimeUtil.format(1000 * startTime + 7 * 86400000, "yyyy-MM-dd")
        val delayTime = TimeUtil.format(1000 * startTime + 7 * 86400000, "E HH:mm")
        val content = activity.getString(R.string.base_appointment_guide_plan_content, delayDate, delayTime)
        // Highlight the date and the time inside the message
        var desc = SpanUtils.colorSpan(
            content.indexOf(delayDate),
            delayDate.length,
            content,
            ResourcesUtils.getColor(activity, R.color.base_appointment_highlight)
        )
        desc = SpanUtils.colorSpan(
            desc.indexOf(delayTime),
            delayTime.length,
            desc,
            ResourcesUtils.getColor(activity, R.color.base_appointment_highlight)
        )
        // Calling getCourseName here fills the cache when a match exists, so the later success
        // path reuses the stored name instead of querying again.
        val dlg = AppointmentAlertDialog(
            activity, activity.getString(R.string.base_appointment_guide_plan_confirm_title),
            desc, null, teacherInfo?.avatarUrl(), delayTime, getCourseName(kidId),
            activity.getString(R.string.base_appointment_cancel),
            activity.getString(R.string.base_appointment_confirm),
            null,
            {
                // Only kRight sends the booking; any other status sends nothing.
                if (it == AppointmentAlertStatus.kRight) {
                    requestAddStudyPlan(activity, teacherInfo?.id(), startTime, kidId)
                }
            })
        dlg.show()
    }
}
