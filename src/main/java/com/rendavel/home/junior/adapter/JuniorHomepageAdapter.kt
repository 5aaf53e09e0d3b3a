/*
 * Supplies a RecyclerView with one view per IHomeOrderData entry. Each entry's homeViewType
 * becomes the view type, which HomeViewFactory then uses to build the matching view. The holder
 * keeps that view, so binding hands it the entry through setData, or through setDataWithPayloads
 * when partial-update payloads arrive.
 */
package com.rendavel.home.junior.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rendavel.junior.model.IHomeOrderData
import com.rendavel.home.junior.view.home.HomeViewFactory

class JuniorHomepageAdapter(private val context: Context,
                            private val dataList: java.util.ArrayList<out IHomeOrderData>) :
    RecyclerView.Adapter<HomeViewHolder>() {

    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
        holder.homeView.setData(dataList[position])
    }

    override fun onBindViewHolder(holder: HomeViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // With no payloads, the base implementation falls back to the two-argument
            // onBindViewHolder, so the view gets a full setData.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            holder.homeView.setDataWithPayloads(dataList[position], payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder {

        val view = HomeViewFactory.createView(context, parent, viewType)
        return HomeViewHolder(view.getRootView(), view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        return dataList[position].homeViewType
    }
}
