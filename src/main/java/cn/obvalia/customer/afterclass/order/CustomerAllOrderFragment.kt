/*
 * Shows one owner's orders in a data-bound fragment and keeps the list in step with order events.
 * newInstance stores the owner id in the arguments, initData reads it back to build the
 * CustomerOrderList, and initViews binds that list to the query view with an adapter and refreshes
 * it. The adapter reports voice tag changes to onVoiceTagChanged, which shows the playing view and
 * records the tag so that initViews can restore the view later. Delete events remove an order
 * locally, and commit or publish events reload the list.
 */
package cn.obvalia.customer.afterclass.order

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.obvalia.customer.afterclass.order.model.CustomerOrderList
import cn.obvalia.junior.afterclass.R
import cn.obvalia.junior.afterclass.databinding.FragmentCustomerOrdersBinding
import com.alvevel.reading.product.model.EventType
import com.rendavel.rating.model.Order
import com.obvalia.baselogic.constants.OrderEventType
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.talk.baseui.utils.voice.VoicePlayer
import com.obvalia.utils.Event

class CustomerAllOrderFragment : BaseFragment<FragmentCustomerOrdersBinding>() {
    companion object {
        fun newInstance(ownerId: Long): CustomerAllOrderFragment {
            val fragment = CustomerAllOrderFragment()
            val bundle = Bundle()
            bundle.putLong("owner_id", ownerId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Sentinel for "no owner id"; initData compares against it to choose the one-argument
     * CustomerOrderList constructor.
     */
    private val defaultOwnerId = -1L
    private var orderList: CustomerOrderList? = null
    /**
     * Stays empty until the adapter reports a tag, so the restore check in initViews cannot match
     * before then.
     */
    private var currentTag = ""

    override fun getLayoutResId(): Int {
        return R.layout.fragment_customer_orders
    }

    private fun onVoiceTagChanged(tag: String) {
        dataBindingView.voicePlayingView.visibility = View.VISIBLE
        dataBindingView.voicePlayingView.setData(tag)
        currentTag = tag
    }

    override fun initData(): Boolean {
        val ownerId = arguments?.getLong("owner_id", defaultOwnerId)
        // With no arguments, ownerId is null, which does not equal -1, so the second branch runs
        // with the fallback 0; only an explicit -1 selects the one-argument form.
        orderList = if (ownerId == defaultOwnerId) {
            CustomerOrderList(0)
        } else {
            CustomerOrderList(0, ownerId ?: 0L)
        }

        return super.initData()
    }

    override fun initViews() {
        val adapter = CustomerAllOrderAdapter(
            context, orderList
        ) { tag: String ->
            onVoiceTagChanged(
                tag
            )
        }
        dataBindingView.qvOrders.bind(orderList, adapter)
        dataBindingView.qvOrders.refresh()
        // Shows the playing view again only when the player reports a non-empty tag equal to the
        // one last recorded here.
        if (!TextUtils.isEmpty(VoicePlayer.getInstance().getPlayingTag()) && VoicePlayer.getInstance().getPlayingTag() == currentTag) {
            dataBindingView.voicePlayingView.visibility = View.VISIBLE
            dataBindingView.voicePlayingView.setData(currentTag)
        }

        dataBindingView.qvOrders.setEmptyPrompt(
            getString(
                R.string.afterclass_orders_empty
            ), resources.getColor(R.color.afterclass_text_hint)
        )

    }

    override fun onEventMainThread(event: Event) {
        super.onEventMainThread(event)
        if (OrderEventType.kDelete == event.getType()) {
            (event.getData() as? Order)?.run {
                // Relies on initData having already assigned orderList.
                orderList!!.removeOrder(this)
            }
        } else if (OrderEventType.kCommit == event.getType() || EventType.kEventPublishSuccess == event.getType()) {
            dataBindingView.qvOrders.refresh()
        }
    }
}
