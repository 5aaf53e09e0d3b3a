/*
 * Shows the notice view filled with the posters from the bound list, and hides it when the data or
 * list is null or the list is empty.
 */
package com.rendavel.junior.view.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ItemJuniorHomeImportantNoticeViewBinding
import com.rendavel.home.junior.model.HomeListData
import com.obvalia.talk.baseservice.service.Poster

class HomeImportantNoticeView(val context: Context, val parent: ViewGroup) : IHomeView<HomeListData<Poster>?> {
    private val binding: ItemJuniorHomeImportantNoticeViewBinding by lazy {
        DataBindingUtil.inflate<ItemJuniorHomeImportantNoticeViewBinding>(LayoutInflater.from(context), R.layout.item_junior_home_important_notice_view, parent, false)
    }
    override val rootView: View
        get() = binding.getRoot()

    override fun bind(data: HomeListData<Poster>?) {
        val list = data?.list
        // Comparing with true sends a null list to the hiding branch along with an empty one.
        if (list?.isNotEmpty() == true) {
            binding.noticeView.setVisibility(View.VISIBLE)
            // The view is made visible before the posters are handed to setData.
            binding.noticeView.setData(list)
        } else {
            binding.noticeView.setVisibility(View.GONE)
        }
    }
}
