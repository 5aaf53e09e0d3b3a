/*
 * Shows the saved salary account. initViews asks the view model to load the withdraw account. The
 * observer on accountCreateLocation then fills the bank area and currency labels and picks a
 * detail fragment from currencyTemplate. Each detail fragment is built from an ARouter route and
 * replaces whatever is in fragmentContainer. Tapping the title bar's right image opens the edit
 * route in edit mode and closes this screen.
 */
package com.obvalia.wallet.salary

import android.view.View

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.wallet.R
import com.obvalia.wallet.databinding.SettingsActivityViewSalaryAccountBinding
import com.obvalia.wallet.salary.model.AccountCreateLocation
import com.obvalia.wallet.salary.viewmodel.SalaryAccountViewViewModel

@Route(path = "/wallet/salary/account/view", name = "查看老师收款账号")
class SettingsViewSalaryAccountActivity :
    BaseBindingActivity<SalaryAccountViewViewModel, SettingsActivityViewSalaryAccountBinding>() {
    override fun getLayoutResId(): Int {
        return R.layout.settings_activity_view_salary_account
    }

    override fun initViews() {
        this.mViewModel.loadWithdrawAccount(this)
    }

    override fun initObserver() {
        this.mViewModel.accountCreateLocation.observe(this) {
            showAccountDetails(it)
        }
    }

    override fun registerListeners() {
        this.mBindingView.titleBar.setOnRightImageClick { v ->
            openEditPage(v)
        }
    }

    /**
     * Template 1 shows the Airwallex route and template 2 the bank route, both with the edit icon.
     * Template 3 shows the payonner route with the account name and number, and sets the right
     * image to 0 instead of the edit drawable. Any other value leaves both the icon and the
     * fragment unchanged.
     */
    private fun switchFragment(template: Int) {
        when (template) {
            1 -> {
                this.mBindingView.titleBar.setRightImageResource(R.drawable.wallet_edit)

                val fragmentTransaction = this.supportFragmentManager.beginTransaction()
                val fragment =
                    ARouter.getInstance().build("/wallet/salary/account/view/airwallex")
                        .navigation() as Fragment
                // replace drops any fragment shown before, so repeated emissions swap the detail
                // view rather than stacking views.
                fragmentTransaction.replace(this.mBindingView.fragmentContainer.id, fragment)
                fragmentTransaction.commit()
            }
            2 -> {
                this.mBindingView.titleBar.setRightImageResource(R.drawable.wallet_edit)

                val fragmentTransaction = this.supportFragmentManager.beginTransaction()
                val fragment =
                    ARouter.getInstance().build("/wallet/salary/account/view/bank")
                        .navigation() as Fragment
                fragmentTransaction.replace(this.mBindingView.fragmentContainer.id, fragment)
                fragmentTransaction.commit()
            }
            3 -> {
                this.mBindingView.titleBar.setRightImageResource(0)

                // If salaryAccount has no value yet, the icon has already been cleared but no
                // fragment is shown.
                val account = this.mViewModel.salaryAccount.value ?: return
                val fragmentTransaction = this.supportFragmentManager.beginTransaction()
                val fragment =
                    ARouter.getInstance().build("/wallet/salary/account/view/payonner")
                        .withString("username", account.accountName)
                        .withString("account", account.account).navigation() as Fragment
                fragmentTransaction.replace(this.mBindingView.fragmentContainer.id, fragment)
                fragmentTransaction.commit()
            }
        }
    }

    private fun showAccountDetails(location: AccountCreateLocation?) {
        // A null location leaves the labels and the current fragment as they were.
        if (location != null) {
            this.mBindingView.areaOfBank.text = location.areaOfBank
            this.mBindingView.currency.text = location.currency

            switchFragment(location.currencyTemplate)
        }
    }

    private fun openEditPage(v: View) {
        ARouter.getInstance().build("/wallet/salary/account/edit")
            .withBoolean("editMode", true).navigation()
        // Finishing removes this screen, so backing out of the edit page does not return to the
        // details shown before the edit.
        finish()

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
