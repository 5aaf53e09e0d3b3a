/*
 * Defines how course records for a user are loaded and handed back through a callback.
 */
package com.rendavel.course.data

import android.content.Context
import com.rendavel.course.data.model.SinologyRecod

interface CourseDataStore {

    fun fetchCourses(context: Context?, result: (ArrayList<SinologyRecod>) -> Unit)
}
