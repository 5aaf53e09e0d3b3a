/*
 * Picks a card kind for each order through CustomerOrderItemType, reuses the provider found as a
 * recycled view's tag or creates one for that kind, and binds the order with the adapter's share
 * state and test group. updateShareStatus and setABTest store their values and call
 * notifyDataSetChanged, so the cards shown are bound again with them.
 */
package cn.obvalia.customer.afterclass.order

import android.content.Context
import android.view.View
import android.view.ViewGroup
import cn.cydevex.ui.BaseListAdapter
import cn.obvalia.junior.afterclass.order.model.JuniorOrder
import cn.obvalia.junior.afterclass.order.model.JuniorOrderListNew

/**
 * Cards of the official orders, one kind per CustomerOrderItemType. The share state and test
 * group set here reach every card on the next refresh.
 */
class CustomerOrderAdapter(context: Context?, list: JuniorOrderListNew) : BaseListAdapter<JuniorOrder>(context, list) {
    private var shareTitle: String? = null
    private var shouldShare = false
    private var coin = 0
    /**
     * Empty until setABTest is called; the taken-lesson card treats an empty value like group A
     * and hides its divider.
     */
    private var abTestConfig = ""

    fun updateShareStatus(shareTitle: String?, shouldShare: Boolean, coin: Int) {
        this.shareTitle = shareTitle
        this.shouldShare = shouldShare
        this.coin = coin
        notifyDataSetChanged()
    }

    fun setABTest(abTestConfig: String) {
        this.abTestConfig = abTestConfig
        notifyDataSetChanged()
    }

    override fun getViewTypeCount(): Int = CustomerOrderItemType.viewTypeCount()

    override fun getItemViewType(position: Int): Int = CustomerOrderItemType.itemType(mList.itemAt(position))

    override fun getItemView(position: Int, convertView: View?, parent: ViewGroup): View {
        val order = mList.itemAt(position)
        // A fresh provider is built from getItemViewType, so its card kind matches the order at
        // this position.
        val provider = convertView?.tag as? CustomerOrderItemProvider
            ?: CustomerOrderItemType.createProvider(getItemViewType(position), context, parent)
        provider.bindOrder(order, shareTitle, shouldShare, coin, abTestConfig)
        return provider.view
    }
}
