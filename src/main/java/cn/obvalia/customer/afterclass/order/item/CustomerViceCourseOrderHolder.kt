/*
 * Inflates the recorded-lesson card, keeps itself as the root's tag for reuse, and makes the whole
 * card one tap target. A tap routes to the bound order's taskRoute and, when navigate reports no
 * success, shows the order's toasttext instead. bindOrder fills the titles, time and image and
 * ignores the share and test arguments.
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
import cn.cydevex.webimage.ImageLoaderImpl
import cn.obvalia.customer.afterclass.order.CustomerOrderItemProvider
import cn.obvalia.junior.afterclass.R
import cn.obvalia.junior.afterclass.databinding.CustomerAfterClassItemViceCourseRecordBinding
import cn.obvalia.junior.afterclass.order.model.JuniorOrder
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseui.toast.RendavelToastUtils

/**
 * Card of a recorded or test lesson: its poster, course, lesson and time. A tap opens the lesson's
 * task, or shows the order's toast when that can't be opened.
 */
class CustomerViceCourseOrderHolder(private val context: Context, parent: ViewGroup) : CustomerOrderItemProvider {
    private val binding = DataBindingUtil.inflate<ViewDataBinding>(
        LayoutInflater.from(context), R.layout.customer_after_class_item_vice_course_record, parent, false
    ) as CustomerAfterClassItemViceCourseRecordBinding
    private var order: JuniorOrder? = null

    init {
        binding.root.tag = this
        binding.root.setOnClickListener {
            // Taps before the first bindOrder are ignored.
            val current = order ?: return@setOnClickListener
            if (!RouterConstants.navigate(context as? Activity, current.taskRoute, Param()).success) {
                RendavelToastUtils.showLongToast(current.toasttext)
            }
        }
    }

    override val view: View
        get() = binding.root

    override fun bindOrder(order: JuniorOrder, shareTitle: String?, shouldShare: Boolean, coin: Int, abTestConfig: String) {
        this.order = order
        binding.courseTitle.text = order.coursetitle
        binding.lessonTitle.text = order.lessontitle
        binding.startTime.text = GeneralTimeUtil.formatTime(context, order.startTime)
        // The poster is shown when present and a null poster falls back to courseWareUrl; for
        // example, an order with no poster but a courseware url shows the courseware image.
        ImageLoaderImpl.getInstance().displayImage(order.poster ?: order.courseWareUrl, binding.courseImage)
    }
}
