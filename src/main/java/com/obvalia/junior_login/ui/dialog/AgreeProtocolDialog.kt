/*
 * Shows a modal agreement dialog whose body text links to the user privacy policy, the user
 * agreement and the child privacy policy. The init block binds four views by id: one gets the
 * title string, one gets the linked text, one runs agree and then dismisses, and one only
 * dismisses. Tapping outside and cancelling are both turned off. buildProtocolText fills a
 * template chosen by sourceType with the policy names. It then wraps each name in a clickable span
 * that opens that policy's URL and records the click.
 */
package com.obvalia.junior_login.ui.dialog

import android.app.Activity
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import cn.cydevex.ResourcesUtils
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.junior_login.R
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder
import java.util.Locale

/**
 * sourceType picks the text template: 2 and 3 each have their own, and any other value falls back
 * to R.string.jl_protocol_tip_login.
 */
class AgreeProtocolDialog(
    private val sourceType: Int,
    activity: Activity,
    agree: () -> Unit
) : RendaVelDialog(activity, R.layout.jl_dialog_agree_protocol) {

    init {
        addViewHolder(object : ViewHolder<TextView>(R.id.h) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = activity.getString(R.string.jl_protocol_title)
            }
        })
        addViewHolder(object : ViewHolder<TextView>(R.id.g) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                // LinkMovementMethod is required for the clickable spans in the text to receive
                // taps; without it the names would show in the link color but do nothing.
                view.movementMethod = LinkMovementMethod.getInstance()
                view.text = activity.buildProtocolText()
            }
        })

        addViewHolder(object : ViewHolder<View>(R.id.e) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener {
                    // agree runs before the dialog is dismissed, and the click is tracked last.
                    agree()
                    dismiss(true)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        })

        addViewHolder(object : ViewHolder<View>(R.id.f) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener {
                    dismiss(true)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        })
        // With both switches off, the user has to use one of the two clickable views above to
        // close the dialog.
        setCancelableOutSide(false)
        setCancelAble(false)
    }

    private fun Activity.buildProtocolText(): CharSequence {
        val userPrivacy = getString(R.string.jl_user_privacy)
        val userAgreement = getString(R.string.jl_user_agreement)
        val childPrivacy = getString(R.string.jl_child_privacy)
        val string = when (sourceType) {
            2 -> {
                R.string.jl_protocol_tip_register
            }

            3 -> {
                R.string.jl_protocol_tip_reading
            }

            else -> {
                R.string.jl_protocol_tip_login
            }
        }
        // In style 1 the format has two slots, so only the privacy and agreement names are joined
        // and String.format ignores the extra child privacy argument; names P, A, C give "P、A" in
        // style 1 and "P、A、C" otherwise.
        val privacys = String.format(
            Locale.getDefault(),
            if (UIStyleController.isStyle1()) {
                "%s、%s"
            } else {
                "%s、%s、%s"
            },
            userPrivacy,
            userAgreement,
            childPrivacy
        )
        // The joined names fill the template's placeholder, and the result is the plain text in
        // which each name is located below.
        val context = getString(string, privacys)
        // 构建 SpanString
        return SpanUtils.clickableSpan(
            context.indexOf(userPrivacy),
            userPrivacy.length,
            context,
            ResourcesUtils.getColor(this, R.color.jl_link),
            false
        ) {
            // it here is the tapped View, passed on so the click can be tracked.
            openUserPrivacy(this, it)
        }.let {
            // Each span call takes the previous result as its text, so the three links build up on
            // one CharSequence; positions come from indexOf on the plain text, so each link covers
            // the first occurrence of its name.
            SpanUtils.clickableSpan(
                context.indexOf(userAgreement),
                userAgreement.length,
                it,
                ResourcesUtils.getColor(this, R.color.jl_link),
                false
            ) {
                openUserAgreement(this, it)
            }
        }.let {
            SpanUtils.clickableSpan(
                context.indexOf(childPrivacy),
                childPrivacy.length,
                it,
                ResourcesUtils.getColor(this, R.color.jl_link),
                false
            ) {
                openChildPrivacy(this, it)
            }
        }
    }

    /**
     * Each open helper routes a URL from RendaVelAppUrlSuffix through RouterConstants.openHttpUrl
     * and then records the click on the tapped view.
     */
    private fun openUserPrivacy(activity: Activity, view: View) {
        // 用户隐私政策
        RouterConstants.openHttpUrl(
            activity,
            RendaVelAppUrlSuffix.kUserPrivacy.getUrl()
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun openUserAgreement(activity: Activity, view: View) {
        // 用户服务协议
        RouterConstants.openHttpUrl(
            activity,
            RendaVelAppUrlSuffix.kUserAgreement.getUrl()
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun openChildPrivacy(activity: Activity, view: View) {
        // 儿童隐私政策
        RouterConstants.openHttpUrl(
            activity,
            RendaVelAppUrlSuffix.kChildPrivacy.getUrl()
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * SOURCE retention keeps this annotation out of compiled class files, so it only marks code
     * for source-level tools and has no effect at run time.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class DialogSourceType {
        companion object
    }
}
