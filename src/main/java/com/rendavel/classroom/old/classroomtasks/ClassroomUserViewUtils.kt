package com.rendavel.classroom.old.classroomtasks

import com.rendavel.classroom.old.model.Lesson

object ClassroomUserViewUtils {

    /**
     * Videos float over the board only in small group classes; single and official classes keep
     * every video in the bar.
     */
    fun canDragOut(lesson: Lesson): Boolean {
        return !lesson.isSingleClass && !lesson.isOfficialClass
    }
}
