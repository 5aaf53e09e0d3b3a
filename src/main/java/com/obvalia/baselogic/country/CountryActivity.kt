/*
 * Shows the downloaded country list as plain text rows and returns the tapped row's phone code to
 * the caller. The click handler reads countries by row position, so the adapter's labels must come
 * from that same list in the same order.
 */
package com.obvalia.baselogic.country

import android.app.Activity
import android.content.Intent
import android.widget.ArrayAdapter
import android.widget.ListView
import com.obvalia.baselogic.activity.RendaVelBaseActivity
import com.obvalia.baselogic.country.model.Country
import com.obvalia.baselogic.country.model.CountryDataManager
import com.obvalia.talk.baselogic.R

/**
 * Country picker for phone numbers. Returns the chosen phone code as the "CountryCode" extra;
 * "exclude_china" leaves +86 out of the list.
 */
class CountryActivity : RendaVelBaseActivity() {

    private lateinit var listView: ListView
    private var countries: List<Country> = emptyList()

    override fun needLogin() = false

    override fun getLayoutResId(): Int = R.layout.country_activity

    override fun initData(): Boolean {
        val excludeChina = intent.getBooleanExtra("exclude_china", false)
        // Codes are stored without "+" (see Country.parse), so "86" matches that entry. When the
        // extra is false the filter keeps every entry, and an empty country list gives an empty
        // picker.
        countries = CountryDataManager.getInstance().countryList.filter { !excludeChina || it.code() != "86" }
        return true
    }

    override fun getViews() {
        listView = findViewById<ListView>(R.id.country_list)
    }

    override fun initViews() {
        // A country named X with code 86 shows as "X  +86", with two spaces before the code.
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            countries.map { "${it.country()}  +${it.code()}" })
    }

    override fun registerListeners() {
        listView.setOnItemClickListener { _, _, position, _ ->
            setResult(Activity.RESULT_OK, Intent().putExtra("CountryCode", countries[position].code()))
            finish()
        }
    }
}
