/*
 * Source-retained annotation for value parameters, with an empty companion object.
 */
package com.obvalia.baselogic.font

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 字体类型判断值域
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class FontType {
    companion object
}
