package com.rendavel.onlineclass.classroom.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.image.InnerPhoto
import com.obvalia.log.Param
import com.obvalia.log.TKLog
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.service.PictureService

/**
 * The live classroom's requests. Lesson info is fetched in every app; the member and report
 * requests run only after start(), and nothing reaches the view after release().
 */
class ClassroomPresenter(view: ClassroomContract.View) {

    private var view: ClassroomContract.View? = view
    private var started = false

    fun start() {
        started = true
    }

    fun release() {
        started = false
        view = null
    }

    /**
     * The lesson's info: "levelname" names the student's course level.
     */
    fun fetchLessonInfo(lessonId: Long) {
        HttpTaskBuilder("/ugc/curriculum/multiroom/lesson/info")
            .addParam("lessonid", lessonId)
            .setListener { task -> onLessonInfo(task) }
            .execute()
    }

    private fun onLessonInfo(task: HttpTask) {
        val ent = if (task.result.success) task.result.data?.optJSONObject("ent") else null
        if (ent == null) {
            TKLog.reportMessageSimple("classroom", "lesson info failed: " + task.result.errorMessage())
            return
        }
        val levelName = ent.optString("levelname")
        if (levelName.isNotEmpty()) {
            view?.setCourseLevelName(levelName)
        }
    }

    /**
     * Asks for a member's level name and whether this user follows the member; the answer opens
     * the member's card.
     */
    fun queryUserCourseLevel(userId: Long, lessonId: Long) {
        if (!started) {
            return
        }
        HttpTaskBuilder("/ugc/curriculum/multiroom/user/info")
            .addParam("uid", userId)
            .addParam("lessonid", lessonId)
            .setListener { task ->
                val ent = if (task.result.success) task.result.data?.optJSONObject("ent") else null
                if (ent != null) {
                    val levelName = ent.optString("levelname")
                    if (levelName.isNotEmpty()) {
                        view?.setCourseLevelName(levelName)
                    }
                    val followed = ent.optBoolean("follow")
                    view?.onAttentionChanged(userId, if (followed) 1 else 0, followed, userId)
                }
            }
            .execute()
    }

    fun updateCourseLevel(userId: Long, lessonId: Long, level: Int) {
        if (!started) {
            return
        }
        HttpTaskBuilder("/userinfo/setlevel")
            .addParam("uid", userId)
            .addParam("level", level)
            .setListener { task ->
                if (task.result.success) {
                    view?.notifyAfterClassInfo()
                    queryUserCourseLevel(userId, lessonId)
                }
            }
            .execute()
    }

    /**
     * Uploads a courseware picture chosen on this device; the view gets the uploaded picture.
     */
    fun uploadCourseWare(localPath: String) {
        val service = ARouter.getInstance().build("/image_select/service/picture/operation").navigation() as? PictureService
        if (service == null) {
            view?.onSelectImageResult(null)
            return
        }
        service.uploadPhoto(null, InnerPhoto(localPath, localPath, true),
            { _, photo -> view?.onSelectImageResult(photo) },
            { _, _ -> view?.onSelectImageResult(null) })
    }

    /**
     * Reports a problem of the lesson (a problem key or a picture of the classroom).
     */
    fun reportProblem(localUid: Long, roomId: Long, lessonId: Long, teacherUid: Long, problem: String,
                      callback: ((Boolean) -> Unit)?) {
        HttpTaskBuilder("/teacherapi/feedback/up")
            .addParam("lessonid", lessonId)
            .addParam("stuid", localUid)
            .addParam("teaid", teacherUid)
            .addParam("roomid", roomId)
            .addParam("problem", problem)
            .setListener { task -> callback?.invoke(task.result.success) }
            .execute()
    }

    companion object {
        /**
         * Reports that a class was shared to a member (type 51: shared to the teacher by chat).
         */
        @JvmStatic
        fun reportShare(localUid: Long, lessonId: Long, roomId: Long, target: String, type: Int,
                        callback: ((Boolean) -> Unit)?) {
            val param = Param()
            param.put("uid", localUid)
            param.put("target", target)
            param.put("type", type)
            TKLog.reportCustomSimple("classroom_share", param)
            HttpTaskBuilder("/ugc/curriculum/multiroom/share/report")
                .addParam("lessonid", lessonId)
                .addParam("roomid", roomId)
                .addParam("type", type)
                .setListener { task -> callback?.invoke(task.result.success) }
                .execute()
        }

        /**
         * Applies for the recording of a lesson the student missed.
         */
        @JvmStatic
        fun reportAbsent(lessonId: Long) {
            HttpTaskBuilder("/teacherapi/feedback/applyabsentrecording/stu/apply")
                .addParam("lessonid", lessonId)
                .execute()
        }
    }
}
