/*
 * Runs a once-a-day check that may queue a study diary share popup after a recent class.
 * checkStudyDiaryShare saves the check time, loads the newest order and, if it started under three
 * days ago, requests class share tips. On success, showWeeklyShare fetches the weekly share fields
 * and showStudyDiaryShareDlg queues the dialog in PopupManager. Every step is an asynchronous
 * callback, and the failure callbacks do nothing, so a failed request ends the chain.
 */
package cn.obvalia.junior.afterclass.provider

import android.content.Context
import cn.obvalia.junior.afterclass.dialog.StudyDiaryShareDlg
import cn.obvalia.junior.afterclass.operation.ConsumptionLevelOperation
import cn.obvalia.junior.afterclass.operation.TaskCenterStarOperation
import cn.obvalia.junior.afterclass.order.model.JuniorOrder
import cn.obvalia.junior.afterclass.order.model.JuniorOrderList
import cn.obvalia.junior.afterclass.studydiary.ClassShareTips
import cn.obvalia.junior.afterclass.studydiary.StudyDiaryShareInfo
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.talk.baseservice.service.CheckStudyDiaryShareService
import com.obvalia.utils.SPUtil
import com.obvalia.utils.TimeUtil

@Route(path = "/junior_afterclass/service/CheckStudyDiaryShare")
class CheckStudyDiaryShareServiceImpl : CheckStudyDiaryShareService {
    override fun init(context: Context?) {}
    override fun checkStudyDiaryShare() {
        // check at most once a day
        if (TimeUtil.isSameDay(
                System.currentTimeMillis(),
                SPUtil.getLong("study_diary_latest_check_time", 0L)
            )
        ) {
            return
        }
        // The time is saved before any request is made, so a failed order or tips request still
        // uses up the day's check; 0L is read when no time has been stored yet.
        SPUtil.putLong("study_diary_latest_check_time", System.currentTimeMillis())
        //获取最近上课订单，获取这个订单上课的时间
        val orderList = JuniorOrderList(AccountHelper.getAccount().getUserId())
        // Only the newest order is needed, so the list holds a single item.
        orderList.limit = 1
        // The listener is registered before refresh() below, so it sees the update that refresh
        // produces.
        orderList.registerOnListUpdateListener {
            if (orderList.itemCount() > 0) {
                val order = orderList.itemAt(0) as JuniorOrder
                // only for orders that started less than 3 days ago
                if (TimeUtil.daysBetween(
                        System.currentTimeMillis(),
                        order.startTime
                    ) < 3
                ) {
                    TaskCenterStarOperation.requestClassShareTips(
                        null,
                        object : ConsumptionLevelOperation.OnGetApplyAuditionStatus<ClassShareTips> {
                            override fun onGetApplyAuditionStatusFailed(error: String?) {
                            }

                            override fun onGetApplyAuditionStatusSuccess(result: ClassShareTips) {
                                // The order is read again from index 0 of the list when this
                                // callback runs, not from the local order value.
                                showWeeklyShare(
                                    result,
                                    orderList.itemAt(0) as JuniorOrder
                                )
                            }
                        }
                    )
                }
            }
        }
        orderList.refresh()
    }

    fun showStudyDiaryShareDlg(studyDiaryShareInfo: StudyDiaryShareInfo?) {

        // A null info or one with enabled set to false shows nothing.
        if (studyDiaryShareInfo != null && studyDiaryShareInfo.enabled) {
            // When the queued entry runs, a null current activity skips the dialog; otherwise
            // dismissing the dialog calls listener.onDismiss so the manager knows this entry is
            // finished.
            PopupManager.getInstance().enqueueEntity(false, 302) { curActivity, listener ->
                curActivity?.run {
                    StudyDiaryShareDlg(
                        curActivity,
                        studyDiaryShareInfo
                    ) {
                        listener.onDismiss()
                    }.show()
                }
            }
        }
    }

    fun showWeeklyShare(data: ClassShareTips?, order: JuniorOrder?) {
        TaskCenterStarOperation.getStudyDiaryWeeklyShare(object :
            TaskCenterStarOperation.OnStudyDiaryWeeklyShare {
            override fun onFailure(error: String?) {

            }

            override fun onSuccess(
                buttonText: String,
                enable: Boolean,
                confirmType: Int,
                imageUrl: String?,
                imageContent: String?,
                iconUrl: String?,
                inIconUrl: Int,
                toast: String?,
                groupId: String?
            ) {
                showStudyDiaryShareDlg(
                    StudyDiaryShareInfo(
                        buttonText, enable, confirmType, imageUrl,
                        imageContent, iconUrl, inIconUrl, toast, groupId, data, order
                    )
                )
            }
        })
    }
}
