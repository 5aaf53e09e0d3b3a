/*
 * Contract for finding a classroom the user may enter now, and for loading a voice-course
 * classroom by lesson and selected kid.
 */
package com.rendavel.home.data

import android.content.Context
import com.rendavel.home.data.model.ClassroomModel
import com.rendavel.home.data.model.VoiceCourseClassroomModel

interface HomeClassroomDataStore {
    fun checkClassroomToEnter(context: Context?, result: (classroom: ClassroomModel) -> Unit)

    fun fetchVoiceCourseClassroom(
        context: Context?,
        lessonId: Long,
        selectKid: Long,
        result: (classroom: VoiceCourseClassroomModel) -> Unit
    )
}
