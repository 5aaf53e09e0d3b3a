/*
 * Homepage items that sort by orderValue.
 */
package com.rendavel.junior.model

interface IHomeOrderData : Comparable<IHomeOrderData> {

    val homeViewType: Int

    val orderValue: Int

    val dataId: Int

    /**
     * Sorts ascending: orders 3 and 5 give -2, so 3 comes first.
     */
    override fun compareTo(other: IHomeOrderData) = orderValue - other.orderValue
}
