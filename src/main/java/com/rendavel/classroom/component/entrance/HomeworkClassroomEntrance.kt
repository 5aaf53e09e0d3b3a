package com.rendavel.classroom.component.entrance

import android.app.Activity
import com.rendavel.onlineclass.router.ClassroomRouter

/**
 * Review after the lesson (classroom type 3): the route reads lessonId, homeworkId, src (the video
 * position to start from) and extra.
 */
class HomeworkClassroomEntrance(
    private val activity: Activity,
    private val lessonId: Long,
    private val homeworkId: Long,
    private val position: Int,
    private val extra: String
) {
    fun enter() {
        ClassroomRouter.create()
            .withPlanId(lessonId)
            .withCourseId(homeworkId)
            .withEntranceType(position)
            .withTitle(extra)
            .enter(activity, 3)
    }
}
