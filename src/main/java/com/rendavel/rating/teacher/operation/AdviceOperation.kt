/*
 * Wraps three read requests for the teacher's lesson review: comment templates, a student's
 * late-entry time for a room, and word and sentence knowledge points for a courseware id. Each
 * fetch method starts an HttpTask bound to the LifecycleOwner, and its handler unpacks "ent" from
 * the result into one of the callback interfaces declared at the bottom. The callbacks are
 * nullable, and a null callback simply drops the result. The late-time handler stays silent on
 * failure, while the other two report on both outcomes.
 */
package com.rendavel.rating.teacher.operation

import androidx.lifecycle.LifecycleOwner
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

object AdviceOperation {

    /**
     * 获取点评模版列表
     */
    fun fetchCommentTemplate(owner: LifecycleOwner?, lessonId: Long, template: OnGetCommentTemplate?) {
        HttpTaskBuilder("/teacherapi/evaluate/template/list")
            .addParam("lessonid", lessonId)
            .setLifecycleOwner(owner)
            .setListener { handleCommentTemplateResult(template, it) }
            .execute()
    }

    /**
     * The template callback fires on both outcomes. If the request failed or "ent" is absent, all
     * six arguments are null. Otherwise a missing key becomes "".
     */
    private fun handleCommentTemplateResult(template: OnGetCommentTemplate?, task: HttpTask) {
        val result = task.result
        val ent = if (result.success) result.data.optJSONObject("ent") else null
        template?.let {
            it.onCommentTemplate(
                ent?.optString("headtemp"),
                ent?.optString("tailtemp"),
                ent?.optString("goodwordtemp"),
                ent?.optString("badwordtemp"),
                ent?.optString("goodsentencetemp"),
                ent?.optString("badsentencetemp")
            )
        }
    }

    /**
     * 获取学生延迟进房时长
     */
    fun fetchStudentLateTime(owner: LifecycleOwner?, roomId: Long, uId: Long, time: OnGetStudentLateTime?) {
        HttpTaskBuilder("/rtc/multi/room/sync/user/elapse")
            .addParam("roomid", roomId)
            .addParam("uid", uId)
            .setLifecycleOwner(owner)
            .setListener { handleStudentLateTimeResult(time, it) }
            .execute()
    }

    /**
     * Nothing is reported when result.success is false. A missing "ent" gives null, and a missing
     * "lateminu" inside it gives 0.
     */
    private fun handleStudentLateTimeResult(time: OnGetStudentLateTime?, task: HttpTask) {
        val result = task.result
        if (result.success) {
            time?.onStudentLateTime(result.data.optJSONObject("ent")?.optInt("lateminu"))
        }
    }

    /**
     * 获取单词与句型数据
     */
    fun fetchWordsAndSentences(owner: LifecycleOwner?, cid: Long, sentences: OnGetWordsAndSentences?) {
        HttpTaskBuilder("/ugc/curriculum/base/coursewarex/knowledge/get")
            .addParam("cid", cid)
            .setLifecycleOwner(owner)
            .setListener { handleWordsAndSentencesResult(sentences, it) }
            .execute()
    }

    private fun handleWordsAndSentencesResult(sentences: OnGetWordsAndSentences?, task: HttpTask) {
        val result = task.result
        if (result.success) {
            val ent = result?.data?.optJSONObject("ent")
            val datArray = ent?.optJSONArray("data")
            val wordList = ArrayList<String>()
            val sentenceList = ArrayList<String>()
            var len = 0
            // Each object item adds its "knowledges" strings in array order, and items that are
            // not objects are skipped.
            if (datArray != null && datArray.length().also { len = it } > 0) {
                for (i in 0 until len) {
                    val item = datArray.optJSONObject(i)
                    item?.let {
                        val type = item.optInt("type")
                        val itemList = ArrayList<String>()
                        val knowledges = item.optJSONArray("knowledges")
                        var knowledgeLen = 0
                        if (knowledges != null && knowledges.length().also { knowledgeLen = it } > 0) {
                            for (index in 0 until knowledgeLen) {
                                val knowledgeItem = knowledges.optString(index)
                                itemList.add(knowledgeItem)
                            }
                        }
                        // An item of type 2 holding ["How are you?"] adds that string to
                        // sentences, while type 1, or a missing type that optInt reads as 0, adds
                        // to words.
                        if (type == 2 || type == 4) { // type 为 2 或 4 时归入句型，其余归入单词
                            sentenceList.addAll(itemList)
                        } else {
                            wordList.addAll(itemList)
                        }
                    }
                }
            }
            // Both lists keep the order of the items in "data", and duplicates are not removed.
            sentences?.onWordsAndSentences(wordList, sentenceList)
        } else {
            // On failure the callback still fires with two empty lists, so callers see the same
            // thing as a reply with no data.
            sentences?.onWordsAndSentences(ArrayList(), ArrayList())
        }
    }

    interface OnGetCommentTemplate {
        /**
         * 返回获取到的点评模版数据
         * headTemp,tailTemp:开场和结尾
         * goodWordTemp,badWordTemp:单词好和不好模版
         * goodSentenceTemp,badSentenceTemp:句型好和不好模版
         */
        fun onCommentTemplate(headTemp: String?, tailTemp: String?, goodWordTemp: String?, badWordTemp: String?, goodSentenceTemp: String?, badSentenceTemp: String?)
    }

    interface OnGetStudentLateTime {
        /**
         * 返回学生延迟进房时长
         */
        fun onStudentLateTime(lateMinutes: Int?)
    }

    /**
     * 单词与句型获取知识点回调
     */
    interface OnGetWordsAndSentences {
        /**
         * 返回从服务端查询到的单词与句型知识点
         * sentences:句型知识点
         */
        fun onWordsAndSentences(words: ArrayList<String>, sentences: ArrayList<String>)
    }
}
