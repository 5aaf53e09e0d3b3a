/*
 * Shows the privacy consent dialog and builds its body text, choosing the layout, title, text and
 * link color by whether BaseApp reports a student app. showUserPrivacyDialog registers view
 * holders on a RendaVelDialog for the cancel and confirm controls, a debug toggle, the content and
 * the title. Confirming posts the agreement to the server, notifies the listener through onReuslt,
 * then dismisses the dialog. The two text builders wrap each policy name found in the formatted
 * content in a clickable span, and each span opens the privacy web page with its own URL suffix
 * and the name as title.
 */
package com.obvalia.baselogic.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.cydevex.ResourcesUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.talk.baselogic.R
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.utils.AppInstanceHelper

import java.util.Locale

/**
 * 用户隐私弹窗
 */
object UserPrivacyOperation {
    /**
     * 隐私弹窗回调
     */
    abstract class IUserPrivacyResultListener {

        /**
         * 结果回调
         */
        abstract fun onReuslt()

        /**
         * The default does nothing, so a listener only overrides this when it must react to a
         * cancel.
         */
        open fun onCancel() {}
    }

    /**
     * The spans are applied in a chain: each later call takes the previous result, so the privacy,
     * agreement and child-policy links all end up on one spannable.
     */
    private fun buildFullProtocolText(context: Context): CharSequence {
        val userPrivacy: String = context.getString(R.string.user_privacy)
        val userAgreement: String = context.getString(R.string.user_agreement)
        val userPrivacyChild: String = context.getString(R.string.user_privacy_child)
        val appName = context.getString(R.string.app_name)

        // Style 1 lists only the privacy and agreement names; every other style also appends the
        // child-policy name, and the names are joined by the ideographic comma.
        val privacyText = if (UIStyleController.isStyle1()) String.format(Locale.getDefault(), "%s、%s",
            userPrivacy, userAgreement
        ) else String.format(Locale.getDefault(), "%s、%s、%s",
            userPrivacy, userAgreement, userPrivacyChild)

        // appName fills the first two placeholders and the joined name list fills the third.
        val text = context.getString(R.string.user_privacy_dialog_content, appName, appName, privacyText)
        // Each span starts at the first occurrence of the name in the final text, so if an earlier
        // part of the text contains the same words, the link lands there instead.
        val ssb = SpanUtils.clickableSpan(text.indexOf(userPrivacy) , userPrivacy.length ,
                text,
                ResourcesUtils.getColor(context, R.color.user_privacy_link), false) {
            val suffix = RendaVelAppUrlSuffix.kUserPrivacy.getUrl()
            openWebPage(suffix, userPrivacy)
        }


        return SpanUtils.clickableSpan(text.indexOf(userAgreement) , userAgreement.length ,
                ssb,
                ResourcesUtils.getColor(context, R.color.user_privacy_link), false) {
            val suffix = RendaVelAppUrlSuffix.kUserAgreement.getUrl()
            openWebPage(suffix, userAgreement)
        }.run {
            SpanUtils.clickableSpan(text.indexOf(userPrivacyChild) , userPrivacyChild.length ,
                    this,
                    ResourcesUtils.getColor(context, R.color.user_privacy_link), false) {
                val suffix = RendaVelAppUrlSuffix.kChildPrivacy.getUrl()
                openWebPage(suffix, userPrivacyChild)
            }
        }
    }

    /**
     * In the teacher variant only the two names go into the format string, and the links use the
     * teacher color; the privacy link uses the teacher suffix, while the agreement suffix is the
     * same one the student text uses.
     */
    @SuppressLint("StringFormatMatches")
    private fun buildTeacherProtocolText(context: Context): CharSequence {
        val userPrivacy: String = context.getString(R.string.user_privacy)
        val userAgreement: String = context.getString(R.string.user_agreement)


        val text = context.getString(R.string.user_privacy_dialog_content_teacher, userPrivacy, userAgreement)
        val ssb = SpanUtils.clickableSpan(text.indexOf(userPrivacy) , userPrivacy.length ,
                text,
                ResourcesUtils.getColor(context, R.color.user_privacy_link_teacher), false) {
            val suffix = RendaVelAppUrlSuffix.kUserTeacherPrivacy.getUrl()
            openWebPage(suffix, userPrivacy)
        }


        return SpanUtils.clickableSpan(text.indexOf(userAgreement) , userAgreement.length ,
                ssb,
                ResourcesUtils.getColor(context, R.color.user_privacy_link_teacher), false) {
            val suffix = RendaVelAppUrlSuffix.kUserAgreement.getUrl()
            openWebPage(suffix, userAgreement)
        }
    }

    /**
     * The student check picks the layout here and is repeated in the title and content holders, so
     * the wording always matches the chosen layout.
     */
    fun showUserPrivacyDialog(activity: Activity, listener: IUserPrivacyResultListener?) {
        val layoutId = if (BaseApp.isStudentApp()) R.layout.dialog_user_privacy else R.layout.dialog_user_privacy_teacher
        // The chained calls register one holder per view id and then show the dialog with a 0.6
        // window background value.
        object : RendaVelDialog(activity, layoutId) {

        }
                .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.tv_cancel) {
                    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                        view.setOnClickListener {
                            // Cancelling sends nothing to the server; the listener is told first,
                            // then the dialog is dismissed with false, unlike confirm, which
                            // dismisses with true.
                            listener?.onCancel()
                            dialog?.dismiss(false)
                        }
                    }
                })
                .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.btn_cancel) {
                    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                        view.setOnClickListener {
                            listener?.onCancel()
                            dialog?.dismiss(false)
                        }
                    }
                })
                .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.tv_confirm) {
                    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                        view.setOnClickListener {
                            // On confirm the agreement request goes out before the listener runs,
                            // and the dialog is dismissed only after both.
                            reportPrivacyChoice(true)
                            listener?.onReuslt()
                            dialog?.dismiss(true)
                        }
                    }
                })
                .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.btn_confirm) {
                    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                        view.setOnClickListener {
                            reportPrivacyChoice(true)
                            listener?.onReuslt()
                            dialog?.dismiss(true)
                        }
                    }
                })
                .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.iv_debug_switch) {
                    override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
                        // The toggle is visible only when AppInstanceHelper reports a debug build;
                        // otherwise it is GONE and cannot be tapped.
                        view.visibility = if (AppInstanceHelper.getInstance().isDebug()) View.VISIBLE else View.GONE
                        view.setOnClickListener {
                            dialog?.let {
                                // If the layout has no debug_panel, the lookup gives null and the
                                // click does nothing; hiding uses INVISIBLE, so the panel keeps
                                // its space.
                                it.findViewById<View>(R.id.debug_panel)?.let { panel ->
                                    if (panel.visibility == View.VISIBLE) {
                                        panel.visibility = View.INVISIBLE
                                    } else {
                                        panel.visibility = View.VISIBLE
                                    }
                                }
                            }

                        }
                    }
                })
                .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.tv_content) {
                    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                        // Without LinkMovementMethod the clickable spans would not receive taps.
                        view.movementMethod = LinkMovementMethod.getInstance()
                        if (BaseApp.isStudentApp()) {
                            view.text = buildFullProtocolText(activity)
                            // Only the student text is forced to 14sp; the teacher text keeps the
                            // size set by its layout.
                            view.textSize = 14f
                        } else {
                            view.text = buildTeacherProtocolText(activity)
                        }

                    }
                })
                .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.tv_title) {
                    override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                        if (BaseApp.isStudentApp()) {
                            view.setText(R.string.user_privacy_title)
                        } else {
                            view.setText(R.string.user_privacy_title_teacher)

                        }
                    }
                })
                .setWindowBackgroundP(0.6f)
                .show()
    }

    /**
     * pval is 1 when agree is true and 2 otherwise; the only callers are the two confirm handlers,
     * and they always pass true.
     */
    private fun reportPrivacyChoice(agree: Boolean) {
        HttpTaskBuilder("/baseapi/base/account/userprivacy/set")
                .addParam("ptype", 1)
                .addParam("pval", if (agree) 1 else 2)
                .build()
                .execute()
    }

    /**
     * url is a suffix from RendaVelAppUrlSuffix, passed unchanged; the second argument becomes the
     * page title.
     */
    private fun openWebPage(url: String, userPrivacyChild: String) {
        // Each span's click handler passes its own name as the second argument, so the opened page
        // is titled with the text the user tapped.
        ARouter.getInstance().build("/webview/web/privacy")
                .withString("title", userPrivacyChild)
                .withString("url", url)
                .navigation()
    }
}
