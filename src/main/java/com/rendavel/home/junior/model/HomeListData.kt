package com.rendavel.home.junior.model

import com.rendavel.junior.model.IHomeOrderData

/**
 * One item of the home list holding a list of values. type is the data id, the view type and the
 * sort order at once; no values gives an empty list.
 */
class HomeListData<T>(type: Int, values: ArrayList<T>? = null) : IHomeOrderData {
    val list: ArrayList<T> = values ?: ArrayList()
    override val homeViewType: Int = type
    override val orderValue: Int = type
    override val dataId: Int = type
}
