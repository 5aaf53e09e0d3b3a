/*
 * Shows the profile's avatar in the dialog's image view as a circular image by passing its avatar
 * URL and the default avatar drawable to the shared image loader.
 */
package com.rendavel.profile.dialog

import android.widget.ImageView
import cn.cydevex.webimage.ImageLoaderImpl
import com.rendavel.profile.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.profile.profile.ServicerProfile

class ServicerStatusDialogAvatarHolder(private val profile: ServicerProfile, viewId: Int) :
        RendaVelDialog.Companion.ViewHolder<ImageView>(viewId) {

    override fun onGetView(dialog: RendaVelDialog?, v: ImageView) {
        ImageLoaderImpl.getInstance().displayCircleImage(profile.avatarUrl(), v, R.drawable.default_avatar)
    }
}
