/*
 * Resolves a phone country code without "+". A given code is returned with every "+" removed. An
 * empty or "null" code instead falls back to the country list entry matching the locale's country,
 * which is used only when exactly one entry matches.
 */
package com.obvalia.baselogic.utils

import android.text.TextUtils
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.country.model.Country
import com.obvalia.baselogic.country.model.CountryDataManager
import java.util.Locale

object CountryUtils {
    fun resolveCountryCode(
        nationCode: String?,
        locale: Locale?
    ): String {
        // Example: "+44" gives "44"; an empty code with a locale that matches one entry gives that
        // entry's code; no match or several matches give "86".
        if (TextUtils.isEmpty(nationCode) || "null" == nationCode) {
            val countryList = CountryDataManager.getInstance().countryList

            val countryArrayList: MutableList<Country> = ArrayList()
            for (country in countryList) {
                if (country.countryStringCode() == locale?.getCountry()) {
                    countryArrayList.add(country)
                }
            }

            return if (countryArrayList.size == 1) {
                countryArrayList[0].code()
            } else {
                "86"
            }
        }
        return nationCode!!.replace("+", "")
    }

    fun getCountryCode(nationCode: String?): String {
        // Uses the locale of the app's current resource configuration.
        val locale = BaseApp.getInstance().getResources().getConfiguration().locale
        return resolveCountryCode(nationCode, locale)
    }

    /**
     * The phone code of the locale's country when exactly one list entry matches it, else
     * defaultCode.
     */
    fun getAreaCode(defaultCode: String, locale: Locale?): String {
        // Example: a locale that matches two entries returns defaultCode.
        val matches = CountryDataManager.getInstance().countryList.filter { it.countryStringCode() == locale?.country }
        return if (matches.size == 1) matches[0].code() else defaultCode
    }
}
