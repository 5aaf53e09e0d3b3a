/*
 * Loads three pieces of order-page data over HTTP and exposes each one as read-only LiveData
 * backed by a private mutable holder. Each request method builds an HttpTaskBuilder with the
 * current account's user id and ties it to the given lifecycle owner. Its listener parses the ent
 * object into a model, or posts null when the call fails or the expected JSON is missing.
 * Observers therefore always receive either a parsed model or null.
 */
package cn.obvalia.junior.afterclass.order.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.obvalia.junior.afterclass.model.RenewInfo
import cn.obvalia.junior.afterclass.order.model.LessonInfo
import cn.obvalia.junior.afterclass.order.model.UnitExamInfo

import com.obvalia.account.AccountImpl
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.AppInstanceHelper

class OrderInfoViewModel: RendaVelViewModel() {
    /**
     * The mutable holders are private, so only this class writes them; each public field is the
     * same object behind a read-only type.
     */
    private val lessonInfoData = MutableLiveData<LessonInfo?>()
    val lessonInfo: LiveData<LessonInfo?> = lessonInfoData
    private val renewInfoData = MutableLiveData<RenewInfo?>()
    val renewInfo: LiveData<RenewInfo?> = renewInfoData
    private val unitExamData = MutableLiveData<UnitExamInfo?>()
    val unitExamInfo: LiveData<UnitExamInfo?> = unitExamData

    fun requestLessonInfo(owner: LifecycleOwner?) {
        HttpTaskBuilder("/kidapi/ugc/curriculum/student/lessoninfo")
                .addParam("stuid", AccountImpl.getCurrentAccount().getUserId())
                .setLifecycleOwner(owner)
                .setListener {
                    it.result.let {httpResult ->
                        if (httpResult.success) {
                            val entJson = httpResult.data.optJSONObject("ent")
                            // A missing ent object and a failed result both end as null, so
                            // observers handle a single absent case.
                            if (entJson != null) {
                                val lesson = LessonInfo.parse(entJson)
                                // This uses setValue, so the listener must run on the main thread,
                                // as LiveData requires.
                                lessonInfoData.setValue(lesson)
                            } else {
                                lessonInfoData.setValue(null)
                            }
                        } else {
                            lessonInfoData.setValue(null)
                        }
                    }
                }
                .execute()
    }
    
    fun requestRenewInfo(owner: LifecycleOwner?) {
        // kid and source are sent as the fixed values 0 and 1 with the student id, and
        // RenewInfo.parse reads the result.
        HttpTaskBuilder("/kidapi/ugc/curriculum/student/lessoninfo/withkid")
                .addParam("kid", 0)
                .addParam("stuid", AccountImpl.getCurrentAccount().getUserId())
                .addParam("source", 1)
                .setLifecycleOwner(owner)
                .setListener {
                    it.result.let {httpResult ->
                        if (httpResult.success) {
                            val entJson = httpResult.data.optJSONObject("ent")
                            if (entJson != null) {
                                val lesson = RenewInfo.parse(entJson)
                                renewInfoData.setValue(lesson)
                            } else {
                                renewInfoData.setValue(null)
                            }
                        } else {
                            renewInfoData.setValue(null)
                        }
                    }
                }
                .execute()
    }


    fun requestUnitExamInfo(owner: LifecycleOwner?, kid: Long) {
        // With the feature disabled, no request is made and null is set at once on the caller's
        // thread, which must therefore be the main thread.
        if (AppInstanceHelper.getInstance().isFeatureEnabled()) {
            HttpTaskBuilder("/rtc/generalexam/task/unit/exam/overview")
                    .addParam("kid", kid)
                    .addParam("uid", AccountImpl.getCurrentAccount().getUserId())
                    .setLifecycleOwner(owner)
                    .setListener {
                        it.result.let { httpResult ->
                            if (httpResult.success) {
                                // Both ent and its nested data object must exist; if either is
                                // missing, the chain yields null and the run branch below posts
                                // null.
                                httpResult.data.optJSONObject("ent")?.optJSONObject("data")?.let { data ->
                                    val displayInt = data.optInt("display")
                                    val total = data.optInt("total")
                                    val unFinish = data.optInt("unfinish")
                                    val route = data.optString("route")
                                    // Only display equal to 1 counts as shown; 0, 2 or a missing
                                    // key (read as 0) all give false.
                                    unitExamData.setValue(UnitExamInfo(displayInt == 1, total, unFinish, route))
                                } ?:
                                kotlin.run {
                                    unitExamData.setValue(null)
                                }
                            } else {
                                unitExamData.setValue(null)
                            }
                        }
                    }
                    .execute()
        } else {
            unitExamData.setValue(null)
        }
    }

    companion object
}
