/*
 * Registration runs in the early phase: preInitialize puts one handler into the shared Route
 * instance, and delayInitialize leaves the later phase empty.
 */
package cn.obvalia.junior.afterclass.route

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.sydalin.autoinit.interfaces.IAutoInitializer
import com.obvalia.log.Param
import com.obvalia.router.Route

/**
 * Registers the class-record link: "/course/record" opens the my-course screen, the phone
 * counterpart of the pad's "/junior_afterclass/fragment/mycourse".
 */
class ClassroomModule : IAutoInitializer {
    override fun preInitialize(context: Context) {
        Route.instance().register("/course/record", object : Route.Handler() {
            override fun handle(activity: Activity?, param: Param): Boolean {
                // The activity handed to navigation may be null, and the handler returns true
                // unconditionally, so it never reports that it failed to handle the link.
                ARouter.getInstance().build("/junior_afterclass/activity/mycourse").navigation(activity)
                return true
            }
        })
    }

    override fun delayInitialize(context: Context) {
    }
}
