/*
 * Renders a horizontal strip of service posters on the home page and reports click and exposure
 * analytics events keyed by poster index. Each bind rebuilds the layout manager, a fresh poster
 * list and the adapter, and replaces the child attach listener, so the click callback and the
 * listener share that bind's poster list. Empty or missing data hides the container.
 */
package com.rendavel.junior.view.home

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rendavel.junior.adapter.JuniorHomeServiceAdapter
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ItemJuniorHomeServiceBinding
import com.rendavel.home.junior.model.HomeListData
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseui.databinding.ItemClickPresenter

class HomeServiceView(val context: Context, val parent: ViewGroup) :
    IHomeView<HomeListData<Poster>> {

    /**
     * Inflated on first use without attaching to parent; bind and rootView share this one
     * instance.
     */
    private val binding: ItemJuniorHomeServiceBinding by lazy {
        DataBindingUtil.inflate<ItemJuniorHomeServiceBinding>(
            LayoutInflater.from(context),
            R.layout.item_junior_home_service, parent, false
        )
    }

    override val rootView: View
        get() = binding.root

    private var attachListener: RecyclerView.OnChildAttachStateChangeListener? = null

    override fun bind(data: HomeListData<Poster>?) {
        // isEmpty() yields null when data or its list is null, which reaches the elvis branch; a
        // non-empty list shows the strip and an empty one hides it.
        data?.list?.isEmpty()?.let {
            if (!it) {
                binding.container.visibility = View.VISIBLE
                binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                // A new copy per bind; both the click presenter and the detach listener check
                // positions against this copy.
                val posters = ObservableArrayList<Poster>()
                posters.addAll(data.list)
                binding.recyclerView.adapter = JuniorHomeServiceAdapter(context, posters, object :
                    ItemClickPresenter<Poster> {
                    override fun onItemClick(v: View, item: Poster) {
                        // only positions that map to a poster are reported
                        binding.recyclerView.getChildAdapterPosition(v).takeIf { it in posters.indices }?.let {
                            UMAnalyticsHelper.onEvent(
                                "Home_Kid_Page",
                                "星帆服务广告位点击_$it"
                            )
                        }
                        // Navigation runs on every click, even when the position check above
                        // skipped the event; a context that is not an Activity is passed as null.
                        RouterConstants.navigate(context as? Activity, item.route)
                    }
                })

                // Removing the previous listener first keeps repeated binds from stacking
                // listeners that would report against older poster lists.
                attachListener?.let { binding.recyclerView.removeOnChildAttachStateChangeListener(it) }
                attachListener = object : RecyclerView.OnChildAttachStateChangeListener {
                    // Attaching reports nothing; the exposure event comes from detaching.
                    override fun onChildViewAttachedToWindow(view: View) {

                    }

                    // The exposure event is reported only when the adapter position is a valid
                    // index into posters, e.g. 0 to 2 for three posters, and that index is appended
                    // to the event name.
                    override fun onChildViewDetachedFromWindow(view: View) {
                        binding.recyclerView.getChildAdapterPosition(view).takeIf { it in posters.indices }?.let {
                            UMAnalyticsHelper.onEvent(
                                "Home_Kid_Page",
                                "星帆服务广告位曝光_$it"
                            )
                        }
                    }

                }.also { binding.recyclerView.addOnChildAttachStateChangeListener(it) }
            } else {
                binding.container.visibility = View.GONE
            }
        } ?: let {
            binding.container.visibility = View.GONE
        }
    }
}
