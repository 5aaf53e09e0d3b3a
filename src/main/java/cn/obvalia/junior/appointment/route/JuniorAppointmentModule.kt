/*
 * Registers three URL-style route handlers with Route when the app runs its pre-initialization
 * step; delayInitialize does nothing. Each handler reads parameters from Param, returns false to
 * decline a route whose required ids are zero, and otherwise opens the matching screen and returns
 * true.
 */
package cn.obvalia.junior.appointment.route

import android.app.Activity
import android.content.Context
import cn.obvalia.junior.appointment.cancel.CancelFreeTalkReasonActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.sydalin.autoinit.interfaces.IAutoInitializer
import com.obvalia.baselogic.fragment.FragmentTransactorOwner
import com.obvalia.log.Param
import com.obvalia.router.Route
import com.obvalia.talk.baseservice.route.RouterConstants

class JuniorAppointmentModule : IAutoInitializer {

  private fun registerRoutes() {
    Route.instance()
        .register("/reserve/cancel/official/kids/:$STAMP", object : Route.Handler() {
          override fun handle(activity: Activity, param: Param): Boolean {
            val stamp = param.getLong(STAMP)
            val lessonId = param.getLong(LESSON_ID)
            // A stamp of zero is declined; lessonid and type are forwarded even when they are
            // zero.
            if (stamp == 0L) return false
            val nextParam = Param()
            nextParam.put(STAMP, stamp)
            nextParam.put("type", param.getInt("type"))
            nextParam.put(LESSON_ID, lessonId)
            // Prefers the activity's own fragment transactor, so the cancel screen opens inside
            // the host; otherwise it falls back to normal navigation.
            if (activity is FragmentTransactorOwner) {
              if (activity.fragmentTransactor != null) {
                activity.fragmentTransactor!!.transactActivity("/junior_appointment/cancel", nextParam)
                return true
              }
            }
            RouterConstants.navigate(activity, "/junior_appointment/cancel", nextParam)
            return true
          }
        })

    //打开预约课表
    Route.instance().register("/reserve/list/:tableindex", object : Route.Handler() {
      override fun handle(activity: Activity, param: Param): Boolean {
        // The tableindex path parameter is not read, so every match opens the same list screen.
        ARouter.getInstance().build("/junior_appointment/list/junior").navigation()
        return true
      }
    })

    Route.instance().register("/reserve/cancel/freetalk/:teacher/:student/:stamp", object : Route.Handler() {
      override fun handle(activity: Activity, param: Param): Boolean {
        val teacherId = param.getLong("teacher")
        val studentId = param.getLong("student")
        val stamp = param.getLong("stamp")
        // The request code does not come from the path pattern; it is read only if the caller
        // supplied it in the Param.
        val requestCode = param.getInt(REQUEST_CODE)
        // The product is zero when any of the three ids is zero; for example, teacher 5, student 0
        // and stamp 9 give 0, so the route is declined.
        if (0L == teacherId * stamp * studentId) return false
        CancelFreeTalkReasonActivity.start(activity, teacherId, stamp, studentId, requestCode)
        return true
      }
    })
  }

  override fun preInitialize(context: Context) {
    registerRoutes()
  }

  override fun delayInitialize(context: Context) {
  }

  companion object {
    /**
     * These keys are shared between the route patterns and the Param objects built and read by the
     * handlers.
     */
    private const val STAMP = "stamp"
    private const val REQUEST_CODE = "requestcode"
    private const val LESSON_ID = "lessonid"
  }
}
