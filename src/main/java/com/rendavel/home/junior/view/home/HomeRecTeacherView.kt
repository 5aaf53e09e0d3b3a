/*
 * Shows a recommended-teacher list inside a home-screen section: setData hides the list view when
 * there are no profiles and otherwise hands them to it. The binding inflates lazily from context
 * and parent, so both must be assigned before getRootView or setData is first called.
 */
package com.rendavel.home.junior.view.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.rendavel.home.R
import com.rendavel.home.databinding.ItemJuniorHomeRecTeacherBinding
import com.rendavel.home.junior.model.HomeListData
import com.obvalia.talk.profile.profile.ServicerProfile

class HomeRecTeacherView : IHomeView<HomeListData<ServicerProfile>> {

    /**
     * Set from outside; reading it or parent before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var parent: ViewGroup

    private val binding by lazy {
        DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.item_junior_home_rec_teacher,
            parent,
            false
        ) as ItemJuniorHomeRecTeacherBinding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun setData(data: HomeListData<ServicerProfile>?) {
       if (data?.list.isNullOrEmpty()) {
           binding.vTeacherList.isVisible = false
       } else {
           binding.vTeacherList.isVisible = true
           // The !! holds because a non-empty list implies data was non-null.
           binding.vTeacherList.setTeachers(data!!.list)
       }
    }
}
