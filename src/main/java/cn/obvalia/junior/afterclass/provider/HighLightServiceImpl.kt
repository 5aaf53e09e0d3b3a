/*
 * Exposes the highlight video dialog as a router-registered service; showHighLightVideo forwards
 * the activity and the teacher, lesson, order and room ids unchanged to HighLightVideoDialog.show,
 * and init does nothing.
 */
package cn.obvalia.junior.afterclass.provider

import android.app.Activity
import android.content.Context
import cn.obvalia.junior.afterclass.highlight.HighLightVideoDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.talk.baseservice.service.HighLightService

@Route(path = "/junior_afterclass/service/hightlight", name = "在线教室-课后：精彩瞬间")
class HighLightServiceImpl : HighLightService {
    override fun init(context: Context?) {}

    override fun showHighLightVideo(
        activity: Activity,
        teacherId: Long,
        lessonId: Long,
        orderId: Long,
        roomId: Long
    ) {
        HighLightVideoDialog.show(activity, teacherId, lessonId, orderId, roomId)
    }

}
