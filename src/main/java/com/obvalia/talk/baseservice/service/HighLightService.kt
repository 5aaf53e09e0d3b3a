package com.obvalia.talk.baseservice.service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Plays a lesson's highlight video, at route "/junior_afterclass/service/hightlight".
 */
interface HighLightService : IProvider {

    fun showHighLightVideo(activity: Activity, teacherId: Long, lessonId: Long, orderId: Long, roomId: Long)
}
