/*
 * Shows an appointment confirmation overlay by adding a custom FrameLayout straight onto the
 * activity's decor view rather than opening a dialog window. The companion's show reuses an
 * overlay already attached under the dialog id, or inflates a new one, then sets its time and
 * listener; hideExisting removes it. Tapping confirm calls the listener with true and then removes
 * the overlay, while a press outside the inner frame removes it with no callback.
 */
package com.obvalia.intensive_reading.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import cn.cydevex.util.GeneralTimeUtil
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.intensive_reading.R

/**
 * 预约确认-弹窗
 */
class AppointmentConfirmDlg(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {
    companion object {

        fun hideExisting(activity: Activity): Boolean {
            return removeExisting(activity)
        }

        /**
         * Finds the overlay by its view id on the decor view and returns true only if one was
         * attached and has now been removed.
         */
        private fun removeExisting(activity: Activity): Boolean {
            val decorView = activity.window.decorView as FrameLayout
            (decorView.findViewById<View>(R.id.appointment_confirm_dlg) as? AppointmentConfirmDlg)?.let {
                it.dismiss()

                return true
            }
            return false
        }

        fun show(activity: Activity, stamp: Long, listener: OnConfirm?): AppointmentConfirmDlg {
            val layoutInflater = LayoutInflater.from(activity)
            val dlgContainerView = activity.window.decorView
            val container = dlgContainerView as FrameLayout
            // Looking up the id first stops repeated show calls from stacking a second overlay;
            // the existing one just takes the new stamp and listener.
            var view = container.findViewById<View>(R.id.appointment_confirm_dlg)
            var dlg = view as? AppointmentConfirmDlg
            if (dlg == null) {
                // Inflated with attachToRoot false so the result is the overlay itself for the
                // cast, then added by hand.
                dlg = layoutInflater.inflate(R.layout.dlg_appointment_confirm, container, false) as AppointmentConfirmDlg
                container.addView(dlg)
            }

            dlg.setStamp(stamp)
            dlg.setListener(listener)
            return dlg
        }
    }

    interface OnConfirm {
        fun onConfirmed(confirmed: Boolean)
    }

    private lateinit var alertDlgFrame: View
    private lateinit var textTime: TextView
    private lateinit var btnConfirm: Button

    private var listener: OnConfirm? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        alertDlgFrame = findViewById(R.id.alert_dialog_frame)
        textTime = findViewById<View>(R.id.text_time) as TextView
        btnConfirm = findViewById<View>(R.id.btn_confirm) as Button
        btnConfirm.setOnClickListener { view ->
            listener?.onConfirmed(true)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun setStamp(stamp: Long) {
        // The formatter receives the stamp multiplied by 1000, so a stamp of 90 is passed as
        // 90000.
        textTime.text = GeneralTimeUtil.formatTime(context, stamp * 1000)

    }

    private fun setListener(listener: OnConfirm?) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val rect = Rect()
            val x = event.rawX.toInt()
            val y = event.rawY.toInt()
            // Raw screen coordinates are checked against the frame's global visible rect, so any
            // press outside the visible inner frame dismisses.
            alertDlgFrame.getGlobalVisibleRect(rect)
            // 点击弹窗外部区域时关闭
            if (!rect.contains(x, y)) {
                dismiss()
            }
        }
        // Returning true for every event consumes the touch, so views beneath the overlay do not
        // receive it.
        return true
    }

    /**
     * Removal from the parent is the whole teardown; the next show call inflates a fresh overlay.
     */
    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
