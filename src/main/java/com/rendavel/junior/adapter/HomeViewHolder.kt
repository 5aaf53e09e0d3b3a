/*
 * Holds a home item's root view together with the IHomeView that renders its data.
 */
package com.rendavel.junior.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rendavel.junior.model.IHomeOrderData
import com.rendavel.junior.view.home.IHomeView

class HomeViewHolder(
    private val rootView: View,
    private val homeView: IHomeView<out IHomeOrderData>
) : RecyclerView.ViewHolder(rootView) {

    /**
     * Drops the out-projection so callers can pass data in; the cast is unchecked, so that data
     * must match the view's type.
     */
    @Suppress("UNCHECKED_CAST")
    fun getHomeView(): IHomeView<IHomeOrderData> {
        return homeView as IHomeView<IHomeOrderData>
    }

}
