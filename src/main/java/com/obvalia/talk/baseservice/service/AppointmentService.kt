package com.obvalia.talk.baseservice.service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider
import org.json.JSONObject

/**
 * 预约服务
 */
interface AppointmentService : IProvider {
    
    /**
     * 跳转到预约页面
     * @param activity 当前 Activity
     * @param teacherJson 预约老师的信息 JSON 对象
     */
    fun openAppointment(activity: Activity, teacherJson: JSONObject)
}
