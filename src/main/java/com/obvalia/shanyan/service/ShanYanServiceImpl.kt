/*
 * Routed ARouter service that bridges the one-key login SDK to the app's LoginListener.
 * requestOneClickLogin stores the caller's activity and listener, then starts HelperActivity. Its
 * SDK callbacks return as EventBus messages handled by onEventMainThread. A type 6 token is
 * exchanged for an account through openLogin, and types 1 to 3 are forwarded to the listener.
 * Types 4 and 5 open the picture-book login or the regular login route. finishLoginPage dismisses
 * the auth page and posts type 7, which closes HelperActivity. Messages arrive only after init has
 * registered this service.
 */
package com.obvalia.shanyan.service

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity
import com.obvalia.account.AccountEventType
import com.obvalia.account.AccountImpl
import com.obvalia.account.callback.AccountTaskCallbackExpanded
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.baselogic.base.BaseAppHelper
import com.obvalia.baselogic.utils.ReadingHelper
import com.obvalia.baselogic.utils.manage.PadManager
import com.obvalia.data.UMAnalyticsHelper as DataAnalyticsHelper
import com.obvalia.shanyan.R
import com.obvalia.shanyan.activity.HelperActivity
import com.obvalia.shanyan.utils.EventBusMessage
import com.obvalia.shanyan.utils.OneKeyLoginHelper
import com.obvalia.shanyan.utils.ShanYanCheckHelper
import com.obvalia.shanyan.utils.UMAnalyticsHelper
import com.obvalia.talk.baseservice.service.LoginListener
import com.obvalia.talk.baseservice.service.ShanYanService
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.Event
import com.obvalia.utils.LogEx
import de.greenrobot.event.EventBus
import java.lang.ref.WeakReference
import me.jessyan.autosize.AutoSizeConfig
import org.json.JSONObject

@Route(path = "/shanyan/service")
class ShanYanServiceImpl : ShanYanService, ShanYanCheckHelper.OnShanYanClick {
    /**
     * Held weakly so the service does not keep the calling activity alive. When get() returns
     * null, type 4 does nothing.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var listener: LoginListener? = null
    /**
     * Gates type 4 messages; it starts true and is toggled by disablePictureBookLogin and
     * enablePictureBookLogin.
     */
    private var loginEnabled: Boolean = true

    override fun init(context: Context) {
        // This registration is what lets both onEventMainThread methods receive events.
        EventBus.getDefault().register(this)
    }

    override fun initOneClickLogin(context: Context, id: String) {
        OneKeyLoginHelper.initSdk(context, id)
        ShanYanCheckHelper(this)
        // Exempts the SDK's login activity from AutoSize adaptation, as CancelAdapt does for
        // HelperActivity.
        AutoSizeConfig.getInstance().getExternalAdaptManager().addCancelAdaptOfActivity(ShanYanOneKeyActivity::class.java)
    }

    fun onEventMainThread(event: Event?) {
        // After each logout, phone info is requested again through the SDK helper.
        if (event?.eventType() == AccountEventType.kLoggedOut) {
            LogEx.info("ShanYan logout")
            OneKeyLoginHelper.requestPhoneInfo()
        }
    }

    override fun requestOneClickLogin(activity: WeakReference<Activity>, listener: LoginListener) {
        // Each request overwrites the stored activity and listener, so only the latest caller is
        // notified.
        this.activityRef = activity
        this.listener = listener
        activity.get()?.also {
            HelperActivity.start(it)
        }
    }

    fun onEventMainThread(event: EventBusMessage) {
        // message types are the ones posted by HelperActivity and the login page
        when (event.type()) {
            // HelperActivity.onTokenReceived puts the appId in data and the access token in
            // message.
            6 -> loginWithAccessToken(event.data()!!, event.message()!!)
            1 -> {
                listener?.onOneKeyLoginFail(event.code(), event.message())
            }
            2 -> {
                listener?.onAuthPageFinished(event.code(), event.message())
            }
            3 -> {
                listener?.onAuthPageOpened(event.code(), event.message())
            }
            4 -> {
                // When picture-book login is disabled, a toast is shown instead of opening the
                // reading login.
                if (loginEnabled) {
                    activityRef?.get()?.let {
                        DataAnalyticsHelper.onEvent(UMAnalyticsHelper.pictureBookLoginClickEvent(), " 点击绘本登录")
                        ReadingHelper.openReadingLogin(it, "://reading.example/applinks/login/shanyan")
                    }
                } else {
                    RendavelToastUtils.showShortToastRes(R.string.picture_book_login_disabled)
                }
            }
            5 -> {
                // The auth page is closed only in onArrival. If the route is lost or interrupted,
                // the inherited no-op callbacks leave it open.
                ARouter.getInstance().build(BaseAppHelper.getLoginRoute()).navigation(null, object : SimpleNavigationCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        this@ShanYanServiceImpl.finishLoginPage()
                    }
                })
                DataAnalyticsHelper.onEvent(UMAnalyticsHelper.otherPhoneLoginEvent(), "点击「其他手机号码登录」")
            }
            else -> {}
        }
    }

    fun disablePictureBookLogin() {
        loginEnabled = false
    }

    fun enablePictureBookLogin() {
        loginEnabled = true
    }

    fun loginWithAccessToken(appId: String, accessToken: String) {
        AccountHelper.getAccountTask().openLogin(0, appId, accessToken, "shanyan") { success, code, reason, resData ->
            onLoginResult(success, code, reason, resData)
        }
    }

    private fun onLoginResult(success: Boolean, code: Int, reason: String?, resData: JSONObject) {
        if (success) {
            // AutoSize is restarted on both success and failure before the listener is told.
            AutoSizeConfig.getInstance().restart()
            listener?.onLoginSuccess()
        } else {
            AutoSizeConfig.getInstance().restart()
            listener?.onLoginFail(reason)
        }
    }

    /**
     * finishLoginPage runs once authCodeLogin returns, without waiting for its callback. It also
     * runs when authCode is empty, in which case no login is attempted.
     */
    override fun observeLoginResult(owner: LifecycleOwner?, authCode: String) {
        try {
            LogEx.debug("=======authCode received")
            if (!TextUtils.isEmpty(authCode)) {
                LoginManager.instance.authCodeLogin(owner, authCode, object : AccountTaskCallbackExpanded {
                    override fun onResult(success: Boolean, code: Int, reason: String?, resData: JSONObject) {
                        onPictureBookLoginResult("登录页面绘本登录失败", success, code, reason, resData)
                    }
                })
            }
            finishLoginPage()
        } catch (e: Exception) {
        }
    }

    override fun finishOneClickLogin(activity: Activity) {
        // Only the SDK's login activity is touched: its orientation is set to sensor landscape in
        // pad mode and sensor portrait otherwise.
        if (activity is ShanYanOneKeyActivity) {
            // 判断平板还是手机
            if (PadManager.instance.isPadModeEnabled()) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
        }

    }

    /**
     * Dismissing comes first, and the type 7 post then makes HelperActivity finish.
     */
    fun finishLoginPage() {
        OneKeyLoginHelper.dismissAuthPage()
        EventBus.getDefault().post(EventBusMessage(7))
    }

    /**
     * tag labels the failure analytics event. When the response sets isneedbindphone, the current
     * credentials are kept with login state true, the phone number page opens with reading_login
     * set, and the fail event is logged. Otherwise the state is set to false and saved, and the
     * login page closes once the main route arrives. On failure, reason is shown as a toast.
     */
    private fun onPictureBookLoginResult(tag: String, success: Boolean, code: Int, reason: String?, resData: JSONObject) {
        if (success) {
            DataAnalyticsHelper.onEvent(UMAnalyticsHelper.pictureBookLoginSuccessEvent(), "绘本登录成功")
            if (resData.optBoolean("isneedbindphone", false)) {
                AccountImpl.getCurrentAccount().updateLoginState(true, AccountImpl.getCurrentAccount().userId, AccountImpl.getCurrentAccount().password, AccountImpl.getCurrentAccount().token)
                ARouter.getInstance().build("/junior_setting/phonenumber").withBoolean("reading_login", true).navigation()
                DataAnalyticsHelper.onEvent(UMAnalyticsHelper.pictureBookLoginFailEvent(), tag)
            } else {
                AccountImpl.getCurrentAccount().updateLoginState(false, AccountImpl.getCurrentAccount().userId, AccountImpl.getCurrentAccount().password, AccountImpl.getCurrentAccount().token)
                AccountImpl.getCurrentAccount().saveAccountData()
                ARouter.getInstance().build(BaseAppHelper.getMainRoute()).navigation(null, object : SimpleNavigationCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        this@ShanYanServiceImpl.finishLoginPage()
                    }
                })
            }
        } else {
            DataAnalyticsHelper.onEvent(UMAnalyticsHelper.pictureBookLoginFailEvent(), tag)
            RendavelToastUtils.showShortToast(reason)
        }
    }
}
