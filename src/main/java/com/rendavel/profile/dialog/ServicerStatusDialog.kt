/*
 * Builds a cancelable dialog from the servicer status layout that shows a servicer's avatar, their
 * status and a close button. Each part is a view holder registered with the base dialog under a
 * view id, and each holder does its work in onGetView when it receives its view. The avatar and
 * status holders read from the same profile passed in here.
 */
package com.rendavel.profile.dialog

import android.app.Activity
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.rendavel.profile.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.profile.profile.ServicerProfile

@StabilityInferred(parameters = 0)
class ServicerStatusDialog(activity: Activity, profile: ServicerProfile) :
    RendaVelDialog(activity, R.layout.dialog_servicer_status) {
    init {
        setCancelAble(true)
        setCancelableOutSide(true)
        addViewHolder(ServicerStatusDialogAvatarHolder(profile, R.id.imgAvatar))
        addViewHolder(ServicerStatusDialogStatusHolder(profile,  R.id.statusView))
        // The close button needs no profile data, so an anonymous holder only attaches a click
        // listener that dismisses the dialog.
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<View>(R.id.btnClose){
            override fun onGetView(dialog: RendaVelDialog?, v: View) {
                v.setOnClickListener {
                    dismiss(true)
                }
            }

        })
    }
}
