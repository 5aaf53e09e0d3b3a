package com.obvalia.baselogic.country.model

import com.obvalia.baselogic.serverconfig.OnlineResourceManager
import com.obvalia.utils.FileEx

/**
 * The country list, read from the "country" file that OnlineResourceManager downloads (a JSON
 * array of {code, country, scode, flag}). It is read again, and listeners told, whenever a new
 * file arrives.
 */
class CountryDataManager private constructor() : OnlineResourceManager.OnlineResourceDownloadListener {

    interface OnCountryDataUpdateListener {
        fun onCountryDataUpdate()
    }

    private val listeners = HashSet<OnCountryDataUpdateListener>()

    var countryList: List<Country> = emptyList()
        private set

    init {
        OnlineResourceManager.getInstance().addDownloadListener(this)
        load()
    }

    private fun load() {
        val file = OnlineResourceManager.getInstance().getResourceFile("country")
        if (file == null || !file.exists()) {
            return
        }
        val array = FileEx.readJsonArray(file, "UTF-8") ?: return
        countryList = (0 until array.length()).mapNotNull { array.optJSONObject(it)?.let(Country::parse) }
    }

    /**
     * Looks a country up by its phone code ("86" or "+86") or its two-letter code.
     */
    fun getCountry(code: String?): Country? {
        if (code.isNullOrEmpty()) {
            return null
        }
        val plain = code.replace("+", "")
        return countryList.firstOrNull { it.code() == plain || it.countryStringCode().equals(plain, true) }
    }

    fun registerOnCountryDataUpdateListener(listener: OnCountryDataUpdateListener) {
        listeners.add(listener)
    }

    fun unregisterOnCountryDataUpdateListener(listener: OnCountryDataUpdateListener) {
        listeners.remove(listener)
    }

    override fun onResourceDownloaded(type: OnlineResourceManager.DownloadType) {
        if (type == OnlineResourceManager.DownloadType.kCountry) {
            load()
            ArrayList(listeners).forEach { it.onCountryDataUpdate() }
        }
    }

    companion object {
        private val manager by lazy { CountryDataManager() }

        @JvmStatic
        fun getInstance(): CountryDataManager = manager
    }
}
