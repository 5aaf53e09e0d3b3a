/*
 * Maps each JuniorOrder to one of three row view types and builds the matching holder for a list
 * adapter. itemType returns 0 for record and test lessons, 1 for other orders with a non-zero
 * courseware id, and 2 for everything else. createProvider turns 0 into a vice-course holder and 2
 * into an absence holder. Every other value, including 1, gets the general item holder.
 */
package cn.obvalia.customer.afterclass.order

import android.content.Context
import android.view.ViewGroup
import cn.obvalia.customer.afterclass.order.item.CustomerOrderAbsenceHolder
import cn.obvalia.customer.afterclass.order.item.CustomerOrderItemHolder
import cn.obvalia.customer.afterclass.order.item.CustomerViceCourseOrderHolder
import cn.obvalia.junior.afterclass.order.model.JuniorOrder
import com.rendavel.rating.model.OrderType

object CustomerOrderItemType {

    fun itemType(order: JuniorOrder): Int {
        return if (OrderType.kRecordLesson.value() == order.orderType.value() || OrderType.kTestLesson.value() == order.orderType.value()) {
            0
        } else if (order.courseWareId != 0L) {
            1
        } else {
            2
        }
    }

    /**
     * Must match the number of distinct values itemType can return.
     */
    fun viewTypeCount() : Int {
        return 3
    }

    fun createProvider(type: Int, context: Context, parent: ViewGroup) : CustomerOrderItemProvider{
        return when(type) {
            0 -> {
                CustomerViceCourseOrderHolder(context, parent)
            }
            2 -> {
                CustomerOrderAbsenceHolder(context, parent)
            }
            else -> {
                CustomerOrderItemHolder(context, parent)
            }
        }
    }
}
