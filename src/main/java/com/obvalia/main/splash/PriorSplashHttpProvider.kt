/*
 * Posts the app's product tag and screen size to an endpoint supplied by the caller, and maps the
 * reply's ent.splash_action object onto a SplashAdvertiseModel. requestParams reads the
 * application context and the screen width and height each time it is called. If ent or
 * splash_action is absent, the model is returned with its defaults.
 */
package com.obvalia.main.splash

import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.ContextUtil
import org.json.JSONException
import org.json.JSONObject

class PriorSplashHttpProvider(private val url: String) : ISplashHttpProvider {

    override fun requestUrl(): String {
        return url
    }

    @Throws(JSONException::class)
    override fun requestParams(): JSONObject {
        val params = JSONObject()
        // The product value is the package name followed by _android.
        params.put("product",
            ContextUtil.getContext().packageName + "_" + "android"
        )
        params.put("width", AndroidPlatformUtil.getScreenWidth(ContextUtil.getContext()))
        params.put("height", AndroidPlatformUtil.getScreenHeight(ContextUtil.getContext()))
        return params
    }

    override fun parseSplashConfigResult(result: JSONObject): SplashAdvertiseModel {
        val model = SplashAdvertiseModel()
        // Missing keys do not keep the model's defaults: optInt and optLong give 0, optBoolean
        // gives false and optString gives an empty string. A reply without splash_time therefore
        // sets splashTime to 0 rather than 5.
        result.optJSONObject("ent")?.optJSONObject("splash_action")?.let { splashAction ->
            model.splashType = splashAction.optInt("splash_type")
            model.splashTime = splashAction.optInt("splash_time")
            model.expiredTs = splashAction.optLong("expired_ts")
            model.toThirdParty = splashAction.optBoolean("to_third_party")
            // 高清版和普清
            model.imageUrl1 = splashAction.optString("image_url")
            // 高清版和普清
            model.imageUrl2 = splashAction.optString("image_url")
            // 平板竖屏
            model.imageUrlPad = splashAction.optString("image_url_ipad")
            // 平板横屏
            model.imageUrlPadHor = splashAction.optString("image_url_ipad_horizontal")
            // imageUrl1 and imageUrl2 above both read image_url, so an adapter choosing between
            // them gets the same URL from this provider.
            model.imageRoute = splashAction.optString("route")
            model.videoUrl = splashAction.optString("video_url")
            model.videoUrlPad = splashAction.optString("video_url_ipad")
            model.videoUrlPadHor = splashAction.optString("video_url_ipad_horizontal")
            model.videoRoute = splashAction.optString("video_route")
            model.videoLogoUrl = splashAction.optString("video_logo_url")
            model.videoLogoUrlPad = splashAction.optString("video_logo_url_ipad")
            model.adPlanId = splashAction.optLong("ad_plan_id")
        }
        return model
    }
}
