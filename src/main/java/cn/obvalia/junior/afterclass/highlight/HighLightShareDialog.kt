/*
 * Shows a full-size dialog that is not cancelable and lets the user page through share texts and
 * copy one. showShareDialog builds an instance and calls showDialog. When BYDialog creates the
 * view, bindDialogViews stores the views in the instance's fields and wires the buttons. The click
 * handlers live in the companion and take the instance as dialogContext, reading and changing its
 * private fields. messageIndex is the shared state that the next button advances and
 * showCurrentMessage reads.
 */
package cn.obvalia.junior.afterclass.highlight

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.TextView
import cn.obvalia.junior.afterclass.R
import com.obvalia.baselogic.social.WeiXinHelper
import com.obvalia.baselogic.utils.ClipboardUtil
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.dialog.BYDialog
import com.obvalia.utils.dialog.IDialog

class HighLightShareDialog private constructor(
    private val activity: Activity,
    private val shareMessages: ArrayList<String>
) {

    companion object {

        fun showShareDialog(
            activity: Activity,
            shareMessages: ArrayList<String>
        ) {
            HighLightShareDialog(
                activity,
                shareMessages
            ).showDialog()
        }

        /**
         * showCurrentMessage must run after messageText is assigned, so the first message appears
         * as soon as the view is bound. dialog is the IDialog from BYDialog, and the close and
         * copy handlers dismiss it.
         */
        private fun bindDialogViews(
            dialogContext: HighLightShareDialog,
            dialog: IDialog?,
            view: View,
            layoutId: Int
        ) {
            val closeButton = view.findViewById<View>(R.id.imgClose)
            dialogContext.messageText = view.findViewById(R.id.tvMessage)
            dialogContext.copyButton = view.findViewById(R.id.tvCopy)
            dialogContext.secondaryCopyButton = view.findViewById(R.id.tvCopySecondary)
            dialogContext.nextButton = view.findViewById(R.id.tvNext)
            dialogContext.showCurrentMessage()

            dialogContext.nextButton?.setOnClickListener { onNextClick(dialogContext, it) }
            dialogContext.copyButton?.setOnClickListener { onCopyClick(dialog, dialogContext, it) }
            dialogContext.secondaryCopyButton?.setOnClickListener {
                onSecondaryCopyClick(
                    dialog,
                    dialogContext,
                    it
                )
            }
            closeButton.setOnClickListener { onCloseClick(dialog, it) }
        }

        // Cycles through the share messages, wrapping back to the first one
        private fun onNextClick(dialogContext: HighLightShareDialog, view: View) {
            // With three messages the index goes 0, 1, 2 and then back to 0. With an empty list it
            // goes to 1, is reset to 0, and the text stays unchanged.
            dialogContext.messageIndex += 1
            if (dialogContext.messageIndex >= dialogContext.shareMessages.size) {
                dialogContext.messageIndex = 0
            }
            dialogContext.showCurrentMessage()
        }

        /**
         * The copied text is what messageText shows, which is the current message; if messageText
         * was never found, the copied value is null. The dialog is dismissed first, and the
         * activity is still used afterwards for the clipboard, the analytics event and
         * WeiXinHelper.openWeiXin.
         */
        private fun onCopyClick(
            dialog: IDialog?,
            dialogContext: HighLightShareDialog,
            view: View
        ) {
            dialog?.dismiss()
            val message = dialogContext.messageText?.text
            ClipboardUtil.copyText(dialogContext.activity, message)
            UMAnalyticsHelper.onEvent(
                dialogContext.activity,
                "Call_Replay_Page",
                "分享文案复制"
            )
            WeiXinHelper.openWeiXin(dialogContext.activity)
        }

        /**
         * Runs the same four steps as onCopyClick, so both copy buttons have the same effect.
         */
        private fun onSecondaryCopyClick(
            dialog: IDialog?,
            dialogContext: HighLightShareDialog,
            view: View
        ) {
            dialog?.dismiss()
            val message = dialogContext.messageText?.text
            ClipboardUtil.copyText(dialogContext.activity, message)
            UMAnalyticsHelper.onEvent(
                dialogContext.activity,
                "Call_Replay_Page",
                "分享文案复制"
            )
            WeiXinHelper.openWeiXin(dialogContext.activity)
        }

        private fun onCloseClick(dialog: IDialog?, view: View) {
            dialog?.dismiss()
        }
    }

    private var messageText: TextView? = null
    private var copyButton: TextView? = null
    private var secondaryCopyButton: TextView? = null
    private var nextButton: TextView? = null
    /**
     * Index into shareMessages, kept between 0 and size - 1 by onNextClick, or 0 when the list is
     * empty.
     */
    private var messageIndex = 0
    private var dialogWidth: Int
    private var dialogHeight: Int

    /**
     * Any requested orientation other than SCREEN_ORIENTATION_PORTRAIT, including unspecified,
     * swaps the two screen sizes. If getScreenWidth gives 1080 and getScreenHeight gives 2340, the
     * dialog is 2340 wide and 1080 high.
     */
    init {
        if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            dialogWidth = AndroidPlatformUtil.getScreenWidth(activity)
            dialogHeight = AndroidPlatformUtil.getScreenHeight(activity)
        } else {
            dialogHeight = AndroidPlatformUtil.getScreenWidth(activity)
            dialogWidth = AndroidPlatformUtil.getScreenHeight(activity)
        }
    }

    /**
     * The bounds check keeps an empty list from throwing, and the text view then keeps its layout
     * text.
     */
    private fun showCurrentMessage() {
        if (messageIndex < shareMessages.size) {
            messageText?.text = shareMessages[messageIndex]
        }
    }

    /**
     * The sizes from init are set explicitly alongside full width and height ratios. With cancel
     * off, closing is left to the close and copy buttons.
     */
    private fun showDialog() {
        BYDialog.Builder(activity)
            .setLayoutId(R.layout.dlg_high_light_share)
            .setDimAmount(0.6f)
            .setWidthRatio(1f)
            .setHeightRatio(1f)
            .setCancelable(false)
            .setWidth(dialogWidth)
            .setHeight(dialogHeight)
            .setOnViewCreatedListener { dialog, view, layoutId ->
                bindDialogViews(this, dialog, view, layoutId)
            }
            .show()
    }
}
