/*
 * Sets up a view inside an HwMagicDialog so that a click on it dismisses that dialog and then
 * reports the click to the tracking helper.
 */
package com.obvalia.baselogic.dialog

import android.view.View

import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

class HwMagicDialogCloseHolder protected constructor() : RendaVelDialog.Companion.ViewHolder<View>(0) {
    lateinit var dialog: HwMagicDialog

    override fun onGetView(dialog: RendaVelDialog?, view: View) {
        // The dialog field must be assigned before onGetView runs, because reading an unset
        // lateinit field throws here.
        val hwMagicDialog = this.dialog
        view.setOnClickListener {
            onCloseClick(hwMagicDialog, it)
        }
    }

    companion object {
        @JvmStatic
        @SensorsDataInstrumented
        private fun onCloseClick(dialog: HwMagicDialog, view: View) {
            dialog.dismiss(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
