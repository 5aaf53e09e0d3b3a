package com.rendavel.classroom.component.entrance

import android.app.Activity
import com.rendavel.onlineclass.router.ClassroomRouter

/**
 * Live lesson classroom (classroomType 0, or 1 for the AI classroom). The router's slots are
 * filled as the type 0/1 route reads them: lessonId, roomId, orderid, classroomVersion, playback,
 * parent, popup_highlight and extra.
 */
class OnlineClassroomEntrance(
    private val activity: Activity,
    private val classroomType: Int,
    private val lessonId: Long,
    private val roomId: Long,
    private val orderId: Long,
    private val classroomVersion: Int,
    private val playback: Boolean,
    private val isParent: Boolean,
    private val popupHighLight: Boolean,
    private val extra: String
) {
    fun enter() {
        ClassroomRouter.create()
            .withPlanId(lessonId)
            .withTeacherId(roomId)
            .withTaskId(orderId)
            .withSceneType(classroomVersion)
            .withMuted(playback)
            .withFullScreen(isParent)
            .withRecording(popupHighLight)
            .withTitle(extra)
            .enter(activity, classroomType)
    }
}
