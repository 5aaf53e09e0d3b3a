/*
 * Collects a bank card payout account. Picked values (bank, city, certificate type, country) are
 * observed from the bank view model and shown in the form, while typed fields are read only when
 * the user submits. initData builds the view model from the host activity, and initViews then
 * wires observers and clicks. Submit checks completeness and the agreement box, stores the name
 * and id number on the view model and shows a progress HUD. On success it opens the account view
 * and closes the activity.
 */
package com.obvalia.wallet.salary

import android.text.TextUtils
import android.view.View
import cn.cydevex.ui.widget.XCProgressHUD
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.wallet.R
import com.obvalia.wallet.databinding.SettingsFragmentEditSalaryAccountBankBinding
import com.obvalia.wallet.salary.viewmodel.SalaryAccountBankViewModel

/**
 * Bank card form. The pickers are started from the host activity, whose onActivityResult hands
 * the picks (1000 bank, 1001 city, 1002 certificate, 1003 country) to the shared bank view model;
 * this form shows them from there.
 */
@Route(path = "/wallet/salary/account/edit/bank", name = "编辑收款账号：银行卡")
class SettingsEditSalaryAccountBankFragment :
    BaseFragment<SettingsFragmentEditSalaryAccountBankBinding>() {

    /**
     * Stays null when initData ran with no activity attached, and initViews then leaves the form
     * unwired.
     */
    private var bankViewModel: SalaryAccountBankViewModel? = null

    override fun getLayoutResId(): Int {
        return R.layout.settings_fragment_edit_salary_account_bank
    }

    override fun initData(): Boolean {
        activity?.let {
            // Built from the host activity; if the fragment has no activity yet, no view model is
            // made.
            bankViewModel = RendaVelViewModel.create(
                it.application, it, SalaryAccountBankViewModel::class.java, it
            )
        }
        return true
    }

    override fun initViews() {
        // Without a view model there is nothing to observe or submit to, so no listeners are set.
        val viewModel = bankViewModel ?: return
        viewModel.bankName.observe(this) { dataBindingView.tvBank.text = it }
        // The city is kept as "province_city".
        viewModel.bankCity.observe(this) { dataBindingView.tvBankCity.text = it?.replace('_', ' ') }
        viewModel.certTypeName.observe(this) { dataBindingView.tvCertType.text = it }
        viewModel.countryName.observe(this) { dataBindingView.tvNationality.text = it }
        viewModel.foreignIdFlag.observe(this) {
            // The nationality row shows only when the flag is true; false or null hides it and
            // removes it from layout.
            dataBindingView.tvNationality.visibility = if (it == true) View.VISIBLE else View.GONE
        }

        // The activity, not the fragment, starts each picker, so results come back to the
        // activity's onActivityResult. The request codes must match the ones it checks there.
        dataBindingView.tvBank.setOnClickListener { activity?.let { AccountSelectBankActivity.launch(it, 1000) } }
        dataBindingView.tvBankCity.setOnClickListener { activity?.let { AccountSelectProvinceActivity.launch(it, 1001) } }
        dataBindingView.tvCertType.setOnClickListener { activity?.let { AccountSelectCertificateActivity.launch(it, 1002) } }
        dataBindingView.tvNationality.setOnClickListener {
            ARouter.getInstance().build("/base/activity/select/country").navigation(activity, 1003)
        }
        // Keeps the view model's copy of the checkbox in step, although submit reads the checkbox
        // itself.
        dataBindingView.cbAgreement.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setAgreementChecked(isChecked)
        }
        dataBindingView.btnConfirm.setOnClickListener { submit(viewModel) }
    }

    private fun submit(viewModel: SalaryAccountBankViewModel) {
        // Every field is trimmed, so input made only of spaces counts as empty.
        val accountName = dataBindingView.etAccountName.text.toString().trim()
        val account = dataBindingView.etAccount.text.toString().trim()
        val subBranch = dataBindingView.etSubBranch.text.toString().trim()
        val identityNum = dataBindingView.etIdNumber.text.toString().trim()
        // Every field is required, and the city is split into province and city when sent.
        if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(account) || TextUtils.isEmpty(subBranch)
            || TextUtils.isEmpty(identityNum) || TextUtils.isEmpty(viewModel.bankName.value)
            || viewModel.bankCity.value?.contains('_') != true || TextUtils.isEmpty(viewModel.certTypeName.value)
        ) {
            RendavelToastUtils.showLongToastRes(R.string.settings_salary_account_bank_incomplete)
            return
        }
        // This check comes after completeness, so an incomplete form shows the incomplete message
        // even when the box is unchecked.
        if (!dataBindingView.cbAgreement.isChecked) {
            RendavelToastUtils.showLongToastRes(R.string.settings_salary_account_bank_agreement_tip)
            return
        }
        // Saved on the view model before the request is sent, so the values stay set even if it
        // fails.
        viewModel.setAccountName(accountName)
        viewModel.idCardNumber = identityNum
        XCProgressHUD.show(activity)
        // Both callbacks dismiss the HUD first. On failure the form stays open with its input for
        // another try.
        viewModel.submitBankAccount(null, accountName, account, subBranch, identityNum, {
            XCProgressHUD.dismiss(activity)
            RendavelToastUtils.showLongToastRes(R.string.settings_salary_account_save_success)
            // Opens the account view by route, then finishes the host activity so the edit form is
            // not left behind it.
            ARouter.getInstance().build("/wallet/salary/account/view").navigation()
            activity?.finish()
        }, { msg ->
            XCProgressHUD.dismiss(activity)
            RendavelToastUtils.showLongToast(msg)
        })
    }
}
