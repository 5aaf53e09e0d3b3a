package com.rendavel.home.junior.view

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.rendavel.home.databinding.HomepageViewCourseGlobalBinding

/**
 * The course list and homework views of the course layout, under short names.
 */
internal class HomepageViewCourse(binding: HomepageViewCourseGlobalBinding) {
    val recyclerCourseContainer: RecyclerView = binding.recyclerCourseContainer
    val doHomework: TextView = binding.textDoHomework
    val myHomework: TextView = binding.textMyHomework
    val homeworkContainer: ConstraintLayout = binding.rlHomeworkContainer
}
