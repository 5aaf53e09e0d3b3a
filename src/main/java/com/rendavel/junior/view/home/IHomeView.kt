/*
 * Home section views bind nullable data into rootView; payload binding defaults to nothing.
 */
package com.rendavel.junior.view.home

import android.view.View
import com.rendavel.junior.model.IHomeOrderData

interface IHomeView<T: IHomeOrderData?> {
    fun bind(data: T?)

    fun bindWithPayloads(data: T?, payloads: MutableList<Any>) {}

    val rootView: View


}
