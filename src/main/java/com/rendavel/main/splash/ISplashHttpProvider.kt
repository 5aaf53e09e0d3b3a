/*
 * Contract for a splash-ad request: its endpoint path, its JSON request body, and parsing the
 * response into a SplashAdvertiseModel.
 */
package com.rendavel.main.splash

import org.json.JSONException
import org.json.JSONObject

interface ISplashHttpProvider {
    fun getPath(): String
    fun parseResult(result: JSONObject): SplashAdvertiseModel

    @Throws(JSONException::class)
    fun buildParams(): JSONObject
}
