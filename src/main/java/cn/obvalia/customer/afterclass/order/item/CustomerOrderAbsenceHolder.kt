/*
 * Inflates the absence card, keeps itself as the root view's tag so the adapter can reuse it, and
 * remembers the last bound order for the replay button. bindOrder fills only the date and the
 * course title and ignores the share and test arguments. openPlayback is shared with the
 * taken-lesson card: it checks the video status first, then routes to the classroom in playback
 * mode with the lesson's ids, versions, course name and teacher avatar.
 */
package cn.obvalia.customer.afterclass.order.item

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.cydevex.util.GeneralTimeUtil
import cn.obvalia.customer.afterclass.order.CustomerOrderItemProvider
import cn.obvalia.junior.afterclass.R
import cn.obvalia.junior.afterclass.databinding.CustomerAfterClassItemAbsenceRecordBinding
import cn.obvalia.junior.afterclass.order.model.JuniorOrder
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.rendavel.rating.model.VideoStatus

/**
 * Card of a lesson the student missed or that has no courseware: its time and course, and its
 * replay.
 */
class CustomerOrderAbsenceHolder(private val context: Context, parent: ViewGroup) : CustomerOrderItemProvider {
    /**
     * attachToRoot is false because the adapter returns this root and the list adds it itself.
     */
    private val binding = DataBindingUtil.inflate<ViewDataBinding>(
        LayoutInflater.from(context), R.layout.customer_after_class_item_absence_record, parent, false
    ) as CustomerAfterClassItemAbsenceRecordBinding
    private var order: JuniorOrder? = null

    init {
        binding.root.tag = this
        // The click reads order at tap time, so a reused card replays the order bound last; before
        // any bind a tap does nothing.
        binding.replayButton.setOnClickListener { order?.let { openPlayback(context, it) } }
    }

    override val view: View
        get() = binding.root

    override fun bindOrder(order: JuniorOrder, shareTitle: String?, shouldShare: Boolean, coin: Int, abTestConfig: String) {
        this.order = order
        binding.dateText.text = GeneralTimeUtil.formatTime(context, order.startTime)
        binding.courseTitle.text = order.coursetitle
    }

    companion object {
        /**
         * Opens the lesson's replay once it is ready; until then a toast says it is being made.
         */
        fun openPlayback(context: Context, order: JuniorOrder) {
            if (order.videoStatus != VideoStatus.kSuccess) {
                RendavelToastUtils.showLongToastRes(R.string.afterclass_playback_generating)
                return
            }
            val param = Param()
            param.put("lessonId", order.lessonId)
            param.put("roomId", order.roomId)
            param.put("orderId", order.orderId)
            param.put("playback", true)
            param.put("classroomVersion", order.classType)
            param.put("rtcVersion", order.rtcVersion)
            param.put("courseName", order.courseName)
            param.put("peerAvatar", order.teacher?.avatarUrl() ?: "")
            // classType 1 maps to classroomType 1; every other value, 0 included, maps to 0.
            param.put("classroomType", if (order.classType == 1) 1 else 0)
            RouterConstants.navigate(context as? Activity, "/classroom/service/open/classroom", param)
        }
    }
}
