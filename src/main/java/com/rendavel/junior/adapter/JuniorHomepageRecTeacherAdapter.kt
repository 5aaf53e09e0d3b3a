/*
 * Shows a list of recommended teacher profiles, using one of two item layouts chosen by the global
 * UI style flag. The init block registers both layouts, a click handler that opens the member
 * profile through a routed service and logs an analytics event for the first three positions, and
 * a decorator that fills the avatar, price and, in the plain layout, a count. bindItem puts the
 * profile and the shared click presenter into each binding as data-binding variables, while the
 * decorator sets view properties directly from items[position].
 */
package com.rendavel.junior.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.cydevex.ResourcesUtils
import cn.cydevex.webimage.ImageLoaderImpl
import cn.wj.android.shadow.ShadowDrawable
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.junior.home.BR
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ViewItemJuniorHomepageRecommendTeacherBinding
import com.rendavel.junior.home.databinding.ViewItemJuniorHomepageRecommendTeacherGlobalBinding
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemClickPresenter
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter
import com.obvalia.talk.baseui.widgets.CornerImageView
import com.obvalia.talk.profile.profile.ServicerProfile

class JuniorHomepageRecTeacherAdapter(context: Context, lists: ObservableArrayList<ServicerProfile>) :
    MultiTypeAdapter<ServicerProfile>(context, lists) {

    /**
     * Type 0 is the global layout and type 1 the plain one. getItemType returns these same
     * numbers, so changing one side without the other maps items to the wrong layout.
     */
    init {
        addItemType(0, R.layout.view_item_junior_homepage_recommend_teacher_global)
        addItemType(1, R.layout.view_item_junior_homepage_recommend_teacher)
        itemClickPresenter = object : ItemClickPresenter<ServicerProfile> {
            override fun onItemClick(v: View, item: ServicerProfile) {
                // The navigation result is cast with as?, so if the route yields nothing or
                // another type, no profile is shown, but the tracking below still runs.
                val service = ARouter.getInstance().build("/app_common/service/profile").navigation()
                (service as? ProfileService)?.showMemberProfile(context, item, true, "首页教师风采")

                // The index comes from indexOf, which compares with equals, so duplicate equal
                // profiles all report the first match's index. Only indexes 0, 1 and 2 have an
                // event key; a click on the fourth teacher (index 3) logs nothing.
                val trackPosition = when (items.indexOf(item)) {
                    0 -> "1.2_Homepage_page.2_Default_area.2_A608436_ele"
                    1 -> "1.2_Homepage_page.2_Default_area.2_A608437_ele"
                    2 -> "1.2_Homepage_page.2_Default_area.2_A608438_ele"
                    else -> null
                }
                trackPosition?.let {
                    UMAnalyticsHelper.trackEvent(
                        context,
                        false,
                        2,
                        Util.getCommonParams(),
                        it
                    )
                }
            }
        }
        itemDecorator = object : ItemDecorator {
            override fun decorate(
                holder: BindingViewHolder<out ViewDataBinding>,
                position: Int,
                type: Int
            ) {
                // The view type is ignored here; bindTeacherItem tells the two layouts apart by
                // their binding class instead.
                this@JuniorHomepageRecTeacherAdapter.bindTeacherItem(
                    holder,
                    position
                )
            }

        }
    }

    /**
     * Picks the avatar and price views out of whichever binding class the holder has, then sets
     * the corner radius, avatar image and price text on them. If the binding is neither class,
     * both views stay null and the null-safe calls skip them.
     */
    private fun bindTeacherItem(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int
    ) {
        val viewBinding = holder.binding
        var cornerImageView: CornerImageView? = null
        var priceTextView: TextView? = null
        if (viewBinding is ViewItemJuniorHomepageRecommendTeacherGlobalBinding) {
            cornerImageView = viewBinding.ivAvatar
            priceTextView = viewBinding.tvPrice

            // The global layout's card container gets a shadow built from colour and dimension
            // resources. Dimensions are truncated to whole pixels by toInt(), so 4.5 becomes 4.
            val shadowBuilder = ShadowDrawable.Builder(viewBinding.container)
            shadowBuilder.setBgColor(ResourcesUtils.getColor(context, R.color.junior_home_card_shadow))
            shadowBuilder.setOffsetY(ResourcesUtils.getDimension(context, R.dimen.junior_home_card_shadow_offset).toInt())
            shadowBuilder.setShadowColor(ResourcesUtils.getColor(context, R.color.junior_home_card_background))
            shadowBuilder.setShadowRadius(ResourcesUtils.getDimension(context, R.dimen.junior_home_card_shadow_radius).toInt())
            shadowBuilder.setShapeRadius(ResourcesUtils.getDimension(context, R.dimen.junior_home_rec_teacher_corner).toInt())
            shadowBuilder.build()
        } else if (viewBinding is ViewItemJuniorHomepageRecommendTeacherBinding) {
            cornerImageView = viewBinding.ivAvatar
            priceTextView = viewBinding.tvPrice
            val teachTotalCountTextView = viewBinding.tvCount
            // Only the plain layout shows the teacher's total count, converted to text with
            // toString().
            teachTotalCountTextView.text = items[position].totalCount.toString()
        }

        // The same card-corner dimension is applied to all four avatar corners, in both layouts.
        val corner = ResourcesUtils.getDimension(context, R.dimen.junior_home_card_corner).toInt()
        cornerImageView?.setCornerRadius(corner, corner, corner, corner)
        ImageLoaderImpl.getInstance().displayImage(items[position].avatar, cornerImageView)
        priceTextView?.text = items[position].assignPriceText
    }

    /**
     * The item is ignored, so every item gets the same type at any given moment: 0 while style 1
     * is active, otherwise 1.
     */
    override fun getItemType(item: ServicerProfile): Int {
        return if (UIStyleController.isStyle1()) 0 else 1
    }

    /**
     * Every holder receives the same itemClickPresenter object that was created once in init.
     */
    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, item: ServicerProfile?) {
        holder.binding.setVariable(BR.info, item)
        holder.binding.setVariable(BR.presenter, itemClickPresenter)
    }

    companion object
}
