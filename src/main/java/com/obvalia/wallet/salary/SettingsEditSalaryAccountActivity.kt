/*
 * Edits a teacher's payout account. The user picks a country and account location, and the
 * location's currency template decides which account-form fragment fills the container.
 * initObserver creates four extra view models owned by this activity. Their LiveData toggle the
 * agreement panel, relabel the bank-name field and open web pages. Child screens are launched with
 * request codes and report back through onActivityResult, which passes the picked bank, city,
 * certificate type, country or location to the matching view model.
 */
package com.obvalia.wallet.salary

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import cn.cydevex.ui.widget.SDAlertDlg
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.utils.CommonViewOutlineProvider
import com.obvalia.talk.baseui.utils.OutLiner
import com.obvalia.utils.SPUtil
import com.obvalia.wallet.R
import com.obvalia.wallet.databinding.SettingsActivityEditSalaryAccountBinding
import com.obvalia.wallet.salary.model.AccountCreateLocation
import com.obvalia.wallet.salary.model.Bank
import com.obvalia.wallet.salary.model.City
import com.obvalia.wallet.salary.model.Province
import com.obvalia.wallet.salary.viewmodel.SalaryAccountAirwallexViewModel
import com.obvalia.wallet.salary.viewmodel.SalaryAccountBankViewModel
import com.obvalia.wallet.salary.viewmodel.SalaryAccountEditViewModel
import com.obvalia.wallet.salary.viewmodel.SalaryAccountPayonnerViewModel
import com.obvalia.wallet.salary.viewmodel.SalaryAccountViewViewModel
import com.obvalia.wallet.wallet.model.SalaryAccount
import kotlin.jvm.JvmField
import org.json.JSONObject
import java.util.ArrayList
import java.util.Locale

/**
 * 编辑老师收款账户
 */
@Route(path = "/wallet/salary/account/edit", name = "编辑老师收款账号")
class SettingsEditSalaryAccountActivity : BaseBindingActivity<SalaryAccountEditViewModel, SettingsActivityEditSalaryAccountBinding>() {

    /**
     * Filled by ARouter from the "editMode" extra and false when the extra is absent; it is read
     * only in initData, which copies it into the main view model.
     */
    @Autowired(name = "editMode", desc = "是否对已有账号进行覆盖，默认否(没有已设置账号)")
    @JvmField
    var isEditMode = false

    override fun getLayoutResId(): Int {
        return R.layout.settings_activity_edit_salary_account
    }

    private lateinit var salaryAccountViewViewModel: SalaryAccountViewViewModel
    private lateinit var salaryAccountPayonnerViewModel: SalaryAccountPayonnerViewModel
    private lateinit var salaryAccountBankViewModel: SalaryAccountBankViewModel
    private lateinit var salaryAccountAirwallexViewModel: SalaryAccountAirwallexViewModel
    override fun initData(): Boolean {
        // Injection has to come before the copy below, otherwise mViewModel.editing would always
        // get the default false.
        ARouter.getInstance().inject(this)
        mViewModel.editing = isEditMode
        return super.initData()
    }

    override fun initObserver() {
        // These lateinit fields are assigned only here, so any use before initObserver runs,
        // including in onActivityResult, throws UninitializedPropertyAccessException.
        salaryAccountPayonnerViewModel = RendaVelViewModel.create(application, this, SalaryAccountPayonnerViewModel::class.java, this)
        salaryAccountBankViewModel = RendaVelViewModel.create(application, this, SalaryAccountBankViewModel::class.java, this)
        salaryAccountAirwallexViewModel = RendaVelViewModel.create(application, this, SalaryAccountAirwallexViewModel::class.java, this)
        salaryAccountViewViewModel = RendaVelViewModel.create(application, this, SalaryAccountViewViewModel::class.java, this)

        // Each emitted location list goes to onLocationListChanged, which may open the location
        // picker with request code 1006.
        mViewModel.accountCreateLocationsLiveData.observe(this) {
            onLocationListChanged(it)
        }

        mViewModel.selectedLocation.observe(this) {
            onLocationChanged(it)
        }
        salaryAccountBankViewModel.agreementChecked.observe(this) {
            updateBankPanelVisibility(it)
        }
        salaryAccountBankViewModel.onlinePayAgreement.observe(this) {
            updateBankNameView(it)
        }
        // The bankBranch value is treated as a URL and opened as a web page.
        salaryAccountBankViewModel.bankBranch.observe(this) {
            onRouteUrlChanged(it)
        }
    }

    override fun initViews() {
        // Gives the agreement panel a rounded, raised outline extended at the bottom, with radius
        // and elevation both 24.
        mBindingView.rlBankAgreementPanel.let {
            OutLiner(it)
                    .setMode(CommonViewOutlineProvider.extendBottomMode)
                    .setRadius(24f)
                    .setElevation(24f)
                    .createProvider()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes 1004 and 1005 are handled whatever the resultCode: the account is reloaded, and
        // the observer leaves this screen once the account has a type.
        if (requestCode == 1005 || requestCode == 1004) {
            salaryAccountViewViewModel.salaryAccount.observe(this) {
                navigateToAccountView(it)
            }
            salaryAccountViewViewModel.loadWithdrawAccount(this)
            return
        }

        // Every other request code is ignored unless the child screen returned RESULT_OK.
        if (resultCode != RESULT_OK) return

        when (requestCode) {
            1000 -> {
                (data?.getSerializableExtra("bank") as? Bank)?.let { bank ->
                    salaryAccountBankViewModel.setBankName(bank.name)
                }
            }
            1001 -> {
                (data?.getSerializableExtra("province") as? Province)?.let { province ->
                    (data.getSerializableExtra("city") as? City)?.let { city ->
                        val result = String.format(Locale.getDefault(), "%s%s%s", province.name, "_", city.name)
                        salaryAccountBankViewModel.setBankCity(result)
                    }
                }
            }
            1002 -> {
                // A missing extra yields 0, which fails the positive check, so the certificate
                // type stays unchanged.
                val certificateId = data?.getIntExtra("certificate", 0) ?: 0
                if (certificateId > 0) {
                    salaryAccountBankViewModel.setCertType(certificateId)
                }
            }
            1003 -> {
                // A missing "country" extra passes null through to the bank view model.
                salaryAccountBankViewModel.setCountryCode(data?.getStringExtra("country"))
            }
            1006 -> {
                val location = data?.getSerializableExtra("account_create_location")
                if (location is AccountCreateLocation) {
                    mViewModel.selectLocation(location)
                }
            }
            1007 -> {
                // A missing or empty country ends handling here. Otherwise locations are loaded in
                // the setCountry callback, so the load runs after the new country has been set.
                val country = data?.getStringExtra("country") ?: ""
                if (TextUtils.isEmpty(country)) {
                    return
                }

                mViewModel.setCountry(country) {
                    mViewModel.loadLocations()
                }
            }
        }
    }

    /**
     * A null account or an empty accountType keeps this screen open and the observer attached.
     * With a type present, observers are removed first so a later emission cannot navigate twice,
     * then the view screen opens and this one finishes.
     */
    private fun navigateToAccountView(account: SalaryAccount?) {
        if (!TextUtils.isEmpty(account?.accountType)) {
            salaryAccountViewViewModel.salaryAccount.removeObservers(this)
            ARouter.getInstance().build("/wallet/salary/account/view").navigation()

            finish()
        }
    }

    override fun registerListeners() {
        mBindingView.tvCountry.setOnClickListener {
            // With an account already bound, the locations are reloaded straight away, and the
            // result reaches the picker through accountCreateLocationsLiveData. Without one, the
            // user confirms a prompt and then picks a country (request 1007).
            if (mViewModel.hasBoundAccount()) {
                mViewModel.loadLocations()
            } else {
                // select country
                val dlg = SDAlertDlg
                        .showDlg(getString(R.string.salary_account_select_country_tip), this) onCountryDialogConfirmed@{ confirmed ->
                            if (confirmed) {
                                ARouter.getInstance().build("/base/activity/select/country").navigation(activity, 1007)
                            }
                        }
                // The dialog may be null, hence the safe calls; making it non-cancelable means
                // only its buttons can close it.
                dlg?.setCancelable(false)
                dlg?.setConfirmText(getString(R.string.salary_account_select_country_confirm))
            }
        }

        mBindingView.btnCloseAgreementPanel.setOnClickListener {
            salaryAccountBankViewModel.setAgreementChecked(false)
        }

        // Before the agreement page opens, the ID card number and the current account's phone are
        // saved as JSON under "yzf_info" in shared preferences.
        mBindingView.tvAgreement.setOnClickListener {
            val info = JSONObject()
            info.put("pid", salaryAccountBankViewModel.idCardNumber)
            info.put("tel", AccountImpl.getCurrentAccount().phone)
            SPUtil.putString("yzf_info", info.toString())

            RouterConstants.openHttpUrl(this,
                    RendaVelAppUrlSuffix.kYunZhiFuAgreement.getUrl(),
                    Param())
        }

        // This empty listener consumes taps on the mask so they never reach the views beneath the
        // agreement panel.
        mBindingView.vAgreementMask.setOnClickListener {
            // intercepts clicks, no action
        }
    }

    /**
     * Template 1 selects Airwallex, 2 selects bank and 3 selects Payoneer; any other value leaves
     * the container as it is. Because replace is used, the previous form fragment is removed.
     */
    private fun showFragmentForTemplate(template: Int) {
        when (template) {
            1 -> {
                // Airwallex
                supportFragmentManager.beginTransaction().let {
                    it.replace(mBindingView.flFragmentContainer.id,
                            (ARouter.getInstance().build("/wallet/salary/account/edit/airwallex").navigation() as Fragment))
                    it.commit()
                }
            }
            2 -> {
                // Bank
                supportFragmentManager.beginTransaction().let {
                    it.replace(mBindingView.flFragmentContainer.id,
                            (ARouter.getInstance().build("/wallet/salary/account/edit/bank").navigation() as Fragment))
                    it.commit()
                }
            }
            3 -> {
                // Payoneer
                supportFragmentManager.beginTransaction().let {
                    it.replace(mBindingView.flFragmentContainer.id,
                            (ARouter.getInstance().build("/wallet/salary/account/edit/payonner").navigation() as Fragment))
                    it.commit()
                }
            }
        }
    }

    private fun onLocationListChanged(locations: ArrayList<AccountCreateLocation>?) {
        // Only a non-null empty list stops here; a null list still opens the location picker.
        if (locations != null && locations.isEmpty()) {
            return
        }

        ARouter.getInstance()
                .build("/wallet/salary/account/selectlocation")
                .navigation(this, 1006)
    }

    /**
     * A null location changes nothing. Otherwise the country name and currency are shown and the
     * matching form fragment is loaded.
     */
    private fun onLocationChanged(accountCreateLocation: AccountCreateLocation?) {
        accountCreateLocation?.let {
            mBindingView.tvCountry.text = it.countryName()
            mBindingView.tvCurrency.text = it.currency
            showFragmentForTemplate(it.currencyTemplate)
        }
    }

    private fun updateBankPanelVisibility(visible: Boolean?) {
        // A null flag is ignored, and so is any flag that arrives while no location is selected.
        // Mask and panel are always shown or hidden together.
        if (visible != null && mViewModel.selectedLocation.value != null) {
            if (visible) {
                mBindingView.vAgreementMask.visibility = View.VISIBLE
                mBindingView.rlBankAgreementPanel.visibility = View.VISIBLE
            } else {
                mBindingView.vAgreementMask.visibility = View.GONE
                mBindingView.rlBankAgreementPanel.visibility = View.GONE
            }
        }
    }

    /**
     * True shows the fixed bank label with no drawable; false clears the text and puts the
     * indicator icon on the right. Null leaves the view unchanged.
     */
    private fun updateBankNameView(visible: Boolean?) {
        if (visible == null) return
        if (visible) {
            mBindingView.tvBankName.text = getString(R.string.salary_account_bank_label)
            mBindingView.tvBankName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            mBindingView.tvBankName.text = ""
            mBindingView.tvBankName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.mipmap.salary_account_bank_indicator, 0)
        }
    }

    private fun onRouteUrlChanged(url: String?) {
        // TextUtils.isEmpty is true for null, so url is non-null past this check and the !! cannot
        // throw.
        if (!TextUtils.isEmpty(url)) {
            RouterConstants.openHttpUrl(this, url!!, Param())
        }
    }
}
