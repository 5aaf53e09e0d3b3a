package com.rendavel.classroom.component

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendavel.onlineclass.router.ClassroomRouter
import com.obvalia.log.TKLog
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.ClassRoomService

/**
 * ClassRoomService at "/classroom/service/classroom". The recorded lesson (classroom type 4) and
 * the preparation classroom (type 6) are entered through ClassroomRouter with the same keys the
 * two classrooms read back from their intents: type 4 cid, kid, rewId, taskId, lessonId, roomId
 * and playback; type 6 kid, secId, prepareStatus and roomId.
 */
@Route(path = "/classroom/service/classroom")
class ClassRoomServiceImpl : ClassRoomService {

    override fun init(context: Context?) {
    }

    /**
     * Callers pass, in order: the course id (cid), kid, the review id (rewId), the task id, the
     * lesson id, the room id and whether the recording is played back.
     */
    override fun enterClassRoomRecord(
        activity: Activity,
        classId: Long,
        roomId: Long,
        startTime: Long,
        endTime: Long,
        courseId: Long,
        productid: Long,
        isNote: Boolean
    ) {
        ClassroomRouter.create()
            .withOrgId(classId)
            .withUnitId(roomId)
            .withUserId(startTime)
            .withClassId(endTime)
            .withPlanId(courseId)
            .withTeacherId(productid)
            .withMuted(isNote)
            .enter(activity, 4)
    }

    /**
     * The preparation classroom entered again with its own kid, secId, prepareStatus and roomId.
     */
    override fun enterClassRoom(activity: Activity, roomId: Long, classId: Long, type: Int, enterType: Long) {
        ClassroomRouter.create()
            .withUnitId(roomId)
            .withStudentId(classId)
            .withCourseType(type)
            .withTeacherId(enterType)
            .enter(activity, 6)
    }

    /**
     * Called by the live classroom when it closes, with its after-class info. What the business
     * lines open from here is not part of this app, so the call is only logged.
     */
    override fun openClassRoom(roomId: Long, classId: Long, enterType: Long, businessType: Int, businessId: Long, extra: Any?) {
        TKLog.reportMessageSimple("ClassRoomService", "openClassRoom roomId: $roomId, classId: $classId, businessType: $businessType")
    }

    override fun enterClassRoomByLink(activity: Activity, roomId: Long, enterType: Long, link: String) {
        RouterConstants.navigate(activity, link)
    }

    override fun openClassRoomUrl(activity: Activity, room: String) {
        RouterConstants.navigate(activity, room)
    }

    /**
     * The lesson's recording, entered like enterClassRoomRecord with type in the task id's place
     * and no playback.
     */
    override fun openRecordLesson(activity: Activity, courseId: Long, kid: Long, reviewId: Long, type: Int, lessonId: Long, roomId: Long) {
        enterClassRoomRecord(activity, courseId, kid, reviewId, type.toLong(), lessonId, roomId, false)
    }
}
