/*
 * Base activity that runs a fixed setup sequence in onCreate and releases those registrations in
 * onDestroy. The sequence is immersive status bar, content view, the subclass data check, keyboard
 * and orientation listeners, then the subclass view hooks. The companion tracks the resumed
 * activity through weak references: onResume records it, onPause clears it, and the previous value
 * is kept so home-button callbacks can still tell which screen went to the background. Lifecycle
 * callbacks also toggle analytics, screenshot observation, the foreground flag and token refresh,
 * while getResources adjusts density or font scale on every call. getBaseViews and initBaseViews
 * run before the subclass's getViews and initViews, so the navigation bar and root view are
 * already bound when those run.
 */
package com.obvalia.baselogic.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.hardware.SensorManager
import android.os.Bundle
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.CookieManager
import android.widget.AdapterView

import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity

import cn.cydevex.ui.Clearable
import cn.weldalor.push.client.PushManager

import com.alibaba.android.arouter.launcher.ARouter
import com.umeng.analytics.MobclickAgent
import com.obvalia.baselogic.FontScaleController
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.base.BaseAppHelper
import com.obvalia.baselogic.constants.BaseEventType
import com.obvalia.baselogic.constants.BaseSPConstants
import com.obvalia.baselogic.constants.DialogBackPressedHandler
import com.obvalia.baselogic.FontHelper
import com.obvalia.baselogic.fragment.DefaultFragmentTransactor
import com.obvalia.baselogic.fragment.FragmentTransactor
import com.obvalia.baselogic.fragment.FragmentTransactorOwner
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.baselogic.screenshot.Observe
import com.obvalia.baselogic.screenshot.ScreenShotObserver
import com.obvalia.baselogic.share.SocialShareManager
import com.obvalia.baselogic.utils.HomeListener
import com.obvalia.baselogic.utils.PrivacyHelper
import com.obvalia.baselogic.utils.permission.PermissionUtil
import com.obvalia.log.Param
import com.obvalia.log.TKLog
import com.obvalia.talk.baselogic.R
import com.obvalia.talk.baseservice.service.PushService
import com.obvalia.talk.baseui.dialog.EyeProtectionDlg
import com.obvalia.talk.baseui.utils.ImmersionUtil
import com.obvalia.talk.baseui.widgets.NavigationBar
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.Event
import com.obvalia.utils.LogEx
import com.obvalia.utils.TimeUtil
import com.obvalia.utils.autosize.RendaVelAdapt
import com.obvalia.utils.permission.PermissionHelper

import de.greenrobot.event.EventBus

import java.lang.ref.WeakReference

import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.internal.CancelAdapt

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

/**
 * Activity 基类
 */
abstract class RendaVelBaseActivity : FragmentActivity(), FontScaleController, Observe, RendaVelAdapt, FragmentTransactorOwner {
    /**
     * Companion state is shared by every instance of every subclass, so it acts as process-wide
     * state for the activity stack.
     */
    companion object {
        /**
         * Plain static value with no logic beyond the getter and setter below; it keeps its value
         * across activities until set again.
         */
        private var sLongSelectPictureTag = 0L

        fun getLongSelectPictureTag(): Long {
            return sLongSelectPictureTag
        }

        fun setLongSelectPictureTag(tag: Long) {
            sLongSelectPictureTag = tag
        }

        /**
         * Weak references keep these slots from holding a finished activity in memory, so get()
         * can return null once it is collected. sLastFrontActivity holds whatever sFrontActivity
         * held before the latest change.
         */
        private var sFrontActivity = WeakReference<Activity>(null)
        private var sLastFrontActivity = WeakReference<Activity>(null)

        /**
         * Null counts as destroyed. Subclasses of this base also report true once isDestroyed is
         * set (see isDestroy); other activities are judged only by isFinishing.
         */
        fun isActivityDestroyed(activity: Activity?): Boolean {
            activity ?: return true
            return if (activity is RendaVelBaseActivity) {
                activity.isDestroy()
            } else {
                activity.isFinishing
            }
        }

        /**
         * Shifts the current slot into the last slot before replacing it, so calling it with null
         * from onPause leaves the paused activity in sLastFrontActivity.
         */
        private fun setFrontActivity(frontActivity: Activity?) {
            LogEx.logDebug("set frontActivity : ${frontActivity?.localClassName ?: "null"}")
            sLastFrontActivity = sFrontActivity
            sFrontActivity = WeakReference(frontActivity)
        }

        fun getFrontActivity(): Activity? {
            val front = sFrontActivity.get()
            LogEx.logDebug("get frontActivity : ${front?.localClassName ?: "null"}")
            return front
        }

        /**
         * Set by a screen when it opens, so it can later tell whether a newer one replaced it.
         */
        var currentActivityStamp = 0L

        /**
         * 彻底释放view树的内存
         */
        fun clearViewTree(view: View?) {
            // Walks the tree depth first: the background drawable loses its callback, children are
            // handled before the view's own Clearable check, and an AdapterView's adapter is
            // cleared when it implements Clearable.
            view ?: return
            val bg = view.background
            bg?.setCallback(null)

            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    clearViewTree(view.getChildAt(i))
                }
            }

            if (view is AdapterView<*>) {
                val adapter = view.adapter
                if (adapter is Clearable) {
                    adapter.clear()
                }
            }

            if (view is Clearable) {
                view.clear()
            }
        }
    }

    protected var usePad = false
    protected var mRootView: ViewGroup? = null
    protected var mNavBar: NavigationBar? = null
    protected var activity: RendaVelBaseActivity? = null
        private set
    /**
     * Set from the configuration in onCreateActivity and then updated by the orientation listener;
     * isScreenLandscape returns it.
     */
    private var bIsLandScape = false
    private var orientationEventListener: OrientationEventListener? = null
    private var mHomeWatcher: HomeListener? = null
    /**
     * Time of the last background callback. onResume compares it with the current time and resets
     * it to 0, so 0 means no pending return from background.
     */
    protected var mMillsWhenPressHome = 0L
    protected var bIsForeGround = true
        private set

    /**
     * Subclasses return false to skip the guest check in checkLoggingStatus.
     */
    protected open fun needLogin() = true

    override fun checkIsBaseOnWidth() = true

    /**
     * Passed to AutoSizeCompat in getResources together with checkIsBaseOnWidth, so density is
     * converted against a 375 dp width.
     */
    override fun getBaseSizeInDP() = 375f

    protected open fun showBlackStatusBar() = true

    protected open fun hideStatusBar() = false

    protected abstract fun getLayoutResId(): Int

    /**
     * Returning false makes onCreateActivity finish the activity before any listener or view hook
     * is set up.
     */
    protected abstract fun initData(): Boolean

    protected abstract fun getViews()

    protected abstract fun registerListeners()

    protected abstract fun initViews()

    protected open fun needMonitorKeyboard() = false

    /**
     * Updated only by the monitorKeyboard listener, so it stays false unless needMonitorKeyboard
     * returns true.
     */
    protected var mIsKeyboardShowing = false

    open fun isScreenLandscape() = bIsLandScape

    protected var mFragmentTransactor: FragmentTransactor? = null

    override val fragmentTransactor: FragmentTransactor?
        get() {
        // Created on first access and cached, so all callers share one DefaultFragmentTransactor
        // bound to this activity unless a subclass assigns mFragmentTransactor first.
        if (mFragmentTransactor == null) {
            mFragmentTransactor = DefaultFragmentTransactor(this)
        }
        return mFragmentTransactor
    }

    /**
     * Runs on every resources lookup. For CancelAdapt activities the font scale is forced to 1 and
     * pushed back with updateConfiguration, so system font size settings do not scale text.
     * Otherwise AutoSizeCompat recomputes global and per-activity density on each call.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        return if (this is CancelAdapt) {
            if (resources.configuration.fontScale != 1f) {
                resources.configuration.fontScale = 1f
            }
            resources.updateConfiguration(resources.configuration, resources.displayMetrics)
            resources
        } else {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
            AutoSizeCompat.autoConvertDensity(super.getResources(), getBaseSizeInDP(), checkIsBaseOnWidth())
            resources
        }
    }

    /**
     * Holds the real creation sequence, so data-binding subclasses pass inflateView true and
     * inflate inside dataBinding instead of setContentView. A layout id of 0 with inflateView
     * false leaves the content view unset.
     */
    protected open fun onCreateActivity(savedInstanceState: Bundle?, inflateView: Boolean, dataBinding: () -> Unit) {
        ImmersionUtil.setImmersive(this, showBlackStatusBar(), hideStatusBar())

        bIsLandScape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        super.onCreate(savedInstanceState)

        if (inflateView) {
            dataBinding.invoke()
        } else if (0 != getLayoutResId()) {
            setContentView(getLayoutResId())
        }

        // The early return skips keyboard monitoring, EventBus registration, the orientation and
        // home listeners and all view hooks.
        if (!initData()) {
            finish()
            return
        }

        if (needMonitorKeyboard()) {
            monitorKeyboard()
        }

        // The home callbacks compare getFrontActivity() with this field; onDestroy sets it back to
        // null so a late callback no longer matches.
        activity = this

        // Registration lets onEventMainThread receive DESTROY_ALL_ACTIVITIES; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this)
        // No sensor listener is created while privacy consent is still needed, so bIsLandScape
        // then keeps its configuration value.
        orientationEventListener = if (PrivacyHelper.needsPrivacyConsent()) {
            null
        } else {
            object : OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
                override fun onOrientationChanged(orientation: Int) {
                    // Unknown readings are ignored. For example, 90 falls in the sideways
                    // bands and counts as landscape only if the requested orientation allows it.
                    // 180 counts as landscape only when portrait is not allowed.
                    if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                        return
                    }
                    val isChange: Boolean = (orientation >= 45 && orientation <= 135) || (orientation >= 225 && orientation <= 315)
                    // Example: a reading of 30 is in the upright band; with
                    // SCREEN_ORIENTATION_SENSOR canPortrait is true, so bIsLandScape becomes
                    // false.
                    bIsLandScape = if (isChange) {
                        canLandscape()
                    } else {
                        !canPortrait()
                    }
                }
            }
        }
        orientationEventListener?.enable()
        // The base hooks run first, so mNavBar and mRootView are bound before the subclass's
        // getViews, initViews and registerListeners run, in that order.
        getBaseViews()
        initBaseViews()
        getViews()
        initViews()
        registerListeners()
        // Each instance starts its own watcher, so every created activity receives these
        // callbacks; the front-activity checks let only the matching one report.
        mHomeWatcher = HomeListener()
        mHomeWatcher?.setOnHomePressedListener(object : HomeListener.OnHomePressedListener {
            override fun onAppForeground() {
                val front = getFrontActivity()
                if (front != null && front == activity) {
                    checkLoggingStatus()
                    val param = Param()
                    param.put("position", "home - ${localClassName}")
                    TKLog.reportCustomSimple("foreground", param)
                    PushManager.setAutoStart(true)
                }
            }

            override fun onAppBackground() {
                mMillsWhenPressHome = System.currentTimeMillis()

                // onPause may already have cleared the front slot when this runs. The paused
                // activity then sits in sLastFrontActivity, which the else branch checks so the
                // background report still comes from the screen last in front.
                val front = getFrontActivity()
                if (front != null) {
                    if (front == activity) {
                        val param = Param()
                        param.put("position", "home - ${localClassName}")
                        TKLog.reportCustomSimple("background", param)
                        PushManager.setAutoStart(false)
                    }
                } else {
                    val last = sLastFrontActivity.get()
                    if (last != null && last == activity) {
                        val param = Param()
                        param.put("position", "home - ${localClassName}")
                        TKLog.reportCustomSimple("background", param)
                        PushManager.setAutoStart(false)
                    }
                }
            }
        })
        mHomeWatcher?.startWatch(BaseApp.getApplication())
    }

    /**
     * super.onCreate is called inside onCreateActivity, after the immersive setup, hence the
     * suppressed lint check.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        onCreateActivity(savedInstanceState, false) {}
    }

    private fun monitorKeyboard() {
        val decorView = window.decorView
        // The reference height is taken once, from the orientation at install time. Example: with
        // a reference of 2000 px, a visible frame bottom of 1200 gives 800, above 500, so the
        // keyboard counts as shown; a bottom of 1900 gives 100 and counts as hidden.
        val keyboardHeight: Int = if (isScreenLandscape()) AndroidPlatformUtil.getLandscapeHeight(this) else AndroidPlatformUtil.getPortraitHeight(this)
        decorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                decorView.getWindowVisibleDisplayFrame(rect)
                // 可见区域比参考高度少出四分之一以上时视为键盘弹出
                val isShowing = keyboardHeight - rect.bottom > keyboardHeight / 4
                // Callbacks fire only on a change, so repeated layouts with the keyboard open do
                // not call onKeyboardStateChange again.
                if (isShowing != mIsKeyboardShowing) {
                    mIsKeyboardShowing = isShowing
                    onKeyboardStateChange(isShowing)
                }
            }
        })
    }

    @CallSuper
    protected open fun getBaseViews() {
        // Fields are assigned only when the view has the expected type; a layout without the
        // navBar id leaves mNavBar unchanged.
        findViewById<View>(R.id.navBar).apply {
            if (this is NavigationBar) {
                mNavBar = this
            }
        }
        findViewById<View?>(R.id.rootView).apply {
            // A nullable type check also matches a missing view, so mRootView becomes null when
            // the layout has no rootView.
            if (this is ViewGroup?) {
                mRootView = this
            }
        }
    }

    @CallSuper
    protected open fun initBaseViews() {
        mNavBar?.apply {
            // The bar always holds its back view. The soft keyboard is hidden first, and back is
            // skipped while finishing, so repeated taps do not pop twice.
            setBackViewClickListener {
                AndroidPlatformUtil.hideSoftInput(this@RendaVelBaseActivity)
                if (!isFinishing) {
                    onBackPressed()
                }
            }
            // Right-view clicks go to onNavBarRightViewClick, which does nothing unless
            // overridden.
            setOnRightViewClickListener(View.OnClickListener { onNavBarRightViewClick() })
        }
    }

    protected open fun onNavBarRightViewClick() {
    }

    @CallSuper
    override fun onResume() {
        super.onResume()

        MobclickAgent.onResume(this)
        bIsForeGround = true
        // Claims the front slot before the checks below, so home callbacks arriving later see this
        // activity.
        setFrontActivity(this)

        // 刷新提示护眼的逻辑
        if (BaseSPConstants.isOpenEyeProtection()) {
            EyeProtectionDlg.show(this)
        } else {
            EyeProtectionDlg.dismiss(this)
        }

        // Screenshot observing is skipped in the InterStudentHelper mode and before privacy
        // consent; onPause stops it.
        if (!InterStudentHelper.isInterStudent() && !PrivacyHelper.needsPrivacyConsent()) {
            ScreenShotObserver.startObserve(this, this)
        }

        // The token is refreshed only when TimeUtil.timeDiff reports more than 5 since the
        // background timestamp. The timestamp is reset on every resume, so one background period
        // triggers at most one refresh.
        if (mMillsWhenPressHome > 0 && (TimeUtil.timeDiff(System.currentTimeMillis(), mMillsWhenPressHome) > 5)) {
            AccountHelper.getAccount().refreshToken(null)
        }
        mMillsWhenPressHome = 0L

        BaseSPConstants.setForeground(true)
        PopupManager.getInstance().processQueue()
    }

    /**
     * Does nothing unless login is needed, consent is given and the account is a guest. Navigation
     * happens only when the app is in the foreground or BaseApp.parentActivity is null, while the
     * push service logout runs in either case.
     */
    protected open fun checkLoggingStatus() {
        val account = AccountHelper.getAccount()
        if (needLogin() && !PrivacyHelper.needsPrivacyConsent()) {
            if (account.isGuest()) {
                account.clearLogoutState()
                if (BaseSPConstants.isForeground() || BaseApp.parentActivity == null) {
                    if (BaseApp.isRouteToMain()) {
                        // The event reaches every registered base activity, each of which finishes
                        // in onEventMainThread, before the main route opens with NEW_TASK and
                        // CLEAR_TOP and the logout reason as tips.
                        EventBus.getDefault().post(Event(BaseEventType.DESTROY_ALL_ACTIVITIES))
                        ARouter.getInstance().build(BaseAppHelper.getMainRoute())
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .withString("tips", account.getLogoutReason())
                                .navigation()
                    } else {
                        BaseAppHelper.launchLogin(this, true)
                    }
                }

                val pushService: PushService? = ARouter.getInstance().build("/app_common/service/push")
                        .navigation() as? PushService
                pushService?.onLogout()
            }
        }
    }

    /**
     * SENSOR appears in both checks, so a free-rotating activity follows the sensor either way,
     * while one fixed to PORTRAIT never reads as landscape.
     */
    private fun canLandscape(): Boolean {
        return requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR
                || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    private fun canPortrait(): Boolean {
        return requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR
                || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    @SuppressLint("ObsoleteSdkInt")
    @CallSuper
    override fun onStop() {
        super.onStop()
        // Persists WebView cookies to storage each time the activity stops.
        CookieManager.getInstance().flush()
    }

    @CallSuper
    override fun onPause() {
        super.onPause()

        bIsForeGround = false
        ScreenShotObserver.stopObserve()

        MobclickAgent.onPause(this)

        BaseSPConstants.setForeground(false)
        // The identity check keeps another activity's registration if that activity already
        // resumed first.
        if (getFrontActivity() === this) {
            setFrontActivity(null)
        }
    }

    @CallSuper
    override fun onDestroy() {
        // Teardown mirrors onCreateActivity: the sensor listener, EventBus registration, view
        // tree, activity field and home watcher are released.
        super.onDestroy()
        orientationEventListener?.disable()
        EventBus.getDefault().unregister(this)

        clearViewTree(mRootView)

        activity = null
        mHomeWatcher?.stopWatch(BaseApp.getApplication())

        System.gc()
    }

    override fun supportCustomFont(): Boolean {
        return false
    }

    override fun attachBaseContext(newBase: Context?) {
        // Calligraphy wrapping applies only when the font is loaded and the subclass overrides
        // supportCustomFont to return true.
        if (FontHelper.isFontReady() && supportCustomFont()) {
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    protected fun isDestroy(): Boolean {

        // Finishing counts as destroyed, so callers treat an activity on its way out the same as a
        // destroyed one.
        if (isFinishing) {
            return true
        }

        return isDestroyed
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        SocialShareManager.getInstance().onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Reading resources runs getResources, which resets the font scale for CancelAdapt
        // activities or re-applies density conversion, before the superclass handles the new
        // configuration.
        if (newConfig.fontScale != 1f) {
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results go to both permission helpers after the superclass, so each can resolve its own
        // pending request.
        PermissionHelper.getInstance().onRequestPermissionsResult(permissions, grantResults)
        PermissionUtil.onRequestPermissionsResult(permissions, grantResults)
    }

    open fun onEventMainThread(event: Event) {
        // Any other event type is ignored here; subclasses can override to handle more.
        if (BaseEventType.DESTROY_ALL_ACTIVITIES === event.getType()) {
            finish()
        }
    }

    @CallSuper
    open fun onKeyboardStateChange(isShowing: Boolean) {

    }

    override fun onScreenShot(fileName: String?, generateSuffix: String, qrCodeUrl: String) {
        // A null or empty file name or a disabled screenshot setting skips the screenshot screen;
        // otherwise path, suffix and QR code URL go as route extras.
        if (!fileName.isNullOrEmpty()) {
            if (BaseApp.isScreenShotEnabled()) {
                ARouter.getInstance().build("/app_common/activity/screen/shot").withString("filepath", fileName).withString("generate_suffix", generateSuffix).withString("qrCodeUrl", qrCodeUrl)
                        .navigation()
            }
        }
    }

    override fun onBackPressed() {
        // When hosted inside BaseApp.parentActivity, back goes to that parent. Otherwise
        // DialogBackPressedHandler gets the first chance, and the default back runs only if it
        // returns false.
        if ((parent == BaseApp.parentActivity) && BaseApp.parentActivity != null) {
            parent.onBackPressed()
        } else if (!DialogBackPressedHandler.handleBackPressed(this)) {
            super.onBackPressed()
        }
    }
}
