/*
 * Launches a WeChat mini program, optionally appending to its path a one-time auth code fetched
 * from the backend. parseData fills the id, type, path and needautocode fields. startService then
 * either sends the launch request at once or, when a code is wanted and the current app has a key,
 * starts an HTTP request. The listener on that request adds the code and sends the launch later,
 * and launchWithAuthCode is reached only from there.
 */
package com.rendavel.app.common.component

import android.app.Activity
import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.obvalia.baselogic.social.WeiXinHelper
import com.obvalia.log.Param
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.service.RendaVelProvider
import com.obvalia.utils.AppInstanceHelper
import com.obvalia.utils.LogEx

/**
 * 打开小程序
 */
@Route(path = "/weixin/miniprogram", name = "打开小程序")
class WeChatMiniProgramService : RendaVelProvider() {

    /**
     * 小程序ID
     */
    private var userName: String = ""

    /**
     * 小程序类型
     */
    private var miniProgramType: Int = 0

    /**
     * 小程序路径
     */
    private var path: String = ""

    /**
     * 是否自动获取授权码
     */
    private var needAutoCode: Boolean = false

    /**
     * 获取授权码时使用的key，随当前app而定
     */
    private fun getAppId(): String {
        // The checks run in order, so the first matching app type wins; any other app gets an
        // empty key, which turns off the auth-code step.
        return when {
            AppInstanceHelper.getInstance().isWaterfallApp() ->
                "APP_KEY_PLACEHOLDER_1"

            AppInstanceHelper.getInstance().isEnglishApp() ->
                "APP_KEY_PLACEHOLDER_2"

            AppInstanceHelper.getInstance().isHeroApp() ->
                "APP_KEY_PLACEHOLDER_3"

            AppInstanceHelper.getInstance().isMathApp() ->
                "APP_KEY_PLACEHOLDER_4"

            else -> ""
        }

    }

    override fun parseData(param: Param) {
        userName = param.getString("id", "")
        miniProgramType = param.getInt("type", 0)
        path = param.getString("path", "")

        // Defaults to false, so the plain launch is used unless the param asks for a code.
        needAutoCode = param.getBoolean("needautocode", false)
    }

    override fun startService(activity: Activity?): RouteResult {
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName
        req.path = path
        req.miniprogramType = miniProgramType

        // Sends immediately when no code is needed or when no key exists for this app.
        if (!needAutoCode || TextUtils.isEmpty(getAppId())) {
            return RouteResult(WeiXinHelper.getInstance().sendReq(req))
        }


        HttpTaskBuilder("/baseapi/base/account/authcode/get").apply {
            addParam(
                "target_atype",
                AppInstanceHelper.getInstance().getAppType()
            )

            addParam(
                "target_src",
                AppInstanceHelper.getInstance().getSource()
            )

            addParam(
                "key",
                getAppId()
            )

            // The launch happens inside the listener, after the request completes, rather than in
            // startService.
            setListener {
                launchWithAuthCode(req, it)
            }
        }.execute()

        // Success is reported as soon as the request is started, before the code or the launch
        // result is known.
        return RouteResult(true)
    }

    private fun launchWithAuthCode(req: WXLaunchMiniProgram.Req, task: HttpTask?) {
        // If the request failed or returned no code, the original path is kept and the launch
        // still goes ahead.
        if (task?.result?.success == true) {
            val code = task.result?.data?.optString("code")
            if (!TextUtils.isEmpty(code)) {
                // The code is joined with & when the path already has a query, so "pages/a?x=1"
                // becomes "pages/a?x=1&authcode=C", while "pages/a" becomes "pages/a?authcode=C".
                if (path.contains("?")) {
                    req.path = "$path&authcode=$code"
                } else {
                    req.path = "$path?authcode=$code"
                }

                LogEx.logDebug("WX req path : ${req.path}")
            }
        }
        // The send result is discarded because the route has already returned.
        WeiXinHelper.getInstance().sendReq(req)
    }


}
