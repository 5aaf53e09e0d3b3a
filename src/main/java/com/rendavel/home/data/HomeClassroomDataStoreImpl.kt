/*
 * Decides whether the user can enter a classroom and loads voice-course classroom details, both
 * from HTTP endpoints answered through callbacks. checkClassroomToEnter asks ScheduleNearOperation
 * for the nearest lesson; enterClassroomIfAllowed then filters it, and checkLessonAvailable
 * confirms it with the server before a ClassroomModel is built. Callbacks fire only on positive
 * outcomes: on a failed request or a refused lesson nothing is delivered, so callers must not wait
 * for a reply.
 */
package com.rendavel.home.data

import android.content.Context
import com.rendavel.home.data.model.ClassroomModel
import com.rendavel.home.data.model.VoiceCourseClassroomModel
import com.rendavel.home.junior.operation.ScheduleNearOperation
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

class HomeClassroomDataStoreImpl : HomeClassroomDataStore {
    /**
     * Guards and forwards one lesson found by the schedule check; the ClassroomModel carries the
     * received values unchanged.
     */
    private fun enterClassroomIfAllowed(
        context: Context?,
        impl: HomeClassroomDataStoreImpl,
        result: (classroom: ClassroomModel) -> Unit,
        lessonId: Long,
        coursewareId: Long,
        stamp: Long,
        courseType: CourseType,
        kid: Long
    ) {
        // A null context or a stamp of 0 means no classroom to enter, so result is never called.
        if (context == null || stamp == 0L) {
            return
        }

        impl.checkLessonAvailable(lessonId) {
            result(
                ClassroomModel(
                    lessonId,
                    coursewareId,
                    stamp,
                    courseType,
                    kid
                )
            )
        }
    }

    /**
     * Calls canJoin only when the request succeeds and the server reports the lesson as joinable;
     * otherwise it stays silent.
     */
    private fun checkLessonAvailable(lessonId: Long, canJoin: () -> Unit) {
        HttpTaskBuilder(
            "/ugc/curriculum/multiroom/lesson/basecheck"
        )
            .addParam("lessonid", lessonId)
            .setListener {
                val result = it.result
                if (result.success) {
                    val data = result.data
                    // Joinable means ent.status equals 0: a status of 0 gives true, a missing
                    // status defaults to 1 and gives false, and a missing ent yields null, which
                    // is not 0.
                    val canTo = data != null && data.optJSONObject("ent")?.optInt("status", 1) == 0

                    if (canTo) {
                        canJoin()
                    }
                }
            }
            .execute()
    }

    override fun checkClassroomToEnter(context: Context?, result: (classroom: ClassroomModel) -> Unit) {
        ScheduleNearOperation.checkScheduleNear(
            context
        ) { lessonId: Long, coursewareId: Long, stamp: Long, courseType: CourseType, kid: Long ->
            enterClassroomIfAllowed(
                context,
                this,
                result,
                lessonId,
                coursewareId,
                stamp,
                courseType,
                kid
            )
        }
    }

    override fun fetchVoiceCourseClassroom(
        context: Context?,
        lessonId: Long,
        selectKid: Long,
        result: (classroom: VoiceCourseClassroomModel) -> Unit
    ) {
        HttpTaskBuilder(
            "/kidapi/ugc/curriculm/record/lesson/detail"
        )
            .addParam("lessonid", lessonId)
            .addParam("kid", selectKid)
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener {
                val response = it.result
                if (response.success) {
                    // Missing ent or data objects, or missing fields, all become 0 in the model; a
                    // failed response calls nothing.
                    val data = response.data?.optJSONObject("ent")
                        ?.optJSONObject("data")
                    result(
                        VoiceCourseClassroomModel(
                            data?.optLong(
                                "kid"
                            ) ?: 0,
                            data?.optLong("rewid") ?: 0,
                            data?.optLong("roomid") ?: 0
                        )
                    )
                }
            }
            .execute()
    }
}
