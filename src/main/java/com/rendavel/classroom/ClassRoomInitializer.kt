package com.rendavel.classroom

import android.app.Application
import android.content.Context
import cn.cydevex.offlinepackage.OfflinePkgManager
import cn.weldalor.push.distribute.PushMessageHandler
import com.sydalin.autoinit.interfaces.IAutoInitializer
import com.rendavel.classroom.base.helper.NewClassRoomLargeHelper
import com.rendavel.classroom.helper.LessonOneMinuteAlertManager
import com.rendavel.classroom.performance.AbnormalityMonitor
import com.rendavel.classroom.statistics.RendaVelStatistics
import com.obvalia.log.Param
import com.obvalia.log.TKLog
import com.obvalia.talk.baseservice.query.ServerUrlUtil
import com.obvalia.utils.LogEx

/**
 * Auto-initializer for the classroom module. The early step only logs. The delayed step sets up
 * the one-minute lesson alert. When given an Application, it also sets up statistics, the offline
 * package manager and a push handler for offline_package messages. It then reports cached
 * abnormality info and a launch event.
 */
class ClassRoomInitializer : IAutoInitializer {

    override fun preInitialize(context: Context) {
        LogEx.logError("RendaVel Classroom Initialize")
    }

    override fun delayInitialize(context: Context) {
        LessonOneMinuteAlertManager.init()
        if (context is Application) {
            RendaVelStatistics.init(context)
            // The value is the large classroom version when that mode is on, otherwise empty; a
            // null version also becomes empty on the next line.
            val deviceId: String? = if (NewClassRoomLargeHelper.isLargeClassRoomEnabled(context)) NewClassRoomLargeHelper.getLargeClassRoomVersion(context) else ""
            OfflinePkgManager.init(ServerUrlUtil.isProduction(), deviceId ?: "")
            PushMessageHandler.register("offline_package", OfflinePkgManager::onPushMessage)
        }
        AbnormalityMonitor.reportCachedInfoAsync()
        TKLog.reportCustomSimple("launch", Param())
    }
}
