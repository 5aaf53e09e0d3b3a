/*
 * Fills an appointment row from a RecordLesson and handles its two clicks. fillViews hides the
 * teacher and price, picks one of two fixed titles by kid, shows the lesson title and a
 * view-detail button. bindClickListeners sends the enter button to a detail request: on success,
 * the recorded lesson opens through ClassRoomService using ids from the response. The course area
 * leads to cancellation, which runs only in the junior app and may first ask for a parent check.
 */
package cn.obvalia.junior.appointment.item_setter

import android.app.Activity
import android.content.Context
import android.view.View

import cn.obvalia.junior.appointment.R

import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.base.appointment.module.RecordLesson
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.popup.dialog.ParentCheckDlg
import com.obvalia.log.Param
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.ClassRoomService
import com.obvalia.utils.LogEx
import com.obvalia.utils.SPUtil

/**
 * 副课设置
 * @param context View 的上下文
 * @param recordLesson 副课
 * @param holder view holder
 */
class ViceClassSetter(
    private val context: Context,
    private val recordLesson: RecordLesson,
    private val holder: AppointmentViewItemHolder
) {

    /**
     * 绑定点击事件
     */
    fun bindClickListeners() {
        // The enter button opens the detail flow here, and the course area starts cancellation.
        holder.enterButton?.setOnClickListener {
            onDetailClick()
        }
        holder.courseArea?.setOnClickListener {
            onCancelClick()
        }
    }

    fun fillViews(): ViceClassSetter {
        LogEx.info("能力提升課程")

        holder.teacherName?.visibility = View.GONE
        holder.priceText?.visibility = View.GONE

        // One specific kid value selects the first fixed title; every other kid gets the second.
        holder.courseName?.text = if (recordLesson.kid == 385810502842376L) {
            "启蒙测评课"
        } else {
            "能力提升课"
        }

        holder.noticeText?.text = recordLesson.title
        holder.enterButton?.text = context.getString(R.string.appointment_view_detail)
        holder.courseArea?.visibility = View.VISIBLE
        return this
    }

    private fun onDetailClick() {
        // The request is sent only with an Activity context, and a lifecycle owner derived from
        // that same context is passed to the builder.
        if (context is Activity) {
            HttpTaskBuilder(
                "/kidapi/ugc/curriculm/record/lesson/detail"
            )
                .addParam("lessonid", recordLesson.lessonId)
                .addParam("kid", recordLesson.kid)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener { task ->
                    onDetailResponse(task)
                }
                .execute()
        }
    }

    private fun onDetailResponse(task: HttpTask) {
        if (task.result.success) {
            // The payload sits under ent, then data. optJSONObject returns null for a missing or
            // non-object key, and any missing level skips opening the lesson.
            val dataObject = task.result.data?.optJSONObject("ent")?.optJSONObject("data")
            val classroomService: ClassRoomService? =
                ARouter.getInstance().build("/classroom/service/classroom").navigation() as? ClassRoomService
            if (dataObject != null) {
                // courseId and lessonId come from recordLesson; kid, rewid and roomid come from
                // the response, where optLong yields 0 for absent fields. The fifth argument is
                // always 0.
                classroomService?.openRecordLesson(
                    context as Activity,
                    recordLesson.courseId,
                    dataObject.optLong("kid"),
                    dataObject.optLong("rewid"),
                    0,
                    recordLesson.lessonId,
                    dataObject.optLong("roomid")
                )
            }
        }
    }

    private fun onCancelClick() {
        // The preference defaults to true, so the parent check is shown unless it has been
        // explicitly turned off.
        val enableParentCheck =
            SPUtil.getBoolean("open_parent_check", true)
        // The same param, with type fixed at 1, is used both for direct navigation and after the
        // parent check.
        val param = Param()
        param.put("stamp", recordLesson.stamp)
        param.put("type", 1)
        param.put("lessonid", recordLesson.lessonId)

        // Outside the junior app, or without an Activity context, the cancel click does nothing.
        if (BaseApp.isJuniorApp()) {
            if (context is Activity) {
                if (enableParentCheck) {
                    val dialog = ParentCheckDlg()
                    dialog.show(context, true) { result ->
                        onParentCheckResult(param, result)
                    }
                } else {
                    RouterConstants.navigate(
                        context,
                        "/reserve/cancel/official/kids/:stamp",
                        param
                    )
                }
            }
        }
    }

    private fun onParentCheckResult(param: Param, result: Int) {
        // Only a result of 0 continues to the cancel route; any other result leaves the
        // appointment untouched.
        if (result == 0) {
            RouterConstants.navigate(
                context as? Activity,
                "/reserve/cancel/official/kids/:stamp",
                param
            )
        }
    }

    companion object
}
