/*
 * Builds and shows a help-request dialog where the user picks a problem type from a collapsible
 * list, types a description, and gets the outcome through a callback. show binds each view in the
 * dialog layout through view holders, whose onGetView callbacks set text and attach click
 * listeners. The list holder keeps the selected key, and the confirm and cancel listeners it sets
 * up read that key. The built dialog is stored in a field so dismiss can close it later, and
 * calling show again replaces that reference.
 */
package com.rendavel.classroom.old.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import cn.cydevex.ui.widget.list.ListViewInScrollView
import com.rendavel.classroom.R
import com.rendavel.classroom.old.adapter.ProblemTypeAdapter
import com.rendavel.classroom.old.model.ProblemType
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.toast.RendavelToastUtils

class AskForHelpDialog {
    /**
     * Most recent dialog built by show; it stays null until show runs, so dismiss does nothing
     * before then.
     */
    private var dialog: RendaVelDialog? = null

    /**
     * Lets Java callers leave out the defaulted confirmTextRes, showGeneralEntry and
     * dismissOnConfirm arguments.
     */
    @JvmOverloads
    fun show(
        activity: Activity,
        title: String,
        hint: String,
        emptyTip: String,
        problemTypes: ArrayList<ProblemType>,
        @StringRes confirmTextRes: Int = R.string.classroom_help_submit,
        showGeneralEntry: Boolean = false,
        dismissOnConfirm: Boolean = true,
        onConfirmQuestion: (confirm: Boolean, issueKey: String, issue: String) -> Unit,
        showGeneralIssues: () -> Unit
    ) {
        // Each call builds a new dialog from the layout, so no listeners or selection carry over
        // from an earlier show.
        val dialog = object : RendaVelDialog(activity, R.layout.classroom_dialog_ask_for_help) {}
        this.dialog = dialog
            .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.g1) {
                override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                    view.text = title
                }
            })
            .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<ListViewInScrollView>(R.id.k0) {
                // Key of the chosen problem type, shared by the item-click, confirm and cancel
                // listeners set below.
                private var key = ""
                override fun onGetView(dialog: RendaVelDialog?, view: ListViewInScrollView) {
                    // Reset on every bind so an earlier choice never counts as a selection in a
                    // rebuilt view.
                    key = ""
                    val textReason = dialog!!.findViewById<TextView>(R.id.c1)
                    // With an empty problemTypes list the reason row is hidden, no adapter is set,
                    // and the confirm check below does not require a selection.
                    if (problemTypes.isEmpty()) {
                        textReason?.visibility = View.GONE
                    } else {
                        textReason?.visibility = View.VISIBLE
                        view.adapter = ProblemTypeAdapter(activity, problemTypes)
                    }
                    view.setOnItemClickListener { parent, itemView, position, _ ->
                        if (position < problemTypes.size) {
                            textReason?.error = null
                            textReason?.text = problemTypes[position].desp
                            key = problemTypes[position].key
                            view.visibility = View.GONE
                            textReason?.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.classroom_arrow_down,
                                0
                            )
                        }
                        SensorsDataAutoTrackHelper.trackItemClick(parent, itemView, position)
                    }
                    // Tapping the reason row toggles the list: the down arrow means collapsed and
                    // the up arrow means expanded.
                    textReason?.setOnClickListener {
                        if (view.visibility == View.VISIBLE) {
                            view.visibility = View.GONE
                            textReason?.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.classroom_arrow_down,
                                0
                            )
                        } else {
                            view.visibility = View.VISIBLE
                            textReason?.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.classroom_arrow_up,
                                0
                            )
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                    val textConfirm = dialog.findViewById<TextView>(R.id.e)
                    val textCancel = dialog.findViewById<TextView>(R.id.d)
                    val editReasonInput = dialog.findViewById<EditText>(R.id.p)
                    editReasonInput?.hint = hint
                    textConfirm?.text = activity.getString(confirmTextRes)
                    textConfirm?.setOnClickListener {
                        // Example: with two problem types and none picked, key is "", so the
                        // reason view shows its own hint as an error and the callback is not
                        // called.
                        if (problemTypes.isNotEmpty() && TextUtils.isEmpty(key)) {
                            textReason?.error = textReason?.hint
                        } else {
                            // Once a type is chosen or none exist, an empty description shows the
                            // emptyTip toast instead. When dismissOnConfirm is true, the dialog
                            // closes before the callback receives true, the key, and the text.
                            if (!TextUtils.isEmpty(editReasonInput?.text)) {
                                if (dismissOnConfirm) {
                                    dialog.dismiss(true)
                                }
                                onConfirmQuestion(
                                    true,
                                    key,
                                    editReasonInput?.text.toString()
                                )
                            } else {
                                RendavelToastUtils.showLongToast(emptyTip)
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                    // Cancel always closes the dialog and reports false with the current key,
                    // which may be empty, and an empty description.
                    textCancel?.setOnClickListener {
                        dialog.dismiss(true)
                        onConfirmQuestion(false, key, "")
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
            })
            .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.classroom_help_general_entry) {
                override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                    // The general-issues entry is shown only on request, and a tap calls
                    // showGeneralIssues without closing the dialog.
                    if (showGeneralEntry) {
                        view.visibility = View.VISIBLE
                    } else {
                        view.visibility = View.GONE
                    }
                    view.setOnClickListener {
                        showGeneralIssues()
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
            })
            .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<FrameLayout>(R.id.w1) {
                override fun onGetView(dialog: RendaVelDialog?, view: FrameLayout) {
                    // Tapping this frame closes the dialog only when dismissOnConfirm is true, and
                    // onConfirmQuestion is not called.
                    view.setOnClickListener {
                        if (dismissOnConfirm) {
                            dialog?.dismiss(true)
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
            })
            .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<FrameLayout>(R.id.a) {
                override fun onGetView(dialog: RendaVelDialog?, view: FrameLayout) {
                    // Setting a listener makes the frame clickable, so taps on it are consumed
                    // here and only tracked.
                    view.setOnClickListener {
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
            })
            .setCancelAble(true)
            .setCancelableOutSide(true)
        // Shows the dialog through the stored field, which dismiss also uses.
        this.dialog?.show()
    }

    /**
     * Closes whichever dialog show built last, without calling onConfirmQuestion.
     */
    fun dismiss() {
        dialog?.dismiss(true)
    }
}
