/*
 * Shows the details of a bank card account. initData creates a bank view model and an account view
 * model through RendaVelViewModel.create with the host activity. It then starts three sign-status
 * and sign-info queries on the bank view model. initViews reads the account once from
 * salaryAccount's current value instead of observing it. It fills each label and only then makes
 * contentGroup visible.
 */
package com.obvalia.wallet.salary

import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.talk.baseservice.util.PhoneNumberUtil
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.wallet.R
import com.obvalia.wallet.databinding.SettingsFragmentViewSalaryAccountBankBinding
import com.obvalia.wallet.salary.viewmodel.SalaryAccountBankViewModel
import com.obvalia.wallet.salary.viewmodel.SalaryAccountViewViewModel

@Route(path = "/wallet/salary/account/view/bank", name = "查看银行卡账号")
class SettingsViewSalaryAccountBankFragment :
    BaseFragment<SettingsFragmentViewSalaryAccountBankBinding>() {
    override fun getLayoutResId(): Int {
        return R.layout.settings_fragment_view_salary_account_bank
    }

    private var bankViewModel: SalaryAccountBankViewModel? = null
    private var accountViewModel: SalaryAccountViewViewModel? = null

    override fun initData(): Boolean {
        activity?.let {
            bankViewModel = RendaVelViewModel.create(
                this.activity!!.application, this.activity!!,
                SalaryAccountBankViewModel::class.java, this.activity
            )

            accountViewModel = RendaVelViewModel.create(
                this.activity!!.application, this.activity!!,
                SalaryAccountViewViewModel::class.java, this.activity
            )
        }

        this.bankViewModel?.queryEastMoneySignStatus()
        this.bankViewModel?.queryOnlinePaySignStatus()
        this.bankViewModel?.querySignInfo()
        return true
    }

    override fun initViews() {
        // If no account is loaded yet, this returns before contentGroup is made visible, so the
        // labels stay unfilled.
        val salaryAccount = this.accountViewModel?.salaryAccount?.value ?: return
        this.dataBindingView.accountNameView.text = salaryAccount.accountName
        this.dataBindingView.accountView.text = salaryAccount.account
        this.dataBindingView.subBranchView.text = salaryAccount.subBranch
        this.dataBindingView.certIdView.text = maskCertId(salaryAccount.certId)
        // Nationality and certificate type are stored as codes and turned into display text by
        // bankViewModel. If bankViewModel is null, the text is set to null.
        this.dataBindingView.nationalityView.text = bankViewModel?.getCountryName(salaryAccount.nationality)
        this.dataBindingView.bankNameView.text = salaryAccount.bankName
        this.dataBindingView.cityView.text = salaryAccount.cityName
        this.dataBindingView.certTypeView.text =
            this.bankViewModel?.getIdCardLabel(salaryAccount.certType)

        this.dataBindingView.contentGroup.visibility = View.VISIBLE
    }

    /**
     * The first half of the certificate number is replaced by stars and the rest is kept. For a
     * 7-character id "ABCDEFG", substring(3) keeps "DEFG" and buildStars gets 3. With an odd
     * length the shown part is the longer half. A null or empty id gives "".
     */
    private fun maskCertId(certId: String?): String {
        if (TextUtils.isEmpty(certId)) {
            return ""
        }
        val id = certId!!
        val masked = id.substring(id.length / 2)
        return PhoneNumberUtil.buildStars(id.length - masked.length) + masked
    }
}
