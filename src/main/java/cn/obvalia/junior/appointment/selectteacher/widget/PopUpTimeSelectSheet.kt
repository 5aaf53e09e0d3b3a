/*
 * Shows a dialog placed under a given time view for confirming or clearing a selected time. The
 * init block registers view holders keyed by view ids; each onGetView gets the dialog and the
 * matching view, then positions the content and arrow, picks which arrow shows by displayMode, and
 * wires the buttons. selectedTime is shared state. setSelectedTime and the clear action change it,
 * updateTimeText renders it, and the confirm button reports it through OnPopupTimeSelected before
 * dismissing.
 */
package cn.obvalia.junior.appointment.selectteacher.widget

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.cydevex.util.GeneralTimeUtil
import cn.obvalia.junior.appointment.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

class PopUpTimeSelectSheet(
    activity: Activity,
    displayMode: Int,
    gravity: Int,
    horizontalMargin: Int,
    private var selectedTime: Long,
    timeView: FrameLayout,
    ob: OnPopupTimeSelected?
) : RendaVelDialog(activity, R.layout.junior_appointment_popup_time_select) {

    interface OnPopupTimeSelected {
        fun onTimeSelected(time: Long)
        fun onCancel()
    }

    /**
     * Assigned only inside a view holder, so it stays null until the dialog views are bound, and
     * updateTimeText has no effect before then.
     */
    private var timeText: TextView? = null

    /**
     * Zero means no selection and shows empty text; any other value is multiplied by 1000 before
     * formatting, e.g. 90 becomes 90000.
     */
    private fun updateTimeText() {
        if (selectedTime == 0L) {
            timeText?.text = ""
        } else {
            timeText?.text = GeneralTimeUtil.formatTime(selectedTime * 1000)
        }
    }

    /**
     * Before the views are bound this only stores the time; the text catches up when the view
     * holder calls updateTimeText.
     */
    fun setSelectedTime(time: Long) {
        selectedTime = time
        updateTimeText()
    }

    init {
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<ConstraintLayout>(R.id.J0) {
            override fun onGetView(dialog: RendaVelDialog?, view: ConstraintLayout) {
                // Dismisses without going through ob, so neither callback fires on this path.
                view.setOnClickListener {
                    dialog?.dismiss(true)
                }
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<LinearLayout>(R.id.I0) {
            override fun onGetView(dialog: RendaVelDialog?, view: LinearLayout) {
                // Places the content right below the time view
                val params = view.layoutParams as ConstraintLayout.LayoutParams
                // Only the x coordinate from index 0 is used, shifted left by the x offset
                // dimension, e.g. x 200 and an offset of 24 give a left margin of 176.
                val location = IntArray(2)
                timeView.getLocationOnScreen(location)
                params.leftMargin = location[0] - activity.resources.getDimension(R.dimen.appointment_popup_offset_x).toInt()
                // bottom is relative to the parent, not the screen, and already includes the
                // height: e.g. bottom 300 gives 300, plus dimen b.
                params.topMargin = timeView.bottom + activity.resources.getDimension(R.dimen.appointment_popup_offset_y).toInt()
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.P) {
            override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
                val leftArrow = dialog?.findViewById<ImageView>(R.id.T)
                var params: ConstraintLayout.LayoutParams? = null
                // displayMode 1 shows this arrow and hides the other; any other value does the
                // reverse. params always belongs to whichever arrow is visible.
                if (displayMode == 1) {
                    view.visibility = View.VISIBLE
                    leftArrow?.visibility = View.GONE
                    params = view.layoutParams as ConstraintLayout.LayoutParams?
                } else {
                    view.visibility = View.GONE
                    leftArrow?.visibility = View.VISIBLE
                    params = leftArrow?.layoutParams as ConstraintLayout.LayoutParams?
                }
                // Unlike the content, no y offset is added here.
                params?.topMargin = timeView.bottom
                // START/LEFT and END/RIGHT set both the relative and absolute margin on that side
                // only; any other gravity zeroes all four horizontal margins.
                if (gravity == Gravity.START || gravity == Gravity.LEFT) {
                    params?.marginStart = horizontalMargin
                    params?.leftMargin = horizontalMargin
                } else if (gravity == Gravity.END || gravity == Gravity.RIGHT) {
                    params?.marginEnd = horizontalMargin
                    params?.rightMargin = horizontalMargin
                } else {
                    params?.marginEnd = 0
                    params?.rightMargin = 0
                    params?.marginStart = 0
                    params?.leftMargin = 0
                }
            }
        })
        addViewHolder(object: RendaVelDialog.Companion.ViewHolder<TextView>(R.id.A1) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                // This holder is the only place timeText is set, so updateTimeText and the clear
                // action depend on it having run.
                timeText = dialog?.findViewById(R.id.L1)
                timeText?.setOnClickListener {
                    ob?.onCancel()
                }
                // Shows any time that was set before the views were bound.
                updateTimeText()
                dialog?.findViewById<TextView>(R.id.B1)?.setOnClickListener {
                    // Reports the current value, which is 0 after the clear action, then
                    // dismisses.
                    ob?.onTimeSelected(selectedTime)
                    dialog.dismiss(true)
                }
                // Clears the current selection
                view.setOnClickListener {
                    // Resets only the state and the text; neither callback is told.
                    selectedTime = 0
                    timeText?.text = ""
                }
            }
        })
        setCancelAble(true)
        setCancelableOutSide(true)
        setWindowBackgroundP(0.0f)
    }
}
