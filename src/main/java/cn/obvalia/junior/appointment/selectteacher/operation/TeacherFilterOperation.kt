/*
 * Fetches the default teacher tag list from the server and hands it to a callback as FilterableTag
 * objects. loadFilterableTags builds the request and passes the owner to the builder. Its listener
 * sends the finished task to parseFilterableTags, which reads ent.items and reports a list whether
 * the request succeeded or not.
 */
package cn.obvalia.junior.appointment.selectteacher.operation

import androidx.lifecycle.LifecycleOwner
import cn.obvalia.junior.appointment.selectteacher.model.FilterableTag
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

object TeacherFilterOperation {

    fun loadFilterableTags(owner: LifecycleOwner?, tags: OnGetFilterableTags?) {
        HttpTaskBuilder("/teacher/tag/default/list")
            .addParam("limit", 100)
            .setLifecycleOwner(owner)
            .setListener {
                parseFilterableTags(tags, it)
            }
            .execute()
    }

    private fun parseFilterableTags(tags: OnGetFilterableTags?, task: HttpTask) {
        if (task.result.success) {
            val tagList = arrayListOf<FilterableTag>()
            // optJSONObject and optJSONArray return null for a missing key, so a reply without ent
            // or items falls through and reports an empty list.
            val items = task.result.data.optJSONObject("ent")?.optJSONArray("items")
            if (items != null && items.length() > 0) {
                val size = items.length()
                for (i in 0 until size) {
                    val tagObject = items.optJSONObject(i)
                    // optInt gives 0 and optString gives "" when the key is absent, so a partial
                    // item still yields a tag.
                    val tagId = tagObject.optInt("tagid")
                    val tagName = tagObject.optString("tagname")
                    tagList.add(FilterableTag(tagId, tagName))
                }
            }
            // With a null listener the parsed list is dropped without any error.
            tags?.onTagsLoaded(tagList)
        } else {
            tags?.onTagsLoaded(arrayListOf())
        }
    }

    interface OnGetFilterableTags {
        fun onTagsLoaded(tags: ArrayList<FilterableTag>)
    }

    interface OnGetFilterableCountry
}
