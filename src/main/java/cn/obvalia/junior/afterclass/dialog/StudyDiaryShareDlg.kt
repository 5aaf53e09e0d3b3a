/*
 * Shows a dialog that offers to share the study diary of one lesson. Once the dialog creates its
 * view, the layout is bound and bindViews fills the picture, title and subtitle from the
 * StudyDiaryShareInfo. The share button starts a StudyDiaryShareUtil for the lesson's order and
 * then closes the dialog. The close icon also dismisses, and every way of closing ends in the
 * onDismiss set in init.
 */
package cn.obvalia.junior.afterclass.dialog

import android.app.Activity
import android.text.Html
import android.view.View
import androidx.databinding.DataBindingUtil
import cn.cydevex.webimage.ImageLoaderImpl
import cn.obvalia.junior.afterclass.R
import cn.obvalia.junior.afterclass.databinding.JuniorDlgStudyDiaryShareBinding
import cn.obvalia.junior.afterclass.studydiary.StudyDiaryShareInfo
import cn.obvalia.junior.afterclass.utils.StudyDiaryShareUtil
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

/**
 * Invites the student to share the study diary of the last lesson. onDismiss runs whenever the
 * dialog closes, shared or not.
 */
class StudyDiaryShareDlg(
    private val activity: Activity,
    private val info: StudyDiaryShareInfo,
    onDismiss: () -> Unit
) : RendaVelDialog(activity, R.layout.junior_dlg_study_diary_share) {

    init {
        // ViewHolder(0) is handed the dialog's inflated view. The ?.let skips all filling when
        // DataBindingUtil.bind gives null for it.
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<View>(0) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                DataBindingUtil.bind<JuniorDlgStudyDiaryShareBinding>(view)?.let { bindViews(it) }
            }
        })
        setCancelAble(true)
        // Back press closes the dialog, but a tap outside it does not.
        setCancelableOutSide(false)
        setOnByDialogDismissListener { onDismiss.invoke() }
    }

    private fun bindViews(binding: JuniorDlgStudyDiaryShareBinding) {
        if (!info.imageUrl.isNullOrEmpty()) {
            ImageLoaderImpl.getInstance().displayImage(info.imageUrl, binding.ivImage)
        }
        binding.tvTitle.text = info.hint
        // Server tips take precedence over the plain subtitle. Their extras and colors go through
        // buildColoredHtml with #434343 and #FFA144 as the two colour arguments, and the result is
        // rendered by Html.fromHtml. Without tips, subtitle is shown as plain text.
        binding.tvSubtitle.text = info.classShareTips?.let {
            Html.fromHtml(StudyDiaryShareInviteDlg.buildColoredHtml(it.extras, it.colors, "#434343", "#FFA144"))
        } ?: info.subtitle
        binding.btnShare.setOnClickListener {
            // The order and the reward coin from info go to the share helper, and dismiss is
            // called as soon as share() returns.
            StudyDiaryShareUtil(activity, info.order, "Popup_Studydiary", false).apply {
                setShouldShare(true)
                setCoin(info.count)
                share()
            }
            dismiss(true)
        }
        binding.ivClose.setOnClickListener { dismiss(true) }
    }
}
