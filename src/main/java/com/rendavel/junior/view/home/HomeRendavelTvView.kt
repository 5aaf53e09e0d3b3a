/*
 * Shows the home-page TV section from a list of third-group entries. bind makes the container
 * visible and passes the whole list to rendavelTvView.updateView when the list has items. It hides
 * the container when the list is null or empty, without passing anything to the inner view.
 */
package com.rendavel.junior.view.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ItemJuniorHomeRendavelTvBinding
import com.rendavel.home.junior.model.HomeListData
import com.rendavel.junior.model.HomepageThirdGroupData

class HomeRendavelTvView(val context: Context, val parent: ViewGroup) :
    IHomeView<HomeListData<HomepageThirdGroupData>> {

    /**
     * Inflated lazily on first access and not attached to parent.
     */
    private val binding by lazy {
        DataBindingUtil.inflate<ItemJuniorHomeRendavelTvBinding>(
            LayoutInflater.from(context),
            R.layout.item_junior_home_rendavel_tv,
            parent,
            false
        )!!
    }

    override val rootView: View
        get() = binding.root

    override fun bind(data: HomeListData<HomepageThirdGroupData>?) {
        val list = data?.list
        if (list != null && list.isNotEmpty()) {
            binding.container.visibility = View.VISIBLE
            binding.rendavelTvView.updateView(list)
        } else {
            // Hiding the container leaves whatever the inner view showed earlier; it reappears
            // with new data only when a later bind passes a non-empty list.
            binding.container.visibility = View.GONE
        }
    }
}
