package com.obvalia.baselogic.dialog

import android.app.Activity

import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

class HwMagicDialog(activity: Activity) : RendaVelDialog(activity, 0) {
    /**
     * Read by the settings button to start system settings.
     */
    var activity: Activity = activity
}
