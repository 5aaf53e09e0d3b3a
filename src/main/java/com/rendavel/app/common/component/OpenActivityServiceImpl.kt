/*
 * Exposes activity launching as a routed service by handing each call straight to
 * OpenActivityUtils. Because init does nothing, no setup is needed before openActivity is called.
 */
package com.rendavel.app.common.component

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.rendavel.app.common.utils.OpenActivityUtils
import com.obvalia.talk.baseservice.service.OpenActivityService

@Route(path = "/app_common/service/open/activity")
class OpenActivityServiceImpl : OpenActivityService {

    override fun init(context: Context?) {

    }

    override fun openActivity(mainActivity: Activity, intent: Intent) {
        OpenActivityUtils.openActivity(mainActivity, intent)
    }

}
