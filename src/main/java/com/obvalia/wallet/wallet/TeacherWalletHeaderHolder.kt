/*
 * Builds and drives a wallet header view: it inflates a data-bound layout, shows a balance and a
 * masked payout account, and offers two radio options plus account buttons. State flows one way
 * from SalaryAccountViewModel. Its enabled flag drives refreshView, which decides whether the
 * change-account action shows, and its mode drives the radio buttons. Clicks only ask the view
 * model for a change and then wait for it to echo the new state back. setSalaryAccount caches the
 * account so later refreshes and clicks can reuse it, and clicks route to account edit or view
 * screens, a salary-rule web page, or an account change that may first need confirmation.
 */
package com.obvalia.wallet.wallet

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import cn.cydevex.ResourcesUtils
import cn.cydevex.autoclick.AutoClick
import cn.cydevex.autoclick.AutoClickHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.baselogic.popup.dialog.SimpleAlert
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseservice.util.PhoneNumberUtil
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.wallet.R
import com.obvalia.wallet.databinding.ViewHeaderTeacherWalletBinding
import com.obvalia.wallet.viewmodel.SalaryAccountViewModel
import com.obvalia.wallet.wallet.interfaces.IWalletHeader
import com.obvalia.wallet.wallet.model.SalaryAccount
import java.util.Locale
import kotlin.math.min

@SuppressLint("InflateParams")
class TeacherWalletHeaderHolder(private val activity: FragmentActivity) : View.OnClickListener,
    IWalletHeader {

    private val viewBinding: ViewHeaderTeacherWalletBinding

    private val viewModel: SalaryAccountViewModel

    /**
     * Last account passed to setSalaryAccount; null until the caller supplies one, and reused by
     * refreshView and the click handlers.
     */
    private var salaryAccount: SalaryAccount? = null

    /**
     * Mirrors the view model's change-account enabled flag; only refreshView writes it, and
     * updateButtons reads it to show or hide the change-account button and its divider.
     */
    private var actionsVisible = false

    /**
     * Last mode observed from the view model; 0 before the first emission, which onModeChanged
     * treats like any value other than 1 or 2 by leaving both options unchecked.
     */
    private var mode: Int = 0

    init {
        // Inflated without a parent and without attaching, so layout params come from whatever
        // container the caller adds getRootView() to.
        viewBinding =
            DataBindingUtil.inflate<ViewHeaderTeacherWalletBinding>(
                LayoutInflater.from(activity),
                R.layout.view_header_teacher_wallet,
                null,
                false
            )

        // Created with the activity as owner, so the observers registered below follow the
        // activity's lifecycle.
        viewModel = RendaVelViewModel.create(activity.application, activity, SalaryAccountViewModel::class.java, activity)
        viewBinding.tvSalaryRule.setOnClickListener(this)
        viewBinding.btnAccount.setOnClickListener(this)
        viewBinding.btnChangeAccount.setOnClickListener(this)

        val highlight = activity.getString(R.string.my_wallet_salary_rule)
        // The formatted title must contain the highlight text, because the highlight's index in
        // that title is where the colour span starts.
        val highlightText = activity.getString(R.string.my_wallet_salary_rule_title, highlight)
        viewBinding.tvSalaryRule.text =
            SpanUtils.colorSpan(
                highlightText.indexOf(highlight),
                highlight.length,
                highlightText,
                ResourcesUtils.getColor(activity, R.color.text_highlight))

        viewBinding.rbFirstMode.setOnClickListener { view -> onFirstOptionClick(view) }
        viewBinding.rbSecondMode.setOnClickListener { view -> onSecondOptionClick(view) }

        viewModel.getChangeAccountEnabled().observe(activity) { enable -> onEnabledChanged(enable) }

        viewModel.getMode().observe(activity) { newMode -> onModeChanged(newMode) }
    }

    @SensorsDataInstrumented
    private fun onFirstOptionClick(view: View) {
        // Only a real change reaches the view model, passing the new and old mode; the local mode
        // is not updated here but when the view model's mode observer fires.
        if (mode != 1) {
            viewModel.changeMode(1, mode)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onSecondOptionClick(view: View) {
        if (mode != 2) {
            viewModel.changeMode(2, mode)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onEnabledChanged(enabled: Boolean?) {
        // A null value counts as disabled and hides the change-account action.
        refreshView(enabled == true)
    }

    private fun onModeChanged(newMode: Int) {
        mode = newMode
        if (newMode == 1) {
            viewBinding.rbFirstMode.isChecked = true
            viewBinding.rbSecondMode.isChecked = false
        } else if (newMode == 2) {
            viewBinding.rbFirstMode.isChecked = false
            viewBinding.rbSecondMode.isChecked = true
        } else {
            viewBinding.rbFirstMode.isChecked = false
            viewBinding.rbSecondMode.isChecked = false
        }
    }

    // Masks part of a phone number or the local part of an e-mail address
    private fun maskAccount(account: String): String {
        if (TextUtils.isEmpty(account)) {
            return ""
        }
        val index = account.indexOf("@")
        return if (index <= 0) {
            // Example: "13812345678" has no "@", so rightLength is min(3, 11/2 = 5) = 3 and the
            // result is buildStars(3) followed by "678". An address starting with "@" also takes
            // this branch, since its index is 0.
            val rightLength = min(3, account.length / 2)
            val rightStart = account.length - rightLength
            val right = account.substring(rightStart)
            return String.format(
                Locale.getDefault(), "%s%s", PhoneNumberUtil.buildStars(rightLength), right
            )
        } else {
            val right = account.substring(index)
            val leftLength = min(5, index / 2)
            val leftStart = index - leftLength
            val left = account.substring(leftStart, index)
            return String.format(
                Locale.getDefault(), "%s%s%s", PhoneNumberUtil.buildStars(leftLength), left, right
            )
        }
    }

    private fun onAlertResult(status: SimpleAlert.SimpleAlertStatus?) {
        // Cancel or a null status leaves the account unchanged.
        if (status == SimpleAlert.SimpleAlertStatus.kConfirm) {
            viewModel.changeAccount()
        }
    }

    private fun updateButtons(accountEmpty: Boolean, actionsVisible: Boolean) {
        if (actionsVisible) {
            viewBinding.changeAccountDivider.visibility = View.VISIBLE
            viewBinding.btnChangeAccount.visibility = View.VISIBLE
        } else {
            viewBinding.changeAccountDivider.visibility = View.GONE
            viewBinding.btnChangeAccount.visibility = View.GONE
        }

        // The main button offers to add an account when none is set and to view it otherwise.
        if (accountEmpty) {
            viewBinding.btnAccount.text = activity.getString(R.string.my_wallet_add_account)
        } else {
            viewBinding.btnAccount.text = activity.getString(R.string.my_wallet_view_account)
        }
    }

    private fun updateAccountInfo(accountNumber: String, typeName: String) {
        if (TextUtils.isEmpty(accountNumber)) {
            viewBinding.tvAccountInfo.text = activity.getString(R.string.my_wallet_no_account)
        } else {
            viewBinding.tvAccountInfo.text = activity.getString(
                R.string.my_wallet_account_info,
                typeName,
                maskAccount(accountNumber)
            )
        }
    }

    override fun setBalance(balance: Double) {
        // The currency sign is always the first character, so sizeSpan over 0..1 resizes only that
        // sign; for example, 12.5 becomes "￥12.50" with the decimal separator of the default
        // locale.
        val income = String.format(Locale.getDefault(), "￥%.2f", balance)
        viewBinding.tvBalance.text = SpanUtils.sizeSpan(
            0, 1,
            income, ResourcesUtils.getDimension(activity, R.dimen.currency_symbol_size).toInt()
        )
    }

    override fun getRootView(): View {
        return viewBinding.root
    }

    override fun setSalaryAccount(newAccount: SalaryAccount?) {
        salaryAccount = newAccount
        // A null account leaves the current texts and buttons as they are; refreshView handles the
        // null case for the buttons.
        if (salaryAccount != null) {
            // A missing number or type is treated as an empty string, so an account with no number
            // shows the no-account text.
            updateAccountInfo(salaryAccount!!.account ?: "", salaryAccount!!.accountType ?: "")

            updateButtons(
                TextUtils.isEmpty(salaryAccount!!.account),
                actionsVisible
            )
        }
    }

    @AutoClick
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        AutoClickHelper.onViewClicked(view)
        when (view.id) {
            R.id.btn_account -> {
                // A null account or number counts as empty here and leads to the edit screen
                // rather than the view screen.
                if (TextUtils.isEmpty(salaryAccount?.account)) {
                    UMAnalyticsHelper.onEvent("my_wallet", "点击添加收款账户")
                    ARouter.getInstance().build("/wallet/salary/account/edit").navigation()
                } else {
                    UMAnalyticsHelper.onEvent("my_wallet", "点击查看收款账户")
                    ARouter.getInstance().build("/wallet/salary/account/view").navigation()
                }
            }
            R.id.tv_salary_rule -> {
                ARouter.getInstance().build("/webview/web/webview")
                    .withString("url", RendaVelAppUrlSuffix.kKnowAboutSalary.getUrl()).navigation()
            }
            R.id.btn_change_account -> {
                // When the account carries a status tip, the change must first be confirmed in an
                // alert showing that tip; onAlertResult then calls changeAccount only on confirm.
                if (salaryAccount != null && salaryAccount?.statusTip != null) {
                    SimpleAlert.Builder(activity)
                        .setTitle(activity.getString(R.string.change_account_alert_title))
                        .setMessage(salaryAccount?.statusTip)
                        .setConfirmText(activity.getString(R.string.change_account_alert_confirm))
                        .setCancelText(activity.getString(R.string.change_account_alert_cancel))
                        .setOnActionListener {
                            status -> onAlertResult(status)
                        }.show()
                } else {
                    viewModel.changeAccount()
                }
            }
            else -> {}
        }
        // Tracking runs after the routing for every view, including ids not handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun refreshView(visible: Boolean) {
        actionsVisible = visible
        // Re-applying the cached account refreshes the account text with the new visibility; the
        // following updateButtons call also covers a null account, where the button shows the
        // add-account text.
        setSalaryAccount(salaryAccount)
        updateButtons(
            TextUtils.isEmpty(salaryAccount?.account),
            actionsVisible
        )
    }
}
