/*
 * Opens one of several classroom screens from a route request. parseData copies the route Param
 * into fields, and startService then reads those fields to choose where to go, so parseData must
 * run first or the field defaults are used. Playback with rtcVersion below 1 takes priority over
 * classroomType. Every other case dispatches on classroomType to an entrance object. The outcome
 * is reported through RouteResult.
 */
package com.rendavel.classroom.component

import android.app.Activity
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendavel.classroom.component.entrance.HomeworkClassroomEntrance
import com.rendavel.classroom.component.entrance.OnlineClassroomEntrance
import com.rendavel.classroom.component.entrance.PreviewClassroomEntrance
import com.rendavel.classroom.playback.PlayBackClassroomActivity
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.service.RendaVelProvider

/**
 * 启动课堂服务（包括在线授课课堂、回放课堂、课前预习、课后复习）
 *
 * 参数说明：
 * @param classroomType 打开课堂类型 0、1：实时授课 3：课后复习 5：课前预习
 * @param lessonId 课程id
 * @param roomId 房间id
 * @param classroomVersion 课堂版本，默认 2
 * @param orderId 订单id
 * @param isParent 是否是家长身份
 * @param popupHighLight 是否弹窗高亮
 * @param playback 是否回放
 * @param rtcVersion RTC版本，回放且小于 1 时进入回放课堂
 * @param courseName 课程名称（回放课堂）
 * @param peerAvatar 对方头像（回放课堂）
 * @param previewId 预习Id
 * @param homeworkId 复习Id
 * @param position 指定视频位置
 * @param extra 外层携带的参数
 */
@Route(path = "/classroom/service/open/classroom")
class EnterClassroomService: RendaVelProvider() {

    private var lessonId: Long = 0L
    private var roomId: Long = 0L
    private var orderId: Long = 0L
    private var isParent: Boolean = false
    private var popupHighLight: Boolean = false
    private var classroomType = 0
    private var playback = false
    private var rtcVersion = 0
    private var previewId: Long = 0L
    private var homeworkId: Long = 0L

    private var position = 0
    private var extra = ""

    private var classroomVersion = 2


    private var courseName = ""
    private var peerAvatar = ""

    /**
     * Each key falls back to the same value as its field initializer, so a missing key leaves the
     * default in place. For example, a missing classroomVersion gives 2.
     */
    override fun parseData(param: Param) {
        lessonId = param.getLong("lessonId", 0L)
        classroomType = param.getInt("classroomType", 0)
        extra = param.getString("extra", "")
        roomId = param.getLong("roomId", 0L)
        orderId = param.getLong("orderId", 0L)
        classroomVersion = param.getInt("classroomVersion", 2)
        isParent = param.getBoolean("isParent", false)
        popupHighLight = param.getBoolean("popupHighLight", false)
        playback = param.getBoolean("playback", false)
        rtcVersion = param.getInt("rtcVersion", 0)

        courseName = param.getString("courseName", "")
        peerAvatar = param.getString("peerAvatar", "")

        previewId = param.getLong("previewId", 0L)
        homeworkId = param.getLong("homeworkId", 0L)
        position = param.getInt("position", 0)
    }

    override fun startService(activity: Activity?): RouteResult {
        // Checked before the null-activity test, so PlayBackClassroomActivity.open may receive a
        // null activity, and this branch always returns true. Example: playback=true, rtcVersion=0
        // and classroomType=5 still opens playback, not preview.
        if (playback && rtcVersion < 1) {
            PlayBackClassroomActivity.open(activity, roomId, courseName, peerAvatar)
            return RouteResult(true)
        }

        if (activity == null) {
            return RouteResult(false)
        }
        // Types 0 and 1 share one entrance, which receives classroomType to tell them apart. 5 and
        // 3 use their own previewId or homeworkId. Any other value, such as 2 or 4, returns false
        // without opening anything.
        when (classroomType) {
            0, 1 -> {
                //实时授课
                OnlineClassroomEntrance(activity,
                    classroomType,
                    lessonId,
                    roomId,
                    orderId,
                    classroomVersion,
                    playback,
                    isParent,
                    popupHighLight,
                    extra
                ).enter()
            }
            5 -> {
                //课前预习
                PreviewClassroomEntrance(activity, lessonId, previewId, extra).enter()
            }
            3 -> {
                //课后复习
                HomeworkClassroomEntrance(activity, lessonId, homeworkId, position, extra).enter()
            }
            else -> {
                return RouteResult(false)
            }
        }
        // Reached only after one entrance's enter() has returned, so success means dispatch
        // happened.
        return RouteResult(true)
    }
}
