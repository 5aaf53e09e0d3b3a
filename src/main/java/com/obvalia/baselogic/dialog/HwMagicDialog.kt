package com.obvalia.baselogic.dialog

import android.app.Activity

import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

class HwMagicDialog protected constructor() : RendaVelDialog(null, 0) {
    /**
     * Read by the settings button to start system settings, so set it before showing.
     */
    lateinit var activity: Activity
}
