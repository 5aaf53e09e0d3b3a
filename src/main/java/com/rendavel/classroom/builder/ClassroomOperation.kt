package com.rendavel.classroom.builder

import android.app.Activity
import com.rendavel.classroom.old.model.Lesson
import com.rendavel.onlineclass.classroom.model.NetWorkStatus
import com.obvalia.log.Param
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

/**
 * Lesson requests made on the way into a classroom, and the reading of the RTC network events.
 */
object ClassroomOperation {

    /**
     * Asks which classroom a lesson opens in; url may be a path or a full URL on another host.
     */
    fun checkLessonType(activity: Activity?, lessonId: Long, url: String, paramKey: String, listener: HttpTask.Listener) {
        HttpTaskBuilder(url)
            .addParam(paramKey, lessonId)
            .setLifecycleOwner(activity)
            .setListener(listener)
            .execute()
    }

    /**
     * Fetches the lesson detail the old classroom opens with (ent.info plus the members, course and
     * courseware in ext).
     */
    fun getLessonDetail(activity: Activity?, lessonId: Long, url: String, paramKey: String, listener: OnGetCourseClassLessonListener) {
        HttpTaskBuilder(url)
            .addParam(paramKey, lessonId)
            .setLifecycleOwner(activity)
            .setListener { task ->
                val result = task.result
                val lesson = if (result.success && result.data?.optJSONObject("ent") != null) Lesson.fromDetail(result.data) else null
                if (lesson != null) {
                    listener.onGetLesson(lesson)
                } else {
                    listener.onError(result.errorMessage() ?: "lesson detail invalid")
                }
            }
            .execute()
    }

    /**
     * Reads one RTC network event: 8026 (user offline) and 8113 (streams deleted) mean the user is
     * lost; 8110 and 8210 carry a 0 (best) to 4 (down) quality; the others carry Agora's tx/rx
     * quality, 1 (best) to 6 (down). Uid 0 or localUid is the local user, whose bean has rawUid -1.
     */
    @JvmStatic
    fun parseNetworkBean(localUid: Long, msgId: Int, param: Param): UserNetworkBean {
        var uid = param.getLong("uid", -1L)
        val uids = param.get("uids")
        if (uid == -1L && uids is List<*> && uids.isNotEmpty()) {
            uid = (uids[0] as? Number)?.toLong() ?: -1L
        }
        val status = when (msgId) {
            8026, 8113 -> NetWorkStatus.lost
            8110, 8210 -> fromLevel(param.getInt("quality", 0), 2, 4)
            else -> fromLevel(maxOf(param.getInt("txQuality", 0), param.getInt("rxQuality", 0)), 3, 5)
        }
        return if (uid == 0L || uid == localUid) {
            UserNetworkBean(localUid, -1L, status, status)
        } else {
            UserNetworkBean(uid, uid, NetWorkStatus.good, status)
        }
    }

    private fun fromLevel(level: Int, bad: Int, lost: Int): NetWorkStatus {
        return when {
            level >= lost -> NetWorkStatus.lost
            level >= bad -> NetWorkStatus.bad
            else -> NetWorkStatus.good
        }
    }

    interface OnGetCourseClassLessonListener {
        fun onGetLesson(lesson: Lesson)

        fun onError(err: String)
    }

    /**
     * uid is the user the event is about (localUid for the local user); rawUid is the remote uid as
     * the engine reported it, -1 when the event is about the local user.
     */
    class UserNetworkBean(
        val uid: Long,
        val rawUid: Long,
        val localStatus: NetWorkStatus,
        val networkStatus: NetWorkStatus
    )
}
