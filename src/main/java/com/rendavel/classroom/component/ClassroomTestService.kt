package com.rendavel.classroom.component

import android.app.Activity
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendavel.onlineclass.router.ClassroomType
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.service.RendaVelProvider
import org.json.JSONObject

/**
 * The offline package URLs of the classroom types, for the settings' resource test dialog:
 * onUrl (live), aiUrl (AI), piUrl and piUrlNew (picture book below and above grade 4), reUrl
 * (recording), preViewUrl (preview) and homeworkUrl (review). The large-group classroom has no
 * URL in ClassroomType, so largeGroupUrl is not set.
 */
@Route(path = "/classroom/service/classroom/test")
class ClassroomTestService : RendaVelProvider() {

    override fun parseData(params: Param) {
    }

    override fun startService(activity: Activity?): RouteResult {
        val data = JSONObject()
        data.put("onUrl", ClassroomType.getOfflineUrl(0, 0))
        data.put("aiUrl", ClassroomType.getOfflineUrl(1, 0))
        data.put("piUrl", ClassroomType.getOfflineUrl(2, 0))
        data.put("piUrlNew", ClassroomType.getOfflineUrl(2, 5))
        data.put("reUrl", ClassroomType.getOfflineUrl(4, 0))
        data.put("preViewUrl", ClassroomType.getOfflineUrl(5, 0))
        data.put("homeworkUrl", ClassroomType.getOfflineUrl(3, 0))
        return RouteResult(true, data)
    }
}
