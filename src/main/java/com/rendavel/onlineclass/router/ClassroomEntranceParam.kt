/*
 * Carries the values ClassroomEntrance.launch may send. Each type reads only some of them, and
 * fields left unset go out as zero or false. extra is skipped when null, and rtype can only be
 * changed inside this class.
 */
package com.rendavel.onlineclass.router

class ClassroomEntranceParam{
    var lessonId: Long = 0L
    var extra: String? = null
    var roomId: Long = 0L
    var cid: Long = 0L
    var kid: Long = 0L
    var rewardId: Long = 0L
    var taskId: Long = 0L
    var previewId: Long = 0L
    var orderId: Long = 0L
    var startTime: Long = 0L
    var secId: Long = 0L
    var prepareStatus: Int = 0
    var playback: Boolean = false
    var parent: Boolean = false
    var popupHighlight: Boolean = false
    var classroomVersion: Int = 0
    var homeworkId: Long = 0L
    var src: Int = 0
    var intensiveType: Int = 0
    var orientation: Int = 0
    var rtype: Int = 0
        private set
}
