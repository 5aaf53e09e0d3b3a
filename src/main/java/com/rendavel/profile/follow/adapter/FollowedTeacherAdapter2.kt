/*
 * Shows the followed-teacher list as rows of three kinds, chosen by each model's type: 0 is an
 * empty placeholder, 1 is a section title and 2 is a teacher card. bindItem picks its branch by
 * the generated binding class, not by the type number, so the layouts registered in init must
 * match the bindings tested there. A teacher card gets a shadowed background, an avatar, a name
 * and a signature. Tapping the card opens a member card through a ProfileService found by route
 * path.
 */
package com.rendavel.profile.follow.adapter

import android.content.Context
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.cydevex.ResourcesUtils
import cn.cydevex.webimage.ImageLoaderImpl
import cn.wj.android.shadow.ShadowDrawable
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.profile.R
import com.rendavel.profile.databinding.FollowItemFollowedTeacherBinding
import com.rendavel.profile.databinding.ItemFollowedTeacherEmptyBinding
import com.rendavel.profile.databinding.ItemFollowedTeacherTitleBinding
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter
import com.obvalia.talk.profile.profile.ServicerProfile
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 已关注老师列表
 */
@StabilityInferred(parameters = 0)
class FollowedTeacherAdapter2(context: Context, list: ObservableArrayList<FollowedTeacherModel>) : MultiTypeAdapter<FollowedTeacherModel>(context, list) {

    companion object {

        @SensorsDataInstrumented
        private fun onTeacherClick(adapter: FollowedTeacherAdapter2, profile: ServicerProfile?, view: View) {
            // The service is looked up on each click; if the route finds nothing or an object of
            // another type, the safe cast gives null and no member card is shown.
            val service = ARouter.getInstance().build("/app_common/service/profile").navigation() as? ProfileService
            service?.showMemberCard(adapter.context, profile)

            // Click tracking runs whether or not the service was found.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * This is read once when the adapter is built, so a later change needs a new adapter before
     * the description visibility follows it.
     */
    private var hideTeacherInfo = InterStudentHelper.isInterStudent()

    init {
        // These numbers must equal the FollowedTeacherModel.type values, because getItemType
        // returns that field unchanged.
        addItemType(0, R.layout.item_followed_teacher_empty)
        addItemType(1, R.layout.item_followed_teacher_title)
        addItemType(2, R.layout.follow_item_followed_teacher)
    }

    override fun getItemType(item: FollowedTeacherModel): Int {
        return item.type
    }

    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, model: FollowedTeacherModel?) {
        when (val binding = holder.binding) {
            is ItemFollowedTeacherEmptyBinding -> {
            }

            is ItemFollowedTeacherTitleBinding -> {
                binding.tvTitle.text = model?.title
            }

            is FollowItemFollowedTeacherBinding -> {
                // profile may be null, so every text below falls back to an empty string.
                val profile = model?.model

                // The shadow background is built again on every bind of a teacher row.
                ShadowDrawable.Builder(binding.vgContent)
                        .setBgColor(ResourcesUtils.getColor(context, R.color.card_background))
                        .setShadowColor(ResourcesUtils.getColor(context, R.color.card_shadow))
                        .setShadowRadius(AutoSizeUtils.dp2px(context, 10f))
                        .setShapeRadius(AutoSizeUtils.dp2px(context, 10f)).build()

                val padding = ResourcesUtils.getDimension(context, R.dimen.avatar_padding).toInt()

                binding.imgAvatar.setPadding(padding, padding, padding, padding)
                ImageLoaderImpl.getInstance().displayImage(profile?.avatarUrl(), binding.imgAvatar)

                binding.tvName.text = profile?.nickName ?: ""

                // INVISIBLE rather than GONE keeps the description's space, so cards keep the same
                // height when teacher info is hidden.
                binding.tvDescription.visibility = if (hideTeacherInfo) View.INVISIBLE else View.VISIBLE
                binding.tvDescription.text = profile?.signature() ?: ""

                // The listener is set again on each bind so that a recycled view opens the profile
                // of its current row.
                binding.root.setOnClickListener {
                    onTeacherClick(this@FollowedTeacherAdapter2, profile, it)
                }
            }
        }
    }
}
