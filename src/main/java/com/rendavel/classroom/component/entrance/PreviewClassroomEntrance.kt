package com.rendavel.classroom.component.entrance

import android.app.Activity
import com.rendavel.onlineclass.router.ClassroomRouter

/**
 * Preview before the lesson (classroom type 5): the route reads lessonId, previewId and extra.
 */
class PreviewClassroomEntrance(
    private val activity: Activity,
    private val lessonId: Long,
    private val previewId: Long,
    private val extra: String
) {
    fun enter() {
        ClassroomRouter.create()
            .withPlanId(lessonId)
            .withLessonId(previewId)
            .withTitle(extra)
            .enter(activity, 5)
    }
}
