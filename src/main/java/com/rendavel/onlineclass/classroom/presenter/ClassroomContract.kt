package com.rendavel.onlineclass.classroom.presenter

import com.obvalia.image.InnerPhoto

/**
 * What the live classroom's presenter reports back to the classroom screen.
 */
interface ClassroomContract {

    interface View {
        /** The course level of the lesson's student, as the server names it. */
        fun setCourseLevelName(levelName: String)

        /** A member's level was changed; the page is told so it reloads the level. */
        fun notifyAfterClassInfo()

        /** An uploaded courseware picture, or null when the upload failed. */
        fun onSelectImageResult(selectedPhoto: InnerPhoto?)

        /**
         * A member's follow (attention) state: localAttenion is the state shown so far (1 followed,
         * 0 not), serverAttention the server's; selectedUserId is the member whose info was asked.
         */
        fun onAttentionChanged(userId: Long, localAttenion: Int, serverAttention: Boolean, selectedUserId: Long)
    }
}
