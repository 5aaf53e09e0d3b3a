package cn.obvalia.junior.afterclass.order

import android.view.View
import cn.obvalia.junior.afterclass.order.model.JuniorOrder

/**
 * One card of the order list. The card's root view carries the provider as its tag, so the
 * adapter finds the provider from the view it created.
 */
interface JuniorOrderItemProvider {
    val view: View

    /**
     * showDivider and highlight mark the first cards of the list; shareTitle and shareCount are
     * the study diary share button's text and reward; abTestConfig is the list's test group.
     */
    fun bindOrder(
        order: JuniorOrder,
        showDivider: Boolean,
        highlight: Boolean,
        shareTitle: String?,
        shareCount: Int,
        abTestConfig: String
    )

    /**
     * Lets the card open the order's class note link instead of sharing the diary.
     */
    fun setJumpUrlEnabled(enabled: Boolean) {}

    /**
     * Shows or hides the card's share and class note area.
     */
    fun setCardVisible(visible: Boolean) {}
}
