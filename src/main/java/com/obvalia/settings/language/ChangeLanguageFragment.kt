/*
 * Shows a list of selectable languages. After the user confirms a choice in an alert, it stores
 * the chosen locale and restarts the app. Each entry is a Triple of display name, language code
 * and country code. Tapping an entry opens the confirmation dialog, and a confirm status passes
 * the codes to MultiLanguageUtils and then schedules a restart through the registered launch
 * route. The follow-system entry carries empty codes, which switch the app back to the system
 * locale instead of a fixed one.
 */
package com.obvalia.settings.language

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View

import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.baselogic.base.BaseAppHelper
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.baselogic.popup.dialog.SimpleAlert
import com.obvalia.settings.R
import com.obvalia.settings.databinding.FragmentChangeLanguageBinding
import com.obvalia.talk.baseui.databinding.ItemClickPresenter
import com.obvalia.utils.AndroidPlatformUtil

@Route(path = "/rendavel_settings/change_language/fragment")
class ChangeLanguageFragment : BaseFragment<FragmentChangeLanguageBinding>() {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_change_language
    }

    override fun initViews() {
        val view = dataBindingView.recyclerView
        // The adapter gets the whole option list once. The presenter below forwards only the
        // language and country codes, not the display name.
        val adapter = LanguageAdapter(view.context, buildLanguageList())
        adapter.itemClickPresenter = (object : ItemClickPresenter<Triple<String, String, String>> {
            override fun onItemClick(v: View, item: Triple<String, String, String>) {
                showSwitchLanguageDialog(item.second, item.third)
            }
        })
        view.adapter = adapter
        view.layoutManager = LinearLayoutManager(view.context)
        val navigationBar = dataBindingView.navigationBar
        navigationBar.setTitle(getString(R.string.change_language_title))
        navigationBar.setBackViewClickListener { view: View ->
            onBackClicked(this@ChangeLanguageFragment, view)
        }
    }

    /**
     * List order is display order. The first entry's empty codes mark the follow-system option.
     * Simplified and Traditional Chinese share "zh" and differ only by country code.
     */
    private fun buildLanguageList(): ObservableArrayList<Triple<String, String, String>> {
        return ObservableArrayList<Triple<String, String, String>>().apply {
            add(Triple(getString(R.string.language_follow_system), "", ""))
            add(Triple(getString(R.string.language_simplified_chinese), "zh", "ZH"))
            add(Triple(getString(R.string.language_traditional_chinese), "zh", "HK"))
            add(Triple(getString(R.string.language_japanese), "ja", "JP"))
            add(Triple(getString(R.string.language_thai), "th", "TH"))
            add(Triple(getString(R.string.language_vietnamese), "vi", "VN"))
        }
    }

    private fun showSwitchLanguageDialog(language: String, country: String) {
        SimpleAlert.Builder(mActivity!!)
            .setTitle(getString(R.string.change_language_tip))
            .setCancelText(getString(context, R.string.cancel))
            .setConfirmText(getString(context, R.string.confirm))
            .setOnActionListener { status: SimpleAlert.SimpleAlertStatus? ->
                onSwitchLanguageConfirmed(
                    language,
                    country,
                    this@ChangeLanguageFragment,
                    status
                )
            }.show()
    }

    companion object {
        @SensorsDataInstrumented
        private fun onBackClicked(fragment: ChangeLanguageFragment, view: View) {
            if (fragment.mFragmentTransactor != null) {
                fragment.mFragmentTransactor!!.transactBack()
            } else {
                fragment.activity?.onBackPressed()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private fun onSwitchLanguageConfirmed(
            language: String,
            country: String,
            fragment: ChangeLanguageFragment,
            status: SimpleAlert.SimpleAlertStatus?
        ) {
            // Cancel or any other non-confirm status, including null, leaves the language and
            // saved choice untouched.
            if (status != SimpleAlert.SimpleAlertStatus.kConfirm) {
                return
            }
            // Both codes empty means the follow-system entry. A pair such as ("zh", "HK") is
            // instead applied and saved as-is.
            if (TextUtils.isEmpty(language) && TextUtils.isEmpty(country)) {
                MultiLanguageUtils.syncWithSystemLocale(fragment.mActivity!!)
            } else {
                MultiLanguageUtils.setLanguage(fragment.mActivity!!, language, country)
            }
            try {
                // The restart is posted to the main thread one second after the locale is handled,
                // and restartApp then passes a further 500 to AndroidPlatformUtil.restartApp.
                Handler(Looper.getMainLooper()).postDelayed(
                    { restartApp(fragment) },
                    1000L
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun restartApp(fragment: ChangeLanguageFragment) {
            // The launch class is loaded by the name returned from BaseAppHelper's registered
            // route; Class.forName throws if that name resolves to no class.
            val launchClass: Class<*> = Class.forName(BaseAppHelper.getRegisterRoute())
            AndroidPlatformUtil.restartApp(fragment.context, launchClass, 500)
        }
    }
}
