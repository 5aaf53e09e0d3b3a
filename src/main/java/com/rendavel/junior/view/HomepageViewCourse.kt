/*
 * Holds direct references to the course section's views, taken once from a
 * HomepageViewCourseGlobalBinding, so callers can reach the course list and both homework labels
 * without keeping the binding.
 */
package com.rendavel.junior.view

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.rendavel.junior.home.databinding.HomepageViewCourseGlobalBinding

internal class HomepageViewCourse(binding: HomepageViewCourseGlobalBinding) {
    val recyclerCourseContainer: RecyclerView = binding.recyclerCourseContainer
    val doHomework: TextView = binding.textDoHomework
    val myHomework: TextView = binding.textMyHomework
    val homeworkContainer: ConstraintLayout = binding.rlHomeworkContainer
}
