/*
 * Wraps the generated course-card binding and exposes its container, title, icon, remaining text
 * and appointment button as fields, each taken once at construction.
 */
package com.rendavel.junior.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.rendavel.junior.home.databinding.ItemJuniorHomepageCourseGlobalBinding

internal class ItemJuniorHomepageCourse(binding: ItemJuniorHomepageCourseGlobalBinding) {
    val container: ConstraintLayout = binding.itemCourseContainer
    val title: TextView = binding.tvCourseTitle
    val icon: ImageView = binding.ivCourse
    val remaining: TextView =binding.textCourseRemaining
    val appointment: TextView = binding.textAppointmentClass
}
