/*
 * Fetches classroom help data over HTTP: feedback problem types and whether absent-recording can
 * be applied for are stored in fields, while the face-count result goes to a callback. Each
 * request's listener ignores null results and unsuccessful responses.
 */
package com.rendavel.classroom.newroom.operation

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LifecycleOwner
import com.rendavel.classroom.old.model.ProblemType
import com.obvalia.account.AccountImpl
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import org.json.JSONObject

class ClassRoomHelpOperation {

    //获取到的反馈选择类型列表
    var problemTypes: ArrayList<ProblemType>? = null
    private var absentRecordingShown: Boolean = false


    /**
     * Clears before nulling, so any other holder of the list also sees it empty.
     */
    fun clearProblemTypes() {
        problemTypes?.clear()
        problemTypes = null
    }

    /**
     * Invokes result only on success, with ent.num, or 0 when ent or num is missing.
     */
    fun fetchFaceNumAddition(lifecycleOwner: LifecycleOwner?, result: (face: Int) -> Unit) {
        HttpTaskBuilder("/rtc/rtceffect/get/addition/face/num")
            .addParam("uid", AccountImpl.getCurrentAccount().userId)
            .setLifecycleOwner(lifecycleOwner)
            .setListener { task ->
                val engineResult = task?.result ?: return@setListener

                if (engineResult.success) {
                    result.invoke(engineResult.data?.optJSONObject("ent")?.optInt("num") ?: 0)
                }
            }
            .execute()
    }

    //拉取反馈选择列表
    fun fetchProblemTypes() {
        HttpTaskBuilder("/teacherapi/feedback/up/type").setListener { task ->
            val engineResult = task?.result ?: return@setListener

            if (engineResult.success) {
                // The list is created on the first valid item, so a missing or empty items array
                // leaves problemTypes as it was; repeated fetches append rather than replace.
                engineResult.data?.optJSONObject("ent")?.optJSONArray("items")?.let {
                    var item: JSONObject
                    for (i in 0 until it.length()) {
                        item = it.optJSONObject(i) ?: continue

                        if (problemTypes == null) {
                            problemTypes = ObservableArrayList()
                        }
                        problemTypes?.add(ProblemType(item.optString("key"), item.optString("value")))
                    }
                }
            }
        }.execute()
    }

    //申请录播 按钮是否显示
    fun fetchAbsentRecordingShow(lessonId: Long) {
        HttpTaskBuilder("/teacherapi/feedback/applyabsentrecording/stu/isshow").addParam("lessonid", lessonId).setListener { task ->
            val engineResult = task?.result ?: return@setListener

            if (engineResult.success) {
                // A missing flag counts as false; an unsuccessful response keeps the previous
                // value.
                absentRecordingShown = engineResult.data?.optJSONObject("ent")?.optBoolean("isshow") == true
            }
        }.execute()
    }
}
