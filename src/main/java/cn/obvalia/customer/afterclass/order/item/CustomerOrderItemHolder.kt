/*
 * Inflates the taken-lesson card, keeps itself as the root's tag for reuse, and wires its three
 * buttons once in init. Each click reads the order, coin and share flag stored by the latest
 * bindOrder, so a reused card acts on its current order. Replay goes through
 * CustomerOrderAbsenceHolder.openPlayback, the report button opens the order's afterClassReport
 * route, and share builds a StudyDiaryShareUtil for the order list.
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
import cn.obvalia.junior.afterclass.databinding.CustomerAfterClassItemOrderBinding
import cn.obvalia.junior.afterclass.order.model.JuniorOrder
import cn.obvalia.junior.afterclass.utils.StudyDiaryShareUtil
import com.obvalia.talk.baseservice.route.RouterConstants

/**
 * Card of a lesson taken: course, lesson, time and teacher, with the replay, the report and the
 * study diary share entry.
 */
class CustomerOrderItemHolder(private val context: Context, parent: ViewGroup) : CustomerOrderItemProvider {
    private val binding = DataBindingUtil.inflate<ViewDataBinding>(
        LayoutInflater.from(context), R.layout.customer_after_class_item_order, parent, false
    ) as CustomerAfterClassItemOrderBinding
    private var order: JuniorOrder? = null
    private var coin = 0
    private var shouldShare = false

    init {
        binding.root.tag = this
        binding.replayButton.setOnClickListener { order?.let { CustomerOrderAbsenceHolder.openPlayback(context, it) } }
        binding.reportButton.setOnClickListener {
            // An empty report route does nothing, matching bindOrder, which hides the button when
            // the report is empty.
            order?.afterClassReport?.takeIf { it.isNotEmpty() }?.let { RouterConstants.navigate(context as? Activity, it) }
        }
        binding.shareButton.setOnClickListener {
            // A new share helper is made on each tap with the latest coin and share flag; before
            // any bind the order passed to it is null.
            StudyDiaryShareUtil(context, order, "order_list", true).apply {
                setShouldShare(shouldShare)
                setCoin(coin)
                share()
            }
        }
    }

    override val view: View
        get() = binding.root

    override fun bindOrder(order: JuniorOrder, shareTitle: String?, shouldShare: Boolean, coin: Int, abTestConfig: String) {
        this.order = order
        this.coin = coin
        this.shouldShare = shouldShare
        binding.courseTitle.text = order.coursetitle
        binding.lessonTitle.text = order.lessontitle
        binding.startTime.text = GeneralTimeUtil.formatTime(context, order.startTime)
        ImageLoaderImpl.getInstance().displayCircleImage(order.teacher?.avatarUrl(), binding.teacherAvatar, R.drawable.default_avatar)
        binding.reportButton.visibility = if (order.afterClassReport.isEmpty()) View.GONE else View.VISIBLE
        // Group "A" of the list test shows the cards without the divider above the actions.
        binding.divider.visibility = if (abTestConfig.isEmpty() || abTestConfig == "A") View.GONE else View.VISIBLE
        // A null or empty shareTitle falls back to the afterclass_share_diary text; any other
        // title is shown as given.
        binding.shareButton.text = if (shareTitle.isNullOrEmpty()) context.getString(R.string.afterclass_share_diary) else shareTitle
    }
}
