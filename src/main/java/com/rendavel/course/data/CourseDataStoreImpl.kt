/*
 * Requests the user course list over HTTP and turns the response into SinologyRecod objects for a
 * callback. fetchCourses builds and runs the request, tied to a lifecycle owner derived from the
 * context. Its listener passes the finished task to onCourseListResult, which parses each item.
 */
package com.rendavel.course.data

import android.content.Context
import com.rendavel.course.data.model.SinologyRecod
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import org.json.JSONArray

class CourseDataStoreImpl : CourseDataStore {
    private fun onCourseListResult(
        result: (ArrayList<SinologyRecod>) -> Unit,
        task: HttpTask
    ) {
        if (task.result.success) {
            val data = task.result.data.optJSONObject("ent")
            // A missing "ent" object or "items" array yields an empty list rather than an error.
            val items = data?.optJSONArray("items") ?: JSONArray()
            val courses = ArrayList<SinologyRecod>()
            for (i in 0 until items.length()) {
                val uitem = items.optJSONObject(i)
                if (null != uitem) {
                    courses.add(SinologyRecod.parse(uitem))
                }
            }
            result(courses)
        } else {
            // A failed request also reports an empty list, so callers cannot tell failure from
            // having no courses.
            result(ArrayList())
        }

    }

    override fun fetchCourses(
        context: Context?,
        result: (ArrayList<SinologyRecod>) -> Unit
    ) {
        HttpTaskBuilder("/media/rcusercourse/user/course/list")
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener {
                onCourseListResult(result, it)
            }
            .execute()
    }
}
