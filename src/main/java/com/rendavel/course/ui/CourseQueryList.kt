/*
 * Sets up a refreshable query list of course records. It points RefreshQueryList at the same
 * endpoint that CourseDataStoreImpl calls, and parses each item with SinologyRecod.parse.
 */
package com.rendavel.course.ui

import androidx.lifecycle.LifecycleOwner
import com.rendavel.course.data.model.SinologyRecod
import com.obvalia.compose.widget.querylist.RefreshQueryList
import org.json.JSONObject

/**
 * 查询用户课程列表
 *
 */
class CourseQueryList(owner: LifecycleOwner? = null) :
    RefreshQueryList<SinologyRecod>(owner) {

    override fun getApiPath(): String {
        return "/media/rcusercourse/user/course/list"
    }

    override fun parseItem(json: JSONObject?): SinologyRecod {
        return SinologyRecod.parse(json)
    }
}
