/*
 * Shows recommended course posters in one card layout. The decorator loads each card's image or
 * Lottie content, rounds it and gives the card a shadow, all from one corner radius. The click
 * presenter is created once in init and passed to every row in bindItem. A click opens the
 * poster's route and then reports the poster and its list index to the optional onItemClick
 * callback.
 */
package com.rendavel.junior.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.cydevex.ResourcesUtils
import cn.wj.android.shadow.ShadowDrawable
import com.rendavel.junior.home.BR
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ViewItemJuniorHomepageRecCourseBinding
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemClickPresenter
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

class JuniorHomepageRecCourseAdapter(
    context: Context,
    list: ObservableArrayList<Poster>,
    val onItemClick: ((Int, Poster) -> Unit)?
) : MultiTypeAdapter<Poster>(context, list) {
    init {
        addItemType(0, R.layout.view_item_junior_homepage_rec_course)
        itemDecorator = object : ItemDecorator {
            override fun decorate(
                holder: BindingViewHolder<out ViewDataBinding>,
                position: Int,
                viewType: Int
            ) {
                // Any other binding type is skipped, and only this layout is registered.
                if (holder.binding is ViewItemJuniorHomepageRecCourseBinding) {
                    (holder.binding as ViewItemJuniorHomepageRecCourseBinding).run {
                        // The radius is shared by the image corners and the shadow shape, so the
                        // two outlines match.
                        val cornerRadius = ResourcesUtils.getDimension(context, R.dimen.card_corner_radius).toInt()
                        // This reads from the constructor list, which must hold this position at
                        // bind time.
                        ivCourse.loadContent(list[position].isLottie, list[position].imageUrl)
                        ivCourse.setCorner(cornerRadius)
                        // The shadow background is rebuilt on every bind, using the shadow radius
                        // dimension truncated to an int.
                        ShadowDrawable.Builder(container)
                            .setBgColor(ResourcesUtils.getColor(context, R.color.card_background))
                            .setShadowColor(ResourcesUtils.getColor(context, R.color.rec_course_card_shadow))
                            .setShadowRadius(ResourcesUtils.getDimension(context, R.dimen.card_shadow_radius).toInt())
                            .setShapeRadius(cornerRadius)
                            .build()
                    }
                }
            }
        }

        // The presenter is set once in init and then reused in every bindItem call.
        itemClickPresenter = object : ItemClickPresenter<Poster> {
            override fun onItemClick(v: View, item: Poster) {
                // When context is not an Activity, the safe cast passes null to navigate.
                RouterConstants.navigate(context as? Activity, item.route)
                // indexOf compares with equals and returns the first match. It returns -1 if the
                // item is no longer in the list.
                onItemClick?.invoke(list.indexOf(item), item)
            }
        }
    }

    /**
     * The layout binds the poster and the presenter, while the decorator handles the image and
     * shadow styling.
     */
    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, data: Poster?) {
        holder.binding.setVariable(BR.info, data)
        holder.binding.setVariable(BR.presenter, itemClickPresenter)
    }
}
