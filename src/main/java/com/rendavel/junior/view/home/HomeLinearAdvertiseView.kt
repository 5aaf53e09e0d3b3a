/*
 * Fills a two-slot ad layout from the first one or two posters in the bound list, and hides the
 * whole layout when the list is null or empty. Each filled slot loads its image, sets its title
 * and gets a click listener that routes to that poster's route. Posters after the second are not
 * read.
 */
package com.rendavel.junior.view.home

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import cn.cydevex.webimage.ImageLoaderImpl
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ItemJuniorHomeHorAdvertiseBinding
import com.rendavel.home.junior.model.HomeListData
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.Poster

class HomeLinearAdvertiseView(val context: Context, val parent: ViewGroup) : IHomeView<HomeListData<Poster>?> {
    private val binding: ItemJuniorHomeHorAdvertiseBinding  by lazy {
        DataBindingUtil.inflate<ItemJuniorHomeHorAdvertiseBinding>(LayoutInflater.from(context), R.layout.item_junior_home_hor_advertise, parent, false)
    }

    override val rootView: View
        get() = binding.getRoot()

    override fun bind(data: HomeListData<Poster>?) {
        if (data?.list?.isNotEmpty() == true) {
            binding.advertiseLayout.setVisibility(View.VISIBLE)
            // The isNotEmpty check above guarantees that index 0 exists.
            val first = data!!.list[0]
            val imageUrl1: String? = first.imageUrl
            // The route is copied into a local so the click listener uses the value from this
            // bind.
            val route1: String = first.route
            val title1: String? = first.title
            binding.firstAdLayout.setOnClickListener(View.OnClickListener { view ->
                val activity = context as? Activity
                RouterConstants
                    .navigate(activity, route1)
            })
            ImageLoaderImpl.getInstance().displayImage(imageUrl1, binding.firstAdImage)
            binding.firstAdTitle.setText(title1)
            // With a single poster the second slot is not touched, so it keeps any image, title
            // and listener from an earlier bind.
            if (data!!.list.size > 1) {
                val second = data!!.list[1]

                val imageUrl2: String? = second.imageUrl
                val route2: String = second.route
                val title2: String? = second.title
                binding.secondAdLayout.setOnClickListener(View.OnClickListener { view ->
                    val activity = context as? Activity
                    RouterConstants
                        .navigate(activity, route2)
                })
                ImageLoaderImpl.getInstance().displayImage(imageUrl2, binding.secondAdImage)
                binding.secondAdTitle.setText(title2)
            }
        } else {
            binding.advertiseLayout.setVisibility(View.GONE)
        }
    }
}
