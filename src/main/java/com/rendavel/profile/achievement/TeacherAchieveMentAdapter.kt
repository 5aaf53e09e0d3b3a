/*
 * Shows badge and teacher certification images in a row with a single layout type. The init block
 * registers that layout and an item decorator. For each bound position, the decorator makes the
 * image square, a third of the container width, sets its margins and loads a rounded image.
 * bindItem separately sets the item and the click presenter as binding variables, while the
 * decorator handles size and image.
 */
package com.rendavel.profile.achievement

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.ObservableArrayList
import cn.cydevex.ResourcesUtils
import cn.cydevex.webimage.ImageLoaderImpl
import com.rendavel.profile.BR
import com.rendavel.profile.R
import com.rendavel.profile.databinding.ViewItemTeacherCertificationBinding
import com.rendavel.profile.operation.TeacherCertification
import com.obvalia.talk.baseservice.badge.Badge
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

class TeacherAchieveMentAdapter(context: Context, list: ObservableArrayList<Any>,
                                private val containerWidth: Float) :
    MultiTypeAdapter<Any>(context, list) {

    init {
        addItemType(0, R.layout.view_item_teacher_certification)
        itemDecorator = object : ItemDecorator {
            override fun decorate(holder: BindingViewHolder<*>, position: Int, orientation: Int) {
                bindCertificationItem(holder, position)
            }
        }
    }

    private fun bindCertificationItem(holder: BindingViewHolder<*>, position: Int) {
        val binding : ViewItemTeacherCertificationBinding = holder.binding as ViewItemTeacherCertificationBinding

        val margin = ResourcesUtils.getDimension(context, R.dimen.teacher_certification_spacing).toInt()
        // 每行三个，宽高相同
        val itemWidth = ((containerWidth - margin * 2) / 3).toInt()

        var lp = binding.imgCertification.layoutParams as ViewGroup.MarginLayoutParams?
        if (lp == null) {
            lp = ViewGroup.MarginLayoutParams(itemWidth, itemWidth)
            binding.imgCertification.layoutParams = lp
        } else {
            lp.width = itemWidth
            lp.height = itemWidth
        }
        // Only the first item has no left margin, and every later item gets margin on its left, so
        // three items plus two gaps fit the width computed above.
        if (position == 0) {
            lp.leftMargin = 0
            lp.rightMargin = 0
        } else {
            lp.leftMargin = margin
            lp.rightMargin = 0
        }

        // An item that is neither a Badge nor a TeacherCertification gives a null url.
        val imgUrl = when (val item = getItem(position)) {
            is Badge -> item.iconUrl()
            is TeacherCertification -> item.imageUrl()
            else -> null
        }

        // The params are assigned again so the view picks up the changed width and margins when
        // existing params were reused.
        binding.imgCertification.layoutParams = lp
        ImageLoaderImpl.getInstance().displayRoundedBitmap(imgUrl, binding.imgCertification, margin)
    }

    override fun bindItem(holder: BindingViewHolder<*>, item: Any?) {
        holder.binding.setVariable(BR.item, item)
        holder.binding.setVariable(BR.presenter, itemClickPresenter)
    }
}
