/*
 * Shows the enjoy-sets rating dialog as a router provider and reports the user's choices back to
 * the caller. parseData must run before startService, because startService reads the lesson and
 * room ids that parseData stores. startService returns its RouteResult at once and delivers the
 * answer later through the result's callback.
 */
package cn.obvalia.junior.afterclass.provider

import android.app.Activity
import cn.obvalia.junior.afterclass.dialog.EnjoySetDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.service.RendaVelProvider
import org.json.JSONObject

@Route(path = "/junior_afterclass/service/show_enjoy_sets")
class ShowEnjoySetsServiceImpl : RendaVelProvider() {
    private var lessonId: Long = 0
    private var roomId: Long = 0

    override fun parseData(param: Param) {
        // Missing keys leave both ids at 0.
        lessonId = param.getLong("lessonId", 0L)
        roomId = param.getLong("roomId", 0L)
    }

    private fun notifyResult(
        result: RouteResult,
        confirm: Boolean,
        teacherRating: Int,
        courseWareRating: Int,
        reason: String?
    ) {
        val jsonData = JSONObject()
        jsonData.put("confirm", confirm)
        jsonData.put("teacherRating", teacherRating)
        jsonData.put("courseWareRating", courseWareRating)
        // Under org.json's put rules, a null reason removes the key, so the JSON then carries only
        // three keys.
        jsonData.put("reason", reason)

        result.callback?.invoke(confirm, jsonData)
    }

    override fun startService(activity: Activity?): RouteResult {
        val result = RouteResult(true, JSONObject(), true)
        EnjoySetDialog.show(activity, lessonId, roomId) { confirm, teacherRating, courseWareRating, reason ->
            notifyResult(result, confirm, teacherRating, courseWareRating, reason)
        }
        return result
    }

}
