/*
 * Wraps several student-profile HTTP requests in one stateless object, pairing each public fetch
 * method with a private result handler. A fetch method builds the request with HttpTaskBuilder,
 * ties it to the optional LifecycleOwner and calls execute(). The listener lambda then hands the
 * finished HttpTask to the matching handler. Handlers read fields from the "ent" object of the
 * response data and turn success or failure into calls on the caller's listener interface.
 */
package com.rendavel.my.operation

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.obvalia.account.AccountImpl
import com.obvalia.log.Param
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.utils.AppInstanceHelper
import org.json.JSONArray
import org.json.JSONObject

object StudentOperation {

    interface OnShowWeChatBindTip {}
    interface OnShowMyLearning {
        fun onLearningReady(name: String, copywriting: String, uri: String)
        fun onLearningUnavailable()
    }


    interface OnGetAchievementCount {
        fun onSuccess(count: Int)
        fun onFailure(msg: String?)
    }

    interface OnGetStudentStudyLength {
        fun onSuccess(classCount: Int, classTime: Int)
    }


    interface OnGetStudentLevel {
        fun onSuccess(level: String)
        fun onFailure(msg: String?)
    }

    /**
     * 获取累计成就
     */
    fun getAchievementCount(lifecycle: LifecycleOwner?, listener: OnGetAchievementCount) {
        // An empty Param is serialized as the request body, so no caller-specific values are sent.
        val param = Param()
        HttpTaskBuilder(
                "/kidapi/stu/learnday/learntime/get",
        )
                .setParams(param.toJson())
                .setLifecycleOwner(lifecycle)
                .setListener {
                    onAchievementCountResult(listener, it)
                }.execute()
    }

    private fun onAchievementCountResult(listener: OnGetAchievementCount, it: HttpTask) {
        val result = it.result
        if (result.success) {
            // achievementcount falls back to 0 through optInt when the key is missing.
            listener.onSuccess(result.data.optJSONObject("ent").optInt("achievementcount"))
        } else {
            listener.onFailure(result.errorMessage())
        }
    }

    /**
     * 获取学习数据
     */
    fun getStudentStudyLength(lifecycle: LifecycleOwner?, listener: OnGetStudentStudyLength?) {
        HttpTaskBuilder(
                "/ugc/curriculum/student/classinfo/get"
        )
                .setLifecycleOwner(lifecycle)
                .setListener {
                    onStudyLengthResult(listener, it)
                }.execute()
    }

    private fun onStudyLengthResult(listener: OnGetStudentStudyLength?, it: HttpTask) {
        val result = it.result
        if (result.success) {
            val data = result.data.optJSONObject("ent")
            // A missing "ent" or missing keys each fall back to 0, so a successful response always
            // yields two integers; a null listener simply drops the result.
            listener?.onSuccess(
                    data?.optInt("classcount") ?: 0,
                    data?.optInt("classtime") ?: 0
            )
        } else {
            // A failed request is also delivered through onSuccess, as zero classes and zero time,
            // because this interface has no failure callback.
            listener?.onSuccess(0, 0)
        }
    }

    /**
     * 获取学生等级
     */
    fun getStudentLevel(lifecycle: LifecycleOwner?, uid: Long, listener: OnGetStudentLevel?) {
        val ctypeList = JSONArray().apply {
            // Kid mode is checked first, so it wins over Chimera mode: kid gives 1, Chimera alone
            // gives 2, and neither gives 0. The array always holds exactly one element.
            put(if (AppInstanceHelper.get().isKidMode) 1 else if (AppInstanceHelper.get().isChimeraMode) 2 else 0)
        }
        HttpTaskBuilder(
                "/userinfo/level/get/v2"
        )
                .addParam("uid", uid)
                .addParam("ctypes", ctypeList)
                .setLifecycleOwner(lifecycle)
                .setListener { httpTask ->
                    onStudentLevelResult(listener, httpTask)
                }.execute()
    }

    private fun onStudentLevelResult(listener: OnGetStudentLevel?, httpTask: HttpTask) {
        val result = httpTask.result
        if (result.success) {
            val entJsonObject = result.data.optJSONObject("ent")
            // "--" is used only when "ent" is absent; a present "ent" without "level" yields the
            // empty string from optString.
            listener?.onSuccess(entJsonObject?.optString("level") ?: "--")
        } else {
            listener?.onFailure(result.errorMessage())
        }
    }


    /**
     * 展示我的学习报告
     */
    fun showMyLearning(lifecycle: LifecycleOwner?, listener: OnShowMyLearning) {
        val postBody = JSONObject().apply {
            // Unlike getStudentLevel, the uid comes from the currently signed-in account rather
            // than from a parameter.
            put("uid", AccountImpl.getCurrentAccount().userId)
        }
        HttpTaskBuilder(
                "/rtc/learnreport/startpage/data"
        )
                .setParams(postBody)
                .setLifecycleOwner(lifecycle)
                .setListener { task ->
                    onMyLearningResult(listener, task)
                }.execute()
    }

    private fun onMyLearningResult(listener: OnShowMyLearning, it: HttpTask) {
        val result = it.result
        if (result.success) {
            val data = result.data.optJSONObject("ent")
            val url = data.optString("uri")
            // show defaults to false, so the report is offered only when the server sets show to
            // true and sends a non-empty uri; for example, show true with uri "" goes to
            // onLearningUnavailable.
            if (data.optBoolean("show", false) && !TextUtils.isEmpty(url)) {
                listener.onLearningReady(
                        data.optString("name"),
                        data.optString("copywriteing"),
                        data.optString("uri")
                )
            } else {
                listener.onLearningUnavailable()
            }
        } else {
            // A request failure and a hidden or link-less report end in the same callback, so the
            // listener cannot tell them apart.
            listener.onLearningUnavailable()
        }
    }
}
