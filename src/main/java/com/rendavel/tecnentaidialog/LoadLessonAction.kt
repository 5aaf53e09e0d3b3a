/*
 * Invokable action that starts a conversation on the activity's view model for the lesson entry
 * chosen by the index given at construction.
 */
package com.rendavel.tecnentaidialog

import com.obvalia.talk.baseservice.course.KidDefinition

internal class LoadLessonAction(
    private val activity: TencentAiActivity,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        // The course, lesson and section ids are read from the activity when the action runs;
        // lesson and section ids are passed on as strings.
        activity.viewModel.startConversation(
            KidDefinition.getScene(
                activity.courseId,
                true
            ), activity.lessonId.toString(),
            activity.sectionId.toString(),
            index
        )
    }
}
