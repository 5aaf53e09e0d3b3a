package com.rendavel.onlineclass.dialog

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import cn.cydevex.webimage.ImageLoaderImpl
import cn.obvalia.talk.module.classroom.classroom.R
import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.profile.follow.FollowManager

/**
 * A classroom member's card: avatar, name and a follow button showing whether this user follows
 * the member; the button follows or unfollows.
 */
object AttentionDialog {

    @JvmStatic
    fun show(activity: Activity, member: MemberInfo, followed: Boolean) {
        FollowManager.getInstance().setFollowed(member.uid, followed)
        val dialog = object : RendaVelDialog(activity, R.layout.online_class_dialog_attention) {}
        dialog.addViewHolder(object : RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.online_class_dialog_avatar) {
            override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
                ImageLoaderImpl.getInstance().displayImage(member.avatar, view)
            }
        })
        dialog.addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.online_class_dialog_title) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = member.name
            }
        })
        dialog.addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.online_class_dialog_confirm) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                showState(view, FollowManager.getInstance().isFollowed(member.uid))
                view.setOnClickListener {
                    FollowManager.getInstance().toggleFollow(activity, member.uid, object : FollowManager.OnFollowResultListener {
                        override fun onFollowSuccess(servicerUserId: Long, followed: Boolean) {
                            showState(view, followed)
                        }

                        override fun onFollowFailed(servicerUserId: Long, followed: Boolean, error: String?) {
                            RendavelToastUtils.showShortToast(error)
                        }
                    })
                }
            }
        })
        dialog.setCancelAble(true).setCancelableOutSide(true)
        dialog.show()
    }

    private fun showState(view: TextView, followed: Boolean) {
        view.setText(if (followed) R.string.online_class_followed else R.string.online_class_follow)
    }
}
