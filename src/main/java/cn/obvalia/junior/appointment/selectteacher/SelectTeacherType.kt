/*
 * Source-retained marker annotation for functions and parameters, with no members.
 */
package cn.obvalia.junior.appointment.selectteacher

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@Retention(value = AnnotationRetention.SOURCE)
annotation class SelectTeacherType {
    companion object
}
