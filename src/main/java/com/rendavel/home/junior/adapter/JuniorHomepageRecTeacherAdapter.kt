/*
 * Lists recommended teacher profiles as cards in one of two layouts, and the global UI style flag
 * picks the same layout for every item. A tap fetches the profile service through ARouter to open
 * the member's profile and, for the first three positions only, sends an analytics event. bindItem
 * passes the profile and presenter to the layout. The decorator hook then fills in the avatar and
 * name, and adds either a shadow card in the global layout or the signature text in the primary
 * one.
 */
package com.rendavel.home.junior.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.cydevex.ResourcesUtils
import cn.wj.android.shadow.ShadowDrawable
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.home.BR
import com.rendavel.home.R
import com.rendavel.home.databinding.ViewItemJuniorHomepageRecommendTeacherBinding
import com.rendavel.home.databinding.ViewItemJuniorHomepageRecommendTeacherGlobalBinding
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemClickPresenter
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter
import com.obvalia.talk.baseui.widgets.CornerImageView
import com.obvalia.talk.profile.profile.ServicerProfile

class JuniorHomepageRecTeacherAdapter(
    context: Context,
    lists: ObservableArrayList<ServicerProfile>) :
        MultiTypeAdapter<ServicerProfile>(context, lists) {

    companion object {
        /**
         * These values must match the type keys registered in init: 0 for the global layout and 1
         * for the primary one.
         */
        private const val GLOBAL_STYLE = 0
        private const val PRIMARY_STYLE = 1
    }

    init {
        addItemType(0, R.layout.view_item_junior_homepage_recommend_teacher_global)
        addItemType(1, R.layout.view_item_junior_homepage_recommend_teacher)

        itemClickPresenter = object : ItemClickPresenter<ServicerProfile> {
            override fun onItemClick(v: View, item: ServicerProfile) {
                (ARouter.getInstance().build("/app_common/service/profile").navigation() as? ProfileService)?.showMemberProfile(context, item, true, "\u9996\u9875\u6559\u5e08\u98ce\u91c7")
                // Only the first three teachers are reported
                val umCode: String? = when (items.indexOf(item)) {
                    // indexOf returns -1 for a profile no longer in the list, which falls to the
                    // null branch, so no event is sent.
                    0 -> "1.2_Homepage_page.2_Default_area.2_A608436_ele"
                    1 -> "1.2_Homepage_page.2_Default_area.2_A608437_ele"
                    2 -> "1.2_Homepage_page.2_Default_area.2_A608438_ele"
                    else -> null
                }
                // The event is tracked only when a code was chosen, with the shared common
                // parameters attached.
                umCode?.let { UMAnalyticsHelper.trackEvent(context, false, 2, Util.getCommonParams(), it) }
            }
        }
        itemDecorator = object : ItemDecorator {
            override fun decorate(holder: BindingViewHolder<out ViewDataBinding>, position: Int, itemType: Int) {
                onBindItemView(holder, position, itemType)
            }
        }
    }

    private fun bindTeacherItem(holder: BindingViewHolder<out ViewDataBinding>, position: Int) {
        val binding = holder.binding
        // Both targets stay null for a binding of neither known type. The name is then skipped
        // through the safe call, while the avatar load still receives null as its target.
        val sivAvatar: CornerImageView?
        val tvName: TextView?
        if (binding is ViewItemJuniorHomepageRecommendTeacherGlobalBinding) {
            sivAvatar = binding.ivAvatar
            tvName = binding.tvName
            // Only the global card gets a drawn shadow, shifted down by the offset dimension and
            // rounded by the teacher corner size.
            ShadowDrawable.Builder(binding.container)
                .setBgColor(ResourcesUtils.getColor(context!!, R.color.junior_card_background))
                .setOffsetY(ResourcesUtils.getDimension(context!!, R.dimen.junior_rec_teacher_shadow_offset).toInt())
                .setShadowColor(ResourcesUtils.getColor(context!!, R.color.junior_rec_teacher_shadow))
                .setShadowRadius((ResourcesUtils.getDimension(context!!, R.dimen.junior_rec_teacher_shadow).toInt()))
                .setShapeRadius(ResourcesUtils.getDimension(context!!, R.dimen.junior_rec_teacher_corner).toInt())
                .build()
        } else if (binding is ViewItemJuniorHomepageRecommendTeacherBinding) {
            sivAvatar = binding.ivAvatar
            tvName = binding.tvName
            // The primary layout alone shows the teacher's signature.
            binding.tvBrief.text = items[position].signature()
        } else {
            sivAvatar = null
            tvName = null
        }

        ImageLoadUtil.getImageLoader().displayImage(items[position].getAvatar(),
            sivAvatar)
        tvName?.text = items[position].getName()
    }

    private fun onBindItemView(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        viewType: Int
    ): Boolean {
        bindTeacherItem(holder, position)
        // decorate discards this result.
        return true
    }

    override fun getItemType(item: ServicerProfile): Int {
        // The check depends only on a global flag, not on the item, so all rows share one layout
        // at any moment, and a flag change shows up on the next type lookup.
        return if (UIStyleController.isStyle1()) {
            GLOBAL_STYLE
        } else {
            PRIMARY_STYLE
        }
    }

    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, profile: ServicerProfile?) {
        holder.binding.setVariable(BR.item, profile)
        holder.binding.setVariable(BR.presenter, itemClickPresenter)
    }
}
