/*
 * Contract for a splash-ad source: its endpoint path, its JSON request body, and parsing the JSON
 * reply into a SplashAdvertiseModel.
 */
package com.obvalia.main.splash

import org.json.JSONException
import org.json.JSONObject

interface ISplashHttpProvider {

    fun requestUrl(): String

    @Throws(JSONException::class)
    fun requestParams(): JSONObject

    fun parseSplashConfigResult(result: JSONObject): SplashAdvertiseModel
}
