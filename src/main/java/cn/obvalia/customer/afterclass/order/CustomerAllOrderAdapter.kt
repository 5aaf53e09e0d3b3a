/*
 * Builds one row per Order of a CustomerOrderList, each through a CustomerAllOrderItemHolder.
 */
package cn.obvalia.customer.afterclass.order

import android.content.Context
import android.view.View
import android.view.ViewGroup
import cn.cydevex.ui.BaseListAdapter
import cn.obvalia.customer.afterclass.order.model.CustomerOrderList
import com.rendavel.rating.model.Order

/**
 * Rows of all the customer's orders. recordStartListener hears which order's recording starts
 * playing.
 */
class CustomerAllOrderAdapter(
    context: Context?,
    list: CustomerOrderList?,
    private val recordStartListener: OrderRecordStartListener
) : BaseListAdapter<Order>(context, list) {

    fun interface OrderRecordStartListener {
        fun onRecordStart(tag: String)
    }

    override fun getItemView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row reuses the holder found as its tag, if any; otherwise a new holder is
        // made and given the listener once, since a reused holder was already given it when it was
        // made.
        val holder = convertView?.tag as? CustomerAllOrderItemHolder
            ?: CustomerAllOrderItemHolder(context, "order_list", "all_orders").also {
                it.setRecordStartListener(recordStartListener)
            }
        holder.bindOrder(mList.itemAt(position))
        return holder.rootView
    }
}
