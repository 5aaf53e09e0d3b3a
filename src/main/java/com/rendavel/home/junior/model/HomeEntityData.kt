package com.rendavel.home.junior.model

import com.rendavel.junior.model.IHomeOrderData

/**
 * One item of the home list holding a single value. The data id is also the view type and the
 * sort order, so each id has one slot on the page.
 */
class HomeEntityData<T>(id: Int, val entity: T? = null) : IHomeOrderData {
    override val homeViewType: Int = id
    override val orderValue: Int = id
    override val dataId: Int = id
}
