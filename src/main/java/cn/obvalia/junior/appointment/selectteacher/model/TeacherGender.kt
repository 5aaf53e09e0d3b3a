/*
 * A source-only IntDef that limits annotated parameters to the gender codes 0, 1 and 2;
 * TeacherFilterList omits gender when it is 0.
 */
package cn.obvalia.junior.appointment.selectteacher.model

import androidx.annotation.IntDef

@IntDef(TeacherGender.NONE, TeacherGender.MALE, TeacherGender.FEMALE)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class TeacherGender {
    companion object{
        const val NONE = 0
        const val MALE = 1
        const val FEMALE = 2
    }
}
