package com.obvalia.talk.baseservice.service

import com.obvalia.log.Param
import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider
import org.json.JSONObject

/**
 * The after-class progress popup drawn by a web page, at routes
 * "/advertise/service/class/progress/web" and ".../web/punch"; the callback gets what the asking
 * web page is to be answered with.
 */
interface FinishClassProgressWebDialogService : IProvider {
    fun show(activity: Activity, params: JSONObject, callback: (Param?) -> Unit)
}
