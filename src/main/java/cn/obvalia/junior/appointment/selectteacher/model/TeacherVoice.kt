/*
 * A source-only IntDef that limits annotated parameters to the voice codes 0, 1 and 2;
 * TeacherFilterList omits voice when it is 0.
 */
package cn.obvalia.junior.appointment.selectteacher.model

import androidx.annotation.IntDef

@IntDef(TeacherVoice.NONE, TeacherVoice.ENGLISH, TeacherVoice.AMERICAN)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class TeacherVoice {
    companion object {
        const val NONE = 0
        const val ENGLISH = 1
        const val AMERICAN = 2
    }
}
