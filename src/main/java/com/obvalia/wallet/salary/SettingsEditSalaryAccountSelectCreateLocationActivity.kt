/*
 * Shows a list of account-opening locations and returns the one the user taps to the caller as an
 * activity result. initViews asks the view model to load the locations. The observer on
 * accountCreateLocationsLiveData puts a new adapter on the list each time the data changes.
 * Tapping a row puts that location in the result Intent under "account_create_location", sets
 * RESULT_OK and finishes the activity.
 */
package com.obvalia.wallet.salary

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.wallet.R
import com.obvalia.wallet.databinding.SettingsActivityEditSalarySelectAccountLocationBinding
import com.obvalia.wallet.salary.model.AccountCreateLocation
import com.obvalia.wallet.salary.viewmodel.SalaryAccountEditViewModel

@Route(path = "/wallet/salary/account/selectlocation", name = "选择银行开户地")
class SettingsEditSalaryAccountSelectCreateLocationActivity :
    BaseBindingActivity<SalaryAccountEditViewModel, SettingsActivityEditSalarySelectAccountLocationBinding>() {
    override fun getLayoutResId(): Int {
        return R.layout.settings_activity_edit_salary_select_account_location
    }

    override fun initViews() {
        mViewModel.loadLocations()
    }

    override fun initObserver() {
        mViewModel.accountCreateLocationsLiveData.observe(this) {
            populateLocations(it)
        }
    }

    override fun registerListeners() {

    }

    /**
     * Each emission installs a new adapter. The adapter is built from the LiveData's current
     * value, not from the locations parameter, though both are the same value when the observer
     * calls this.
     */
    private fun populateLocations(locations: ArrayList<AccountCreateLocation>) {
        mBindingView.locationList.adapter = AccountLocationAdapter(
            this,
            mViewModel.accountCreateLocationsLiveData.value
        )
    }

    private inner class AccountLocationAdapter(
        private val context: Context,
        private var locations: ArrayList<AccountCreateLocation>?
    ) : BaseAdapter() {

        override fun getCount(): Int {
            // A null list counts as zero rows, so the list stays empty until data arrives.
            return if (locations == null) 0 else locations!!.size
        }

        /**
         * This assumes a non-null list. The adapter only asks for positions below getCount, and
         * getCount is 0 while the list is null.
         */
        override fun getItem(position: Int): Any {
            return locations!![position]
        }

        override fun getItemId(position: Int): Long {
            // Every row reports id 0, so row ids cannot tell rows apart.
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val holder: ViewHolder
            // A row is inflated only when there is no recycled view. The TextView is cached in a
            // holder kept in the view's tag, so a reused row skips findViewById.
            if (convertView == null) {
                holder = ViewHolder()
                convertView = LayoutInflater.from(context).inflate(R.layout.wallet_item_select_text, null)
                holder.textView = convertView.findViewById<View>(R.id.wallet_item_text) as TextView
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }
            val location = getItem(position) as AccountCreateLocation
            holder.textView!!.text = location.countryName()
            // The listener is set again on every bind, so a recycled row reports its current
            // location and not the one it showed before.
            holder.textView?.setOnClickListener { v ->
                selectLocation(location)

                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            return convertView
        }

        private fun selectLocation(location: AccountCreateLocation) {
            val intent = Intent()
            intent.putExtra("account_create_location", location)
            // The result is set before finish so the caller receives RESULT_OK with the chosen
            // location.
            setResult(RESULT_OK, intent)
            finish()
        }

        private inner class ViewHolder {
            var textView: TextView? = null
        }
    }
}
