/*
 * Shows or hides the recommended-teachers section inside a lazily inflated layout, passing the
 * profile list to the teacher view.
 */
package com.rendavel.junior.view.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ItemJuniorHomeRecTeacherBinding
import com.rendavel.home.junior.model.HomeListData
import com.obvalia.talk.profile.profile.ServicerProfile

class HomeRecTeacherView(
    val context: Context,
    val parent: ViewGroup
) : IHomeView<HomeListData<ServicerProfile>?> {

    /**
     * For a null or empty list, only teacherView is hidden, not a wrapping container, so the
     * inflated root itself stays visible.
     */
    override fun bind(data: HomeListData<ServicerProfile>?) {
        if (data == null || data.list == null || data.list!!.isEmpty()) {
            binding.teacherView.visibility = View.GONE
        } else {
            binding.teacherView.visibility = View.VISIBLE
            binding.teacherView.setTeachers(data.list)
        }
    }

    override val rootView: View
        get() = binding.root

    private val binding: ItemJuniorHomeRecTeacherBinding by lazy {
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_junior_home_rec_teacher, parent, false) as ItemJuniorHomeRecTeacherBinding
    }
}
