/*
 * Keeps the user's chosen language and country in SPUtil and applies them to activity resources.
 * setLanguage either applies and saves a choice or, with empty strings, clears it. The lifecycle
 * callbacks, active once init registers them, reapply a saved locale to each newly created
 * activity whose current locale differs. getSelectedLanguage exposes the saved pair so the list
 * can mark the current choice.
 */
package com.obvalia.settings.language

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.LocaleList
import android.text.TextUtils

import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat

import com.obvalia.utils.SPUtil

import java.util.Locale

object MultiLanguageUtils {
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks =
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outstate: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                val pair = savedLanguage
                val language = pair.first
                val country = pair.second
                // Only a full language-and-country pair is reapplied. An empty save, meaning
                // follow system, leaves the activity's configuration as it is.
                if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country) && !isCurrentLocaleSaved(activity)) {
                    applyLocale(activity, Locale(language, country))
                }
            }

            override fun onActivityResumed(activity: Activity) {}
        }

    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    private val savedLanguage: Pair<String, String>
        get() {
            // Missing keys or null reads become empty strings, so callers always get two non-null
            // values.
            val language = SPUtil.getString("ChangeLanguage", "") ?: ""
            val country = SPUtil.getString("ChangeCountry", "") ?: ""
            return Pair<String, String>(language, country)
        }

    private fun getSystemLocales(): LocaleListCompat {
        return ConfigurationCompat.getLocales(Resources.getSystem().configuration)
    }

    private fun isCurrentLocaleSaved(context: Context): Boolean {
        val local = getCurrentLocale(context)
        val language = local.language
        val country = local.country
        val pair = savedLanguage
        return TextUtils.equals(language, pair.first) && TextUtils.equals(country, pair.second)
    }

    private fun saveLanguage(lang: String, country: String) {
        SPUtil.putString("ChangeLanguage", lang)
        SPUtil.putString("ChangeCountry", country)
    }

    private fun applyLocale(context: Context, locale: Locale) {
        val resources = context.resources
        val metrics = resources.displayMetrics
        val config = resources.configuration
        // Sets both the primary locale and a one-entry locale list, then pushes the configuration
        // into the context's own resources, which later lookups in that context use.
        config.setLocale(locale)
        val localeList: LocaleList = LocaleList(locale)
        config.setLocales(localeList)
        context.createConfigurationContext(config)
        resources.updateConfiguration(config, metrics)
    }

    fun setLanguage(context: Context, lang: String = "", country: String = "") {
        if (TextUtils.isEmpty(lang) && TextUtils.isEmpty(country)) {
            saveLanguage("", "")
        } else {
            applyLocale(context, Locale(lang, country))
            saveLanguage(lang, country)
        }
    }

    fun syncWithSystemLocale(context: Context) {
        // Applies the first system locale to the context now; the second call, with default empty
        // arguments, clears the saved pair so later activities follow the system. For example, a
        // system locale of en_US is applied here but not stored.
        val local = getSystemLocales().get(0)
        val lang = local?.getLanguage() ?: ""
        val country = local?.getCountry() ?: ""
        MultiLanguageUtils.setLanguage(context, lang, country)
        MultiLanguageUtils.setLanguage(context)
    }

    private fun getCurrentLocale(context: Context): Locale {
        // Returns the primary locale of the context's configuration, used to skip reapplying when
        // it already matches the saved pair.
        return context.resources.configuration.locales[0]
    }

    fun getSelectedLanguage(): Pair<String, String> {
        return savedLanguage
    }
}
