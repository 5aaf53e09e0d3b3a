/*
 * Builds a Dialog from picker_dialog_date_time and puts one picker into its container: a
 * TimePickerView for type 2, and a DatePickerView for any other type. Builder collects the title,
 * type, options and listener, and its show creates the dialog, whose init reads them. On confirm,
 * onConfirm reads the selection from whichever picker exists, turns it into both a Date and a
 * string, dismisses the dialog and then calls the listener.
 */
package com.obvalia.picker.dialog

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.obvalia.picker.R
import com.obvalia.picker.configure.PickerOptions
import com.obvalia.picker.view.DatePickerView
import com.obvalia.picker.view.TimePickerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日期/时间选择弹窗。type 1 选日期，type 2 选日期与时间；确定后把选中的时间交给 DateTimeListener。
 */
class DateTimeDialog private constructor(private val builder: Builder) {

    interface DateTimeListener {
        /**
         * @param resultStr the pick as "yyyy-MM-dd", or "yyyy-MM-dd HH:mm" for type 2
         */
        fun onDateTimeSelected(result: Date, resultStr: String?)
    }

    private val activity = builder.activity
    /**
     * Initialised before the init block below, which sets its content and refers to it in the
     * button listeners.
     */
    private val dialog = Dialog(activity)
    private var datePickerView: DatePickerView? = null
    private var timePickerView: TimePickerView? = null

    init {
        val contentView = LayoutInflater.from(activity).inflate(R.layout.picker_dialog_date_time, null)
        val titleView = contentView.findViewById<TextView>(R.id.tv_picker_title)
        titleView.text = builder.title
        // A null or empty title hides the title view, so no empty row is left.
        titleView.visibility = if (builder.title.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Without caller options, PickerOptions.Builder defaults decide both the picker's setup
        // and whether an outside touch cancels.
        val options = builder.options ?: PickerOptions.Builder().build()
        val container = contentView.findViewById<FrameLayout>(R.id.fl_picker_container)
        // Only TYPE_DATE_TIME selects the time view; any other value, even one other than 1, gets
        // the date view.
        if (builder.type == TYPE_DATE_TIME) {
            timePickerView = TimePickerView(activity).also {
                it.setPickerOptions(options)
                container.addView(it)
            }
        } else {
            datePickerView = DatePickerView(activity).also {
                it.setPickerOptions(options)
                container.addView(it)
            }
        }
        contentView.findViewById<View>(R.id.btn_picker_cancel).setOnClickListener { dialog.dismiss() }
        contentView.findViewById<View>(R.id.btn_picker_confirm).setOnClickListener { onConfirm() }
        dialog.setContentView(contentView)
        dialog.setCanceledOnTouchOutside(options.isOutSideCancelable)
    }

    private fun onConfirm() {
        val resultStr: String
        val result: Date
        val timeView = timePickerView
        // Exactly one picker is created in init, so when the time view is null the date view is
        // set, and the !! below relies on that.
        if (timeView != null) {
            resultStr = timeView.dateWheelHelper.getSelectedTime()
            // The time helper yields text, so the Date is parsed back from it with the same
            // pattern the listener's string uses.
            result = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(resultStr) ?: Date()
        } else {
            result = datePickerView!!.dateWheelHelper.getSelectedDate()
            // The date helper yields a Date, so the string is formatted from it in the yyyy-MM-dd
            // form the listener expects.
            resultStr = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(result)
        }
        // The dialog is closed before the listener runs, so the listener sees it already
        // dismissed.
        dialog.dismiss()
        builder.listener?.onDateTimeSelected(result, resultStr)
    }

    fun show() {
        // Nothing is shown for a finishing activity, but Builder.show still returns the dialog.
        if (!activity.isFinishing) {
            dialog.show()
        }
    }

    fun dismiss() {
        dialog.dismiss()
    }

    class Builder(internal val activity: FragmentActivity) {
        internal var title: String? = null
        /**
         * The date-only picker is used when setType is never called.
         */
        internal var type = TYPE_DATE
        internal var options: PickerOptions? = null
        internal var listener: DateTimeListener? = null

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        /**
         * 1 picks a date, 2 a date and a time.
         */
        fun setType(type: Int): Builder {
            this.type = type
            return this
        }

        fun setPickerOptions(options: PickerOptions): Builder {
            this.options = options
            return this
        }

        fun setDateTimeListener(listener: DateTimeListener?): Builder {
            this.listener = listener
            return this
        }

        /**
         * Each call makes a new dialog from the builder's current values and returns it, so it can
         * be dismissed later.
         */
        fun show(): DateTimeDialog {
            val dialog = DateTimeDialog(this)
            dialog.show()
            return dialog
        }
    }

    companion object {
        const val TYPE_DATE = 1
        const val TYPE_DATE_TIME = 2
    }
}
