/*
 * Shows or hides the recommended-students section, handing the bound list unchanged to the student
 * view inside a lazily inflated layout.
 */
package com.rendavel.junior.view.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ItemJuniorHomeRecStudentBinding
import com.rendavel.home.junior.model.HomeListData
import com.rendavel.junior.model.HomepageThirdGroupData

class HomeRecStudentView(
    val context: Context,
    val parent: ViewGroup
) : IHomeView<HomeListData<HomepageThirdGroupData?>?> {

    /**
     * A null data object, a null list or an empty list hides the whole container; otherwise the
     * container is made visible and updateView receives the list.
     */
    override fun bind(data: HomeListData<HomepageThirdGroupData?>?) {
        if (data == null || data.list == null || data.list!!.isEmpty()) {
            binding.container.visibility = View.GONE
        } else {
            binding.container.visibility = View.VISIBLE
            binding.studentView.updateView(data.list)
        }
    }

    override val rootView: View
        get() = binding.root

    private val binding: ItemJuniorHomeRecStudentBinding by lazy {
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_junior_home_rec_student, parent, false) as ItemJuniorHomeRecStudentBinding
    }
}
