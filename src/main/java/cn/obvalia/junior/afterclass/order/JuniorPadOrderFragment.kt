/*
 * Shows the student's order list on a pad, with the pad header above it. initViews builds the list
 * view and the header in code. loadData creates the query for the current account, binds it to the
 * list through a compact adapter, and refreshes it. onQueryFinish tells the header whether the
 * fully loaded list is empty. initViews must run before loadData, because loadData uses its
 * lateinit views, or Kotlin throws UninitializedPropertyAccessException.
 */
package cn.obvalia.junior.afterclass.order

import android.view.ViewGroup
import cn.cydevex.data.list.IQueryList
import cn.cydevex.ui.widget.queryview.QueryListView2
import cn.obvalia.junior.afterclass.R
import cn.obvalia.junior.afterclass.databinding.FragmentJuniorPadOrdersBinding
import cn.obvalia.junior.afterclass.order.model.JuniorOrderListNew
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.fragment.BaseFragment

/**
 * Pad order list: the phone list's query, shown with the pad header and the pad cards. The header
 * swaps to its empty state once the whole list turns out to be empty.
 */
@Route(path = "/junior_afterclass/pad/fragment/mycourse")
class JuniorPadOrderFragment : BaseFragment<FragmentJuniorPadOrdersBinding>(), IQueryList.OnQueryFinishListener {

    private lateinit var orderList: JuniorOrderListNew
    private lateinit var header: JuniorPadOrderListHeader
    private lateinit var queryListView: QueryListView2

    override fun getLayoutResId(): Int {
        return R.layout.fragment_junior_pad_orders
    }

    override fun initViews() {
        // The list view is created in code and added to the root, filling it in both directions.
        queryListView = QueryListView2(mActivity!!)
        (dataBindingView.root as ViewGroup).addView(queryListView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        header = JuniorPadOrderListHeader(mActivity!!)
        // The header is added as a list header, so it scrolls together with the orders.
        queryListView.refreshableView.addHeaderView(header)
        queryListView.setLoadMoreOnLastItemVisible(false)
    }

    override fun loadData() {
        orderList = JuniorOrderListNew(AccountImpl.getCurrentAccount().getUserId())
        // The listener is registered before refresh so that the first result already reaches
        // onQueryFinish.
        orderList.registerOnQueryFinishListener(this)
        val adapter = JuniorOrderAdapter(activity, orderList)
        // Compact selects the pad layouts of the order cards.
        adapter.setCompact(true)
        queryListView.bindQuery(orderList, adapter)
        orderList.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This reads the lateinit orderList, so loadData must have set it. After this the query no
        // longer calls back into this fragment.
        orderList.unregisterOnQueryFinishedListener(this)
    }

    override fun onQueryFinish(success: Boolean, noMore: Boolean, msg: String?) {
        if (success && noMore) {
            // Only a successful last page decides. A first page with no items and no more pages
            // shows the empty state, while a page with more to come leaves the header unchanged.
            header.setEmptyVisible(orderList.itemCount() == 0)
        }
    }
}
