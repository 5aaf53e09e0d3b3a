/*
 * Shows a single-layout list of Poster cards, each framed by a rounded shadow background, whose
 * image may be a Lottie animation or a static picture. Tapping a card routes to the poster's route
 * and then reports the tap to the optional clickListener with the poster's list position. Binding
 * is split in two: bindItem hands the poster and click presenter to the layout, while the
 * decorator hook fills in the image and shadow by position.
 */
package com.rendavel.home.junior.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.cydevex.ResourcesUtils
import cn.wj.android.shadow.ShadowDrawable
import com.rendavel.home.BR
import com.rendavel.home.R
import com.rendavel.home.databinding.ViewItemJuniorHomepageRecCourseBinding
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemClickPresenter
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

class JuniorHomepageRecCourseAdapter(
    context: Context,
    list: ObservableArrayList<Poster>,
    val clickListener: ((Int, Poster) -> Unit)?) :
    MultiTypeAdapter<Poster>(context, list) {

    init {
        addItemType(0, R.layout.view_item_junior_homepage_rec_course)
        itemClickPresenter = object : ItemClickPresenter<Poster> {
            override fun onItemClick(v: View, item: Poster) {
                // A context that is not an Activity is passed on as null.
                RouterConstants.navigate(context as? Activity, item.route)
                // indexOf gives the first matching position, or -1 if the poster has left the list
                // by the time of the tap.
                clickListener?.invoke(list.indexOf(item), item)
            }
        }
        itemDecorator = object : ItemDecorator {
            override fun decorate(holder: BindingViewHolder<out ViewDataBinding>, position: Int, itemType: Int) {
                onBindItemView(holder, position, itemType)
            }
        }
    }

    private fun onBindItemView(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        viewType: Int
    ): Boolean {
        val binding = holder.binding
        if (binding is ViewItemJuniorHomepageRecCourseBinding) {
            // One corner size is reused for the image clipping and the shadow shape so their
            // outlines line up.
            val cornerPixels = ResourcesUtils.getDimension(context, R.dimen.junior_rec_course_corner).toInt()
            binding.ivCourse.loadContent(items[position].isLottie, items[position].imageUrl)
            binding.ivCourse.setCorner(cornerPixels)
            ShadowDrawable.Builder(binding.container)
                .setBgColor(ResourcesUtils.getColor(context, R.color.junior_card_background))
                .setShadowColor(ResourcesUtils.getColor(context, R.color.junior_rec_course_shadow))
                .setShadowRadius((ResourcesUtils.getDimension(context, R.dimen.junior_rec_course_shadow).toInt()))
                .setShapeRadius(cornerPixels)
                .build()
        }
        // decorate ignores this result.
        return true
    }

    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, poster: Poster?) {
        holder.binding.setVariable(BR.item, poster)
        holder.binding.setVariable(BR.presenter, itemClickPresenter)
    }
}
