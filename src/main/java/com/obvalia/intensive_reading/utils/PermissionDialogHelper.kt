/*
 * Checks whether record-audio and camera permissions are both held and either continues at once or
 * first shows a tip dialog that the user must answer. The caller's OnBuildListener is not used to
 * build the dialog. It serves as the continuation: checkPermissions calls it directly when both
 * permissions are held, and onConfirmClick calls it when the user confirms. The dialog cannot be
 * cancelled by back press or outside touch, so it closes only through its buttons. Of these, only
 * confirm runs the continuation.
 */
package com.obvalia.intensive_reading.utils

import android.app.Activity
import android.content.Context
import android.view.View
import com.obvalia.intensive_reading.R
import com.obvalia.utils.dialog.BYDialog
import com.obvalia.utils.dialog.IDialog
import com.obvalia.utils.permission.PermissionHelper

class PermissionDialogHelper {

    companion object {
        /**
         * The internal build listener wires the buttons once the dialog view exists, and passes
         * the caller's listener through to bindDialogButtons.
         */
        private fun showPermissionDialog(context: Context, listener: IDialog.OnBuildListener) {
            BYDialog.Builder(context)
                .setDialogView(R.layout.dialog_permission_tip)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setBuildListener(IDialog.OnBuildListener { dialog, rootView, titleId ->
                    bindDialogButtons(listener, dialog, rootView, titleId)
                })
                .setDimAmount(0.6f)
                .show()
        }

        /**
         * Each button is looked up by id, and any view missing from the layout is simply left
         * unbound; a null rootView leaves all three unbound.
         */
        private fun bindDialogButtons(
            listener: IDialog.OnBuildListener,
            dialog: IDialog?,
            rootView: View?,
            titleId: Int
        ) {
            rootView?.findViewById<View>(R.id.permission_dialog_confirm)?.let { confirmButton ->
                confirmButton.setOnClickListener { onConfirmClick(dialog, listener, rootView, titleId, it) }
            }

            rootView?.findViewById<View>(R.id.permission_dialog_cancel)?.let { cancelButton ->
                cancelButton.setOnClickListener { onCancelClick(dialog, it) }
            }

            rootView?.findViewById<View>(R.id.permission_dialog_close)?.let { closeButton ->
                closeButton.setOnClickListener { onCloseClick(dialog, it) }
            }
        }

        private fun onConfirmClick(
            dialog: IDialog?,
            listener: IDialog.OnBuildListener,
            rootView: View?,
            titleId: Int,
            view: View?
        ) {
            // The dialog is dismissed before the listener runs, so the continuation never works on
            // top of the tip dialog.
            dialog?.dismiss()
            // Unlike the already-granted path, the listener here gets the dismissed dialog, its
            // root view and the real title id.
            listener.onBuildChildView(dialog, rootView, titleId)
        }

        private fun onCancelClick(dialog: IDialog?, view: View?) {
            // Cancel and close both only dismiss; the caller's listener is not invoked, so its
            // continuation does not run.
            dialog?.dismiss()
        }

        private fun onCloseClick(dialog: IDialog?, view: View?) {
            dialog?.dismiss()
        }

        /**
         * The context must be an Activity, because the casts throw ClassCastException otherwise;
         * either permission missing shows the dialog.
         */
        fun checkPermissions(context: Context, listener: IDialog.OnBuildListener) {
            val isRecordPermissionGranted = PermissionHelper.getInstance().hasRecordAudioPermission(context as Activity)
            val isCameraPermissionGranted = PermissionHelper.getInstance().hasCameraPermission(context as Activity)

            if (isRecordPermissionGranted && isCameraPermissionGranted) {
                // Callers can tell this direct path apart by the null dialog, null root view and
                // zero title id.
                listener.onBuildChildView(null, null, 0)
            } else {
                showPermissionDialog(context, listener)
            }
        }
    }
}
