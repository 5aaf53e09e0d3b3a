/*
 * Requests splash ads for one ad type and turns the first entry of the response's ad list into a
 * SplashAdvertiseModel. Only an entry with showtype 300 fills the model; any other entry yields
 * the model's defaults.
 */
package com.rendavel.main.splash

import org.json.JSONException
import org.json.JSONObject

class NewSplashHttpProvider(
    private val adType: Int
) : ISplashHttpProvider {
    override fun getPath(): String {
        return "/kidapi/studentoperation/getads"
    }

    override fun parseResult(result: JSONObject): SplashAdvertiseModel {
        val model = SplashAdvertiseModel()
        val ent = result.optJSONObject("ent")
        val advertiseArray = ent?.optJSONArray("adlist")
        // Only the first ad in adlist is read; an empty or missing list returns the default model.
        if (advertiseArray != null && !advertiseArray.isNull(0)) {
            val json: JSONObject = advertiseArray.optJSONObject(0)
            val showtype = json.optInt("showtype")
            if (showtype == 300) {
                val jumpurl = json.optString("jumpurl", "")
                // Without a urls array the model is returned untouched, so jumpurl and the display
                // duration are dropped as well.
                val urls = json.optJSONArray("urls") ?: return model
                val displayduration = json.optInt("displayduration", 5)
                val length = urls.length()
                for (index in 0 until length) {
                    val element = urls.optJSONObject(index)
                    val urltype = element.optInt("urltype")
                    val url = element.optString("url", "")
                    // Each urltype code fills one slot. Unknown codes are ignored, and a repeated
                    // code overwrites the earlier URL.
                    when (urltype) {
                        100 -> model.ipadHorizontalImageUrl = url
                        200 -> model.ipadImageUrl = url
                        300 -> model.imageUrl = url
                        400 -> model.imageUrlBackup = url
                    }
                }
                model.route = jumpurl
                model.splashType = 0
                model.splashTime = displayduration
            }
        }
        return model
    }

    @Throws(JSONException::class)
    override fun buildParams(): JSONObject {
        return JSONObject().apply {
            put("adtype", adType)
        }
    }
}
