package com.rendavel.home.common.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.cydevex.ResourcesUtils
import com.rendavel.home.R
import com.rendavel.junior.model.OrderModel
import com.rendavel.home.junior.model.TopCardData
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.TimeUtil
import kotlin.math.abs

/**
 * Holds the home page top-card state for a pending order and drives a once-per-second countdown on
 * the main-thread handler. requestOrderCardData fetches the order summary and either publishes a
 * fixed card or starts tickRunnable. tickRunnable republishes the card each second until the
 * expiry time passes and then asks for fresh data. orderExpireTime and route are shared between
 * the request callback and the runnable. onCleared removes pending ticks so the countdown stops
 * with the view model.
 */
class HomepageOrderCardViewModel : RendaVelViewModel() {

    private val topCard = MutableLiveData<TopCardData>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Stored in seconds; every comparison multiplies it by 1000 to match System.currentTimeMillis.
     */
    private var orderExpireTime: Long = 0
    private var route = ""

    fun getTopCardData(): LiveData<TopCardData> =
        topCard

    fun requestOrderCardData() {
        // Any running countdown is cancelled before a new request, so a refresh never leaves two
        // tick chains posting.
        handler.removeCallbacks(tickRunnable)
        OrderModel(null) { task ->
            if (task.result.success) {
                val ent = task.result.data?.optJSONObject("ent")
                ent?.let {
                    // A missing or zero order count publishes the default card; a failed request
                    // or missing ent publishes nothing.
                    if (it.optInt("curriordercn") > 0) {
                        val orderExpTime = it.optLong("curriorderexpire", 0)
                        route = it.optString("route")
                        // When countdownstatus is 1 the card is fixed with no countdown text,
                        // regardless of the expiry time.
                        if (it.optInt("countdownstatus") == 1) {
                            topCard.value = TopCardData(
                                BaseApp.getInstance()!!.getString(R.string.current_order_count_new_title), "",
                                BaseApp.getInstance()!!.getString(R.string.current_order_pay_1),
                                route, 1
                            )
                        } else {
                            // A future expiry starts ticking at once; a past one publishes the
                            // plain order-count card without subtitle.
                            if (orderExpTime * 1000 > System.currentTimeMillis()) {
                                orderExpireTime = orderExpTime
                                handler.post(tickRunnable)
                            } else {
                                topCard.value = TopCardData(
                                    BaseApp.getInstance().getString(R.string.current_order_count), "",
                                    BaseApp.getInstance().getString(R.string.current_order_pay_1), route, 1
                                )
                            }
                        }

                    } else {
                        topCard.value = TopCardData.default
                    }
                }
            }
        }
    }

    // Refreshes the countdown text every tick until the order expires
    private val tickRunnable: Runnable = object : Runnable {
        override fun run() {
            // The runnable first removes itself so that a postDelayed below never stacks onto an
            // already queued copy.
            this@HomepageOrderCardViewModel.handler.removeCallbacks(this)
            var topText = BaseApp.getInstance()!!.getString(R.string.current_order_count)
            val currentTime = System.currentTimeMillis()
            var bottom: CharSequence = ""
            // While time remains the title switches to the countdown title and the remaining time
            // inside the subtitle is emphasised. Styles 1 and 2 both enlarge it to 16dp, and every
            // other style colours it instead.
            if (orderExpireTime * 1000 > currentTime) {
                topText = BaseApp.getInstance()!!.getString(R.string.current_order_count_new_title)
                val leftTimeStr = formatLeftTime(currentTime, orderExpireTime)
                val bottomText = BaseApp.getInstance()!!.getString(
                    R.string.current_order_count_new_subtitle,
                    leftTimeStr
                )
                bottom = if (UIStyleController.isStyle1()) {
                    SpanUtils.sizeSpan(
                        bottomText.indexOf(leftTimeStr), leftTimeStr.length, bottomText,
                        AndroidPlatformUtil.dpToPx(16.0f, BaseApp.getInstance()!!)
                    )
                } else if (UIStyleController.isStyle2()) {
                    SpanUtils.sizeSpan(
                        bottomText.indexOf(leftTimeStr), leftTimeStr.length, bottomText,
                        AndroidPlatformUtil.dpToPx(16.0f, BaseApp.getInstance()!!)
                    )
                } else {
                    SpanUtils.colorSpan(
                        bottomText.indexOf(leftTimeStr), leftTimeStr.length, bottomText,
                        ResourcesUtils.getColor(BaseApp.getInstance()!!, R.color.order_count_highlight)
                    )
                }
                this@HomepageOrderCardViewModel.handler.postDelayed(this, tickIntervalMs)
            } else {
                // Once the expiry passes, no further tick is posted and the data is reloaded; this
                // tick still publishes a card with the plain title and an empty subtitle.
                requestOrderCardData()
            }
            topCard.value =
                TopCardData(
                    topText, bottom, BaseApp.getInstance()!!.getString(R.string.current_order_pay_1), route, 1,
                    orderExpireTime
                )
        }
    }

    /**
     * The interval is read only when the runnable runs, which is after construction, so its
     * position below tickRunnable does not matter.
     */
    private val tickIntervalMs = 1000L

    override fun onCleared() {
        handler.removeCallbacks(tickRunnable)
        super.onCleared()
    }

    // realEndTime is in seconds, currentTime in milliseconds
    private fun formatLeftTime(currentTime: Long, realEndTime: Long): String {
        var date = ""
        val endTimeMill = realEndTime * 1000
        // Example: 3725 s left with daysBetween giving 0 leaves diffSecond at 3725, which is at
        // least 3600, so diffHours is 1 and the singular hour string is used. Then
        // secondsWithinHour is 125, giving 2 minutes with the plural string and 5 seconds with the
        // plural string.
        var diffDays =
            TimeUtil.daysBetween(endTimeMill, currentTime)
        var diffSecond =
            (abs(endTimeMill - currentTime) % (1000 * 60 * 60 * 24)) / 1000
        var leftDayTime = ""
        // The hour part is omitted entirely when under an hour remains, so the text starts with
        // minutes.
        if (diffDays > 0 || diffSecond >= 60 * 60) {
            val diffHours = diffDays * 24 + (diffSecond / 60 / 60)
            leftDayTime = if (diffHours > 1) {
                BaseApp.getInstance()?.getString(
                    R.string.order_left_hours,
                    diffHours
                ) ?: ""
            } else {
                BaseApp.getInstance()?.getString(
                    R.string.order_left_hour,
                    diffHours
                ) ?: ""
            }
        }
        var secondsWithinHour = diffSecond % (60 * 60)
        var leftMinutes = secondsWithinHour / 60
        // Minutes are always included, so 0 or 1 minute uses the singular string form.
        date = "$leftDayTime${
            if (leftMinutes > 1) {
                BaseApp.getInstance()?.getString(
                    R.string.order_left_minutes,
                    leftMinutes
                ) ?: ""
            } else {
                BaseApp.getInstance()?.getString(
                    R.string.order_left_minute,
                    leftMinutes
                ) ?: ""
            }
        }"
        var leftSeconds = (secondsWithinHour % 60).toInt()
        // Seconds are always appended; values of 0 and 1 use the singular string.
        date = date + if (leftSeconds > 1) {
            BaseApp.getInstance()?.getString(
                R.string.order_left_seconds,
                leftSeconds
            ) ?: ""
        } else {
            BaseApp.getInstance()?.getString(
                R.string.order_left_second,
                leftSeconds
            ) ?: ""
        }
        return date
    }
}
