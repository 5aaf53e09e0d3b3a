/*
 * Shows recommended courses as a two-column grid of posters, or hides the section's container when
 * there are none. The binding is inflated lazily, so whichever of rootView or bind runs first
 * creates it. Each bind builds a fresh adapter over a copy of the list, with a click handler that
 * records an analytics event.
 */
package com.rendavel.junior.view.home

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.GridLayoutManager
import com.rendavel.junior.adapter.JuniorHomepageRecCourseAdapter
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ItemJuniorHomeRecCourseBinding
import com.rendavel.home.junior.model.HomeListData
import com.obvalia.baselogic.utils.UrlUtils
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.baseservice.service.Poster
import java.util.Locale

class HomeRecCourseView(
    val context: Context,
    val parent: ViewGroup
) : IHomeView<HomeListData<Poster>?> {

    /**
     * A null data object, a null list and an empty list all just set the container to GONE, and
     * the grid keeps any adapter it already had.
     */
    override fun bind(data: HomeListData<Poster>?) {
        if (data == null || data.list == null || data.list!!.isEmpty()) {
            binding.container.visibility = View.GONE
        } else {
            binding.container.visibility = View.VISIBLE
            binding.recyclerView.adapter = JuniorHomepageRecCourseAdapter(context, ObservableArrayList<Poster>().apply {
                addAll(data.list!!)
            }) { position, poster ->
                val path = UrlUtils.getUrlPath(poster.route)
                val name = String.format(
                    Locale.getDefault(),
                    "RC-%d-%s-%s-点击",
                    position + 1,
                    if (TextUtils.isEmpty(path)) poster.route else path,
                    poster.title
                )
                UMAnalyticsHelper.onEvent("Touch_Users", name)
            }
            binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
            binding.recyclerView.setHasFixedSize(true)
        }
    }

    override val rootView: View
        get() = binding.root

    /**
     * Inflated with attachToParent false, so parent only supplies layout params, and the caller
     * must add rootView to the hierarchy itself.
     */
    private val binding: ItemJuniorHomeRecCourseBinding by lazy {
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_junior_home_rec_course, parent, false) as ItemJuniorHomeRecCourseBinding
    }
}
