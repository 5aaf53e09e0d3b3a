/*
 * Fetches the poster list for one position type and turns the JSON reply into Poster objects.
 * loadPosters builds a request body holding only positiontype. It then either queues the request
 * on a supplied builder session or sends it alone through HttpTaskBuilder. Both paths end in
 * dispatchTaskResult, which reads result.data.ent.items and calls exactly one of success or error
 * for each finished task.
 */
package cn.obvalia.common.advertise.operation

import android.text.TextUtils
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.query.QueryRoutineSession
import com.obvalia.talk.baseservice.service.Poster
import org.json.JSONArray
import org.json.JSONObject

/**
 * 金刚位 运营位
 */
object JinGangPosterOperation {

    /**
     * 获取金刚位列表
     */
    fun loadPosters(
        positiontype: Int,
        success: ((posters: ArrayList<Poster>) -> Unit),
        error: ((hint: String?) -> Unit),
        builder: QueryRoutineSession.Companion.Builder?
    ) {
        // Both branches send the same path and body; they differ only in whether the query joins
        // the builder's session or runs by itself.
        val json = JSONObject()
        json.put("positiontype", positiontype)
        if (builder != null) {
            // The builder only stores the query here, and the callback runs when that session's
            // task finishes.
            builder.addQuery("/kidapi/kidstudentother/icon/jingang/list", json) { task ->
                dispatchTaskResult(success, error, task)
            }
        } else {
            HttpTaskBuilder(
                strUrl = "/kidapi/kidstudentother/icon/jingang/list"
            )
                .setParams(json).setListener {
                    dispatchTaskResult(success, error, it)
                }.execute()
        }
    }

    /**
     * A successful result with no "ent" object or no "items" array still counts as success and
     * passes an empty list.
     */
    private fun dispatchTaskResult(
        success: ((posters: ArrayList<Poster>) -> Unit),
        error: ((hint: String?) -> Unit),
        task: HttpTask
    ) {
        task.result.also { result ->
            if (result.success) {
                val entity = result.data.optJSONObject("ent")
                val array = entity?.optJSONArray("items") ?: JSONArray()
                val length = array.length()
                val posters: ArrayList<Poster> = arrayListOf();
                for (i in 0 until length) {
                    // Entries that are not JSON objects come back null and are skipped, so posters
                    // can end up shorter than length.
                    val jsonObject = array.optJSONObject(i)
                    jsonObject?.also { it ->
                        if (TextUtils.isEmpty(it.optString("dynamicimage"))) {
                            val imageUrl = it.optString("staticimage")
                            val route = it.optString("route")
                            val showText = it.optString("showtext")

                            // optBoolean falls back to false and optString falls back to "" for
                            // missing keys, so neither corner value is ever null.
                            val cornerDot: Boolean = it.optBoolean("cornerdot")
                            val cornerText: String = it.optString("cornertext")
                            posters.add(
                                Poster(
                                    imageUrl, route, showText, false,
                                    cornerdot = cornerDot,
                                    cornertext = cornerText
                                )
                            )
                        } else {
                            val imageUrl = it.optString("dynamicimage")
                            val route = it.optString("route")
                            val showText = it.optString("showtext")

                            val cornerDot: Boolean = it.optBoolean("cornerdot")
                            val cornerText: String = it.optString("cornertext")
                            posters.add(
                                Poster(
                                    imageUrl, route, showText, true,
                                    cornerdot = cornerDot,
                                    cornertext = cornerText
                                )
                            )
                        }
                    }
                }
                success.invoke(posters)
            } else {
                // On this path the error callback gets result.errorMessage(), and success is not
                // called.
                error.invoke(result.errorMessage())
            }
        }
    }
}
