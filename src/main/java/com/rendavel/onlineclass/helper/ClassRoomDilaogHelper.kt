package com.rendavel.onlineclass.helper

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import cn.cydevex.ui.widget.SDAlertDlg
import cn.obvalia.talk.module.classroom.classroom.R
import com.rendavel.classroom.base.bridge.AlertDialogRegister
import com.rendavel.classroom.base.model.AlertDialogInfo
import com.rendavel.onlineclass.classroom.presenter.ClassroomPresenter
import com.obvalia.talk.baseui.toast.RendavelToastUtils

/**
 * Dialogs shown on the way into a classroom.
 */
object ClassRoomDilaogHelper {

    /** A yes/no answer handed back to a Java caller. */
    fun interface FlagCallback {
        fun onResult(flag: Boolean)
    }

    /** The page's alert waiting for the user's answer. */
    private var pendingRegister: AlertDialogRegister? = null

    /**
     * Tells the user the classroom can't be entered now; the listener gets the user's answer.
     */
    fun showEnterDeniedDialog(activity: Activity, listener: SDAlertDlg.SDAlertDlgClickListener) {
        SDAlertDlg.showDlg(activity.getString(R.string.classroom_enter_failed), activity, listener)
    }

    /**
     * The lesson is not in progress yet; entering goes on only when the user confirms.
     */
    fun showClassroomTipDialog(activity: Activity, onConfirm: () -> Unit) {
        SDAlertDlg.showDlg(activity.getString(R.string.classroom_enter_tip), activity) { confirm ->
            if (confirm) {
                onConfirm()
            }
        }
    }

    /**
     * Someone is already in the classroom; entering goes on only when the user confirms.
     */
    fun showEnterClassroomDialog(activity: Activity, onConfirm: () -> Unit) {
        SDAlertDlg.showDlg(activity.getString(R.string.classroom_enter_occupied), activity) { confirm ->
            if (confirm) {
                onConfirm()
            }
        }
    }

    /**
     * Shows the page's alert. With two buttons the first is cancel and the second confirm; with one
     * there is only confirm. The chosen button's index goes back to the page through register.
     */
    fun showAlertDialog(activity: Activity, info: AlertDialogInfo, listener: FlagCallback?,
                        register: AlertDialogRegister?) {
        pendingRegister = register
        val buttons = info.buttons ?: emptyArray()
        val dlg = SDAlertDlg.make(info.title, info.content, activity) { confirm ->
            val index = if (confirm) maxOf(0, buttons.size - 1) else 0
            pendingRegister?.sendDialogIndex(index)
            pendingRegister = null
            listener?.onResult(confirm)
        }
        if (buttons.isNotEmpty()) {
            dlg.setConfirmText(buttons[buttons.size - 1])
        }
        if (buttons.size > 1) {
            dlg.setCancelText(buttons[0])
        } else {
            dlg.setButtonStyle(SDAlertDlg.BUTTON_STYLE_CONFIRM_ONLY)
        }
        dlg.setCancelable(info.cancelable)
        dlg.show()
    }

    /**
     * The picture of the classroom is uploaded; confirming reports the problem with it.
     */
    fun showCaptureUploadedDialog(activity: Activity, presenter: ClassroomPresenter?, lessonId: Long, localUid: Long,
                                  payAmount: Long, payDiscount: Long, pictureUrl: String, roomId: Long) {
        SDAlertDlg.showDlg(activity.getString(R.string.classroom_report_capture_uploaded), activity) { confirm ->
            if (confirm) {
                report(presenter, localUid, roomId, lessonId, pictureUrl)
            }
        }
    }

    /**
     * No picture could be taken; confirming reports the problem without one.
     */
    fun showCaptureFailedDialog(activity: Activity, presenter: ClassroomPresenter?, lessonId: Long, localUid: Long,
                                payAmount: Long, payDiscount: Long, roomId: Long) {
        SDAlertDlg.showDlg(activity.getString(R.string.classroom_report_capture_failed), activity) { confirm ->
            if (confirm) {
                report(presenter, localUid, roomId, lessonId, "")
            }
        }
    }

    private fun report(presenter: ClassroomPresenter?, localUid: Long, roomId: Long, lessonId: Long, problem: String) {
        presenter?.reportProblem(localUid, roomId, lessonId, 0L, problem) { success ->
            if (success) {
                RendavelToastUtils.showShortToastRes(R.string.classroom_report_sent)
            }
        }
    }

    /**
     * The AR effects need the face render; false when it is not installed, so the caller hides the
     * AR panel. Otherwise the panel is shown (onHide(false)).
     */
    fun showArDialog(activity: Activity, onHide: FlagCallback): Boolean {
        if (ARouter.getInstance().build("/faceunity/render/provider").navigation(activity) == null) {
            return false
        }
        onHide.onResult(false)
        return true
    }

    /**
     * Forgets the page alert of the previous room.
     */
    fun reset() {
        pendingRegister = null
    }
}
