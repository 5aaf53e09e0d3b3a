/*
 * Drives the home page RecyclerView from a list of IHomeOrderData. Each item's homeViewType
 * becomes the view type, which HomeViewFactory turns into a home view. The holder keeps that view,
 * and the adapter forwards full binds and payload binds to it.
 */
package com.rendavel.junior.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rendavel.junior.model.IHomeOrderData
import com.rendavel.junior.view.home.HomeViewFactory

internal class JuniorHomepageAdapter(
    private val context: Context,
    private val dataList: ArrayList<out IHomeOrderData>
) : RecyclerView.Adapter<HomeViewHolder>() {

    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
        holder.getHomeView().bind(dataList[position])
    }

    override fun onBindViewHolder(
        holder: HomeViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, super falls through to the two-argument onBindViewHolder, which does a
        // full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // With payloads, the home view gets a partial update for its data.
        holder.getHomeView().bindWithPayloads(dataList[position], payloads)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder {
        val homeView = HomeViewFactory.createView(context, parent, viewType)
        return HomeViewHolder(homeView.rootView, homeView)
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * The view type comes straight from the data, so createView must handle every homeViewType the
     * list can contain.
     */
    override fun getItemViewType(position: Int): Int {
        return dataList[position].homeViewType
    }
}
