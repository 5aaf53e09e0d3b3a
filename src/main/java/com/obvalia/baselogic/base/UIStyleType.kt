/*
 * An annotation kept only in source, allowed on fields and parameters.
 */
package com.obvalia.baselogic.base

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class UIStyleType {
    companion object
}
