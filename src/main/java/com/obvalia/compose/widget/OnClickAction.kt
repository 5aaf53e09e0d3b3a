/*
 * Holds the integer codes NavigationBar passes to its onClick callback: LEFT, SUBTITLE and RIGHT.
 */
package com.obvalia.compose.widget

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * With SOURCE retention the annotation is dropped at compile time and can only mark Int values for
 * source checks.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.LOCAL_VARIABLE
)
annotation class OnClickAction {
    companion object {
        /**
         * 左侧按钮
         */
        const val LEFT = 0

        /**
         * 副标题
         */
        const val SUBTITLE = 1

        /**
         * 右侧按钮
         */
        const val RIGHT = 2
    }
}
