/*
 * Shows a parent-check dialog that passes only after one region is held down for three seconds,
 * with a countdown on screen. A touch listener on that region starts a Runnable on the main thread
 * when pressed. The Runnable reposts itself each second, raising pressCount and refreshing the
 * countdown. On the third tick it dismisses the dialog, logs an analytics event and reports 0 to
 * the dismiss callback. Lifting or cancelling the touch stops the Runnable and restores the
 * prompt. An image that is shown when isVip is true dismisses the dialog and reports 1 instead.
 */
package com.obvalia.baselogic.popup.dialog.parentcheck

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.baselogic.popup.dialog.ParentCheckDlg
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.baselogic.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import java.util.Locale

class LongPressCheck : IParentCheck {

    companion object

    private var context: Context? = null
    /**
     * Set when the dialog binds its layout, and used by the timer to dismiss it; null until then.
     */
    private var dialog: RendaVelDialog? = null
    private var promptView: TextView? = null
    private var countdownView: TextView? = null

    /**
     * Gets 0 when the hold completes and 1 when the image is tapped.
     */
    private var dismissCallback: ParentCheckDlg.OnParentCheckDialogDismiss? = null
    /**
     * Seconds held in the current press; reset on each ACTION_DOWN, release and cancel.
     */
    private var pressCount = 0
    /**
     * Uses the main looper, so ticks run on the UI thread and may update the views.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Ticks once per second while pressed; the check passes after three ticks
    private val longPressTask = object : Runnable {
        override fun run() {
            // Removing any queued copy first, for example one from a second ACTION_DOWN, keeps a
            // single chain of ticks, so seconds are not counted twice.
            handler.removeCallbacks(this)
            pressCount++
            showCountdownView()
            // Example: a press at t=0 shows 3, ticks at 1s and 2s show 2 and 1, and the tick at 3s
            // shows 0 and passes.
            if (pressCount == 3) {
                dialog?.dismiss(true)
                UMAnalyticsHelper.onEvent("Book_Mini_Class", "家长验证通过")
                dismissCallback?.onDismiss(0)
            } else {
                handler.postDelayed(this, 1000)
            }
        }
    }


    /**
     * Returns to the idle prompt with its icon, hides the countdown and zeroes the count; does
     * nothing until the views are bound.
     */
    private fun resetViews() {
        if (null == countdownView || null == promptView) {
            return
        }
        countdownView?.visibility = View.GONE
        promptView?.setText(R.string.v)
        promptView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.b, 0, 0, 0)
        pressCount = 0
    }

    /**
     * Switches to the counting prompt and shows the seconds left; does nothing until the views are
     * bound.
     */
    private fun showCountdownView() {
        if (null == countdownView || null == promptView) {
            return
        }
        countdownView?.visibility = View.VISIBLE
        countdownView?.text = String.format(Locale.getDefault(), "%d", 3 - pressCount)
        promptView?.setText(R.string.w)
        promptView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    override fun showDialog(
        activity: Activity?,
        isVip: Boolean,
        windowDismissCallback: ParentCheckDlg.OnParentCheckDialogDismiss?
    ) {
        this.context = activity
        // Zeroed so a count left from an earlier dialog on this same instance does not carry over.
        this.pressCount = 0
        this.dismissCallback = windowDismissCallback
        (object : RendaVelDialog(activity!!, R.layout.z) {}).addViewHolder(object :
            RendaVelDialog.Companion.ViewHolder<LinearLayout>(R.id.W) {
            @SuppressLint("ClickableViewAccessibility")
            override fun onGetView(dialog: RendaVelDialog?, v: LinearLayout) {
                // Stores the dialog and views in fields so the timer and the helpers outside this
                // holder can reach them.
                this@LongPressCheck.dialog = dialog
                countdownView = dialog?.findViewById(R.id.q0)
                promptView = dialog?.findViewById(R.id.o0)
                countdownView?.visibility = View.GONE
                promptView?.setText(R.string.v)
                promptView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.b, 0, 0, 0)
                v.setOnTouchListener { view, event ->
                    when (event.action) {
                        // Returning true takes the gesture, so later MOVE and UP events reach this
                        // listener; the first tick comes one second later.
                        MotionEvent.ACTION_DOWN -> {
                            pressCount = 0
                            showCountdownView()
                            handler.postDelayed(longPressTask, 1000)
                            true
                        }
                        // Moving the finger neither stops nor resets the hold.
                        MotionEvent.ACTION_MOVE -> {
                            false
                        }
                        // A cancelled gesture, such as one taken over by a parent view, ends the
                        // hold and resets the prompt the same way a release does.
                        MotionEvent.ACTION_CANCEL -> {
                            resetViews()
                            // 停止长按
                            handler.removeCallbacks(longPressTask)
                            false
                        }
                        // A release before the third tick stops the timer and restores the prompt,
                        // so the next press counts from zero again.
                        MotionEvent.ACTION_UP -> {
                            if (pressCount > 0) {
                                if (pressCount > 3 && dialog != null) {
                                    dialog?.dismiss(true)
                                }
                            }
                            resetViews()
                            // 停止长按
                            handler.removeCallbacks(longPressTask)
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }
            }
        }).addViewHolder(object : RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.x) {
            override fun onGetView(dialog: RendaVelDialog?, v: ImageView) {
                // The image keeps its visibility from the layout unless isVip is true.
                if (isVip) {
                    v.visibility = View.VISIBLE
                }
                v.setOnClickListener {
                    dialog?.dismiss(true)
                    dismissCallback?.onDismiss(1)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }).show()
    }
}
