/*
 * Shows the teacher-side permission tip dialog on RendaVelDialog, built like PermissionTipDialog:
 * view holders fill a title, a PermissionInfo list and buttons when their views are bound. Modes
 * -1 and 1 make the main button confirm with true, while other modes make it report false and open
 * the app's settings. Unlike PermissionTipDialog, the close view has no mode check and always
 * reports false.
 */
package com.obvalia.permission

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvalia.baselogic.service.OnPermissionTipCallBack
import com.obvalia.baselogic.utils.permission.PermissionInfo
import com.obvalia.permission.adapter.PermissionInfoAdapter
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder
import com.obvalia.talk.baseui.widgets.NoShadowButton
import com.obvalia.utils.AndroidPlatformUtil

class PermissionTipTeacherDialog(
    val activity: Activity,
    val mode: Int,
    val permissionInfos: ObservableArrayList<PermissionInfo>,
    val callBack: OnPermissionTipCallBack,
) : RendaVelDialog(
    activity,
    R.layout.b
) {

    /**
     * Separate list given to the adapter and refilled from permissionInfos on every bind.
     */
    private var infoList = ObservableArrayList<PermissionInfo>()

    init {

        // Mode 0 dismisses immediately, though the setup below still runs.
        if (mode == 0) {
            dismiss(true)
        }

        this.addViewHolder(object : ViewHolder<TextView>(R.id.g) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = activity.resources.getString(R.string.b)
            }
        })

        this.addViewHolder(object : ViewHolder<RecyclerView>(R.id.f) {
            override fun onGetView(dialog: RendaVelDialog?, view: RecyclerView) {
                // Landscape and undefined orientations both fall through to the horizontal layout.
                if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    view.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                } else {
                    view.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                }

                view.adapter = PermissionInfoAdapter(activity, infoList)
                // Clear-then-addAll keeps rebinds from stacking duplicate entries.
                infoList.clear()
                infoList.addAll(permissionInfos)
            }
        })

        this.addViewHolder(object : ViewHolder<NoShadowButton>(R.id.a) {
            override fun onGetView(dialog: RendaVelDialog?, view: NoShadowButton) {

                // Any mode other than -1 and 1 takes the settings branch, so a new mode value
                // defaults to it.
                if (mode == -1 || mode == 1) {

                    view.text = activity.resources.getString(R.string.d)
                    view.setOnClickListener {
                        callBack.onResult(true)
                        dialog?.dismiss(true)
                    }
                } else {
                    view.text = activity.resources.getString(R.string.i)
                    view.setOnClickListener {
                        callBack.onResult(false)
                        openAppDetailSettings()
                        dialog?.dismiss(true)
                    }
                }
            }
        })

        this.addViewHolder(object : ViewHolder<View>(R.id.d){
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                // The close view keeps the visibility the layout gives it and always reports false
                // before dismissing.
                view.setOnClickListener {
                    callBack.onResult(false)
                    dialog?.dismiss(true)
                }

            }
        })
        this.setCancelAble(true)
    }

    /**
     * Falls back to an explicit app-details settings intent for this package when the helper
     * throws.
     */
    private fun openAppDetailSettings() {
        try {
            AndroidPlatformUtil.openPermissionSettings(activity)
        } catch (e: Exception) {
            val localIntent = Intent()
            localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            localIntent.data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivity(localIntent)
        }

    }
}
