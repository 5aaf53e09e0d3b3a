/*
 * Sends the two study diary share requests for the current account and turns their answers into
 * callbacks. Both requests read the reply's "ent" object through entOf. requestWeeklyShareInfo
 * parses that object into StudyDiaryWeeklyShareInfo. getStudyDiaryWeeklyShare wraps that request
 * and spreads the parsed fields over the flat OnStudyDiaryWeeklyShare callback.
 */
package cn.obvalia.junior.afterclass.operation

import android.content.Context
import cn.obvalia.junior.afterclass.model.StudyDiaryWeeklyShareInfo
import cn.obvalia.junior.afterclass.studydiary.ClassShareTips
import com.obvalia.account.AccountImpl
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

/**
 * Requests of the study diary share: the class share tips and this week's share state.
 */
object TaskCenterStarOperation {

    /**
     * The weekly share state handed over field by field.
     */
    interface OnStudyDiaryWeeklyShare {
        /**
         * Receives the server's message, or null when a successful reply carried no share state.
         */
        fun onFailure(error: String?)

        /**
         * As called from getStudyDiaryWeeklyShare, enable carries shouleshare and inIconUrl
         * carries the reward coin.
         */
        fun onSuccess(
            buttonText: String,
            enable: Boolean,
            confirmType: Int,
            imageUrl: String?,
            imageContent: String?,
            iconUrl: String?,
            inIconUrl: Int,
            toast: String?,
            groupId: String?
        )
    }

    /**
     * Fetches the class share tips. A failed request and a successful one without "ent" both go to
     * the failure callback, with the result's error message.
     */
    fun requestClassShareTips(
        context: Context?,
        listener: ConsumptionLevelOperation.OnGetApplyAuditionStatus<ClassShareTips>
    ) {
        HttpTaskBuilder("/kidapi/kidstudentother/studydiary/share/tips")
            .addParam("uid", AccountImpl.getCurrentAccount().getUserId())
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener { task ->
                val ent = entOf(task)
                if (ent != null) {
                    listener.onGetApplyAuditionStatusSuccess(ClassShareTips.parse(ent))
                } else {
                    listener.onGetApplyAuditionStatusFailed(task.result.errorMessage())
                }
            }
            .execute()
    }

    /**
     * Unlike requestClassShareTips, a successful reply without "ent" goes to the success callback
     * with null, so listeners must accept a null info.
     */
    fun requestWeeklyShareInfo(
        context: Context?,
        listener: ConsumptionLevelOperation.OnGetApplyAuditionStatus<StudyDiaryWeeklyShareInfo?>
    ) {
        HttpTaskBuilder("/kidapi/kidstudentother/studydiary/weekly/share")
            .addParam("uid", AccountImpl.getCurrentAccount().getUserId())
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener { task ->
                if (task.result.success) {
                    listener.onGetApplyAuditionStatusSuccess(entOf(task)?.let { StudyDiaryWeeklyShareInfo.parse(it) })
                } else {
                    listener.onGetApplyAuditionStatusFailed(task.result.errorMessage())
                }
            }
            .execute()
    }

    /**
     * The same weekly share state as requestWeeklyShareInfo; an answer without "ent" counts as a
     * failure.
     */
    fun getStudyDiaryWeeklyShare(listener: OnStudyDiaryWeeklyShare) {
        // This request is made with a null context.
        requestWeeklyShareInfo(null, object : ConsumptionLevelOperation.OnGetApplyAuditionStatus<StudyDiaryWeeklyShareInfo?> {
            override fun onGetApplyAuditionStatusSuccess(data: StudyDiaryWeeklyShareInfo?) {
                if (data == null) {
                    listener.onFailure(null)
                    return
                }
                // The arguments follow the order of onSuccess, not the order of the info's fields:
                // confirmtype is third and coin is seventh.
                listener.onSuccess(
                    data.buttontext, data.shouleshare, data.confirmtype, data.imageurl,
                    data.imagecontent, data.iconurl, data.coin, data.toast, data.groupid
                )
            }

            override fun onGetApplyAuditionStatusFailed(msg: String?) {
                listener.onFailure(msg)
            }
        })
    }

    /**
     * Returns the "ent" object only for a successful result, and null otherwise.
     */
    private fun entOf(task: HttpTask) = if (task.result.success) task.result.data?.optJSONObject("ent") else null
}
