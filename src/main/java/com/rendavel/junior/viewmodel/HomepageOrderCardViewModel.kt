/*
 * Drives the home page order card: loadOrderCard requests the current order through OrderModel.
 * Depending on the order count, countdown status and expiry, it either posts a fixed card to
 * cardData or starts a once-per-second countdown on a main-looper handler. Each countdownTask tick
 * formats the remaining time, emphasises it with a span chosen by UI style, and reschedules
 * itself. When the expiry passes, the tick calls loadOrderCard again. expireTime and route are
 * shared between the response callback and the ticking task, and onCleared drops any pending tick.
 */
package com.rendavel.junior.viewmodel

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData

import cn.cydevex.ResourcesUtils

import com.rendavel.junior.home.R
import com.rendavel.junior.model.OrderModel
import com.rendavel.home.junior.model.TopCardData
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.TimeUtil

class HomepageOrderCardViewModel : RendaVelViewModel() {

    /**
     * Always written with postValue, which may be called from any thread, so both the response
     * callback and the handler can update it.
     */
    val cardData = MutableLiveData<TopCardData>()

    /**
     * Every post of countdownTask is preceded by removeCallbacks, so at most one tick is queued at
     * a time.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Order expiry time, in seconds
    private var expireTime = 0L
    /**
     * Route from the latest response, reused in the card posted by every countdown tick.
     */
    private var route = ""

    private val intervalMillis = 1000L

    private val countdownTask = object : Runnable {
        override fun run() {
            // Clears any other queued copy of this task before it may reschedule, so ticks cannot
            // pile up if the task was posted twice.
            handler.removeCallbacks(this)

            var title = BaseApp.getInstance().getString(R.string.current_order_count)
            var content: CharSequence = ""

            val curTimeMills = System.currentTimeMillis()

            // expireTime is in seconds and is scaled to milliseconds for the comparison; for
            // example, 120 becomes 120000.
            if (expireTime * 1000 > curTimeMills) {
                title = BaseApp.getInstance().getString(R.string.current_order_count_new_title)
                val leftTime = formatLeftTime(curTimeMills, expireTime)
                val contentStr = BaseApp.getInstance().getString(R.string.current_order_count_new_subtitle, leftTime)
                // Style1 and style2 both enlarge the remaining-time text to 16dp, and any other
                // style colours it instead; indexOf finds its first occurrence in the subtitle.
                if (UIStyleController.isStyle1()) {
                    content = SpanUtils.sizeSpan(
                        contentStr.indexOf(leftTime),
                        leftTime.length,
                        contentStr,
                        AndroidPlatformUtil.dpToPx(16f, BaseApp.getInstance())
                    )
                } else if (UIStyleController.isStyle2()) {
                    content = SpanUtils.sizeSpan(
                        contentStr.indexOf(leftTime),
                        leftTime.length,
                        contentStr,
                        AndroidPlatformUtil.dpToPx(16f, BaseApp.getInstance())
                    )
                } else {
                    content = SpanUtils.colorSpan(
                        contentStr.indexOf(leftTime),
                        leftTime.length,
                        contentStr,
                        ResourcesUtils.getColor(BaseApp.getInstance(), R.color.order_count_highlight)
                    )
                }
                // Reschedules only while the order is still live, so the countdown stops on its
                // own once the expiry is reached.
                handler.postDelayed(this, intervalMillis)
            } else {
                // On expiry the order is fetched again, and this tick still posts the plain count
                // title with an empty subtitle.
                loadOrderCard()
            }
            cardData.postValue(
                TopCardData(
                    title,
                    content,
                    BaseApp.getInstance().getString(R.string.current_order_pay_1),
                    route,
                    1,
                )
            )
        }

    }

    override fun onCleared() {
        handler.removeCallbacks(countdownTask)
        super.onCleared()
    }

    private fun formatLeftTime(curTimeMills: Long, expireTimeSec: Long): String {
        val expireTimeMills = expireTimeSec * 1000
        val diffDays = TimeUtil.daysBetween(expireTimeMills, curTimeMills)
        // Remainder within one day, in seconds; the whole days come from diffDays.
        val diffSec = Math.abs(expireTimeMills - curTimeMills) % 86400000L / 1000
        var days = ""
        // Hours are shown only if at least one hour remains or a day has passed, and each day adds
        // 24 hours; for example, 3725000 ms with zero days gives 1 hour, 2 minutes and 5 seconds.
        if (diffDays > 0 || diffSec >= 3600L) {
            val hour = diffDays * 24 + diffSec / 3600
            days = if (hour > 1) {
                BaseApp.getInstance()?.getString(R.string.order_left_hours, hour) ?: ""
            } else {
                BaseApp.getInstance()?.getString(R.string.order_left_hour, hour) ?: ""
            }
        }
        val leftMinutes = diffSec % 3600 / 60
        // Values of 0 and 1 use the singular string resource.
        val minutes = if (leftMinutes > 1) {
            BaseApp.getInstance()?.getString(R.string.order_left_minutes, leftMinutes) ?: ""
        } else {
            BaseApp.getInstance()?.getString(R.string.order_left_minute, leftMinutes) ?: ""
        }

        val leftSeconds = (diffSec % 3600 % 60).toInt()
        val seconds = if (leftSeconds > 1) {
            BaseApp.getInstance()?.getString(R.string.order_left_seconds, leftSeconds) ?: ""
        } else {
            BaseApp.getInstance()?.getString(R.string.order_left_second, leftSeconds) ?: ""
        }
        // The parts are joined with no separator beyond what the string resources contain.
        return days + minutes + seconds
    }

    fun loadOrderCard() {
        // Stops any running countdown first, so a stale expiry cannot keep ticking while the new
        // response is pending.
        handler.removeCallbacks(countdownTask)

        OrderModel(null) { httpTask ->
            val result = httpTask.result
            // On failure or a missing "ent" object nothing is posted, and the previous card stays.
            if (result.success) {
                val ent = result.data?.optJSONObject("ent")
                ent?.let {
                    if (it.optInt("curriordercn") > 0) {
                        val orderExpireTime = it.optLong("curriorderexpire", 0L)
                        route = it.optString("route")
                        // When countdownstatus is 1, the new title is shown with an empty subtitle
                        // and no countdown.
                        if (it.optInt("countdownstatus") == 1) {
                            cardData.postValue(
                                TopCardData(
                                    BaseApp.getInstance().getString(R.string.current_order_count_new_title),
                                    "",
                                    BaseApp.getInstance().getString(R.string.current_order_pay_1),
                                    route,
                                    1,
                                )
                            )
                        } else {
                            val curTimeMills = System.currentTimeMillis()
                            // An already expired order gets a fixed card instead of a tick,
                            // because a tick would immediately call loadOrderCard again.
                            if (orderExpireTime * 1000 > curTimeMills) {
                                this.expireTime = orderExpireTime

                                handler.post(countdownTask)
                            } else {
                                cardData.postValue(
                                    TopCardData(
                                        BaseApp.getInstance().getString(R.string.current_order_count),
                                        "",
                                        BaseApp.getInstance().getString(R.string.current_order_pay_1),
                                        route,
                                        1,
                                    )
                                )
                            }
                        }
                    } else {
                        cardData.postValue(TopCardData.default)
                    }

                }
            }
        }
    }

}
