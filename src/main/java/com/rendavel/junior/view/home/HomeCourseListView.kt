/*
 * Shows the older course list for the home page. Bind hides the list when there is no entity, and
 * otherwise shows it and hands the entity to updateView. The list view can also show or hide
 * itself through its hasCourse callback, which is wired once when the lazy binding is first
 * inflated.
 */
package com.rendavel.junior.view.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ItemJuniorHomeCourseListBinding
import com.rendavel.home.junior.model.AppointmentAndCourseData
import com.rendavel.home.junior.model.HomeEntityData

@Deprecated("老的课程列表显示")
class HomeCourseListView(val context: Context, val parent: ViewGroup) : IHomeView<HomeEntityData<AppointmentAndCourseData>?> {
    private val binding: ItemJuniorHomeCourseListBinding by lazy {
        val bind = DataBindingUtil.inflate<ItemJuniorHomeCourseListBinding>(LayoutInflater.from(context), R.layout.item_junior_home_course_list, parent, false)
        bind.let {
            // The callback reads binding, so it must only run after this initializer has returned;
            // calling it during inflation would re-enter the lazy initializer.
            it.courseListView.hasCourse = { hasCourse ->
                if (hasCourse) {
                    binding.courseListView.setVisibility(View.VISIBLE)
                } else {
                    binding.courseListView.setVisibility(View.GONE)
                }
            }
            it
        }
    }
    override val rootView: View
        get() = binding.getRoot()

    override fun bind(data: HomeEntityData<AppointmentAndCourseData>?) {
        val entity = data?.entity

        if (entity == null) {
            binding.courseListView.setVisibility(View.GONE)
        } else {
            // Visibility is set before updateView, so the list is visible while it fills.
            binding.courseListView.setVisibility(View.VISIBLE)
            binding.courseListView.updateView(entity)
        }
    }
}
