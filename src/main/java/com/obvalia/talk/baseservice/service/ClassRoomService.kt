package com.obvalia.talk.baseservice.service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Several ways into a classroom: by ids, by link or by URL string. Only openClassRoom takes no
 * Activity.
 */
interface ClassRoomService : IProvider {

    /**
     * Opens a recorded class. When omitted, isNote defaults to false.
     */
    fun enterClassRoomRecord(
        activity: Activity,
        classId: Long,
        roomId: Long,
        startTime: Long,
        endTime: Long,
        courseId: Long,
        productid: Long,
        isNote: Boolean = false
    )
    /**
     * 进入课堂
     * @param activity 上下文
     * @param roomId 课堂id
     * @param classId 班级id
     * @param type 课程类型
     * @param enterType 入口类型
     */
    fun enterClassRoom(activity: Activity, roomId: Long, classId: Long, type: Int, enterType: Long)

    /**
     * 不同业务线开放进入课堂的接口
     * @param roomId 课堂id
     * @param classId 班级id
     * @param enterType 入口类型
     * @param businessType 业务线
     * @param extra 自定义额外参数
     */
    fun openClassRoom(roomId: Long, classId: Long, enterType: Long, businessType: Int, businessId: Long, extra: Any?)

    /**
     * 根据link进入课堂
     * @param activity 上下文
     * @param roomId 课堂id
     * @param link 进入课堂的链接
     */
    fun enterClassRoomByLink(activity: Activity, roomId: Long, enterType: Long, link: String)

    /**
     * 根据URL进入
     */
    fun openClassRoomUrl(activity: Activity, room: String)

    /**
     * Opens the recording of a lesson: the ids of its course, its kid (see KidDefinition), its
     * review entry, lesson and room; type 0 is the lesson's own recording.
     */
    fun openRecordLesson(activity: Activity, courseId: Long, kid: Long, reviewId: Long, type: Int, lessonId: Long, roomId: Long)
}
