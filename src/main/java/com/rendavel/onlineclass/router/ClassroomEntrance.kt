/*
 * Builds an ARouter postcard for a classroom route, adds extras through chained put calls and then
 * navigates. The constructor adds the project path and name first. launch picks the route from the
 * type, adds only the extras that type reads from ClassroomEntranceParam, and ends with either
 * navigate, which opens the screen for a result, or start, which does not. Each put call changes
 * the same postcard and returns this, so nothing opens until a chain ends in navigate or start.
 */
package com.rendavel.onlineclass.router

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.base.BaseApp

/**
 * 课堂入口类
 */
class ClassroomEntrance(route: String, projectPath: String, projectName: String) {
    /**
     * ARouter 的Postcard
     */
    private val postcard = ARouter.getInstance().build(route)

    /**
     * These are set before any put call, so a later put with key project_path or project_name
     * would replace them.
     */
    init {
        postcard.withString("project_path", projectPath)
        postcard.withString("project_name", projectName)
    }

    /**
     * 路由跳转方法
     * @param context
     * @param requestCode
     */
    fun navigate(context: Activity, requestCode: Int){
        // Passes the activity and request code so the result comes back to that activity under
        // that code.
        postcard.navigation(context, requestCode)
    }

    /**
     * 添加 Boolean 参数
     * @param key
     * @param value
     */
    fun putBoolean(key: String, value: Boolean): ClassroomEntrance{
        postcard.withBoolean(key, value)
        return this
    }

    fun putInt(key: String, value: Int): ClassroomEntrance{
        postcard.withInt(key, value)
        return this
    }

    fun putLong(key: String, value: Long): ClassroomEntrance{
        postcard.withLong(key, value)
        return this
    }

    /**
     * value 为 null 时不添加
     */
    fun putOptionalString(key: String, value: String?): ClassroomEntrance{
        value?.also {
            postcard.withString(key, it)
        }
        return this
    }

    fun start() {
        // Navigates with no activity or request code, so no result is delivered to a caller.
        postcard.navigation()
    }



    companion object{
        /**
         * The type picks both the route and the extras. A type with no branch below, such as 8,
         * builds the postcard but never navigates.
         */
        fun launch(router: ClassroomEntranceParam, context: Activity, projectPath: String, projectName: String, type: Int){
            val routerPath = ClassroomType.getRoutePath(type)
            val entrance =  ClassroomEntrance(routerPath, projectPath, projectName);
            when(type){
                // Only types 0 and 1 open for a result, using kClassRoomClose as the request code.
                0, 1 -> {
                    entrance.putInt("classroomVersion", router.classroomVersion)
                        .putLong("roomId", router.roomId)
                        .putLong("lessonId", router.lessonId)
                        .putLong("orderid", router.orderId)
                        .putBoolean("playback", router.playback)
                        .putBoolean("parent", router.parent)
                        .putBoolean("popup_highlight", router.popupHighlight)
                        .putOptionalString("extra", router.extra)
                        .navigate(context, ClassRoomConstant.kClassRoomClose)
                }

                // Type 2 is the only branch that never sends extra.
                2 -> {
                    entrance.putLong("lessonId", router.lessonId)
                        .putLong("roomId", router.roomId)
                        .putLong("cid", router.cid)
                        .putLong("kid", router.kid)
                        .putLong("start_time", router.startTime)
                        .putInt("intensiveType", router.intensiveType)
                        .start()
                }

                3 -> {
                    entrance.putLong("lessonId", router.lessonId)
                        .putLong("homeworkId", router.homeworkId)
                        .putInt("src", router.src)
                        .putOptionalString("extra", router.extra)
                        .start()
                }

                // The extras depend on which app kind BaseApp reports. If neither check is true,
                // nothing is launched.
                4 -> {
                    if (BaseApp.isRoomLessonApp()) {
                        entrance.putLong("cid", router.cid)
                            .putInt("rtype", router.rtype)
                            .putLong("roomId", router.roomId)
                            .putLong("lessonId", router.lessonId)
                            .putLong("kid", router.kid)
                            .putLong("rewId", router.rewardId)
                            .putBoolean("playback", router.playback)
                            .putOptionalString("extra", router.extra)
                            .start()
                    } else if (BaseApp.isTaskLessonApp()) {
                        // This variant sends taskId instead of roomId, lessonId, rtype and
                        // playback.
                        entrance.putLong("cid", router.cid)
                            .putLong("taskId", router.taskId)
                            .putLong("rewId", router.rewardId)
                            .putLong("kid", router.kid)
                            .putOptionalString("extra", router.extra)
                            .start()
                    }
                }

                5 -> {
                    entrance.putLong("lessonId", router.lessonId)
                        .putLong("previewId", router.previewId)
                        .putOptionalString("extra", router.extra)
                        .start()
                }

                6 -> {
                    entrance.putLong("kid", router.kid)
                        .putLong("secId", router.secId)
                        .putLong("roomId", router.roomId)
                        .putOptionalString("extra", router.extra)
                        .putInt("prepareStatus", router.prepareStatus)
                        .putInt("orientation", router.orientation)
                        .start()
                }

                // Type 7 sends only the project path and name, plus extra when it is not null.
                7 -> {
                    entrance.putOptionalString("extra", router.extra)
                        .start()
                }
            }

        }
    }
}
