/*
 * Face-test settings whose fields all default to false or zero.
 */
package com.rendavel.classroom.newroom.model

data class FaceTestConfig(
    val report: Boolean = false,
    val timeInterValSeconds: Int = 0,
    val startTime: Long = 0
)
