/*
 * Renders a home-page row of operation posters as a four-column grid and handles taps on them.
 * bind takes the poster list, keeps at most its first four items in an observable list, and hands
 * that list to a TabBannerAdapter together with a click presenter. A tap first records an
 * analytics event chosen by the poster's position. It then records a second event labelled with a
 * path taken from the poster's route, and finally navigates with the unchanged route. An empty or
 * missing list hides the grid instead.
 */
package com.rendavel.junior.view.home

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.GridLayoutManager
import com.rendavel.junior.adapter.TabBannerAdapter
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ItemJuniorHomeHorOperationBinding
import com.rendavel.home.junior.model.HomeListData
import com.obvalia.baselogic.utils.UrlUtils
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseui.databinding.ItemClickPresenter
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Locale

class HomeLinearOperationView(val context: Context, val parent: ViewGroup) :
    IHomeView<HomeListData<Poster>> {

    /**
     * Inflated on first use, from rootView or bind. The false argument leaves attaching the root
     * to whoever hosts rootView. The non-null assertion throws if inflation returns null.
     */
    private val binding by lazy {
        DataBindingUtil.inflate<ItemJuniorHomeHorOperationBinding>(
            LayoutInflater.from(context),
            R.layout.item_junior_home_hor_operation,
            parent,
            false
        )!!
    }

    companion object {
        /**
         * First bound applied to the poster count in bind; a second cap of four is applied right
         * after it.
         */
        const val MAX_ITEM_COUNT = 8
    }

    override val rootView: View
        get() = binding.root

    override fun bind(data: HomeListData<Poster>?) {
        var posters = data?.list
        if (posters != null && posters.isNotEmpty()) {
            binding.recyclerView.visibility = View.VISIBLE
            // A new layout manager and a new adapter are created on every bind, so nothing from an
            // earlier bind carries over. The four columns fit the cap of four items below in a
            // single row.
            binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
            val list = ObservableArrayList<Poster>()
            // Worked example: 10 posters give 8 here and then 4 below, while 3 posters stay 3. The
            // count never exceeds the list size, so subList stays in range.
            var endCount = if (posters.size > MAX_ITEM_COUNT) MAX_ITEM_COUNT else posters.size
            if (endCount > 4) {
                endCount = 4
            }
            // The posters are copied into a new list, which the click handler below also searches
            // to find a tapped poster's position.
            list.addAll(posters.subList(0, endCount))

            binding.recyclerView.adapter =
                TabBannerAdapter(context, list, object : ItemClickPresenter<Poster> {
                    override fun onItemClick(v: View, item: Poster) {

                        // The position comes from indexOf, which returns the first equal poster.
                        // With duplicate posters, a tap on a later copy reports the earlier
                        // position. A poster not in the list gives -1, which matches no branch, so
                        // no position event is sent.
                        when (list.indexOf(item)) {
                            0 -> {
                                UMAnalyticsHelper.trackEvent(
                                    context,
                                    false,
                                    2,
                                    Util.getCommonParams(),
                                    "1.2_Homepage_page.2_Default_area.2_A514785_ele"
                                )
                            }
                            1 -> {
                                UMAnalyticsHelper.trackEvent(
                                    context,
                                    false,
                                    2,
                                    Util.getCommonParams(),
                                    "1.2_Homepage_page.2_Default_area.2_A514786_ele"
                                )
                            }
                            2 -> {
                                UMAnalyticsHelper.trackEvent(
                                    context,
                                    false,
                                    2,
                                    Util.getCommonParams(),
                                    "1.2_Homepage_page.2_Default_area.2_A514787_ele"
                                )
                            }
                            3 -> {
                                UMAnalyticsHelper.trackEvent(
                                    context,
                                    false,
                                    2,
                                    Util.getCommonParams(),
                                    "1.2_Homepage_page.2_Default_area.2_A514788_ele"
                                )
                            }
                        }
                        // Stays empty when the route is empty or has no http; the event label
                        // below falls back to the raw route whenever urlPath is empty.
                        var decodeUrl = ""
                        if (!TextUtils.isEmpty(item.route) && item.route.contains("http")) {
                            decodeUrl = item.route
                            // Drops everything before the first http, so only the web-address part
                            // of the route is kept.
                            decodeUrl = decodeUrl.substring(decodeUrl.indexOf("http"))
                            // Only routes of the /web?url= form are URL-decoded, because the
                            // address after that marker is treated as percent-encoded; for example
                            // %3A becomes a colon.
                            if (item.route.contains("/web?url=")) {
                                try {
                                    decodeUrl = URLDecoder.decode(decodeUrl, "utf-8")
                                } catch (e: UnsupportedEncodingException) {
                                    // On failure decodeUrl keeps the undecoded substring and the
                                    // tap continues.
                                    e.printStackTrace()
                                }

                            }
                        }
                        val urlPath: String = UrlUtils.getUrlPath(decodeUrl)
                        // The label holds the 1-based position (the first poster gives 1), then
                        // the path or, if it is empty, the raw route, then the title.
                        UMAnalyticsHelper.onEvent(
                            "Touch_Users", String.format(
                                Locale.getDefault(),
                                "H-ENT-%d-%s-%s-点击",
                                list.indexOf(item) + 1,
                                if (TextUtils.isEmpty(urlPath)) item.route else urlPath,
                                item.title
                            )
                        )
                        // Navigation uses the original route, not decodeUrl; when context is not
                        // an Activity, null is passed.
                        RouterConstants.navigate(context as? Activity?, item.route)
                    }
                })
        } else {
            binding.recyclerView.visibility = View.GONE
        }
    }
}
