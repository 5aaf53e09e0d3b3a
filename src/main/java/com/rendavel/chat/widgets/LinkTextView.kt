/*
 * A TextView for chat message text whose clickable spans either open a phone-call route and log an
 * analytics event, or open a web view with the span text as its URL. setSpanText picks the self or
 * other span style. A span click that comes right after a long press is ignored once, because
 * performLongClick sets a flag that the span listener checks and clears.
 */
package com.rendavel.chat.widgets

import android.app.Activity
import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.span.RendaVelSpan
import com.obvalia.talk.baseservice.span.SpanUtils

class LinkTextView : TextView {

    private var longClicked = false

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        // LinkMovementMethod routes taps to the clickable spans; without it the span listeners
        // would never fire.
        movementMethod = LinkMovementMethod.getInstance()

    }

    fun setSpanText(text: String, isMsgFromMe: Boolean) {
        if (isMsgFromMe) {
            setText(SpanUtils.getSelfMessageSpan(context, text, SpanClickListener()))
        } else {
            setText(SpanUtils.getOtherMessageSpan(context, text, SpanClickListener()))
        }
    }

    override fun performLongClick(): Boolean {
        // The flag is set before the super call so that the span click which can follow the long
        // press is ignored.
        longClicked = true
        return super.performLongClick()
    }

    private inner class SpanClickListener : RendaVelSpan.RendaVelSpanClickListener {

        override fun onClick(widget: View?, type: SpanUtils.SpanContentType?, span: String?) {
            // A click after a long press only resets the flag, so the next plain click works
            // again.
            if (!longClicked) {
                if (type === SpanUtils.SpanContentType.PHONE) {
                    //点击拨打电话
                    val param = Param()
                    param.put("number", span)
                    RouterConstants.navigate(context as Activity,
                            "/base/call/mobilephone",
                            param)
                    UMAnalyticsHelper.trackEvent(context, false, 2,
                            Util.buildParams("Phone", "$span",
                                        "content", "$text",
                                        "third_party_analytics_name",
                                        "Appointment会话_点击消息中电话号码"),
                            "4.2_A3550293_page.2_Default_area.2_A3370174_ele")
                } else {
                    // Any type other than PHONE is treated as a link, and the span text is passed
                    // as the url.
                    ARouter.getInstance().build("/webview/web/webview")
                            .withString("url", span)
                            .navigation()
                }
            } else {
                longClicked = false
            }
        }

    }

}
