package com.rendavel.classroom.component

import android.app.Activity
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendavel.classroom.builder.ClassRoomOption
import com.rendavel.classroom.builder.ClassroomActivityBuilder
import com.obvalia.log.Param
import com.obvalia.log.TKLog
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.service.RendaVelProvider

/**
 * The "enter classroom" button of the schedule, home and course pages: hands lessonId (or
 * "lessonid"), courseType, isParent and extra to ClassroomActivityBuilder, which checks the lesson
 * type and opens the new or the old classroom. isParent travels as the option's isStarted flag,
 * which the builder passes on as "isParent". popupHighLight has no slot in ClassRoomOption and is
 * not passed on.
 */
@Route(path = "/classroom/service/classroom/builder")
class ClassroomBuilderService : RendaVelProvider() {

    private var lessonId: Long = 0L
    private var courseType: Int = CourseType.kSingleClass.value()
    private var isParent = false
    private var extra = ""

    override fun parseData(params: Param) {
        lessonId = params.getLong("lessonId", params.getLong("lessonid", 0L))
        courseType = params.getInt("courseType", CourseType.kSingleClass.value())
        isParent = params.getBoolean("isParent", false)
        extra = params.getString("extra", "")
    }

    override fun startService(activity: Activity?): RouteResult {
        if (lessonId <= 0L) {
            TKLog.reportMonitorPair("enter_classroom", "lessonId invalid: $lessonId")
            return RouteResult(false)
        }
        val option = ClassRoomOption(lessonId, CourseType.fromValue(courseType))
        option.isStarted = isParent
        option.extra = extra
        // The builder itself reports a missing activity (after its busy check).
        ClassroomActivityBuilder(activity, option).openDefault()
        return RouteResult(activity != null)
    }
}
