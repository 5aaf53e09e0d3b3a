/*
 * Draws a shadowed contact card whose outer click opens a fixed preview web page and whose inner
 * container switches between WhatsApp, sales business card and empty modes. initViews inflates the
 * layout once, caches the child views, highlights the time part of the subtitle and builds the
 * shadow background. setState then sets the group's visibility and the action text's margin,
 * background, colour and label, and replaces the container's click handler. Because every handled
 * state sets each of these again, setState can be called repeatedly to switch modes.
 */
package com.rendavel.home.singaporemath.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import cn.cydevex.ResourcesUtils
import cn.wj.android.shadow.ShadowDrawable

import com.rendavel.home.R
import com.rendavel.singaporemath.dialog.SaleBusinessCardDialog
import com.obvalia.baselogic.constants.RendaVelShareUrlSuffix
import com.obvalia.baselogic.social.WhatsAppHelper
import com.obvalia.baselogic.utils.ClipboardUtil
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.utils.extension.resString

import me.jessyan.autosize.utils.AutoSizeUtils

class SingaporeContactWayCard : FrameLayout {

    /**
     * Both constructors take an AttributeSet, which may be null. Both end in initViews, so the
     * cached views are ready before setState is called.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    /**
     * These views stay null only if the layout lacks a matching id; every later use goes through
     * safe calls.
     */
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null
    private var contactView: TextView? = null
    private var actionView: TextView? = null
    private var group: Group? = null
    private var container: ViewGroup? = null
    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.singapore_contact_way_card, this, true)
        container = findViewById(R.id.contact_way_container)
        contactView = findViewById(R.id.tv_contact_way_subtitle)
        titleView = findViewById(R.id.tv_contact_way_title)
        descriptionView = findViewById(R.id.tv_contact_way_description)
        actionView = findViewById(R.id.tv_contact_way_action)
        group = findViewById(R.id.group_contact_way)

        // This click handler is on the card itself, separate from the inner container handler that
        // setState swaps.
        setOnClickListener {
            RouterConstants.navigate(
                null,
                "${RendaVelShareUrlSuffix.getBaseUrl(false)}/weldalor-gods-pen/preview/339142"
            )
        }

        // The highlight starts where the time text begins and spans its length. Because the time
        // text is appended after " | ", it starts at the subtitle length plus 3. For example,
        // "Call us" and "9-5" give "Call us | 9-5", with start 10 and length 3.
        val wechat = context.getString(R.string.contact_way_subtitle_time)
        val format = context.getString(R.string.contact_way_subtitle) + " | " + wechat
        contactView?.setText(
            SpanUtils.colorSpan(
                format.indexOf(wechat),
                wechat.length,
                format,
                ResourcesUtils.getColor(context, R.color.text_highlight)
            )
        )

        // The shadow is built from the card background and shadow colours, with a 10dp shadow
        // radius and a 20dp corner radius.
        ShadowDrawable.Builder(findViewById(R.id.contact_way_card))
            .setBgColor(ResourcesUtils.getColor(context, R.color.card_background))
            .setShadowColor(ResourcesUtils.getColor(context, R.color.card_shadow))
            .setShadowRadius(AutoSizeUtils.dp2px(context, 10F))
            .setShapeRadius(AutoSizeUtils.dp2px(context, 20F)).build()
    }

    // 0: no contact way, 100: WhatsApp, 200: sales business card; other states change nothing
    fun setState(state: Int, route: String, subtitle: String?, contactText: String?) {
        when(state) {
            // WhatsApp mode uses the subtitle as the description. A tap first tries to open a chat
            // with route. If openChat returns false, it routes to the open-app service with route
            // as the scheme and the WhatsApp package as the market target.
            100 -> {
                group?.visibility = View.VISIBLE
                titleView?.text = resString(R.string.contact_way_whatsapp_title)
                descriptionView?.text = subtitle
                actionView?.run {
                    // The dimension is truncated to Int and applied only when the action view's
                    // layout params support margins.
                    val topMargin = ResourcesUtils.getDimension(context, R.dimen.contact_way_action_margin_top).toInt()
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        this.topMargin = topMargin
                    }
                }
                actionView?.setBackgroundResource(R.drawable.bg_contact_way_action)
                actionView?.setTextColor(ResourcesUtils.getColor(context, R.color.text_action))

                actionView?.text = resString(R.string.contact_way_whatsapp_action)
                container?.setOnClickListener {
                    if (!WhatsAppHelper.openChat(context, route)) {
                        val param = Param()
                        param.put("scheme", route)
                        param.put("marketcmp", "com.whatsapp")
                        RouterConstants.navigate(context as Activity,  "/app_common/service/open/app", param)
                    }
                }
            }
            // Sales mode uses contactText as the description. A tap copies route to the clipboard,
            // then shows the business-card dialog with route and contactText.
            200 -> {
                group?.visibility = View.VISIBLE
                titleView?.text = resString(R.string.contact_way_sale_title)
                descriptionView?.text = contactText
                actionView?.run {
                    val topMargin = ResourcesUtils.getDimension(context, R.dimen.contact_way_action_margin_top).toInt()
                (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    this.topMargin = topMargin
                }
                }

                actionView?.setBackgroundResource(R.drawable.bg_contact_way_action)
                actionView?.setTextColor(ResourcesUtils.getColor(context, R.color.text_action))

                actionView?.text = resString(R.string.contact_way_sale_action)
                container?.setOnClickListener {
                    ClipboardUtil.copyText(context as Activity, route)
                    SaleBusinessCardDialog(context as Activity, route, contactText).show()
                }
            }
            // Empty mode undoes the other modes: it hides the group, zeroes the action margin,
            // drops its background, uses the normal text colour and default label, and clears the
            // container's click handler so taps there no longer act.
            0 -> {
                group?.visibility = View.GONE
                actionView?.run {
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        this.topMargin = 0
                    }
                }
                actionView?.background = null
                actionView?.setTextColor(ResourcesUtils.getColor(context, R.color.text_normal))

                actionView?.text = resString(R.string.contact_way_default_action)
                container?.setOnClickListener(null)
            }
        }
    }
}
