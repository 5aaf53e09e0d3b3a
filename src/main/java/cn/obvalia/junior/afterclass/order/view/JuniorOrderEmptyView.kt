/*
 * Builds the order screen's empty-state views. Each function inflates its own layout with no
 * parent, attaches the caller's click listener to one child, and returns the root for the caller
 * to place. Whether the action controls show depends on InterStudentHelper, and for the tip view
 * also on isFree and the UI style.
 */
package cn.obvalia.junior.afterclass.order.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.cydevex.ResourcesUtils
import cn.obvalia.junior.afterclass.R

import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.baselogic.banner.Banner
import com.obvalia.baselogic.banner.GalleryTransformer
import com.obvalia.baselogic.banner.ShadowedBannerView
import com.obvalia.baselogic.base.UIStyleController

import java.util.ArrayList

object JuniorOrderEmptyView {

    fun createBannerView(context: Context, banners: ArrayList<Banner>, listener: View.OnClickListener): View {
        // With a null parent, the root's layout params from the XML are not applied, so the
        // container the caller adds this to decides the sizing.
        val view = LayoutInflater.from(context).inflate(R.layout.afterclass_view_order_empty_banner, null, false)
        val mTopBanner = view.findViewById<ShadowedBannerView>(R.id.afterclass_empty_banner)
        // One dimension is used for both the left and the right padding of the banner.
        val heightWidth = ResourcesUtils.getDimension(context, R.dimen.afterclass_banner_padding).toInt()
        mTopBanner.hideContainer()
        mTopBanner.setOption(ShadowedBannerView.BannerOption(
                ResourcesUtils.getDimension(context, R.dimen.afterclass_banner_width).toInt(),
                ResourcesUtils.getDimension(context, R.dimen.afterclass_banner_height).toInt())
                .setPageMargin(ResourcesUtils.getDimension(context, R.dimen.afterclass_banner_page_margin).toInt())
                .setCornerRadius(ResourcesUtils.getDimension(context, R.dimen.afterclass_corner_radius).toInt())
                .setPaddingLeft(heightWidth)
                .setPaddingRight(heightWidth)
                .setItemSpacing(ResourcesUtils.getDimension(context, R.dimen.afterclass_banner_item_spacing).toInt())
                .setPageTransformer(GalleryTransformer())
        )
        // Page count and scroll flag are set before setBanners, so both are already in place when
        // the banner data arrives.
        mTopBanner.setPageCount(10000)
        mTopBanner.setPageScrollSetCurrent(false)
        mTopBanner.setBanners(banners)

        val btnTip = view.findViewById<View>(R.id.afterclass_empty_button)
        // Inter students get no button; the listener is still attached but cannot be tapped while
        // the view is GONE.
        btnTip.visibility = if (InterStudentHelper.isInterStudent()) View.GONE else View.VISIBLE

        btnTip.setOnClickListener(listener)
        return view
    }

    fun createTipView(context: Context, isFree: Boolean, listener: View.OnClickListener): View {
        val view = LayoutInflater.from(context).inflate(R.layout.afterclass_view_order_empty_tip, null, false)

        val tvTitle = view.findViewById<TextView>(R.id.afterclass_empty_title)
        val tvTip = view.findViewById<TextView>(R.id.afterclass_empty_tip)

        // isFree picks both strings: the vip title goes with the appointment tip, otherwise the
        // plain title goes with the trial tip.
        tvTitle.setText(if (isFree) R.string.afterclass_empty_title_vip else R.string.afterclass_empty_title)
        tvTip.setText(if (isFree) R.string.afterclass_empty_appointment else R.string.afterclass_empty_trial)
        // Only the non-free trial tip is hidden for inter students; the free appointment tip stays
        // visible for everyone.
        tvTip.                    visibility = if (!isFree && InterStudentHelper.isInterStudent()) View.GONE else View.VISIBLE

        // Style 6 replaces only the tip background; other styles keep the drawable from the
        // layout.
        if (UIStyleController.isStyle6()) {
            tvTip.background = ResourcesUtils.getDrawable(context, R.drawable.afterclass_empty_tip_background_sinology)
        }
        tvTip.setOnClickListener(listener)
        return view
    }

    fun createCardView(context: Context, listener: View.OnClickListener): View {
        val view = LayoutInflater.from(context).inflate(R.layout.afterclass_view_order_empty_card, null, false)
        // The listener goes on the card child, not on the returned root.
        view.findViewById<View>(R.id.afterclass_empty_card).setOnClickListener(listener)
        return view
    }

    fun createFooterView(context: Context, listener: View.OnClickListener): View {
        val view = LayoutInflater.from(context).inflate(R.layout.afterclass_view_order_empty_footer, null, false)
        view.findViewById<View>(R.id.afterclass_empty_footer_action).setOnClickListener(listener)
        return view
    }
}
