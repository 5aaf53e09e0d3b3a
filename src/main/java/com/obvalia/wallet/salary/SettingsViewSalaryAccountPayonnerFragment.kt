/*
 * Displays the name and account passed in through the fragment's arguments and offers an unbind
 * action. The two fields are filled by the autowired injector, and initData builds the view model
 * from the host activity. initViews writes the fields to the text views and wires the button to
 * the view model's unbind call, whose boolean result picks the toast and, on success, closes the
 * activity.
 */
package com.obvalia.wallet.salary

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.wallet.R
import com.obvalia.wallet.databinding.SettingsFragmentViewSalaryAccountPayonnerBinding
import com.obvalia.wallet.salary.viewmodel.SalaryAccountPayonnerViewModel

/**
 * Shows the bound Payoneer account, which can be unbound here.
 */
@Route(path = "/wallet/salary/account/view/payonner", name = "查看Payoneer账号")
class SettingsViewSalaryAccountPayonnerFragment :
    BaseFragment<SettingsFragmentViewSalaryAccountPayonnerBinding>() {

    /**
     * Filled from the "username" argument. It stays null when that is missing, and a null shows as
     * empty text.
     */
    @Autowired(name = "username")
    @JvmField
    var userName: String? = null

    @Autowired(name = "account")
    @JvmField
    var account: String? = null

    /**
     * Null if initData found no activity, in which case the unbind button does nothing.
     */
    private var payonnerViewModel: SalaryAccountPayonnerViewModel? = null

    override fun getLayoutResId(): Int {
        return R.layout.settings_fragment_view_salary_account_payonner
    }

    override fun initData(): Boolean {
        activity?.let {
            payonnerViewModel = RendaVelViewModel.create(
                it.application, it, SalaryAccountPayonnerViewModel::class.java, it
            )
        }
        return true
    }

    override fun initViews() {
        dataBindingView.tvUserName.text = userName
        dataBindingView.tvAccount.text = account
        dataBindingView.btnUnbind.setOnClickListener {
            // Once the server has unbound it, the account screen closes, since no account is left
            // to show.
            payonnerViewModel?.unbindPayoneer { success ->
                if (success) {
                    RendavelToastUtils.showLongToastRes(R.string.settings_salary_account_unbind_success)
                    activity?.finish()
                } else {
                    RendavelToastUtils.showLongToastRes(R.string.settings_salary_account_unbind_failed)
                }
            }
        }
    }
}
