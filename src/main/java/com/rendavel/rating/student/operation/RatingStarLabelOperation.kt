/*
 * Fetches a lesson's rating tag configuration and delivers it as a SparseArray keyed by each
 * group's type. handleTagConfigResult always calls onGetConfig, and the array is empty when the
 * request fails or "commentitems" is missing or empty.
 */
package com.rendavel.rating.student.operation

import android.util.SparseArray
import androidx.lifecycle.LifecycleOwner
import com.rendavel.rating.student.model.RatingStarLabelTypeGroup
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

object RatingStarLabelOperation {

    /**
     * lessonId may be null and is passed to addParam unchanged.
     */
    fun fetchTagConfig(owner: LifecycleOwner?, lessonId: Long?, onGetConfig: (configs: SparseArray<RatingStarLabelTypeGroup>) -> Unit) {
        HttpTaskBuilder("/teacherapi/evaluate/tagconfig/get")
            .addParam("lessonid", lessonId)
            .setLifecycleOwner(owner)
            .setListener { handleTagConfigResult(onGetConfig, it) }
            .execute()
    }

    private fun handleTagConfigResult(
        onGetConfig: (configs: SparseArray<RatingStarLabelTypeGroup>) -> Unit,
        task: HttpTask
    ) {
        var configs = SparseArray<RatingStarLabelTypeGroup>()
        val result = task.result
        if (result.success) {
            val json = result.data.optJSONObject("ent")
            val jsonArray = json?.optJSONArray("commentitems")
            var size = 0
            if (null != jsonArray && jsonArray.length().also { size = it } > 0) {
                for (i in 0 until size) {
                    val jsonItem = jsonArray.optJSONObject(i)
                    // An entry that is not an object gives null and is skipped, as is any entry
                    // for which parse returns null.
                    val item: RatingStarLabelTypeGroup? = jsonItem?.run {
                        RatingStarLabelTypeGroup.parse(this)
                    }
                    // Groups that share a type overwrite each other, so the last one in the array
                    // wins.
                    item?.let { group ->
                        configs.put(group.type, group)
                    }
                }
            }
        }
        onGetConfig(configs)
    }
}
