/*
 * Holds the five views of a course row from its binding under short names, so the course adapter
 * can set text, images, shadow and clicks without using the binding's field names.
 */
package com.rendavel.home.junior.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.rendavel.home.databinding.ItemJuniorHomepageCourseGlobalBinding

class ItemJuniorHomepageCourse(binding: ItemJuniorHomepageCourseGlobalBinding) {
    val container: ConstraintLayout = binding.itemCourseContainer
    val titleView: TextView = binding.tvCourseTitle
    val imageView: ImageView = binding.ivCourse
    val remainingView: TextView = binding.textCourseRemaining
    val appointmentView: TextView = binding.textAppointmentClass
}
