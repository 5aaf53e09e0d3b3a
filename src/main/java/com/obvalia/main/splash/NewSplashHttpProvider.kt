/*
 * Requests the splash ad list for one ad type and maps the first listed ad into a
 * SplashAdvertiseModel. requestParams sends only the adtype given to the constructor.
 * parseSplashConfigResult walks ent.adlist[0], and only an ad with showtype 300 and a urls array
 * fills the model. Any other reply shape returns a model that still holds its defaults.
 */
package com.obvalia.main.splash

import org.json.JSONException
import org.json.JSONObject

/**
 *  启动页广告接口
 */
class NewSplashHttpProvider(private val adType:Int):ISplashHttpProvider{
    override fun requestUrl(): String {
       return "/kidapi/studentoperation/getads"
    }

    @Throws(JSONException::class)
    override fun requestParams(): JSONObject {
        val jsonObject =  JSONObject()
        jsonObject.put("adtype",adType)
        return jsonObject
    }

    override fun parseSplashConfigResult(result: JSONObject): SplashAdvertiseModel {
        val model = SplashAdvertiseModel()
        result.optJSONObject("ent")?.optJSONArray("adlist")?.let {adList->
            if (!adList.isNull(0)) {
                adList.optJSONObject(0).let { ad ->
                    val showType= ad.optInt("showtype",0)
                    // Any other showtype leaves the model untouched, so the caller gets its
                    // defaults: empty URLs and a splashTime of 5.
                    if(showType == 300){

                        val jumpUrl = ad.optString("jumpurl", "")
                        // A missing displayduration falls back to 5 seconds, which matches the
                        // model's own default.
                        val displayduration = ad.optInt("displayduration", 5)
                        ad.optJSONArray("urls")?.let { urls ->
                            for (i in 0 until urls.length()) {
                                val urlObj = urls.optJSONObject(i)
                                // 100 pad横屏 200 pad竖屏 300 高清 400 低清
                                val urlType = urlObj.optInt("urltype", 0)
                                val url = urlObj.optString("url", "")
                                // Unknown urltype values are ignored. If a type appears twice, the
                                // later entry overwrites the earlier one.
                                when (urlType) {
                                    100 -> {
                                        model.imageUrlPadHor = url
                                    }
                                    200 -> {
                                        model.imageUrlPad = url
                                    }
                                    300 -> {
                                        model.imageUrl1=url
                                    }
                                    400 -> {
                                        model.imageUrl2 = url
                                    }
                                }
                            }
                            // 跳转
                            model.imageRoute =jumpUrl
                            // Route, type and duration are set whenever a urls array exists, even
                            // if none of its entries matched a known urltype.
                            model.splashType=0
                            model.splashTime=displayduration
                        }
                    }
                }
            }
        }
        return model
    }
}
