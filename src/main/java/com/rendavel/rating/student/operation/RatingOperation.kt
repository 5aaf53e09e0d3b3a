/*
 * Sends a lesson's rating reads and writes through HttpTaskBuilder and turns each HttpTask result
 * into the caller's callbacks. fetchScore asks for a lesson's scores and passes the reply to
 * handleScoreResult, which reports the scores and comment first and then the parsed tag labels.
 * setScore packs the scores and tag ids into a JSON body, and handleScoreSetResult maps the
 * outcome to success or error. Each request is tied to the LifecycleOwner it is given.
 */
package com.rendavel.rating.student.operation

import androidx.lifecycle.LifecycleOwner
import com.rendavel.rating.student.model.RatingStarLabel
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object RatingOperation {

    /**
     * 获取评分数据
     */
    fun fetchScore(
        owner: LifecycleOwner?,
        lessonId: Long,
        content: (Int?, Int?, Int?, String?) -> Unit,
        labels: (ArrayList<RatingStarLabel>) -> Unit,
        error: (String) -> Unit
    ) {
        // Calls back through content and labels when result.success is true, and through error
        // otherwise.
        HttpTaskBuilder("/teacherapi/evaluate/score/get")
            .setLifecycleOwner(owner)
            .addParam("lessonid", lessonId)
            .setListener { handleScoreResult(content, labels, error, it) }
            .execute()
    }

    private fun handleScoreResult(
        content: (teaScore: Int?, courseScore: Int?, netScore: Int?, comment: String?) -> Unit,
        labels: (labels: ArrayList<RatingStarLabel>) -> Unit,
        error: (errorMsg: String) -> Unit,
        task: HttpTask
    ) {
        val result = task.result
        if (result.success) {
            val ent = result.data.optJSONObject("ent")
            // When "ent" is absent, each score falls back to 0 and comment stays null; optInt also
            // gives 0 for a missing key.
            val teaScore = ent?.optInt("teascore") ?: 0
            val courseScore = ent?.optInt("coursewarescore") ?: 0
            val netScore = ent?.optInt("netscore") ?: 0
            val comment = ent?.optString("comment")
            content(teaScore, courseScore, netScore, comment)
            val tagInfos = ent?.optJSONArray("taginfos")
            val tagLabels = ArrayList<RatingStarLabel>()
            var size = 0
            // The also call stores the length in size only after tagInfos is known to be non-null,
            // and labels is still called with an empty list when there are no tags.
            if (null != tagInfos && tagInfos.length().also { size = it } > 0) {
                for (i in 0 until size) {
                    // optJSONObject yields null for an entry that is not an object, and that null
                    // is passed to parse as is.
                    tagLabels.add(RatingStarLabel.parse(tagInfos.optJSONObject(i)))
                }
            }
            labels(tagLabels)
        } else {
            error(result.errorMessage())
        }
    }

    /**
     * 提交评价
     */
    fun setScore(
        owner: LifecycleOwner?,
        lessonId: Long, teaId: Long,
        teaScore: Int, courseScore: Int, netScore: Int,
        comment: String,
        ratingTags: ArrayList<Long>,
        success: () -> Unit, error: (String) -> Unit
    ) {
        val params = JSONObject()
        // With no rating tags, "tagids" is still sent, as an empty array.
        val tags = JSONArray()
        if (ratingTags.isNotEmpty()) {
            for (tag in ratingTags) {
                tags.put(tag)
            }
        }
        // A JSONException from put is swallowed, and the request is still sent with whatever keys
        // were added before it.
        try {
            params.put("lessonid", lessonId)
            params.put("teaid", teaId)
            // Scores are sent multiplied by 100, so a teacher score of 4 goes out as 400.
            params.put("teascore", teaScore * 100)
            params.put("coursewarescore", courseScore * 100)
            params.put("netscore", netScore * 100)
            params.put("comment", comment)
            params.put("tagids", tags)
        } catch (ignore: JSONException) {
        }
        HttpTaskBuilder("/teacherapi/evaluate/score/set")
            .setParams(params)
            .setLifecycleOwner(owner)
            .setListener { handleScoreSetResult(success, error, it) }
            .execute()
    }

    private fun handleScoreSetResult(
        success: () -> Unit,
        error: (errorMsg: String) -> Unit,
        task: HttpTask
    ) {
        val result = task.result
        if (result.success) {
            success()
        } else {
            error(result.errorMessage())
        }
    }
}
