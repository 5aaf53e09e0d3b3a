/*
 * Declares a marker annotation for parameters and functions that is kept only in source and has no
 * members.
 */
package cn.obvalia.junior.appointment.selectteacher

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
annotation class AfterActionType {
  companion object
}
