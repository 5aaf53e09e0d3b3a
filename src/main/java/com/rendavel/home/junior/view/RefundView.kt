/*
 * A rounded, shadowed card that shows a refund or top-up notice with an optional head image, a
 * routed button and, when asked, an hh:mm:ss countdown. For countdowns, bindMakeupAmount queues a
 * first message on a CountDownSecondHandler built around this view, with the text under "text" and
 * the position in arg1. countDown takes those same two values, redraws the timer and queues the
 * next message one second later. countdownSeconds is the state they share, and onCountDownFinish
 * fires once it runs out.
 */
package com.rendavel.home.junior.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import cn.cydevex.ResourcesUtils
import cn.wj.android.shadow.ShadowDrawable

import com.rendavel.home.R
import com.rendavel.junior.home.databinding.JuniorHomeViewRefundBinding
import com.rendavel.junior.view.CountDownSecondHandler
import com.rendavel.junior.model.MakeupAmount
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants

import me.jessyan.autosize.utils.AutoSizeUtils

class RefundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var binding: JuniorHomeViewRefundBinding? = null
     /**
      * Seconds to show on the next tick; it drops by one after each display.
      */
     private var countdownSeconds: Long = 0
     private var countdownHandler: Handler? = null
     /**
      * Set only when a countdown is bound; countDown invokes it once the count runs out.
      */
     private var onCountDownFinish: ((() -> Unit) )? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        binding = DataBindingUtil.inflate<JuniorHomeViewRefundBinding>(
            LayoutInflater.from(context), R.layout.junior_home_view_refund,
            this, true
        )

        ShadowDrawable.Builder(this)
            .setBgColor(ResourcesUtils.getColor(context, R.color.white))
            .setOffsetX(0)
            .setOffsetY(3)
            .setShadowColor(ResourcesUtils.getColor(context, R.color.shadow))
            .setShadowRadius(AutoSizeUtils.dp2px(context, 4f)).setShapeRadius(AutoSizeUtils.dp2px(context, 25f))
            .build()
    }

    fun bindMakeupAmount(data:MakeupAmount,onCountDownFinish: () -> Unit){
        if (data.showcountdown == true) {
            this.onCountDownFinish = onCountDownFinish
            countdownHandler = CountDownSecondHandler(this)
            // A null countdownsecond gives 0. One second is taken off up front because the first
            // tick arrives a second later, so a value of 10 first shows as 9.
            countdownSeconds = if (data.countdownsecond != null) {
                data.countdownsecond!!.toLong()
            } else {
                0
            }
            if (countdownSeconds >= 1) {
                countdownSeconds -= 1
            }
            val message = Message()
            val bundle = Bundle()
            bundle.putString("text", data.text)
            message.data = bundle
            message.arg1 = if (data.position != null) {
                data.position!!
            } else {
                0
            }
            // tvContent is not filled in this branch, so the text appears only when the first
            // message is handled.
            countdownHandler?.sendMessageDelayed(message, 1000)
        } else {
            binding?.tvContent?.text=data.text
        }

        // A null or empty headimg hides the head image.
        if (!TextUtils.isEmpty(data.headimg)) {
            binding?.ivHead?.visibility= VISIBLE
            ImageLoadUtil.getImageLoader().displayImage(
                data.headimg,  binding?.ivHead
            )
        } else {
            binding?.ivHead?.visibility= GONE
        }

        // The button label is always set, but a click handler is added only for a non-empty route,
        // and the cast needs this view's context to be an Activity.
        binding?.tvButton?.text =data.buttontitle
        if (!TextUtils.isEmpty(data.route)) {
            binding?.tvButton?.setOnClickListener {
                RouterConstants.navigate(
                    context as Activity,
                    data.route?: "",
                    Param()
                )
                UMAnalyticsHelper.onEvent(
                    context,
                    "Home_Kid_Page",
                    String.format("点击退款或者补差提示UI_%s", data.type)
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

    }

    fun countDown(position: Int, text: String?) {
        // Each unit is padded to two digits but hours are never capped: 3725 s shows 01:02:05, and
        // 360000 s shows 100:00:00.
        val hour = countdownSeconds / 3600
        var strHour = hour.toString()
        if (hour < 10) {
            strHour = "0$strHour"
        }
        val minute = countdownSeconds % 3600 / 60
        var strMinute = minute.toString()
        if (minute < 10) {
            strMinute = "0$strMinute"
        }
        val second = countdownSeconds % 60
        var strSecond = second.toString()
        if (second < 10) {
            strSecond = "0$strSecond"
        }
        // Only position 1 redraws tvContent; other positions keep counting without showing
        // anything.
        if (position == 1) {
            if (binding !=null) {
                binding?.tvContent?.text = String.format("%s %s:%s:%s", text, strHour, strMinute, strSecond)
            }
        }
        countdownSeconds -= 1
        // Pending messages are cleared before the next one is queued, so this call leaves at most
        // one tick waiting.
        countdownHandler?.removeCallbacksAndMessages(null)
        // After 1 is shown, the count drops to 0 and the finish callback runs instead of showing
        // 00:00:00. A start of 0 shows 00:00:00 once, then finishes.
        if (countdownSeconds > 0) {
            val message = Message()
            val bundle = Bundle()
            bundle.putString("text", text)
            message.data = bundle
            message.arg1 = position
            countdownHandler?.sendMessageDelayed(message, 1000)
        } else {
            onCountDownFinish?.invoke()
        }
    }
}
