/*
 * Registers one route handler at the early initialization step: preInitialize calls
 * registerRoutes, and delayInitialize does nothing. When the route fires, the handler copies five
 * values from Param into a JSONObject and opens the course feedback dialog with it.
 */
package cn.obvalia.junior.afterclass.route

import android.app.Activity
import android.content.Context
import cn.obvalia.junior.afterclass.dialog.ViceCourseFeedBackDialog
import com.sydalin.autoinit.interfaces.IAutoInitializer
import com.obvalia.log.Param
import com.obvalia.router.Route
import org.json.JSONException
import org.json.JSONObject

class AfterClassModule : IAutoInitializer {
    override fun preInitialize(context: Context) {
        registerRoutes()
    }

    private fun registerRoutes() {
        Route.instance()
            .register(
                "/improve/course/feedback",
                object : Route.Handler() {
                    override fun handle(activity: Activity, param: Param): Boolean {
                        val feedbackJ = JSONObject()
                        // All five puts share one try block, so a JSONException on any put skips
                        // the later keys, and the dialog still opens with the keys added so far.
                        try {
                            feedbackJ.put(QUESTION_COUNT, param.getInt(QUESTION_COUNT))
                            feedbackJ.put(STAMP, param.getString(STAMP))
                            feedbackJ.put(UID, param.getString(UID))
                            feedbackJ.put(SEC_ID, param.getString(SEC_ID))
                            feedbackJ.put(ROOM_ID, param.getString(ROOM_ID))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        ViceCourseFeedBackDialog.show(feedbackJ)
                        return true
                    }

                })
    }

    override fun delayInitialize(context: Context) {
    }

    /**
     * Each constant is both the key read from Param and the key written into the dialog's JSON.
     */
    companion object {
        private const val UID = "uid"
        private const val ROOM_ID = "roomid"
        private const val SEC_ID = "secid"
        private const val STAMP = "stamp"
        private const val QUESTION_COUNT = "questionCount"
    }
}
