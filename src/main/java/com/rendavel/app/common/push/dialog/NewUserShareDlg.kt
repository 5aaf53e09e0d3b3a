/*
 * Builds a dialog from one push bean. Each view holder receives the view under its id and loads
 * the picture, sets a text or wires a button. The friend and moments buttons show or hide by the
 * bean's flags. A click on either shares through share() and then dismisses at once, and the close
 * icon only dismisses. Callers open the dialog with show() in the companion.
 */
package com.rendavel.app.common.push.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.cydevex.webimage.ImageLoaderImpl
import com.rendavel.app.common.R
import com.rendavel.app.common.push.model.PushNewUserShareBean
import com.obvalia.baselogic.share.ViewModuleShare
import com.obvalia.data.SocialConfig
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder

/**
 * The new-user share invitation from push 30006: the picture, title and text, and a WeChat friend
 * and a moments button for the options the push turns on. Sharing sends the push's route as the
 * link, with sharetext to a friend and sharetomomentstext to moments, and closes the dialog.
 */
class NewUserShareDlg(activity: Activity, bean: PushNewUserShareBean) :
    RendaVelDialog(activity, R.layout.dialog_new_user_share) {

    init {
        // The holders are chained, each one registered with the id of the view it fills.
        addViewHolder(object : ViewHolder<ImageView>(R.id.iv_share_image) {
            override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
                ImageLoaderImpl.getInstance().displayImage(bean.img, view)
            }
        })
            .addViewHolder(object : ViewHolder<TextView>(R.id.tv_share_title) {
                override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                    view.text = bean.title
                }
            })
            .addViewHolder(object : ViewHolder<TextView>(R.id.tv_share_desc) {
                override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                    view.text = bean.desc
                }
            })
            .addViewHolder(object : ViewHolder<View>(R.id.tv_share_friend) {
                override fun onGetView(dialog: RendaVelDialog?, view: View) {
                    // GONE rather than INVISIBLE, so a turned-off option takes no room in the
                    // layout.
                    view.visibility = if (bean.sharewechatfriend) View.VISIBLE else View.GONE
                    view.setOnClickListener {
                        share(activity, bean, bean.sharetext, SocialConfig.SocialType.kWeiXin)
                        // dialog is nullable in the callback. When it is null, the share still
                        // runs but nothing is dismissed.
                        dialog?.dismiss(immediately = true)
                    }
                }
            })
            .addViewHolder(object : ViewHolder<View>(R.id.tv_share_moments) {
                override fun onGetView(dialog: RendaVelDialog?, view: View) {
                    view.visibility = if (bean.sharewechatmoments) View.VISIBLE else View.GONE
                    view.setOnClickListener {
                        share(activity, bean, bean.sharetomomentstext, SocialConfig.SocialType.kWeiXinCircle)
                        dialog?.dismiss(immediately = true)
                    }
                }
            })
            .addViewHolder(object : ViewHolder<View>(R.id.iv_close) {
                override fun onGetView(dialog: RendaVelDialog?, view: View) {
                    // Close only dismisses and shares nothing.
                    view.setOnClickListener { dialog?.dismiss(immediately = true) }
                }
            })
    }

    private fun share(activity: Activity, bean: PushNewUserShareBean, text: String?, type: SocialConfig.SocialType) {
        // Each click builds a new share object, so nothing carries over between clicks.
        val share = ViewModuleShare(activity, ViewModuleShare.WXMediaType.kWebPage)
        share.setShareContent(bean.title, text, bean.route, null, bean.img)
        share.share(type)
    }

    companion object {
        /**
         * Builds and shows the dialog in one call, so callers need no reference to it.
         */
        fun show(activity: Activity, bean: PushNewUserShareBean) {
            NewUserShareDlg(activity, bean).show()
        }
    }
}
