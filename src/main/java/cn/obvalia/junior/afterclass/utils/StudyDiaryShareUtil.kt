package cn.obvalia.junior.afterclass.utils

import android.app.Activity
import android.content.Context
import cn.obvalia.junior.afterclass.order.model.JuniorOrder
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.constants.OrderEventType
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.service.StudyDiaryShareService
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.Event
import com.rendavel.rating.model.OrderType
import de.greenrobot.event.EventBus

/**
 * Shares the study diary (or the assessment report) of one order: fetches the diary's share image
 * and hands it to the study diary share service. When the student was asked to share, a
 * successful share posts OrderEventType.kShareStar so the lists drop the reward prompt.
 */
class StudyDiaryShareUtil(
    private val context: Context,
    private var order: JuniorOrder?,
    private val eventId: String,
    private val fromList: Boolean
) {
    private var shouldShare = false
    private var coin = 0

    fun setOrder(order: JuniorOrder?) {
        this.order = order
    }

    fun setShouldShare(shouldShare: Boolean) {
        this.shouldShare = shouldShare
    }

    fun setCoin(coin: Int) {
        this.coin = coin
    }

    /**
     * The star coins a share earns, 0 when the student is not asked to share.
     */
    fun getRewardCount(): Int = if (shouldShare) coin else 0

    /**
     * Assessment orders share their report instead of the diary.
     */
    fun shouldShareAssessment(): Boolean = order?.orderType == OrderType.kAssessment

    /**
     * Does nothing without an order or outside an activity.
     */
    fun share() {
        val current = order ?: return
        val activity = context as? Activity ?: return
        UMAnalyticsHelper.onEvent(eventId, if (fromList) "列表分享成长日记" else "弹窗分享成长日记")
        HttpTaskBuilder("/kidapi/kidstudentother/studydiary/share/image")
            .addParam("orderid", current.orderId)
            .addParam("assessment", shouldShareAssessment())
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(activity))
            .setListener { task ->
                val ent = task.result.data?.optJSONObject("ent")
                if (!task.result.success || ent == null) {
                    RendavelToastUtils.showLongToast(task.result.errorMessage())
                    return@setListener
                }
                ent.put("orderId", current.orderId)
                val service = ARouter.getInstance().build("/junior_afterclass/service/class/report/share")
                    .navigation() as? StudyDiaryShareService
                service?.shareStudyDiary(ent, activity) { param ->
                    if (param.getInt("isSuc", 0) == 1 && shouldShare) {
                        EventBus.getDefault().post(Event(OrderEventType.kShareStar))
                    }
                }
            }
            .execute()
    }
}
