package cn.obvalia.customer.afterclass.order

import android.view.View
import cn.obvalia.junior.afterclass.order.model.JuniorOrder

/**
 * One card of the customer's official order list; its root view carries it as the tag.
 */
interface CustomerOrderItemProvider {
    val view: View

    /**
     * shareTitle, shouldShare and coin describe the study diary share entry; abTestConfig is the
     * list's test group.
     */
    fun bindOrder(order: JuniorOrder, shareTitle: String?, shouldShare: Boolean, coin: Int, abTestConfig: String)
}
