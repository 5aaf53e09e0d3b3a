/*
 * Enters an interactive classroom, either straight away or after a server lookup. parseData fills
 * the fields, and startService branches on stamp. A zero stamp enters at once with the parsed ids.
 * Otherwise loadCourseDetail requests lesson info, handleCourseDetail pulls ids and a room user
 * status out of the JSON, and the anonymous OnGetCourseDetail reports timing and then enters,
 * directly or after a confirmation dialog. enterClassroom reads cid, kid, starttime, secVersion
 * and interactiveClassType from fields, so parseData must have run before any path reaches it.
 */
package com.rendavel.classroom.component

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendavel.onlineclass.helper.ClassRoomDilaogHelper
import com.rendavel.onlineclass.router.ClassroomRouter
import com.obvalia.log.Param
import com.obvalia.log.TKLog
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.service.RendaVelProvider
import com.obvalia.talk.baseui.toast.RendavelToastUtils

@Route(path = "/classroom/aiclass/direct/enter")
class IntensiveClassroomService: RendaVelProvider() {

    private var lessonId: Long = 0L
    private var roomId: Long = 0L
    private var cid: Long = 0L
    private var kid: Long = 0L
    private var secVersion = 0
    private var starttime: Long = 0L
    private var stamp: Long = 0L
    private var interactiveClassType = 0

    /**
     * Sends kid and stamp as request params, and the listener hands every finished task to
     * handleCourseDetail. startService passes null as the owner.
     */
    private fun loadCourseDetail(
        owner: LifecycleOwner?,
        kid: Long,
        stamp: Long,
        onGetCourseDetail: OnGetCourseDetail
    ) {
        HttpTaskBuilder("/ugc/interactclass/classroomtime/lesson/info")
            .setLifecycleOwner(owner)
            .addParam("kid", kid)
            .addParam("stamp", stamp)
            .setListener {
                handleCourseDetail(onGetCourseDetail, it)
            }
            .execute()
    }

    /**
     * On success, if "ent" or its "classroominfo" is missing, neither callback method is called,
     * so no report is sent and nothing opens. On failure only onError runs, with the result's
     * error message.
     */
    private fun handleCourseDetail(onGetCourseDetail: OnGetCourseDetail?, httpTask: HttpTask) {
        with (httpTask.result) {
            if (success) {
                var roomUserStatus = 0
                val classroomObject = data?.optJSONObject("ent")
                if (classroomObject != null) {
                    // optInt yields 0 when the key is absent, which the caller treats as entering
                    // without a dialog.
                    roomUserStatus = classroomObject.optInt("roomuserstatus")
                }

                val classroomInfo = classroomObject?.optJSONObject("classroominfo")
                if (classroomInfo != null) {
                    // roomid is passed in the second position, which the callback receives as
                    // teacherId.
                    onGetCourseDetail?.onGetCourseDetail(
                        classroomInfo.optLong("lessonid"),
                        classroomInfo.optLong("roomid"), roomUserStatus
                    )
                }

            } else {
                onGetCourseDetail?.onError(errorMessage())
            }
        }
    }

    /**
     * The teacherId argument goes to withTeacherId, while the router's room id comes from the
     * starttime field. Mode 2 is passed to enter.
     */
    private fun enterClassroom(
        activity: Activity, lessonId: Long,
        teacherId: Long) {
        ClassroomRouter.create()
            .withOrgId(cid)
            .withUnitId(kid)
            .withPlanId(lessonId)
            .withTeacherId(teacherId)
            .withRoomId(starttime)
            .withGrade(secVersion)
            .withLevel(interactiveClassType)
            .enter(activity, 2)
    }

    /**
     * Keys are lowercase ("lessonid", "secver", "interactiveclasstype"), and any missing value
     * becomes 0.
     */
    override fun parseData(param: Param) {
        starttime = param.getLong("starttime", 0L)
        stamp = param.getLong("stamp", 0L)
        lessonId = param.getLong("lessonid", 0L)
        roomId = param.getLong("roomid", 0L)
        cid = param.getLong("cid", 0L)
        kid = param.getLong("kid", 0L)
        secVersion = param.getInt("secver", 0)
        interactiveClassType = param.getInt("interactiveclasstype", 0)
    }

    override fun startService(activity: Activity?): RouteResult {
        if (activity == null) {
            return RouteResult(false)
        }
        // A zero stamp skips the network lookup, and the parsed roomId is passed as the teacher
        // id.
        if (stamp == 0L) {
            enterClassroom(activity, lessonId, roomId)
        } else {
            // Start time for the "elapsed" value in both reports, so it spans the whole request.
            val start = System.currentTimeMillis()
            loadCourseDetail(null, kid, stamp, object: OnGetCourseDetail {
                override fun onError(errMsg: String?) {
                    RendavelToastUtils.showShortToast(errMsg)

                    // The failure report carries status 0 and falls back to "server error" when no
                    // message came back. The toast is shown first with errMsg, which may be null.
                    Param().apply {
                        put("elapsed", System.currentTimeMillis() - start)
                        put("kid", kid)
                        put("stamp", stamp)
                        put("status", 0)
                        put("error", errMsg ?: "server error")
                        TKLog.report(9153, this)
                    }
                }

                override fun onGetCourseDetail(lessonId: Long, teacherId: Long,
                                               roomUserStatus: Int) {
                    // The success report is sent before entering, with status 200 and no error
                    // field.
                    Param().apply {
                        put("elapsed", System.currentTimeMillis() - start)
                        put("kid", kid)
                        put("stamp", stamp)
                        put("status", 200)
                        TKLog.report(9153, this)
                    }

                    // Any status other than 0, negatives included, takes the dialog path.
                    if (roomUserStatus == 0) {
                        enterClassroom(activity, lessonId, teacherId)
                    } else {
                        // 房间内已有用户时先弹窗确认，再进入课堂
                        ClassRoomDilaogHelper.showEnterClassroomDialog(activity) {
                            enterClassroom(activity, lessonId, teacherId)
                        }
                    }
                }
            })
        }


        // Returned at once on the lookup path, before the request finishes, so a later failure
        // only shows a toast.
        return RouteResult(true)
    }

}
