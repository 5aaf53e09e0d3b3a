/*
 * Sets up a view inside an HwMagicDialog so that a click dismisses the dialog, opens the system
 * settings screen through the activity stored on that dialog, and reports the click for tracking.
 */
package com.obvalia.baselogic.dialog

import android.content.Intent
import android.provider.Settings
import android.view.View

import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

class HwMagicDialogSettingsHolder protected constructor() : RendaVelDialog.Companion.ViewHolder<View>(0) {
    lateinit var dialog: HwMagicDialog

    override fun onGetView(dialog: RendaVelDialog?, view: View) {
        // The dialog field must be assigned before onGetView runs; the listener keeps the dialog
        // read at this point.
        val hwMagicDialog = this.dialog
        view.setOnClickListener {
            onSettingsClick(hwMagicDialog, it)
        }
    }

    companion object {
        @JvmStatic
        @SensorsDataInstrumented
        private fun onSettingsClick(dialog: HwMagicDialog, view: View) {
            dialog.dismiss(true)
            val intent = Intent()
            intent.action = Settings.ACTION_SETTINGS
            dialog.activity.startActivity(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
