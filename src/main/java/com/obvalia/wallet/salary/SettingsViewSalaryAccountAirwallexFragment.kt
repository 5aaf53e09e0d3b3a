/*
 * Lists the Airwallex account fields. initData gets SalaryAccountAirwallexViewModel through
 * RendaVelViewModel.create with the host activity. initViews observes dataLiveData and then calls
 * loadData. Each emitted list replaces the container's content with one AirwallexDataOutputView
 * per entry.
 */
package com.obvalia.wallet.salary

import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.wallet.R
import com.obvalia.wallet.databinding.SettingsFragmentViewSalaryAccountAirwallexBinding
import com.obvalia.wallet.salary.model.AirewallexData
import com.obvalia.wallet.salary.view.AirwallexDataOutputView
import com.obvalia.wallet.salary.viewmodel.SalaryAccountAirwallexViewModel

@Route(path = "/wallet/salary/account/view/airwallex", name = "查看空中云汇账号")
class SettingsViewSalaryAccountAirwallexFragment :
    BaseFragment<SettingsFragmentViewSalaryAccountAirwallexBinding>() {

    override fun getLayoutResId(): Int {
        return R.layout.settings_fragment_view_salary_account_airwallex
    }

    private var airwallexViewModel: SalaryAccountAirwallexViewModel? = null

    /**
     * With no attached activity the view model stays null, and the ?. calls in initViews then do
     * nothing.
     */
    override fun initData(): Boolean {
        activity?.let {
            airwallexViewModel = RendaVelViewModel.create(
                this.activity!!.application, this.activity!!,
                SalaryAccountAirwallexViewModel::class.java, this.activity
            )
        }

        return true
    }

    override fun initViews() {
        airwallexViewModel?.dataLiveData?.observe(this) {
            showAirwallexData(it)
        }

        this.airwallexViewModel?.loadData()
    }

    private fun showAirwallexData(data : ArrayList<AirewallexData>?) {
        // The container is cleared before the check, so a null or empty list leaves it blank and a
        // new emission never appends to old rows.
        this.dataBindingView.dataContainer.removeAllViews()

        if (!data.isNullOrEmpty()) {
            dataBindingView.dataContainer.removeAllViews()
            for (d in data) {
                val view = AirwallexDataOutputView(this.activity!!)
                view.setAirwallexData(d)
                this.dataBindingView.dataContainer.addView(view)
            }
        }
    }
}
