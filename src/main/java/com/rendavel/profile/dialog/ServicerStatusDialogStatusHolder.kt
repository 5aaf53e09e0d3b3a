/*
 * Binds a servicer's status to the dialog's StatusView by passing the profile's servicerStatus to
 * setData when the holder receives its view.
 */
package com.rendavel.profile.dialog

import com.obvalia.baselogic.widgets.StatusView
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.profile.profile.ServicerProfile

class ServicerStatusDialogStatusHolder(private val profile: ServicerProfile, viewId: Int) :
        RendaVelDialog.Companion.ViewHolder<StatusView>(viewId) {

    override fun onGetView(dialog: RendaVelDialog?, v: StatusView) {
        v.setData(profile.servicerStatus)
    }

}
