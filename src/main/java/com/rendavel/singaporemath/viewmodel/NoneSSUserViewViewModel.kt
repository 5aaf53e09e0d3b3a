/*
 * Fetches the trial-class card for the current student and exposes it through two LiveData fields.
 * buildTrialCardQuery returns a QueryRoutineSession builder with one query that posts the student
 * id. The response handler parses the "ent" object into the private trialCardData field and posts
 * the apply-audition router. The listener's onQueryFinished then copies that field into
 * trialCardLiveData. A failed call or a missing "ent" stores a default card and an empty router.
 */
package com.rendavel.singaporemath.viewmodel

import androidx.lifecycle.MutableLiveData

import com.rendavel.junior.model.TrialCardData
import com.obvalia.account.AccountImpl
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.image.MemberInfo
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.CoroutineQueryCacheListener
import com.obvalia.talk.baseservice.query.QueryRoutineSession
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.ContextUtil
import com.obvalia.utils.LogEx

import org.json.JSONObject

class NoneSSUserViewViewModel : RendaVelViewModel() {
    /**
     * Only handleTrialCardResponse writes this field and only the finish listener reads it. It
     * stays null until a response is handled.
     */
    private var trialCardData: TrialCardData? = null
    val trialCardLiveData = MutableLiveData<TrialCardData>()
    /**
     * Holds the apply-audition route, or an empty string when the server hides that entry or the
     * call fails.
     */
    val applyAuditionRouterLiveData = MutableLiveData<String>()

    /**
     * The request body is built here, so it carries the id of the account that is current when the
     * builder is created.
     */
    fun buildTrialCardQuery(): QueryRoutineSession.Companion.Builder {
        UMAnalyticsHelper.onEvent(ContextUtil.getContext(), "Home_Kid_Page", "首页开始获取进教室接口")
        val postParam = JSONObject()
        postParam.put("stuid", AccountImpl.getCurrentAccount().userId())
        return QueryRoutineSession.Companion.Builder(object : CoroutineQueryCacheListener {
            override fun onQueryFinished(fromCache: Boolean) {
                LogEx.logDebug("QueryRoutine - 协程返回结束")
                // Runs whatever fromCache says. When the field is still null, the LiveData keeps
                // its previous value.
                trialCardData?.let { trialCardLiveData.value = it }
            }
        }).addQuery("/teacherapi/audition/official/classcard/get", postParam) {
            // The handler is a companion function, so it takes the view model explicitly and
            // writes its results back into that object's fields.
            handleTrialCardResponse(this@NoneSSUserViewViewModel, it)
        }.applyNullReturnCache(true).setCacheExpireMinutes(10)
    }

    companion object {
        /**
         * 处理试听信息接口数据
         */
        private fun handleTrialCardResponse(viewModel: NoneSSUserViewViewModel, task: HttpTask) {
            LogEx.logDebug("QueryRoutine - 少儿首页获取试听信息: 返回")
            if (task.result.success) {
                val ent = task.result.data?.optJSONObject("ent")
                if (ent != null) {
                    // Example: isshowapplyaudition true with an applyauditionrouter value posts
                    // that value. Either flag false or the router key absent posts an empty
                    // string.
                    viewModel.applyAuditionRouterLiveData.postValue(if (ent.optBoolean("isshowapplyaudition")) {
                        ent.optString("applyauditionrouter", "")
                    } else "")
                    // Absent keys fall back to the opt defaults (empty string, 0 or false), except
                    // cardType, which becomes 900 when missing.
                    val data = TrialCardData(
                        title = ent.optString("title"),
                        desc = ent.optString("carddesc"),
                        color = ent.optString("cardcolour"),
                        image = ent.optString("classimage"),
                        classStatus = ent.optInt("classstatus"),
                        classStamp = ent.optLong("classstamp"),
                        applyExtraInfoStatus = ent.optInt("applyextrainfostatus"),
                        classDate = ent.optLong("classdate"),
                        router = ent.optString("router"),
                        cardType = ent.optInt("cardtype", 900),
                        isShowFeedback = ent.optBoolean("isshowfeedback"),
                        feedbackrouter = ent.optString("feedbackrouter", ""),
                        salechattype = ent.optInt("salechattype", 0),
                        salechatcontent = ent.optString("salechatcontent", ""),
                        salename = ent.optString("salename", "")
                    )
                    // The same teacheravatar value fills both avatarId and avatar, and maskType is
                    // fixed at 2.
                    val teaInfo = MemberInfo(
                        memberId = ent.optLong("teaid"),
                        nickName = ent.optString("teachername", ""),
                        avatarId = ent.optString("teacheravatar", ""),
                        avatar = ent.optString("teacheravatar", ""),
                        maskType = 2
                    )
                    data.teacherInfo = teaInfo
                    viewModel.trialCardData = data
                    // Returning here skips the fallback below, which covers both an unsuccessful
                    // result and a success without an "ent" object.
                    return
                }
            }
            viewModel.applyAuditionRouterLiveData.value = ""
            viewModel.trialCardData = TrialCardData.getDefault()
        }
    }
}
