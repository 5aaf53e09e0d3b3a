/*
 * Shows a two-column grid of Poster items. The grid reads from an ObservableArrayList that is
 * handed to its adapter once, in init. setData refills that same list instead of building a new
 * adapter, and a null or empty list hides the whole section. Each tap is logged as an analytics
 * event built from the item's one-based position, its route's host (or the full route when the
 * host is empty) and its title.
 */
package com.rendavel.home.junior.view.home

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.GridLayoutManager
import com.rendavel.home.R
import com.rendavel.home.databinding.ItemJuniorHomeRecCourseBinding
import com.rendavel.home.junior.adapter.JuniorHomepageRecCourseAdapter
import com.rendavel.home.junior.model.HomeListData
import com.obvalia.baselogic.utils.UrlUtils
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.baseservice.service.Poster
import java.util.Locale

class HomeRecCourseView(val context: Context, val parent: ViewGroup):
    IHomeView<HomeListData<Poster>> {

    private val binding by lazy {
        DataBindingUtil.inflate<ItemJuniorHomeRecCourseBinding>(
            LayoutInflater.from(context),
            R.layout.item_junior_home_rec_course,
            parent,
            false,
        )
    }

    companion object

    /**
     * The adapter holds this exact list, so setData must mutate it in place rather than reassign
     * it. It must also stay declared above init, which reads it during construction.
     */
    private val items = ObservableArrayList<Poster>()

    override fun getRootView(): View {
        return binding.root
    }

    /**
     * Because init uses binding, the layout is inflated when the view is constructed rather than
     * on first getRootView.
     */
    init {
        binding.listCourses.setLayoutManager(GridLayoutManager(context, 2))
        binding.listCourses.setHasFixedSize(true)
        binding.listCourses.adapter =
            JuniorHomepageRecCourseAdapter(context, items) { index, poster ->
                val hostName = UrlUtils.getHostName(poster.route)
                // For index 0 and a route whose host name is empty, the label becomes "RC-1-"
                // followed by the whole route and the title. The position is formatted with the
                // default locale.
                UMAnalyticsHelper.onEvent(
                    "Touch_Users",
                    String.format(
                        Locale.getDefault(),
                        "RC-%d-%s-%s-点击",
                        index + 1,
                        if (TextUtils.isEmpty(hostName)) poster.route else hostName,
                        poster.title,
                    )
                )
            }
    }

    override fun setData(data: HomeListData<Poster>?) {
        // A null or empty list hides the section and returns without clearing items, so the
        // previous posters remain in the adapter's list while hidden.
        if (data?.list == null || data.list.isEmpty()) {
            binding.layoutCourses.visibility = View.GONE
            return
        }

        binding.layoutCourses.visibility = View.VISIBLE
        // Clearing before addAll replaces the contents rather than appending to the last bind.
        items.clear()
        items.addAll(data.list)
    }

    override fun setDataWithPayloads(data: HomeListData<Poster>?, payloads: List<Any>) {
        super.setDataWithPayloads(data, payloads)
    }

}
