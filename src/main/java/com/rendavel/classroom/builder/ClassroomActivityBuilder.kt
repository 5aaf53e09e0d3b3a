/*
 * Opens a classroom for a lesson from an Activity, either as an older screen started by Intent or
 * as a newer one reached through a router path. The builder holds the activity and either a lesson
 * id or a ClassRoomOption. openDefault turns these into an option and passes it to open, which
 * blocks entry while a call route reports busy and otherwise asks for audio and camera permission
 * before openClassroom runs. openClassroom drops rapid repeat taps using a shared timestamp, may
 * show an open-or-download dialog, and otherwise queries the lesson type, retrying across
 * production hosts, before choosing the old or new path. Each path dismisses a progress HUD on its
 * result and finishes the calling activity when the option's isEnabled is set.
 */
package com.rendavel.classroom.builder

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import cn.cydevex.ui.widget.SDAlertDlg
import cn.cydevex.ui.widget.XCProgressHUD

import com.rendavel.classroom.R
import com.rendavel.classroom.base.helper.NewClassRoomHelper
import com.rendavel.classroom.base.helper.OfflinePackageHelper
import com.rendavel.classroom.old.ClassRoomActivity
import com.rendavel.classroom.old.model.Lesson
import com.rendavel.onlineclass.helper.ClassRoomDilaogHelper
import com.obvalia.baselogic.PackageDownload
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.utils.permission.PermissionUtil
import com.obvalia.baselogic.utils.thirdpartysitechecker.ThirdPartySiteChecker
import com.obvalia.log.Param
import com.obvalia.log.TKLog
import com.obvalia.network.HttpEngine
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.query.ServerUrlUtil
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.AndroidPlatformUtil

/**
 * Holds the inputs for one entry attempt; the activity is nullable here and is checked in open
 * before any request is made.
 */
class ClassroomActivityBuilder {

    /**
     * Only the option constructor sets this; when it is present, openDefault uses it as it is and
     * ignores lessonId.
     */
    private var option: ClassRoomOption? = null

    /**
     * When no option was given, selects kOfficialClass instead of kOrdinaryClass in openDefault.
     */
    private var isOfficialClass = false
    private var lessonId: Long = 0
    private var activity: Activity? = null

    /**
     * 进入直播课堂入口
     */
    constructor(activity: Activity?, lessonId: Long) {
        this.lessonId = lessonId
        this.activity = activity
    }

    constructor(activity: Activity?, option: ClassRoomOption) {
        this.activity = activity
        this.option = option
    }

    /**
     * Builds an option from lessonId when none was supplied, e.g. lessonId 42 with isOfficialClass
     * false becomes ClassRoomOption(42, kOrdinaryClass).
     */
    fun openDefault() {
        if (option != null) {
            open(activity, option!!)
        } else if (isOfficialClass) {
            open(activity, ClassRoomOption(lessonId, CourseType.kOfficialClass))
        } else {
            open(activity, ClassRoomOption(lessonId, CourseType.kOrdinaryClass))
        }
    }

    /**
     * 进入课堂入口
     */
    fun open(activity: Activity?, option: ClassRoomOption) {
        //判断外呼是否正在 ‘通话’ 中
        val param = Param()
        // The router call asks a call service whether it is busy; a true success value blocks
        // entry with a long toast and a monitor report.
        param.put("method", "isBusy")
        val callBusy = RouterConstants.navigate(activity, "/freetalk/service/call/free", param).success
        if (callBusy) {
            RendavelToastUtils.showLongToastRes(R.string.in_call_tips)
            TKLog.reportMonitorPair("enter_classroom", "busy")
        } else {
            // A null activity is reported together with the option text and a failure toast; only
            // a non-null one goes on to the permission request.
            if (null == activity) {
                TKLog.reportMonitorPair("enter_classroom", "activity is null: $option")
                RendavelToastUtils.showShortToastRes(R.string.open_classroom_failed)
                return
            }
            checkPermissionAndOpen(activity, option)
        }
    }

    private fun openClassroom(activity: Activity, option: ClassRoomOption) {
        val param = Param()
        param.put("lessonid", option.roomId)
        // Taps within 2000 ms of the last accepted tap are logged and dropped. lastClickTime lives
        // in the companion, so the window spans every builder instance: taps at 10000 and 11500 ms
        // drop the second.
        val clickTime = System.currentTimeMillis()
        if (clickTime - lastClickTime < 2000) {
            param.put("action", "fast click")
            TKLog.reportCustomSimple("classroom", param)
            return
        }
        // Only accepted taps move the timestamp, so dropped taps do not extend the window.
        lastClickTime = clickTime
        // In the student app a single-class lesson is not opened here; a dialog offers to open or
        // download another app instead, and this path never reaches the lesson-type query.
        if (CourseType.kSingleClass == option.mCourseType && BaseApp.isStudentApp()) {
            // The install check picks both the confirm label and the dialog message.
            val predict1 = AndroidPlatformUtil.isAppInstalled(activity, "cn.obvalia.talk_junior")
            val preguide1 = if (predict1) {
                activity.applicationContext.getString(R.string.tips_open)
            } else if (!predict1) {
                activity.applicationContext.getString(R.string.tips_download)
            } else {
                ""
            }
            val preguide2 = if (predict1) {
                activity.applicationContext.getString(R.string.customer_open_classroom_tips)
            } else if (!predict1) {
                activity.applicationContext.getString(R.string.customer_download_classroom_tips)
            } else {
                ""
            }
            // The dialog result goes to downloadPackage, which starts a download only when the
            // user confirmed.
            val dlg = SDAlertDlg("", preguide2, activity) { isOk -> downloadPackage(activity, isOk) }
            dlg.setConfirmText(preguide1)
            dlg.setCancelText(activity.applicationContext.getString(R.string.cancel))
            dlg.show()
            return
        }
        // Shown before either path; openOldClassroom shows it again and dismisses it in both of
        // its callbacks.
        XCProgressHUD.show(activity)
        // Any course type other than kSingleClass skips the lesson-type query and goes straight to
        // the lesson detail request.
        if (CourseType.kSingleClass != option.mCourseType) {
            openOldClassroom(activity, option)
            TKLog.reportMessageSimple("classroom", "enter old classroom")
            return
        }
        TKLog.reportCustomSimple("lesson_type_query", param)
        // Stays fixed across retries, so the elapsed value written on each finish covers every
        // attempt so far.
        val start = System.currentTimeMillis()
        // The first query uses a relative path against the engine's current host; later retries
        // pass absolute URLs.
        ClassroomOperation.checkLessonType(
            activity,
            option.roomId,
            "/ugc/curriculum/multiroom/lesson/basecheck",
            "lessonid",
            object : HttpTask.Listener {
                // Null on the first attempt and set to the host each retry targets; when a
                // response with ent arrives, a non-empty value is pushed into HttpEngine so later
                // requests use that host.
                private var currentBaseUrl: String? = null
                // Counts retries already issued; once it reaches the production host count, the
                // next failure ends the query.
                private var retryIndex = 0
                override fun onTaskFinish(task: HttpTask) {
                    param.put("elapsed", System.currentTimeMillis() - start)
                    if (task.result.success) {
                        XCProgressHUD.dismiss(activity)
                        val ent = task.result.data.optJSONObject("ent")
                        if (ent != null) {
                            if (!TextUtils.isEmpty(currentBaseUrl)) {
                                HttpEngine.getInstance().updateHost(currentBaseUrl)
                            }

                            // The path depends on rtcver and ctype: rtcver 1 with ctype 2 opens
                            // the old classroom; rtcver 1 with ctype 1, or rtcver 3 with any
                            // ctype, launches the new one.
                            val rtcVer = ent.optInt("rtcver")
                            //ctype
                            val classroomVersion = ent.optInt("ctype")
                            val status = ent.optInt("status")
                            // Outside the teacher app, when the option is not started and status
                            // is nonzero, the same old-or-new choice runs only inside the tip
                            // dialog's callback.
                            if (!BaseApp.isTeacherApp() && !option.isStarted && status != 0) {
                                ClassRoomDilaogHelper.showClassroomTipDialog(activity) {
                                    if (rtcVer < 2 && classroomVersion != 1) {
                                        openOldClassroom(activity, option)
                                    } else {
                                        // The same kid value is stored as both lastSyncTime and
                                        // kid before the new classroom launches.
                                        NewClassRoomHelper.lastSyncTime = ent.optLong("kid")
                                        NewClassRoomHelper.kid = ent.optLong("kid")
                                        launchClassroom(
                                            activity,
                                            option,
                                            ent.optLong("roomid"),
                                            option.roomId,
                                            classroomVersion
                                        )
                                    }
                                }
                            } else if (rtcVer < 2 && classroomVersion != 1) {
                                //旧课堂的逻辑
                                openOldClassroom(activity, option)
                            } else {
                                NewClassRoomHelper.lastSyncTime = ent.optLong("kid")
                                NewClassRoomHelper.kid = ent.optLong("kid")
                                launchClassroom(
                                    activity,
                                    option,
                                    ent.optLong("roomid"),
                                    option.roomId,
                                    classroomVersion
                                )
                            }
                            // This reporting runs straight after the choice, so in the dialog
                            // branch it happens before the user answers.
                            param.put("ent", ent)
                            param.put("status", 200)
                            TKLog.reportCustomSimple("lesson_type_query_suc", param)
                            TKLog.reportParamAlt(9152, param)

                        } else {
                            TKLog.reportCustomSimple("lesson_type_query_fail", param)
                            TKLog.reportMonitorPair(
                                "NewClassRoom",
                                "response data invalid !!!"
                            )
                            RendavelToastUtils.showShortToast("server error")
                            param.put("error", "response data invalid")
                            param.put("status", 0)
                            TKLog.reportParamAlt(9152, param)

                        }
                    } else if (task.result.errorCode == -2) {
                        // Error code -2 ends the query without retrying and shows the server's
                        // message.
                        XCProgressHUD.dismiss(activity)
                        param.put("msg", task.result.errorMessage())
                        TKLog.reportCustomSimple("lesson_type_query_fail", param)
                        RendavelToastUtils.showShortToast(task.result.errorMessage())
                        param.put("error", task.result.errorMessage())
                        param.put("status", 0)
                        TKLog.reportParamAlt(9152, param)
                    } else if (retryIndex >= ServerUrlUtil.getProductionHosts().size) {
                        // All hosts have been tried: the activity is finished if isEnabled, the
                        // error is shown, and a third-party site check runs.
                        XCProgressHUD.dismiss(activity)
                        if (option.isEnabled) {
                            activity.finish()
                        }
                        TKLog.reportCustomSimple("lesson_type_query_fail", param)
                        TKLog.reportMonitorPair(
                            "NewClassRoom",
                            "request fail with all domains"
                        )
                        RendavelToastUtils.showShortToast(task.result.errorMessage())

                        val checkParam = Param()
                        checkParam.put("reason", "lesson_type_query_fail")
                        checkParam.put("msg", task.result.errorMessage())
                        ThirdPartySiteChecker.getInstance().check(checkParam)

                        param.put("error", "request fail with all domains")
                        param.put("status", 0)
                        TKLog.reportParamAlt(9152, param)
                    } else {
                        // retry the query against the next production host
                        currentBaseUrl = ServerUrlUtil.buildUrl("", ServerUrlUtil.getProductionHosts()[retryIndex])
                        ClassroomOperation.checkLessonType(
                            activity,
                            option.roomId,
                            currentBaseUrl!! + "/ugc/curriculum/multiroom/lesson/basecheck",
                            "lessonid",
                            this
                        )
                        ++retryIndex
                    }
                }
            })
    }

    /**
     * 打开classroom
     */
    private fun launchClassroom(activity: Activity, option: ClassRoomOption, roomId: Long, lessonId: Long, classroomVersion: Int) {
        // Packs the room and lesson ids, version, extra data and option.isStarted (sent as
        // isParent) for the router; classroomType is 1 only when OfflinePackageHelper.isAiType
        // accepts the version.
        val param = Param()
        param.put("lessonId", lessonId)
        param.put("roomId", roomId)
        param.put("classroomVersion", classroomVersion)
        param.put("isParent", option.isStarted)
        param.put("extra", option.extra)
        param.put(
            "classroomType",
            if (OfflinePackageHelper.isAiType(classroomVersion)) 1 else 0
        )
        RouterConstants.navigate(activity, "/classroom/service/open/classroom", param)
        // The calling activity is finished only after navigate has been called, and only when
        // isEnabled is set.
        if (option.isEnabled) {
            activity.finish()
        }
    }

    private fun openOldClassroom(activity: Activity, option: ClassRoomOption) {
        XCProgressHUD.show(activity)
        val url: String
        val paramLessonKey: String
        // Picks the detail endpoint by course type; only the fallback branch sends the id under
        // classid rather than lessonid.
        when (option.mCourseType) {
            CourseType.kOfficialClass -> {
                url = "/ugc/curriculum/section/lesson/detail"
                paramLessonKey = "lessonid"
            }
            CourseType.kSingleClass -> {
                url = "/ugc/curriculum/classroom/lesson/detail"
                paramLessonKey = "lessonid"
            }
            else -> {
                url = "/ugc/curriculum/class/lesson/detail"
                paramLessonKey = "classid"
            }
        }
        val param = Param()
        // The log parameters always label the id as lessonid, whatever key the request uses.
        param.put("lessonid", option.roomId)
        TKLog.reportCustomSimple("lesson_detail_fetch", param)
        ClassroomOperation.getLessonDetail(
            activity,
            option.roomId,
            url,
            paramLessonKey,
            object : ClassroomOperation.OnGetCourseClassLessonListener {
                override fun onGetLesson(lesson: Lesson) {
                    TKLog.reportCustomSimple("lesson_detail_fetch_suc", param)
                    XCProgressHUD.dismiss(activity)
                    val intent =
                        Intent(activity, ClassRoomActivity::class.java)
                    // The Lesson travels as an Intent extra, so it must be Serializable or
                    // Parcelable for this putExtra call to compile.
                    intent.putExtra("ExtraKeyLesson", lesson)
                    activity.startActivity(intent)
                    if (option.isEnabled) {
                        activity.finish()
                    }
                }

                // On failure, the site check runs first, then the HUD is dismissed and the
                // activity is finished if isEnabled, and finally the server's message is shown.
                override fun onError(err: String) {
                    TKLog.reportCustomSimple("lesson_detail_fetch_fail", param)

                    val checkParam = Param()
                    checkParam.put("reason", "lesson_detail_fetch_fail")
                    ThirdPartySiteChecker.getInstance().check(checkParam)

                    XCProgressHUD.dismiss(activity)
                    if (option.isEnabled) {
                        activity.finish()
                    }
                    RendavelToastUtils.showShortToast(err)
                }
            })
    }

    /**
     * Audio and camera are requested together; openClassroom runs only when every permission is
     * granted, and the second callback also only logs.
     */
    private fun checkPermissionAndOpen(activity: Activity, option: ClassRoomOption) {
        val permissions = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
        )

        PermissionUtil.requestPermission(activity, permissions, { isAllOk ->
            if (isAllOk) {
                openClassroom(activity, option)
            } else {
                TKLog.reportMessageSimple("enter_classroom", "permission request failed, lessionid: ${option.roomId}")
            }
        }, {
            TKLog.reportMessageSimple("enter_classroom", "permission request failed , lessionid: ${option.roomId}")
        })
    }

    companion object {
        /**
         * Shared by every builder so that the two-second tap window holds across instances.
         */
        private var lastClickTime: Long = 0
        private fun downloadPackage(activity: Activity, isOk: Boolean) {
            if (isOk) {
                PackageDownload.downloadJunior(activity)
            }
        }
    }
}
