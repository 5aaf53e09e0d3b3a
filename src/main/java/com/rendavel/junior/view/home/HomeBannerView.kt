/*
 * Turns a list of posters into a banner carousel on the home page and reports show and click
 * events for it. bind maps each Poster to a Banner of image URL and route, applies sizes from
 * dimension resources, and registers both callbacks. A null or empty list hides the banner. Both
 * callbacks derive a label URL from the banner's route or mode and send a "BNR-<position>-<path>"
 * string, with the position counted from 1.
 */
package com.rendavel.junior.view.home

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import cn.cydevex.ResourcesUtils
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ItemJuniorHomeBannerBinding
import com.rendavel.home.junior.model.HomeListData
import com.obvalia.baselogic.banner.Banner
import com.obvalia.baselogic.banner.ShadowedBannerView
import com.obvalia.baselogic.utils.UrlUtils
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.talk.baseservice.service.Poster
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Locale

/**
 * rootView is inflated with attachToRoot false, so the caller must add it to parent itself.
 */
class HomeBannerView(val context: Context, val parent: ViewGroup) : IHomeView<HomeListData<Poster>> {
    override val rootView: View
        get() = binding.root

    override fun bind(data: HomeListData<Poster>?) {
        val list = data?.list
        if (list != null && list.isNotEmpty()) {
            binding.bannerView.visibility = View.VISIBLE
            val bannerList = ArrayList<Banner>()
            list.forEach {
                bannerList.add(Banner(it.imageUrl, it.route))
            }
            val padding = ResourcesUtils.getDimension(context, R.dimen.home_banner_padding).toInt()
            // The container starts hidden and is decided again below: with zero or one banner it
            // stays hidden, and with two or more it is shown.
            binding.bannerView.hideContainer()
            binding.bannerView.setOption(ShadowedBannerView.BannerOption(322, 134)
                    .setPageMargin(ResourcesUtils.getDimension(context, R.dimen.home_banner_page_margin).toInt())
                    .setCornerRadius(ResourcesUtils.getDimension(context, R.dimen.home_banner_corner_radius).toInt())
                    .setPaddingLeft(padding)
                    .setPaddingRight(padding)
                    .setItemSpacing(ResourcesUtils.getDimension(context, R.dimen.home_banner_item_spacing).toInt()))

            // The click callback receives a Banner and the show callback receives a position,
            // which is why the two handlers look up the index in different ways.
            binding.bannerView.setBannerViewItemClick {
                onBannerClick(bannerList, it)
            }

            binding.bannerView.setBannerViewShow {
                onBannerShow(bannerList, it)
            }

            if (bannerList.size <= 1) {
                binding.bannerView.hideContainer()
            } else {
                binding.bannerView.showContainer()
            }
            binding.bannerView.setBanners(bannerList)

        } else {
            binding.bannerView.visibility = View.GONE
        }
    }

    /**
     * Built lazily, on the first read of rootView or the first bind.
     */
    private val binding: ItemJuniorHomeBannerBinding by lazy {
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_junior_home_banner, parent, false) as ItemJuniorHomeBannerBinding
    }

    /**
     * Returns early when position falls outside the list.
     */
    private fun onBannerShow(list: ArrayList<Banner>, position: Int) {
        if (position < 0 || list.size <= position) {
            return
        }
        val banner = list[position]
        val route = banner.route
        val labelUrl = if (!TextUtils.isEmpty(route) && route.contains("http")) {
            var indexUrl = route.substring(route.indexOf("http"))
            if (route.contains("/web")) {
                indexUrl = try {
                    URLDecoder.decode(indexUrl, "utf-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    indexUrl
                }

            }
            indexUrl
        } else if (banner.mode == 1) {
            banner.url
        } else if (banner.mode == 3) {
            banner.action.getNewUrl()
        } else {
            ""
        }

        // 首页曝光
        val urlPath = UrlUtils.getUrlPath(labelUrl)
        // Falls back to the raw route when the URL path is empty; the first banner is reported as
        // "BNR-1-...".
        UMAnalyticsHelper.onEvent(context, "Touch_Users",
                String.format(Locale.getDefault(), "BNR-%d-%s-展示", position + 1, if (!TextUtils.isEmpty(urlPath)) urlPath else route))
    }

    /**
     * Finds the position by a linear scan that matches both route and image. With duplicates the
     * last match wins, and when nothing matches the position stays -1, so the label reads "BNR-0".
     */
    private fun onBannerClick(list: ArrayList<Banner>, banner: Banner) {
        //首页点击
        var position = -1
        //判断相等比较route和image字段
        var index = 0
        list.forEach {
            if (TextUtils.equals(it.route, banner.route) && TextUtils.equals(it.image, banner.image)) {
                position = index
            }
            index++
        }
        val route = banner.route
        val labelUrl = if (!TextUtils.isEmpty(route) && route.contains("http")) {
            var indexUrl = route.substring(route.indexOf("http"))
            if (route.contains("/web")) {
                indexUrl = try {
                    URLDecoder.decode(indexUrl, "utf-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    indexUrl
                }

            }
            indexUrl
        } else if (banner.mode == 1) {
            banner.url
        } else if (banner.mode == 3) {
            banner.action.getNewUrl()
        } else {
            ""
        }
        // Sends banner_order as the 1-based position, the same number used in the Touch_Users
        // label.
        UMAnalyticsHelper.trackEvent(context,
                false, 2, Util.buildParams("banner_order", position + 1),
                "1.2_Homepage_page.2_Default_area.2_A512806_ele")
        val urlPath = UrlUtils.getUrlPath(labelUrl)
        UMAnalyticsHelper.onEvent(context, "Touch_Users",
                String.format(Locale.getDefault(), "BNR-%d-%s-点击", position + 1,
                        if (!TextUtils.isEmpty(urlPath)) urlPath else route))
    }

    companion object
}
