/*
 * Drives account cancellation: a tap on apply either opens a parent check in the junior app or
 * asks the view model to check at once. The view model publishes error messages, the remaining
 * seconds, a force-logoff flag and the blocking reasons. The first two values are cached in
 * fields, and an emission of reasons opens CancelAccountCheckDlg. Because the dialog reads the
 * cached fields, remainingSeconds and checked must arrive before the reasons to take effect.
 * Confirming the dialog calls logoff with the current checked value.
 */
package com.obvalia.settings.account

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.popup.dialog.ParentCheckDlg
import com.obvalia.settings.R
import com.obvalia.settings.databinding.ActivityCancelAccountBinding
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.SPUtil

@Route(path = "/rendavel_settings/cancelaccount", name = "注销页面")
class CancelAccountActivity :
    BaseBindingActivity<CancelAccountViewModel, ActivityCancelAccountBinding>() {

    /**
     * Both fields fall back to 0 and false when the view model emits null.
     */
    private var remainingSeconds = 0L
    private var checked = false

    private fun updateRemainingSeconds(seconds: Long?) {
        remainingSeconds = seconds ?: 0L
    }

    private fun updateChecked(checked: Boolean?) {
        this.checked = checked ?: false
    }

    override fun initObserver() {
        mViewModel.getErrorMessage().observe(this) { msg ->
            showToast(msg)
        }
        mViewModel.getRemainingSeconds().observe(this) { second ->
            updateRemainingSeconds(second)
        }
        mViewModel.getCanForceLogoff().observe(this) { force ->
            updateChecked(force)
        }
        // Each emission of reasons opens a new dialog.
        mViewModel.getReasons().observe(this) { reasons ->
            showCancelDialog(reasons)
        }
    }

    private fun showCancelDialog(list: ArrayList<String>?) {
        val isEmpty = list.isNullOrEmpty()
        // An empty or null list uses the pass tip. Otherwise the junior app gets
        // cancel_account_toast, the teacher app gets cancel_account_toast when remainingSeconds is
        // above 0 and cancel_account_toast1 at 0, and any other app gets cancel_account_toast2.
        val subTip = if (isEmpty) {
            getString(R.string.cancel_account_pass_tip)
        } else {
            if (BaseApp.isJuniorApp()) {
                getString(R.string.cancel_account_toast)
            } else if(BaseApp.isTeacherApp()) {
                if (remainingSeconds > 0) {
                    getString(R.string.cancel_account_toast)
                } else {
                    getString(R.string.cancel_account_toast1)
                }
            } else {
                getString(R.string.cancel_account_toast2)
            }
        }
        // On failure the chosen sub-tip is placed inside cancel_account_fail_tip; on success it is
        // shown as it is.
        val tip = if (isEmpty) subTip else getString(R.string.cancel_account_fail_tip, subTip)
        var reasonTip = ""
        if (!isEmpty) {
            // reduce uses the first reason as the starting value without a number, so the "\n1. "
            // prefix supplies it: for ["a", "b"] the result is "\n1. a\n2. b".
            if (list != null && list.isNotEmpty()) {
                // Joins the reasons into a numbered list
                reasonTip =
                    getString(R.string.cancel_account_reasons, "\n1. ${list.reduce { acc, str -> "$acc\n${list.indexOf(str) + 1}. $str" }}")
            }
        }

        // The callback reads the checked field when the user confirms, not when the dialog is
        // built.
        CancelAccountCheckDlg(
            this,
            isEmpty,
            checked,
            reasonTip,
            tip
        ) { keep ->
            if (keep) mViewModel.logoff(checked)
        }.show()
    }

    override fun initData(): Boolean {
        // Starts the operator info request as soon as the screen loads its data.
        mViewModel.fetchOperatorInfo()
        return true
    }

    private fun showToast(message: String) {
        RendavelToastUtils.showLongToast(message)
    }

    override fun initViews() {
        mBindingView.tvNotice.text =
            getString(R.string.cancel_account_notice, getString(R.string.cancel_account_notice_arg))
        // The teacher app replaces the three condition texts and hides the two extra conditions.
        if (BaseApp.isTeacherApp()) {
            mBindingView.tvConditionFirst.text = getString(R.string.cancel_account_condition_first)
            mBindingView.tvConditionSecond.text = getString(R.string.cancel_account_condition_second)
            mBindingView.tvConditionThird.text = getString(R.string.cancel_account_condition_third)
            mBindingView.extraConditionFirst.visibility = View.GONE
            mBindingView.extraConditionSecond.visibility = View.GONE
        }
    }

    override fun registerListeners() {
        mBindingView.tvApply.setOnClickListener { v -> onCancelClick(v) }
    }

    private fun onCancelClick(v: View) {
        // Parent check counts as enabled when the preference has never been stored.
        val enable = SPUtil.getBoolean("open_parent_check", true)
        if (BaseApp.isJuniorApp() && enable) {
            ParentCheckDlg().show(this, true) { result ->
                onParentCheckResult(result)
            }
        } else {
            mViewModel.checkLogoff()
        }
    }

    private fun onParentCheckResult(result: Int) {
        // Only a result of 0 continues to checkLogoff; any other value ends the flow.
        if (result == 0) {
            mViewModel.checkLogoff()
        }
    }

    override fun getLayoutResId() = R.layout.activity_cancel_account

}
