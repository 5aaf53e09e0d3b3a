/*
 * Builds and shows a confirm/cancel dialog with a message and an optional checkbox, reporting the
 * choice and the checkbox state through the single callback l. Each ViewHolder binds one view of
 * the layout when the dialog supplies it. The checkbox holder stores its view in the shared
 * checkBox variable, so both button handlers can read the box's state later. Confirm and cancel
 * dismiss the dialog before calling l, while a click on the frame view dismisses it without
 * calling l.
 */
package com.obvalia.course.schedule

import android.app.Activity
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import com.obvalia.course.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder

class MakeAppointmentDlg {
    companion object {
        /**
         * Java callers get overloads that omit the trailing defaulted parameters, while l stays
         * last so Kotlin callers can pass it as a trailing lambda.
         */
        @JvmOverloads
        fun showDlg(
            message: CharSequence,
            activity: Activity,
            confirmColor: Int = R.color.course_dialog_positive,
            cancelColor: Int = R.color.course_dialog_negative,
            confirmText: Int = R.string.course_confirm,
            cancelText: Int = R.string.course_cancel,
            checked: Boolean = false,
            ignoreCheckChange: Boolean = false,
            text: CharSequence = "",
            l: (confirmed: Boolean, cancelChecked: Boolean) -> Unit
        ) {

            // Stays null until the checkbox holder runs, so the button handlers fall back to false
            // if it was never bound.
            var checkBox: CheckBox? = null

            object : RendaVelDialog(activity, R.layout.course_dialog_make_appointment) {
            }.addViewHolder(object :
                ViewHolder<TextView>(R.id.Q0) {
                override fun onGetView(dialog: RendaVelDialog?, textMessage: TextView) {
                    textMessage.text = message
                }

            })
                .addViewHolder(object :
                    ViewHolder<CheckBox>(R.id.l) {
                    override fun onGetView(dialog: RendaVelDialog?, view: CheckBox) {
                        checkBox = view
                        // The checkbox is hidden first and shown only when text is non-empty, so
                        // with the default empty text it never appears and its checked state is
                        // not set here.
                        checkBox?.visibility = View.GONE

                        checkBox?.movementMethod = LinkMovementMethod.getInstance()
                        if (!TextUtils.isEmpty(text)) {
                            checkBox?.isChecked = checked
                            // When ignoreCheckChange is true the user can toggle the box freely,
                            // and its final state is what reaches l.
                            if (!ignoreCheckChange) {
                                // Reverts any user change so the box keeps its initial state
                                checkBox?.setOnCheckedChangeListener { _, _ ->
                                    checkBox?.isChecked = checked
                                }
                            }
                            checkBox?.text = text
                            checkBox?.visibility = View.VISIBLE
                        }
                    }

                })
                .addViewHolder(object :
                    ViewHolder<TextView>(
                        R.id.d
                    ) {
                    override fun onGetView(dialog: RendaVelDialog?, btnConfirm: TextView) {
                        btnConfirm.text = activity.getString(confirmText)
                        btnConfirm.setTextColor(activity.resources.getColor(confirmColor))
                        btnConfirm.setOnClickListener {
                            // With checked true and ignoreCheckChange false, confirming yields
                            // l(true, true), because the change listener forces the box back to
                            // checked after every tap.
                            dialog?.dismiss(true)
                            l(true, checkBox?.isChecked ?: false)
                        }
                    }

                })
                .addViewHolder(object :
                    ViewHolder<TextView>(R.id.c) {
                    override fun onGetView(dialog: RendaVelDialog?, btnCancel: TextView) {
                        btnCancel.text = activity.getString(cancelText)
                        btnCancel.setTextColor(activity.resources.getColor(cancelColor))
                        btnCancel.setOnClickListener {
                            dialog?.dismiss(true)
                            l(false, checkBox?.isChecked ?: false)
                        }
                    }
                })
                .addViewHolder(object :
                    ViewHolder<FrameLayout>(
                        R.id.v
                    ) {
                    override fun onGetView(dialog: RendaVelDialog?, view: FrameLayout) {
                        view.setOnClickListener {
                            dialog?.dismiss(true)
                        }
                    }
                })
                .setCancelableOutSide(true)
                .setCancelAble(true)
                .show()
        }
    }
}
