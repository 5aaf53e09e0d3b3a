package com.obvalia.junior.starcoin.constants

import android.text.TextUtils
import com.obvalia.utils.SPUtil

/**
 * Stored flags of the star coin module.
 */
object JuniorCoinSPConstants {
    private const val PRIZE_ORDER_SHOWN = "junior_coin_prize_order_shown_"

    /**
     * The prize of an order is offered once: the first call for an order id returns true and marks
     * it, later calls return false. An empty order id is never offered.
     */
    fun shouldShowPrize(orderId: String?): Boolean {
        if (TextUtils.isEmpty(orderId)) {
            return false
        }
        val key = PRIZE_ORDER_SHOWN + orderId
        if (SPUtil.getBoolean(key, false)) {
            return false
        }
        SPUtil.putBoolean(key, true)
        return true
    }
}
