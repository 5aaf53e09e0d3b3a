/*
 * Fetches recommended teachers and turns each entry of the "userinfos" array in the response's
 * "ent" into a ServicerProfile. Two side objects in "ent" supply each teacher's certification note
 * and teaching age, keyed by user id. The finished list goes to onSuccess, and a failed request
 * reports its error message to onFailure.
 */
package com.rendavel.profile.operation

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.profile.profile.ServicerProfile

@StabilityInferred(parameters = 0)
object RecommendTeacherOperation {

    interface OnGetRecommendTeachers {

        fun onSuccess(list: ArrayList<ServicerProfile>)

        fun onFailure(error: String?)
    }

    private fun onRecommendResult(teachers: OnGetRecommendTeachers?, task: HttpTask) {
        if (task.result.success) {
            val teacherList = ArrayList<ServicerProfile>()

            // A missing "ent" or "userinfos" still counts as success, and onSuccess then receives
            // an empty list.
            val json = task.result.data.optJSONObject("ent")

            json?.optJSONArray("userinfos")?.let {
                val teacherCertType = json.optJSONObject("teacertificationtype")
                val levels = json.optJSONObject("teachingage")
                for (i in 0 until it.length()) {
                    val servicerProfile = ServicerProfile()
                    teacherList.add(servicerProfile.parse(it.optJSONObject(i)))
                    servicerProfile.apply {
                        // Both side objects are keyed by the id as a string, so id 42 looks up key
                        // "42". optString gives an empty string when the key is missing, and a
                        // missing side object gives null.
                        setNote(teacherCertType?.optString(id().toString()))
                        teachingAge =
                                levels?.optString(id().toString())
                    }
                }
            }

            teachers?.onSuccess(teacherList)
        } else {
            teachers?.onFailure(task.result.errorMessage())
        }
    }

    fun getRecommendTeachers (context: Context?, teachers: OnGetRecommendTeachers?) {
        HttpTaskBuilder("/ugc/curriculum/excellent/get")
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener { task ->
                    onRecommendResult(teachers, task)
                }
                .execute()
    }
}
