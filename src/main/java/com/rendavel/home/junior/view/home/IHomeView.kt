/*
 * Contract for a home section: expose its root view and bind nullable data.
 */
package com.rendavel.home.junior.view.home

import android.view.View
import com.rendavel.junior.model.IHomeOrderData

interface IHomeView<T : IHomeOrderData> {
    fun getRootView() : View

    fun setData(data : T?)

    fun setDataWithPayloads(data : T?, payloads: List<Any>) {}
}
