/*
 * Keeps settings in memory only, in one HashMap per value type; each getter returns the caller's
 * fallback when the key was never put, and nothing is written to disk.
 */
package com.obvalia.baselogic.appconfig

object AppConfig {
    private val stringValues = HashMap<String, String>()
    private val booleanValues = HashMap<String, Boolean>()
    private val intValues = HashMap<String, Int>()
    private val longValues = HashMap<String, Long>()

    fun getBoolean(key: String, default: Boolean = false): Boolean {
        return booleanValues[key] ?: default
    }

    fun getString(key: String, callback: String): String {
        return stringValues[key] ?: callback
    }

    fun putString(key: String, value: String) {
        stringValues[key] = value
    }

    fun putBoolean(key: String, value: Boolean) {
        booleanValues[key] = value
    }

}
