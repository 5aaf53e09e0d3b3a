/*
 * Supplies the course data store, creating a new CourseDataStoreImpl on each call.
 */
package com.rendavel.course.data

object CourseDIGraph {

    fun createDataStore(): CourseDataStore {
        return CourseDataStoreImpl()
    }
}
