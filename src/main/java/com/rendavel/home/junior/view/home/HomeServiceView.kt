/*
 * Renders a horizontal row of posters and records analytics for them. Each setData call with a
 * non-empty list rebuilds the layout manager, a copied poster list, the adapter and a detach
 * listener. A click logs an event with the tapped position and then routes to the poster's target.
 * Each child leaving the window logs a second event with its position. Both callbacks check
 * positions against the copy taken when setData ran.
 */
package com.rendavel.home.junior.view.home

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rendavel.home.R
import com.rendavel.home.databinding.ItemJuniorHomeServiceBinding
import com.rendavel.home.junior.adapter.JuniorHomeServiceAdapter
import com.rendavel.home.junior.model.HomeListData
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseui.databinding.ItemClickPresenter

class HomeServiceView(val context: Context, val parent: ViewGroup) : IHomeView<HomeListData<Poster>> {

    private val binding by lazy {
        DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.item_junior_home_service,
            parent,
            false
        ) as ItemJuniorHomeServiceBinding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun setData(data: HomeListData<Poster>?) {
        if (data?.list.isNullOrEmpty()) {
            binding.vContainer.isVisible = false
        } else {
            binding.vContainer.isVisible = true
            binding.rvList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Snapshot of data.list; the click and detach callbacks check positions against this
            // copy, not against later changes to data.
            val b = ObservableArrayList<Poster>().apply {
                addAll(data!!.list)
            }
            val adapter = JuniorHomeServiceAdapter(context, b, object : ItemClickPresenter<Poster> {
                override fun onItemClick(v: View, item: Poster) {
                    // Returns RecyclerView.NO_POSITION (-1) when the view no longer maps to an
                    // adapter item.
                    val index = binding.rvList.getChildAdapterPosition(v)
                    // only positions inside the list are reported
                    val loc = if (b.indices.contains(index)) index else null

                    if (loc != null) {
                        UMAnalyticsHelper.onEvent(
                            "Home_Kid_Page",
                            "晨光服务广告位点击_${loc}"
                        )
                    }
                    // Navigation runs even when loc is null; a context that is not an Activity is
                    // passed on as null.
                    RouterConstants.navigate(
                        if (context is Activity) context else null,
                        item.route
                    )
                }
            })
            binding.rvList.adapter = adapter
            // Drops listeners from earlier setData calls; without this, every rebind would add
            // another listener and each detach would be logged once per accumulated listener.
            binding.rvList.clearOnChildAttachStateChangeListeners()
            binding.rvList.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {

                }

                override fun onChildViewDetachedFromWindow(view: View) {
                    val index = binding.rvList.getChildAdapterPosition(view)
                    // Example: with three posters, position 2 logs the event with suffix _2, while
                    // -1 or 3 logs nothing.
                    val loc = if (b.indices.contains(index)) index else null
                    if (loc != null) {
                        UMAnalyticsHelper.onEvent(
                            "Home_Kid_Page",
                            "晨光服务广告位曝光_${loc}"
                        )
                    }
                }

            })
        }
    }


}
