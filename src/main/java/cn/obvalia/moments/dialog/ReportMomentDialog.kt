/*
 * A report menu for one podcast, with close, report, not interested and block user rows, plus a
 * label naming the author. Each action row calls the matching listener method with the podcast and
 * then dismisses with true. The listener is read when a row is clicked, so it can be set after
 * construction. If it is still null, the rows only close the dialog.
 */
package cn.obvalia.moments.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import cn.obvalia.moments.R
import cn.obvalia.moments.adapter.AbsMomentAdapter
import cn.obvalia.moments.model.Podcast
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder

class ReportMomentDialog(private val activity: Activity, private val podcast: Podcast) :
    RendaVelDialog(activity, R.layout.moments_dialog_report) {

    /**
     * This can be null; the callbacks are skipped and the dialog still closes.
     */
    var listener: AbsMomentAdapter.OnReportListener? = null

    init {
        addViewHolder(object : ViewHolder<View>(R.id.moments_report_close) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                // This calls the enclosing dialog's dismiss directly and ignores the dialog
                // parameter.
                view.setOnClickListener { dismiss(true) }
            }
        })
        addViewHolder(object : ViewHolder<View>(R.id.moments_report) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener {
                    // The listener runs before the dialog is dismissed, in the same order for
                    // every action row.
                    listener?.onReport(podcast)
                    dismiss(true)
                }
            }
        })
        addViewHolder(object : ViewHolder<View>(R.id.moments_report_not_interested) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener {
                    listener?.onShieldPodcast(podcast)
                    dismiss(true)
                }
            }
        })
        addViewHolder(object : ViewHolder<TextView>(R.id.moments_report_block_text) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                // The display name is put into the block-user string. If memberInfo() or
                // displayName() is null, an empty string is used instead.
                view.text =
                    activity.getString(
                        R.string.moments_report_block_user,
                        podcast.memberInfo()?.displayName() ?: ""
                    )
            }
        })
        addViewHolder(object : ViewHolder<View>(R.id.moments_report_block) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener {
                    listener?.onShieldUser(podcast)
                    dismiss(true)
                }
            }
        })
    }
}
