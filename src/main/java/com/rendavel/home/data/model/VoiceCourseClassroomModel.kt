/*
 * Immutable holder of three Long ids for a voice course classroom.
 */
package com.rendavel.home.data.model

data class VoiceCourseClassroomModel(
    val kid: Long,
    val rewid: Long,
    val roomid: Long,
)
