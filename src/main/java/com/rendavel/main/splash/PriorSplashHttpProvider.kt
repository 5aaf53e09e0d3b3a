/*
 * Requests splash content from a path the caller supplies, sending the package name and screen
 * size. It copies the fields of the response's splash_action object into a SplashAdvertiseModel.
 * When splash_action is absent, the model keeps its class defaults.
 */
package com.rendavel.main.splash

import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.ContextUtil
import org.json.JSONException
import org.json.JSONObject

class PriorSplashHttpProvider(
    private val url: String
) : ISplashHttpProvider {
    override fun getPath(): String {
        return url
    }

    override fun parseResult(result: JSONObject): SplashAdvertiseModel {
        val model = SplashAdvertiseModel()
        val ent = result.optJSONObject("ent")
        val splashAction = ent?.optJSONObject("splash_action") ?: return model
        model.splashType = splashAction.optInt("splash_type")             // 开屏类型
        // optInt, optLong and optBoolean return 0 or false for missing keys. A response without
        // splash_time therefore sets splashTime to 0 rather than keeping the model's default of 5.
        model.splashTime = splashAction.optInt("splash_time")             // 开屏显示时间
        model.expiredTs = splashAction.optLong("expired_ts")              // 过期时间
        model.toThirdParty = splashAction.optBoolean("to_third_party")    // 是否跳转第三方页面

        // Missing string keys become empty strings through optString, which matches the model's
        // defaults.
        model.imageUrl = splashAction.optString("image_url")          // 图片路径
        model.imageUrlBackup = splashAction.optString("image_url")    // 图片路径
        model.ipadImageUrl = splashAction.optString("image_url_ipad") // ipad 图片路径
        model.ipadHorizontalImageUrl =
            splashAction.optString("image_url_ipad_horizontal") // ipad 横屏图片路径

        model.route = splashAction.optString("route")                 // 跳转route

        model.videoUrl = splashAction.optString("video_url")          //视频路径 手机版
        model.videoUrlIpad = splashAction.optString("video_url_ipad")          //视频路径 ipad版
        model.videoUrlIpadHorizontal =
            splashAction.optString("video_url_ipad_horizontal")          //视频路径 ipad 横屏
        model.videoRoute = splashAction.optString("video_route")      // 跳转route
        model.videoLogoUrl = splashAction.optString("video_logo_url") //logo路径 手机版
        model.videoLogoUrlIpad = splashAction.optString("video_logo_url_ipad") //logo路径 ipad版

        model.adPlanId = splashAction.optLong("ad_plan_id")           // 广告计划id
        return model
    }

    @Throws(JSONException::class)
    override fun buildParams(): JSONObject {
        return JSONObject().apply {
            // The product id is the app package name plus the suffix _android, so a package a.b
            // gives a.b_android. Width and height come from the current screen.
            put("product", ContextUtil.getContext().packageName + "_android")
            put("width", AndroidPlatformUtil.getScreenWidth(ContextUtil.getContext()))
            put("height", AndroidPlatformUtil.getScreenHeight(ContextUtil.getContext()))
        }
    }

}
