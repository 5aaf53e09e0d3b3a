/*
 * Holds a classroom's id and course type, plus mutable enabled, extra, started and finished state.
 */
package com.rendavel.classroom.builder

import com.obvalia.talk.baseservice.course.CourseType

class ClassRoomOption(val roomId: Long, val mCourseType: CourseType) {

    var isEnabled: Boolean = false

    var extra = ""

    var isStarted: Boolean = false//是否已经开始上课

    var isFinished: Boolean = false//是否上课完成
}
