/*
 * Fetches a student's trial-class card and publishes it to observers through a cache-first query
 * session. createTrialCardQuery logs an analytics event and sends the current account's user id as
 * "stuid". Its single query callback parses the response's "ent" object into a TrialCardData with
 * teacher info attached. It keeps that card in trialCard and sets applyAuditionRouter. The card
 * reaches trialCardLiveData only when the session listener's onQueryFinished runs. The caller must
 * run the returned builder, which is configured cache-first with a ten-minute cache expiry.
 */
package com.rendavel.home.singaporemath.viewmodel

import com.obvalia.baselogic.base.AccountHelper
import androidx.lifecycle.MutableLiveData

import com.rendavel.home.junior.model.TrialCardData
import com.obvalia.account.AccountImpl
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseservice.query.CoroutineQueryCacheListener
import com.obvalia.talk.baseservice.query.QueryRoutineSession
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.ContextUtil
import com.obvalia.utils.LogEx

import org.json.JSONObject

class NoneSSUserViewViewModel : RendaVelViewModel() {
    /**
     * Carries the parsed card from the query callback to onQueryFinished; it stays null until the
     * callback runs once.
     */
    private var trialCard: TrialCardData? = null

    val applyAuditionRouter = MutableLiveData<String>()

    val trialCardLiveData = MutableLiveData<TrialCardData>()

    fun createTrialCardQuery(): QueryRoutineSession.Companion.Builder {
        UMAnalyticsHelper.onEvent(
            ContextUtil.getContext(),
            "Home_Kid_Page",
            "首页开始获取进教室接口"
        )
        val request = JSONObject()
        request.put("stuid", AccountHelper.getAccount().userId)

        val listener = object : CoroutineQueryCacheListener {
            // The cacheFirst flag is not read; whatever card is stored at this point is posted.
            override fun onQueryFinished(cacheFirst: Boolean) {
                LogEx.logDebug("QueryRoutine - 协程返回结束")
                // If the query callback never ran, trialCard is still null and nothing is posted.
                trialCard?.let {
                    trialCardLiveData.postValue(it)
                }
            }
        }

        return QueryRoutineSession.Companion.Builder(listener)
            .addQuery("/teacherapi/audition/official/classcard/get", request) {
                LogEx.logDebug("QueryRoutine - 少儿首页获取试听信息: 返回")
                if (it.result.success) {
                    val ent = it.result.data?.optJSONObject("ent")
                    if (ent != null) {
                        // Holds the route only when isshowapplyaudition is true; for example,
                        // isshowapplyaudition false with a non-empty applyauditionrouter still
                        // yields "".
                        applyAuditionRouter.setValue(
                            if (ent.optBoolean("isshowapplyaudition")) ent.optString(
                                "applyauditionrouter",
                                ""
                            ) else ""
                        )
                        val title = ent.optString("title")
                        val carddesc = ent.optString("carddesc")
                    val cardcolour = ent.optString("cardcolour")
                    val classimage = ent.optString("classimage")
                    val classstatus = ent.optInt("classstatus")
                    val classstamp = ent.optLong("classstamp")
                    val applyextrainfostatus = ent.optInt("applyextrainfostatus")
                    val classDate = ent.optLong("classdate")
                    val router = ent.optString("router")
                    // A missing cardtype falls back to 900.
                    val cardType = ent.optInt("cardtype", 900)
                    val isShowFeedback = ent.optBoolean("isshowfeedback")
                    val feedbackrouter = ent.optString("feedbackrouter", "")
                    val salechattype = ent.optInt("salechattype", 0)
                    val salechatcontent = ent.optString("salechatcontent", "")
                    val salename = ent.optString("salename", "")

                        // The arguments are positional and must stay in the order of the
                        // TrialCardData constructor.
                        val data = TrialCardData(
                            title,
                            carddesc,
                            cardcolour,
                            classimage,
                            classstatus,
                            classstamp,
                            applyextrainfostatus,
                            classDate,
                            router,
                            cardType,
                            isShowFeedback,
                            feedbackrouter,
                            salechattype,
                            salechatcontent,
                            salename
                        )
                        // The card is stored before teacherInfo is set, but it is the same object,
                        // so the later post still carries the teacher info.
                        trialCard = data

                        val teaId = ent.optLong("teaid")
                        val teacherName = ent.optString("teachername", "")
                        val teacherAvatar = ent.optString("teacheravatar", "")
                        // teacherAvatar fills both image arguments.
                        data.teacherInfo = MemberInfo(
                            teaId,
                            teacherName,
                            teacherAvatar,
                            teacherAvatar,
                            2
                        )
                        // Skips the fallback below, which would otherwise overwrite the router and
                        // the card.
                        return@addQuery
                    }
                }
                // Reached when the request fails or "ent" is missing; the default card makes
                // onQueryFinished still post a card.
                applyAuditionRouter.postValue("")
                trialCard = TrialCardData.default
            }
            .setCacheFirst(true)
            .setCacheExpireMinutes(10)
    }

}
