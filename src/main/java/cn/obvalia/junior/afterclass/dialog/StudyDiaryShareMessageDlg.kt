/*
 * Shows a dialog that pages through study-diary messages and copies the current one to the
 * clipboard. show copies the given list into the companion's messages, resets the index and binds
 * each view through a RendaVelDialog view holder. The stored content view lets updateContent
 * rewrite the text when the next button moves currentIndex. Because the list, index and view live
 * in the companion, a second show replaces what any still-open dialog reads. OnDismiss reports the
 * outcome: the copy button passes true and the message id, while close, back press and outside
 * touch pass false and 0.
 */
package cn.obvalia.junior.afterclass.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.wj.android.shadow.ShadowDrawable
import cn.obvalia.junior.afterclass.R
import cn.obvalia.junior.afterclass.model.OrderDialogBean
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.baselogic.utils.ClipboardUtil
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.utils.dialog.IDialog
import me.jessyan.autosize.utils.AutoSizeUtils
import java.util.Locale

/**
 * Holds no instance state; everything lives in the companion and is used through show.
 */
class StudyDiaryShareMessageDlg {
    companion object {
        /**
         * Shared across every dialog shown; show resets it, so each dialog opens at its first
         * message.
         */
        private var currentIndex = 0
        /**
         * Holds the last bound content view, so updateContent writes to the dialog most recently
         * shown; it stays set after that dialog is dismissed.
         */
        private var contentView: TextView? = null

        /**
         * Public so the click handlers read it through the class name; it holds a copy of the list
         * passed to show.
         */
        val messages = arrayListOf<OrderDialogBean>()

        /**
         * Clears then copies the elements, so later changes to the caller's list do not reach the
         * dialog.
         */
        private fun setMessages(list: java.util.ArrayList<OrderDialogBean>) {
            messages.clear()
            messages.addAll(list)
        }

        /**
         * The dialog argument is ignored; a dismiss by back press or outside touch always counts
         * as not copied, with id 0.
         */
        private fun onDialogDismiss(onDismiss: OnDismiss, dialog: IDialog) {
            onDismiss.onDismissed(false, 0)
        }

        private fun updateContent() {
            // An empty list leaves the text unchanged.
            if (currentIndex < messages.size) {
                contentView?.text = messages[currentIndex].content
            }
        }

        /**
         * points above zero adds a coin icon and +points to the copy button, bitmap fills the
         * share image and shadowColor paints the card; the returned dialog is already showing.
         */
        fun show(activity: Activity, points: Int, messages: ArrayList<OrderDialogBean>, bitmap: Bitmap, shadowColor: Int, onDismiss: OnDismiss): RendaVelDialog {
            // Filled before the holders are added, so the content holder finds the new list
            // whenever it binds.
            setMessages(messages)
            currentIndex = 0
            return object : RendaVelDialog(activity, R.layout.afterclass_dialog_study_diary_message) {}
                    .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.afterclass_share_image) {
                        override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
                            view.setImageBitmap(bitmap)
                        }
                    })
                    .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.afterclass_next_message) {
                        override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
                            view.setOnClickListener(object : View.OnClickListener {
                                @SensorsDataInstrumented
                                override fun onClick(clickView: View) {
                                    // Advance to the next message, wrapping around at the end
                                    if (currentIndex + 1 >= StudyDiaryShareMessageDlg.messages.size) {
                                        // With three messages, index 2 wraps to 0; with none, 0 +
                                        // 1 >= 0 keeps the index at 0 and updateContent changes
                                        // nothing.
                                        currentIndex = 0
                                    } else {
                                        currentIndex += 1
                                    }
                                    updateContent()
                                    SensorsDataAutoTrackHelper.trackViewOnClick(clickView)
                                }
                            })
                        }
                    })
                    .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.afterclass_close) {
                        override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
                            view.setOnClickListener(object : View.OnClickListener {
                                @SensorsDataInstrumented
                                override fun onClick(clickView: View) {
                                    onDismiss.onDismissed(false, 0)
                                    dialog?.setOnByDialogDismissListener(null)
                                    dialog?.dismiss(true)
                                    SensorsDataAutoTrackHelper.trackViewOnClick(clickView)
                                }
                            })
                        }
                    })
                    .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.afterclass_message_content) {
                        override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                            // Binding here shows the message at the current index.
                            contentView = view;
                            updateContent()
                        }
                    })
                    .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.afterclass_copy_message) {
                        override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                            // Zero or negative points show only the plain copy text at the
                            // layout's own size.
                            if (points > 0) {
                                // With 5 points this yields the afterclass_copy_to_share text, then
                                // "{ICON}", then "+5", each separated by a space.
                                val text = String.format(
                                        Locale.getDefault(),
                                        "%s %s +%d",
                                        activity.resources.getString(
                                                R.string.afterclass_copy_to_share
                                        ),
                                        "{ICON}", points
                                )
                                // The {ICON} placeholder is replaced by the drawable span
                                val start = text.indexOf("{ICON}")
                                // start + 6 is the end of the six-character {ICON} token, so the
                                // star-coin drawable replaces exactly that token.
                                view.text = SpanUtils.imageSpan(
                                        activity,
                                        text,
                                        start,
                                        start + 6,
                                        R.drawable.afterclass_star_coin
                                )
                                // TextView.setTextSize takes scaled pixels, so this is 16sp; the
                                // plain branch keeps the layout's size.
                                view.textSize = 16f
                            } else {
                                view.text = activity.resources.getString(
                                        R.string.afterclass_copy_to_share
                                )
                            }


                            view.setOnClickListener(object : View.OnClickListener {
                                @SensorsDataInstrumented
                                override fun onClick(clickView: View) {
                                    val list = StudyDiaryShareMessageDlg.messages
                                    // The check covers an empty list; in that case the dialog
                                    // stays open and the callback is told nothing was copied.
                                    if (currentIndex >= 0 && currentIndex < list.size) {
                                        ClipboardUtil.copyText(activity, list[currentIndex].content)
                                        // The only path that reports true, passing the id of the
                                        // message just copied.
                                        onDismiss.onDismissed(true, list[currentIndex].id)
                                        dialog?.setOnByDialogDismissListener(null)
                                        dialog?.dismiss(true)
                                    } else {
                                        onDismiss.onDismissed(false, 0)
                                    }

                                    SensorsDataAutoTrackHelper.trackViewOnClick(clickView)
                                }
                            })
                        }
                    })
                    .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<View>(R.id.afterclass_message_card) {
                        override fun onGetView(dialog: RendaVelDialog?, view: View) {
                            // Zero shadow color and radius leave just a background in shadowColor
                            // with 12dp corners, converted to pixels for this activity.
                            ShadowDrawable.Builder(view)
                                    .setBgColor(shadowColor)
                                    .setShadowColor(0)
                                    .setShadowRadius(0)
                                    .setShapeRadius(AutoSizeUtils.dp2px(activity, 12f))
                                    .build()
                        }
                    })
                    .setWindowBackgroundP(0.8f)
                    .setCancelAble(true)
                    .setCancelableOutSide(true)
                    .apply {
                        // Registered before show so that a back press or outside touch reaches the
                        // callback. The close and copy buttons report themselves and detach it
                        // before they dismiss, so the callback comes once.
                        this.setOnByDialogDismissListener() {
                            onDialogDismiss(onDismiss, it)
                        }
                        // show is called inside apply, so the listener is set first and the
                        // builder chain returns the shown dialog.
                        this.show()
                    }
        }

    }

    /**
     * Implemented by callers of show; id is meaningful only when copied is true.
     */
    interface OnDismiss {
        fun onDismissed(copied: Boolean, id: Int)
    }
}
