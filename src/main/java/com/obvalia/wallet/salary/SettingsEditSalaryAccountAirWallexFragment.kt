/*
 * Builds a salary-account edit form whose input fields come from a list of rules loaded for the
 * already selected location. initData creates two view models from the host activity. One supplies
 * the selected location, and the other loads the rules and performs the save. initViews observes
 * the rules, so each update rebuilds inputContainer, and then requests rules for that location.
 * Confirm validates and collects every input into a JSONArray, requires the contractor checkbox,
 * asks for confirmation and then saves. Both view models stay null until initData runs with an
 * attached activity, and every use goes through a safe call, so nothing loads or saves without
 * them.
 */
package com.obvalia.wallet.salary

import android.text.method.LinkMovementMethod
import androidx.lifecycle.Observer
import cn.cydevex.ResourcesUtils
import cn.cydevex.ui.widget.SDAlertDlg
import cn.cydevex.ui.widget.XCProgressHUD
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.wallet.R
import com.obvalia.wallet.databinding.SettingsFragmentEditSalaryAccountAirwallexBinding
import com.obvalia.wallet.salary.model.AirewallexRule
import com.obvalia.wallet.salary.view.AirwallexDataInputView
import com.obvalia.wallet.salary.viewmodel.SalaryAccountAirwallexViewModel
import com.obvalia.wallet.salary.viewmodel.SalaryAccountEditViewModel
import org.json.JSONArray

@Route(
    path = "/wallet/salary/account/edit/airwallex",
    name = "编辑收款账号：空中云汇"
)
class SettingsEditSalaryAccountAirWallexFragment :
    BaseFragment<SettingsFragmentEditSalaryAccountAirwallexBinding>() {

    /**
     * Holds the rules LiveData and the protocol and save requests, and is null until initData
     * finds an attached activity.
     */
    private var airwallexViewModel: SalaryAccountAirwallexViewModel? = null
    /**
     * Only read here: its selectedLocation picks which rules to load and is passed along when
     * saving.
     */
    private var editViewModel: SalaryAccountEditViewModel? = null

    override fun getLayoutResId(): Int {
        return R.layout.settings_fragment_edit_salary_account_airwallex
    }

    override fun initData(): Boolean {
        // Without an attached activity both fields stay null, and every later ?. call on them
        // silently does nothing.
        if (activity != null) {
            airwallexViewModel = RendaVelViewModel.create(
                activity!!.application,
                activity!!,
                SalaryAccountAirwallexViewModel::class.java,
                activity
            )
            editViewModel = RendaVelViewModel.create(
                activity!!.application,
                activity!!,
                SalaryAccountEditViewModel::class.java,
                activity
            )
        }

        return true
    }

    override fun initViews() {
        val words = getString(R.string.salary_account_payonner_contractor)
        val contractTip =
            getString(R.string.user_agreement_link, words)

        val tipApply =
            getString(R.string.settings_salary_account_airwallex_rule_url)
        val payout = getString(R.string.settings_salary_account_airwallex_rule_url_title, tipApply)
        // applyPos is where the link text sits inside the formatted title, so only that substring
        // gets the link colour.
        val applyPos = payout.indexOf(tipApply)
        val tip = SpanUtils.colorSpan(
            applyPos, tipApply.length, payout,
            ResourcesUtils.getColor(activity, R.color.airwallex_rule_url)
        )
        this.dataBindingView.tvRuleUrl.setText(tip)
        // A plain click listener is used rather than a clickable span, so a tap anywhere on this
        // text view opens the guide, not just on the coloured part.
        this.dataBindingView.tvRuleUrl.setOnClickListener {
            RouterConstants.openHttpUrl(
                mActivity,
                "https://www.airwallex.com/guides/payout"
            )
        }
        // LinkMovementMethod is what lets the clickable span below receive taps.
        this.dataBindingView.tvContractor.movementMethod = LinkMovementMethod.getInstance()
        // The span starts at the position of words inside the formatted agreement sentence and
        // covers words.length characters, so only the agreement name opens the web view.
        val protocolText =
            SpanUtils.clickableSpan(
                contractTip.indexOf(words), words.length, contractTip,
                ResourcesUtils.getColor(activity, R.color.contractor_link),
                false
            ) {
                ARouter.getInstance().build("/webview/web/webview")
                    .withString("url", RendaVelAppUrlSuffix.kContractorProtocol.getUrl())
                    .navigation()
            }
        this.dataBindingView.tvContractor.text = protocolText

        // Each rules update, tied to this fragment's lifecycle, rebuilds the form through
        // populateRules.
        airwallexViewModel?.rulesLiveData?.let {
            it.observe(this, Observer {
                populateRules(it)
            })
        }

        // Rules are requested only when a location was already chosen; otherwise no inputs appear
        // and confirm collects an empty JSONArray.
        val location = editViewModel?.selectedLocation?.value
        if (location != null) {
            airwallexViewModel?.loadRules(location.areaOfBank, location.currency)
        }

        this.dataBindingView.btnConfirm.setOnClickListener {
            // Inputs are gathered in child order, children of other view types are skipped, and
            // the first failing validate ends the click with nothing saved.
            val airwallexDatas = JSONArray()
            for (i in 0 until this.dataBindingView.inputContainer.childCount) {
                val child = this.dataBindingView.inputContainer.getChildAt(i)
                if (child is AirwallexDataInputView) {
                    if (!child.validate()) {
                        return@setOnClickListener
                    }
                    airwallexDatas.put(child.getInputData())
                }
            }

            // The checkbox is checked only after every input has passed, and isContractorChecked
            // shows its own tip when the box is unchecked.
            if (isContractorChecked() && activity != null) {
                SDAlertDlg.showDlg(
                    getString(R.string.settings_salary_account_save_confirm),
                    activity!!
                ) {
                    // Only a true result from the dialog saves; otherwise the collected array is
                    // dropped.
                    if (it) {
                        saveAccount(airwallexDatas)
                    }
                }?.setConfirmText(getString(R.string.settings_salary_account_save_confirm_ok))
                    ?.setCancelText(getString(R.string.settings_salary_account_save_confirm_cancel))
            }
        }

        // Checking the box asks the view model to record the agreement. On success the box becomes
        // unclickable, so it cannot be unchecked again; on failure it is reset and the error
        // shown. Unchecking sends no request, so the reset does not loop.
        this.dataBindingView.cbContractor.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                airwallexViewModel?.requestProtocol({
                    dataBindingView.cbContractor.isClickable = false
                },
                    { errMsg ->
                        dataBindingView.cbContractor.isChecked = false
                        RendavelToastUtils.showLongToast(errMsg)
                    })
            }
        }
    }

    /**
     * Gate for saving: returns the checkbox state and shows a tip naming the agreement when the
     * box is unchecked.
     */
    private fun isContractorChecked(): Boolean {
        val checked = dataBindingView.cbContractor.isChecked
        if (!checked) {
            val words = getString(R.string.salary_account_payonner_contractor)
            RendavelToastUtils.showLongToast(getString(R.string.salary_account_agree_contractor_tip, words))
        }
        return checked
    }

    private fun populateRules(rules: ArrayList<AirewallexRule>?) {
        // A null or empty list keeps the current inputs instead of clearing them; any other list
        // replaces them with one input view per rule, in list order.
        if (rules.isNullOrEmpty()) return
        this.dataBindingView.inputContainer.removeAllViews()
        rules.forEach {
            val view = AirwallexDataInputView(activity!!)
            view.setAirwallexData(it)
            this.dataBindingView.inputContainer.addView(view)
        }
    }

    /**
     * Shows a progress HUD, then passes the selected location, which may be null, together with
     * the collected array to the view model. Both callbacks dismiss the HUD only while an activity
     * is still attached.
     */
    private fun saveAccount(airwallexDatas: JSONArray) {
        XCProgressHUD.show(activity)
        airwallexViewModel?.saveData(editViewModel?.selectedLocation?.value, airwallexDatas, {
            if (activity != null) {
                XCProgressHUD.dismiss(activity)
            }
            RendavelToastUtils.showLongToastRes(R.string.settings_salary_account_save_success)
            // After a successful save the account view is opened and this activity is finished, so
            // Back does not return to the filled form.
            ARouter.getInstance()
                .build("/wallet/salary/account/view")
                .navigation()
            activity?.finish()
        }, {
            if (activity != null) {
                XCProgressHUD.dismiss(activity)
            }
            RendavelToastUtils.showLongToast(it)
        })
    }
}
