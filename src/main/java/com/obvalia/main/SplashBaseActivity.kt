/*
 * Runs the splash screen: after any privacy consent it configures SplashAdvertiseManager with a
 * provider chosen by app checks, shows an ad view for non-guest accounts, and captures a deep-link
 * URI from the launching intent. Every exit goes through jumpToMain, which opens login for guests
 * or the splash route with the captured URI for other accounts, then finishes the activity 200 ms
 * later. The SplashViewListener callbacks drive that exit. bIsSplashActionClick records that an ad
 * action navigated elsewhere; skip then stops, and onResume makes the jump instead.
 * readingLoginCallBack lets subclasses handle login callback links.
 */
package com.obvalia.main

import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import cn.obvalia.main.R
import cn.obvalia.main.databinding.ActivityJuniorSplashBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.base.BaseAppHelper
import com.obvalia.baselogic.constants.BaseSPConstants
import com.obvalia.baselogic.dialog.UserPrivacyOperation
import com.obvalia.baselogic.utils.PrivacyHelper
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.log.Param
import com.obvalia.main.splash.NewSplashHttpProvider
import com.obvalia.main.splash.PriorSplashHttpProvider
import com.obvalia.main.splash.SplashAdvertiseManager
import com.obvalia.main.splash.SplashAdvertiseView
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.ShanYanService
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.AppInstanceHelper
import com.obvalia.utils.SPUtil
import org.json.JSONException
import org.json.JSONObject

open class SplashBaseActivity :
    BaseBindingActivity<RendaVelViewModel, ActivityJuniorSplashBinding>(),
    SplashAdvertiseView.SplashViewListener {
    /**
     * Stays null for guests or when the stub is not found, and every use checks for null.
     */
    private var splashView: SplashAdvertiseView? = null
    override fun getLayoutResId(): Int {
        return R.layout.activity_junior_splash
    }

    override fun needLogin(): Boolean {
        return false
    }

    /**
     * A timeout is handled exactly like a skip with the same reason.
     */
    override fun timeOutSkip(reason: Int) {
        skip(reason)
    }

    override fun skip(reason: Int) {
        // Once an ad action has navigated away, skips are ignored, and onResume continues the flow
        // when the user returns.
        if (bIsSplashActionClick) {
            return
        }
        // Reason 3 hides the ad view and posts the jump to the container's queue. Every other
        // reason jumps at once.
        if (reason == 3) {
            splashView?.visibility = View.GONE
            mBindingView.splashContainer.post { jumpToMain(false) }
        } else {
            jumpToMain(true)
        }
        // Clears the listener so the view sends no further callbacks into this activity.
        splashView?.setSplashListener(null)
    }

    private fun handleWebMessage() {
        var queryPath = ""
        // New-splash apps use NewSplashHttpProvider. Other apps pick a query path unless they are
        // inter-student apps, in which case the manager is not initialized here.
        if (AppInstanceHelper.getInstance().isNewSplashApp()) {
            SplashAdvertiseManager.getInstance()
                .init(BaseApp.getApplication(), NewSplashHttpProvider(50200))
        } else if (!InterStudentHelper.isInterStudent()) {
            if (AppInstanceHelper.getInstance().isTalkKid()) {
                queryPath = "/appconfig/splashimage/talkkid/get"
            } else {
                // For example, an app that is neither talkkid nor singaporemath but is kidparent
                // gets the kidparent path, and the talkkid path is the fallback.
                queryPath = if (AppInstanceHelper.getInstance().isSingaporeMath()) {
                    "/appconfig/splashimage/singaporemath/get"
                } else if (AppInstanceHelper.getInstance().isKidParent()) {
                    "/appconfig/splashimage/kidparent/get"
                } else {
                    "/appconfig/splashimage/talkkid/get"
                }
            }
            SplashAdvertiseManager.getInstance()
                .init(BaseApp.getApplication(), PriorSplashHttpProvider(queryPath))
        }
        // Non-guests get the ad view inflated from the stub, while guests go straight on after 200
        // ms.
        if (!AccountHelper.getAccount().isGuest()) {
            val stub = findViewById<ViewStub>(R.id.splash_view_stub)
            val view = stub?.inflate()
            splashView = view?.findViewById(R.id.splash_view)
            splashView?.setBackgroundColor(Color.WHITE)
            splashView?.setScaleByWidth(true)
            splashView?.setSplashListener(this)
        } else {
            mBindingView.splashContainer.postDelayed({ jumpToMain(false) }, 200)
        }
        // The intent's data URI wins. Otherwise a "data" extra holding JSON with a "route" key
        // becomes an app-link URI carrying that route, and malformed JSON yields no URI.
        mUriFromWeb = null
        if (intent.data != null) {
            mUriFromWeb = intent.data
        } else {
            val extras = intent.extras
            if (extras != null) {
                val data = extras["data"] as String?
                if (!TextUtils.isEmpty(data)) {
                    val route = try {
                        JSONObject(data).optString("route")
                    } catch (e: JSONException) {
                        ""
                    }
                    if (!TextUtils.isEmpty(route)) {
                        mUriFromWeb = Uri.parse("weldalor://weldalor.com/applinks?route=$route")
                    }
                }
            }
        }
    }

    private fun jumpToMain(fromSplash: Boolean) {
        // Guests open login, and other accounts open the splash route with the URI as a string or
        // null.
        if (AccountHelper.getAccount().isGuest()) {
            BaseAppHelper.launchLogin(this, true)
        } else {
            ARouter.getInstance().build(BaseAppHelper.getSplashRoute())
                .withString("uri", if (mUriFromWeb == null) null else mUriFromWeb.toString())
                .navigation()
        }
        val self = this
        val handler = Handler(Looper.getMainLooper())
        // Each call schedules its own finish 200 ms after navigation is requested.
        handler.postDelayed({ self.finish() }, 200)
    }

    override fun initViews() {
        // Sends one event whose label combines the app type with the isPad result.
        if (!BaseSPConstants.shouldReportAndroidDetail()) {
            UMAnalyticsHelper.onEvent(
                "android-detail",
                (if (BaseApp.isJuniorApp()) "少儿" else "老师") + "app内使用机型是否是Pad" + AndroidPlatformUtil.isPad(
                    activity
                )
            )
        }
        // On accept, the consent flag is stored and initAfterConsent runs before handleWebMessage
        // starts the splash. On cancel, the activity simply finishes.
        if (PrivacyHelper.needsPrivacyConsent()) {
            UserPrivacyOperation.showUserPrivacyDialog(this, object : UserPrivacyOperation.IUserPrivacyResultListener() {
                override fun onReuslt() {
                    SPUtil.putInt("junior_code_privacy_policy", 1)
                    BaseApp.getInstance().initAfterConsent()
                    handleWebMessage()
                }

                override fun onCancel() {
                    finish()
                }
            })
        } else {
            handleWebMessage()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (null != splashView) {
            // Forwards the new orientation to the ad view.
            splashView!!.onOrientationChanged(newConfig)
        }
    }

    override fun onResume() {
        super.onResume()
        // The user came back from an ad action target, so the flow continues to main.
        if (bIsSplashActionClick) {
            jumpToMain(true)
        }
    }

    /**
     * Set only by enterSplashRoute and never reset in this class.
     */
    private var bIsSplashActionClick: Boolean = false
    override fun enterSplashRoute(type: Int, route: String?, id: Long) {
        // A null route is ignored, so the splash keeps running.
        if (route != null) {
            bIsSplashActionClick = true
            RouterConstants.navigate(activity, route, Param())
        }
    }

    /**
     * Filled by handleWebMessage and read by jumpToMain.
     */
    private var mUriFromWeb: Uri? = null

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            BaseApp.getInstance().onWindowFocused()
        }
    }

    /**
     * Returns true only for an "applinks" path other than the two login paths, with a query
     * holding at least two "=" parts. The two login paths navigate and return false, and any
     * exception is printed and gives false.
     */
    protected fun readingLoginCallBack(): Boolean {
        try {
            intent?.data?.run {
                encodedQuery?.let { query ->
                    val path = intent.data?.encodedPath
                    if (query.contains("=")) {
                        // split on "=" and drop trailing empty parts
                        val queryList = query.split("=").toList().run {
                            // Finds the last non-empty part, or -1 when all parts are empty, which
                            // yields an empty list.
                            val index = withIndex().findLast { it.value.isNotEmpty() }?.index
                                ?: -1
                            this.subList(0, index + 1)
                        }
                        // A query like "code=" leaves one part and falls through to false.
                        if (queryList.size >= 2) {
                            val value = Uri.decode(queryList[1])
                            when (path) {
                                "/applinks/junior/login" -> {
                                    ARouter.getInstance().build(BaseAppHelper.getLoginRoute())
                                        .withString("authCode", value).navigation()
                                    return false
                                }
                                "/applinks/login/shanyan" -> {
                                    (ARouter.getInstance().build("/shanyan/service")
                                        .navigation() as? ShanYanService)?.observeLoginResult(
                                        this@SplashBaseActivity, value
                                    )
                                    return false
                                }
                                else -> {
                                    return path?.contains("applinks") ?: false
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
