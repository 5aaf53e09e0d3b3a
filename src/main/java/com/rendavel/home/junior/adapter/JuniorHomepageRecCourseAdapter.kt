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
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

class JuniorHomepageRecCourseAdapter(
    context: Context,
    list: ObservableArrayList<Poster>,
    val clickListener: ((Int, Poster) -> Unit)?) :
    MultiTypeAdapter<Poster>(context, list) {

    init {
        addItemType<ViewItemJuniorHomepageRecCourseBinding, Poster>(0, R.layout.view_item_junior_homepage_rec_course)
        // The route opens first, then the listener runs. indexOf gives -1 if the item has left the
        // list, and the first equal entry's position if it appears twice.
        setItemPresenter(object : ItemClickPresenter<Poster> {
            override fun onItemClick(v: View, item: Poster) {
                // as? yields null when the adapter was built with a non-Activity context.
                RouterConstants.openRoute(context as? Activity, item.getRoute())
                clickListener?.invoke(list.indexOf(item), item)
            }
        })
    }

    override fun onBindItemView(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        viewType: Int
    ): Boolean {
        val binding = holder.getBinding()
        if (binding is ViewItemJuniorHomepageRecCourseBinding) {
            // The same corner radius is used for the image and the shadow so their outlines match.
            val cornerPixels = ResourcesUtils.getDimension(getContext(), R.dimen.junior_rec_course_corner).toInt()
            binding.ivCourse.loadImage(getItems()[position].isLottie(), getItems()[position].getResourceUrl())
            binding.ivCourse.setCorner(cornerPixels)
            ShadowDrawable.Builder(binding.container)
                .b(ResourcesUtils.getColor(getContext(), R.color.junior_card_background))
                .f(ResourcesUtils.getColor(getContext(), R.color.junior_rec_course_shadow))
                .g((ResourcesUtils.getDimension(getContext(), R.dimen.junior_rec_course_shadow).toInt()))
                .h(cornerPixels)
                .a()
        }
        return true
    }

    /**
     * The item layout must declare the item and presenter variables that these calls set.
     */
    override fun bindVariables(holder: BindingViewHolder<out ViewDataBinding>, poster: Poster?) {
        holder.getBinding().setVariable(BR.item, poster)
        holder.getBinding().setVariable(BR.presenter, getItemPresenter())
    }
}
