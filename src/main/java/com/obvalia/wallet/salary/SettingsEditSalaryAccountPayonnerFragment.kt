/*
 * Offers two ways to link an external payout account, registering a new one or logging in to an
 * existing one, and both are gated on the contractor agreement checkbox. Each button asks the view
 * model for a URL and opens it through the in-app web view route with a request code: 1004 for
 * register, 1005 for login. Checking the box records the agreement; success locks the box, while
 * failure unchecks it and shows the error. The view model is null until initData runs with an
 * attached activity, and every call on it is a safe call.
 */
package com.obvalia.wallet.salary

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import cn.cydevex.ResourcesUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.wallet.R
import com.obvalia.wallet.databinding.SettingsFragmentEditSalaryAccountPayonnerBinding
import com.obvalia.wallet.salary.viewmodel.SalaryAccountPayonnerViewModel

@Route(
    path = "/wallet/salary/account/edit/payonner",
    name = "编辑收款账号：payonner",
)
class SettingsEditSalaryAccountPayonnerFragment :
    BaseFragment<SettingsFragmentEditSalaryAccountPayonnerBinding>() {
    private var payonnerViewModel: SalaryAccountPayonnerViewModel? = null

    override fun getLayoutResId(): Int {
        return R.layout.settings_fragment_edit_salary_account_payonner
    }

    override fun initData(): Boolean {
        if (activity != null) {
            payonnerViewModel = RendaVelViewModel.create(
                activity!!.application,
                activity!!,
                SalaryAccountPayonnerViewModel::class.java,
                activity
            )
        }
        return true
    }

    override fun initViews() {
        val words = getString(R.string.salary_account_payonner_contractor)
        val contractTip = getString(R.string.user_agreement_link, words)

        // LinkMovementMethod lets the span below receive taps; the span covers only the agreement
        // words inside the formatted sentence.
        this.dataBindingView.tvContractor.movementMethod = LinkMovementMethod.getInstance()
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

        // Nothing is requested until the box is checked; an empty returned URL opens nothing, and
        // the request code marks which flow the result belongs to.
        this.dataBindingView.btnRegister.setOnClickListener {
            if (isContractorChecked()) {
                payonnerViewModel?.registerPayoneer(
                    {
                        if (!TextUtils.isEmpty(it)) {
                            ARouter.getInstance().build("/webview/web/webview")
                                .withString("url", it)
                                .navigation(activity, 1004)
                        }
                    },
                    { errMsg -> RendavelToastUtils.showLongToast(errMsg) })
            }
        }

        this.dataBindingView.btnBindAccount.setOnClickListener {
            if (isContractorChecked()) {
                payonnerViewModel?.loginPayoneer(
                    {
                        // Unlike the register path, this one also requires an attached activity
                        // before navigating.
                        if (!TextUtils.isEmpty(it) && activity != null) {
                            ARouter.getInstance().build("/webview/web/webview")
                                .withString("url", it)
                                .navigation(activity, 1005)
                        }
                    },
                    { errMsg -> RendavelToastUtils.showLongToast(errMsg) })
            }
        }

        // A successful sign makes the box unclickable so the agreement cannot be withdrawn here; a
        // failure resets it, and that reset sends no request.
        this.dataBindingView.cbContractor.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                payonnerViewModel?.signContractorProtocol({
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
     * Returns the box state and shows the agreement tip when the box is unchecked, so both buttons
     * stop before any view model call.
     */
    private fun isContractorChecked(): Boolean {
        val checked = dataBindingView.cbContractor.isChecked
        if (!checked) {
            val words = getString(R.string.salary_account_payonner_contractor)
            RendavelToastUtils.showLongToast(getString(R.string.salary_account_agree_contractor_tip, words))
        }
        return checked
    }
}
