/*
 * Lists the signed-in account's official orders in a plain fragment whose views are looked up by
 * hand. onCreateView inflates the layout and finds the query view. onViewCreated then builds the
 * order list for the current user, registers this fragment as its query-finish listener, binds the
 * list with a CustomerOrderAdapter, refreshes it and subscribes to the EventBus. onDestroyView
 * removes both registrations. Query results pass the list's AB test value to the adapter, and bus
 * events delete an order, reload the list or reset the adapter's share status.
 */
package cn.obvalia.customer.afterclass.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.cydevex.data.list.IQueryList
import cn.cydevex.ui.widget.queryview.QueryListView
import cn.obvalia.junior.afterclass.R
import cn.obvalia.junior.afterclass.order.model.JuniorOrder
import cn.obvalia.junior.afterclass.order.model.JuniorOrderListNew
import com.alvevel.reading.product.model.EventType
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.constants.OrderEventType
import com.obvalia.utils.Event
import de.greenrobot.event.EventBus

class CustomerOfficialOrderFragment : Fragment(), IQueryList.OnQueryFinishListener {
    private lateinit var orderList: JuniorOrderListNew
    private lateinit var adapter: CustomerOrderAdapter
    private lateinit var qvOrders: QueryListView

    companion object {
        fun newInstance(): CustomerOfficialOrderFragment {
            return CustomerOfficialOrderFragment()
        }
    }

    /**
     * Skips the refresh until onCreateView has assigned the query view.
     */
    private fun refreshOrders() {
        if (this::qvOrders.isInitialized) {
            qvOrders.refresh()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.afterclass_fragment_official_orders, container, false)
        qvOrders = view.findViewById(R.id.afterclass_official_orders)


        return view
    }

    /**
     * Undoes the two registrations made in onViewCreated, and relies on that method having
     * assigned orderList.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        orderList.unregisterOnQueryFinishedListener(this)
    }


    /**
     * The EventBus delivers events here once onViewCreated has registered the fragment, and the
     * event type picks one of three actions.
     */
    fun onEventMainThread(event: Event) {
        if (OrderEventType.kDelete == event.getType()) {
            (event.getData() as JuniorOrder?)?.run {
                orderList.removeOrder(this)
            }
        } else if (OrderEventType.kCommit == event.getType() || EventType.kEventPublishSuccess == event.getType()) {
            qvOrders.refresh()
        } else if (OrderEventType.kShareStar == event.getType()) {
            adapter.updateShareStatus("", false, 0)
        }
    }

    override fun onQueryFinish(
        success: Boolean,
        hasMore: Boolean,
        message: String?
    ) {
        // Only a successful query that reports more data and holds at least one item passes on the
        // AB test value and notifies the view. Any other outcome changes nothing here.
        if (success && hasMore) {
            if (orderList.itemCount() != 0) {
                adapter.setABTest(orderList.mABTest)
                qvOrders.onDataLoaded()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Here the list is keyed by the current account's user id rather than by an owner id
        // passed in.
        val uid = AccountImpl.getCurrentAccount().getUserId()
        orderList = JuniorOrderListNew(uid)
        orderList.registerOnQueryFinishListener(this)
        adapter = CustomerOrderAdapter(activity, orderList)
        qvOrders.bind(orderList, adapter)
        qvOrders.setEmptyPrompt(
            getString(
                R.string.afterclass_orders_empty
            ), resources.getColor(R.color.afterclass_text_hint)
        )
        refreshOrders()

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
}
