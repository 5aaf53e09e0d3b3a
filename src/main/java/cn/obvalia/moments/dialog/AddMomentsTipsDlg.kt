/*
 * Builds a top-end menu dialog for a user's profile, with a close button and three actions: edit
 * remark, block or unblock, and report. Each ViewHolder is tied to a view id, and its onGetView
 * sets the label and click listener. The block state lives in mUserInfo.isBlack. It picks the
 * label when the view is bound, picks the branch when clicked, and is flipped in place by the
 * blacklist result callbacks, so the change is visible to anything else holding that UserInfo.
 */
package cn.obvalia.moments.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import cn.cydevex.ui.widget.XCProgressHUD
import cn.obvalia.moments.R
import cn.obvalia.moments.profile.ProfileViewModel

import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.network.HttpEngine
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.profile.profile.UserInfo

/**
 * activity hosts the dialog, supplies strings and starts every route; mUserInfo is read by all
 * actions and changed by the block ones; mViewModel runs the blacklist requests and their
 * callbacks.
 */
class AddMomentsTipsDlg(private val activity: Activity,
                        private val mUserInfo: UserInfo,
                        private val mViewModel: ProfileViewModel) : RendaVelDialog(activity, R.layout.moments_dialog_profile_actions) {

    /**
     * Each addViewHolder result takes the next call, so all four holders plus the cancel and
     * gravity settings are applied in one chain while the dialog is constructed.
     */
    init {
        addViewHolder(object : ViewHolder<FrameLayout>(R.id.moments_tips_close) {
            override fun onGetView(dialog: RendaVelDialog?, view: FrameLayout) {
                view.setOnClickListener {
                    onCloseClick(dialog, it)
                }
            }

            // Every click handler here dismisses the dialog first, runs its action, then calls
            // SensorsDataAutoTrackHelper.trackViewOnClick(view) last; new handlers should keep that order.
            @SensorsDataInstrumented
            private fun onCloseClick(dialog: RendaVelDialog?, view: View) {
                dialog?.dismiss(true)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

        }).addViewHolder(object : ViewHolder<TextView>(R.id.moments_tips_item1) {
            @SensorsDataInstrumented
            private fun onRemarkClick(dialog: RendaVelDialog?, view: View) {
                dialog?.dismiss(true)
                // navigation with request code 102 starts the remark screen for a result, so the
                // hosting activity's onActivityResult sees 102; the UserInfo goes along as a
                // Serializable extra under "member_info".
                ARouter.getInstance().build("/profile/activity/remark/user")
                        .withSerializable("member_info", mUserInfo)
                        .navigation(activity, 102)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = activity.getString(R.string.moments_remark)
                view.setOnClickListener {
                    onRemarkClick(dialog,it)
                }
            }

        }).addViewHolder(object : ViewHolder<TextView>(R.id.moments_tips_item2) {
            @SensorsDataInstrumented
            private fun onBlockClick(dialog: RendaVelDialog?, view: View) {
                dialog?.dismiss(true)
                // The branch is read from isBlack at click time. true unblocks with no
                // confirmation step, while false goes through the view model's confirm dialog,
                // passing an empty string as its third argument.
                if (mUserInfo.isBlack) {
                    // The user's id is the value passed here and as "uId" to the report route.
                    mViewModel.removeFromBlacklist(activity, mUserInfo.id()) {
                        onRemoveBlacklistResult(it)
                    }
                } else {
                    mViewModel.showBlockConfirmDialog(activity, mUserInfo, "") {
                        onAddBlacklistResult(it)
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            // Dismisses the XCProgressHUD on the activity before checking the result, so it closes
            // on success and failure alike; only success shows the toast, logs the event and
            // clears the flag.
            private fun onRemoveBlacklistResult(task: HttpTask) {
                XCProgressHUD.dismiss(activity)
                val result: HttpEngine.Result = task.result
                if (result.success) {// 成功
                    RendavelToastUtils.showLongToast(activity.getString(R.string.moments_unblock_success))
                    UMAnalyticsHelper.onEvent(activity, "customer_profile", "取消拉黑成功")
                    // Changing the shared UserInfo means a later onGetView for it shows the block
                    // label again.
                    mUserInfo.isBlack = false
                } else {
                    RendavelToastUtils.showShortToast(result.errorMessage())
                }
            }

            // Mirrors onRemoveBlacklistResult, but on success sets isBlack to true and uses the
            // block-success text and event; a failure shows the server error message in a short
            // toast.
            private fun onAddBlacklistResult(task: HttpTask) {
                XCProgressHUD.dismiss(activity)
                val result: HttpEngine.Result = task.result
                if (result.success) {// 成功
                    RendavelToastUtils.showLongToast(activity.getString(R.string.moments_block_success))
                    UMAnalyticsHelper.onEvent(activity, "customer_profile", "拉黑成功")
                    mUserInfo.isBlack = true
                } else {
                    RendavelToastUtils.showShortToast(result.errorMessage())
                }
            }

            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                // The label comes from isBlack only when the view is bound, so it reflects the
                // state at that moment.
                val text = if (mUserInfo.isBlack)
                    activity.getString(R.string.moments_unblock)
                else
                    activity.getString(R.string.moments_block)
                view.text = text
                view.setOnClickListener {
                    onBlockClick(dialog,it)
                }
            }

        }).addViewHolder(object : ViewHolder<TextView>(R.id.moments_tips_item3) {
            @SensorsDataInstrumented
            private fun onReportClick(dialog: RendaVelDialog?, view: View) {
                dialog?.dismiss(true)
                UMAnalyticsHelper.onEvent(activity, "customer_profile", "举报按钮点击")
                // The id is sent as a long extra, and this route starts with no request code, so
                // unlike the remark route no result comes back.
                ARouter.getInstance().build("/report/activity/illegality").
                        withLong("uId",mUserInfo.id()).navigation()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = activity.getString(R.string.moments_report_user)
                view.setOnClickListener {
                    onReportClick(dialog,it)
                }
            }

        }).setCancelAble(true).setCancelableOutSide(true).setGravity(Gravity.TOP or Gravity.END)
    }
}
