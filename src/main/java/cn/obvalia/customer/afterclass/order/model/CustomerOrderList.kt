/*
 * Pages the customer's orders, adding the type and an optional owner to each query body and
 * parsing each JSON item into an Order.
 */
package cn.obvalia.customer.afterclass.order.model

import com.obvalia.talk.baseservice.query.QueryList
import com.rendavel.rating.model.Order
import org.json.JSONObject

/**
 * All orders of the customer, or of one owner (a child) when ownerId is positive.
 */
class CustomerOrderList(private val type: Int, private val ownerId: Long = 0L) : QueryList<Order>() {

    override fun fillQueryBody(json: JSONObject?) {
        super.fillQueryBody(json)
        json?.put("type", type)
        // For example, ownerId 0 sends only type, while ownerId 42 also sends ownerid 42.
        if (ownerId > 0) {
            json?.put("ownerid", ownerId)
        }
    }

    override fun parseItem(json: JSONObject): Order {
        return Order().parse(json)
    }

    fun removeOrder(order: Order) {
        mItems.remove(order)
        notifyListUpdate()
    }

    override fun getQueryUrlSuffix(): String {
        return "/order/customer/list"
    }
}
