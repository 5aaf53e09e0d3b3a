/*
 * Builds the header for the grow-up moments list around a shadowed poster banner. The constructor
 * inflates the layout, then sizes and styles the banner from the screen size and dimension
 * resources, and finally calls loadPosters. loadPosters asks the advertise service for posters and
 * either fills the banner with one Banner per poster or hides it. Because it only touches
 * bannerView, it can be called again later to refresh. bannerView must be assigned before
 * loadPosters runs, and the constructor does this first.
 */
package cn.obvalia.moments.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.cydevex.ResourcesUtils
import cn.obvalia.moments.R

import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.banner.Banner
import com.obvalia.baselogic.banner.ShadowedBannerView
import com.obvalia.baselogic.utils.manage.PadManager
import com.obvalia.talk.baseservice.service.AdvertiseService

import me.jessyan.autosize.utils.ScreenUtils

class GrowUpMomentsHeaderHolder(mContext: Context, parent: ViewGroup) {

    private var context: Context = mContext
    var rootView: View? = null
        private set
    private var bannerView: ShadowedBannerView? = null


    fun loadPosters() {
        // The service is fetched through an ARouter path and cast, so loadPosters depends on that
        // route resolving to an AdvertiseService.
        val service = ARouter.getInstance().build("/advertise/service/getposter").navigation() as AdvertiseService


        service.queryPosterDetails(arrayListOf(9), { error, posters ->
            if (posters.isNullOrEmpty()) {
                bannerView?.visibility = View.GONE
            } else {
                val banners = ArrayList<Banner>()
                // Posters map one to one onto Banner objects in the order received, pairing each
                // image URL with its route.
                for (i in posters.indices) {
                    val imageUrl = posters[i].imageUrl
                    val url = posters[i].route
                    banners.add(
                        Banner(
                            imageUrl,
                            url
                        )
                    )
                }

                bannerView?.visibility = View.VISIBLE
                bannerView?.setBanners(banners)
            }
        }, { error ->
            bannerView?.visibility = View.GONE
        })
    }

    init {
        val inflater = LayoutInflater.from(mContext)
        rootView = inflater.inflate(R.layout.view_grow_up_moments_header, null)
        rootView?.tag = this

        // Index 0 of the raw screen size is used as the width and index 1 as the height.
        var bannerWidth =
            ScreenUtils.getRawScreenSize(context)[0]
        val bannerHeight =
            ScreenUtils.getRawScreenSize(context)[1]

        // On a landscape pad the banner only takes part of the screen width
        if (PadManager.instance.isPadModeEnabled()) {
            if (bannerWidth > bannerHeight) {
                // For example, a 2560 by 1600 landscape pad gets 2560 * 0.382 = 977.92, truncated
                // to 977. Portrait pads and non-pad devices keep the full width.
                bannerWidth = (bannerWidth * 0.382).toInt()
            }
        }

        bannerView = rootView?.findViewById(R.id.banner)
        // Dimension resources are read as floats and truncated to whole pixels by toInt. Left and
        // right padding share one resource, so the two insets are always equal.
        val bannerOption =
            ShadowedBannerView.BannerOption(
                335,
                110
            )
                .setPageMargin(
                    ResourcesUtils.getDimension(
                        context,
                        R.dimen.banner_page_margin
                    ).toInt()
                )
                .setCornerRadius(
                    ResourcesUtils.getDimension(
                        context,
                        R.dimen.banner_corner_radius
                    ).toInt()
                )
                .setPaddingLeft(
                    ResourcesUtils.getDimension(
                        context,
                        R.dimen.banner_padding_horizontal
                    ).toInt()
                )
                .setPaddingRight(
                    ResourcesUtils.getDimension(
                        context,
                        R.dimen.banner_padding_horizontal
                    ).toInt()
                )
                .setItemSpacing(
                    ResourcesUtils.getDimension(
                        context,
                        R.dimen.banner_item_spacing
                    ).toInt()
                )
                .setWidth(bannerWidth)
        // The option is applied before loadPosters is called, so the banner is already configured
        // when setBanners runs.
        bannerView?.setOption(bannerOption)
        bannerView?.hideContainer()

        loadPosters()
    }
}
