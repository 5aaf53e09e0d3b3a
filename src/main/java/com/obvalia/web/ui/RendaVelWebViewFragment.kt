/*
 * Hosts a web page inside a fragment, set up from router-injected arguments and from query
 * parameters inside the page URL. initData runs first: it builds an optional share card, swaps
 * release hosts for the test host in test builds, reads display flags from the query, may pass the
 * URL to the in-app router instead, and appends the link tag. initViews then wires the navigation
 * bar, progress bar and close button, and creates the web view through initWebPage unless lazy
 * init is set, in which case onResume creates it. The web view calls back here for navigation,
 * loading progress, titles and JavaScript share requests. Coupon selection spans two steps: a
 * bridge handler stores its callback, and a later coupon event answers it.
 */
package com.obvalia.web.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import cn.cydevex.ResourcesUtils
import cn.cydevex.web.IWebBridge
import cn.cydevex.webimage.ImageLoaderImpl
import cn.weldalor.im.chat.ChatMessageType

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.constants.BaseEventType
import com.obvalia.baselogic.constants.OrderEventType
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.baselogic.model.Action
import com.obvalia.baselogic.popup.dialog.BindWXServiceDlg
import com.obvalia.baselogic.popup.dialog.WeChatShareSelectDlg
import com.obvalia.baselogic.share.RendaVelShareContent
import com.obvalia.baselogic.share.ViewModuleShare
import com.obvalia.baselogic.social.WXEventType
import com.obvalia.data.SocialConfig
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.coupon.CouponEventType
import com.obvalia.talk.baseservice.query.ServerUrlUtil
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.CouponSelectService
import com.obvalia.talk.baseui.utils.ImmersionUtil
import com.obvalia.talk.baseui.widgets.NavigationBar
import com.obvalia.utils.Event
import com.obvalia.web.RendaVelCard
import com.obvalia.web.RendaVelWebView
import com.obvalia.web.R
import com.obvalia.web.ShareCardData
import com.obvalia.web.WebViewShareParams
import com.obvalia.web.databinding.WebviewFragmentWebview2Binding
import com.obvalia.web.utils.UrlUtil

import de.greenrobot.event.EventBus

import java.nio.charset.StandardCharsets

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 使用说明：
 * 1、支持参数：
 *
 * source_type:加载方式，有1001（url加载）和1003（html文本加载）
 * 扩展参数以下：
 * rendavel_fullscreen=1:              显示全屏（不显示标题）
 * hide_close_button(disable_back_icon)=1: 隐藏关闭（退出）按钮
 * bg_color:                          设置WebView背景颜色，不设置默认纯白色
 * rendavel_immersive=1:               使用沉浸式
 * statusbar=1:                       顶部状态栏强制为白色
 * destroyOnPause=true:              当页面进栈(onPause)时，销毁页面元素，释放资源
 * lazyinit=true:                    延迟初始化页面，在页面第一次调用onResume时进行调用 loadurl
 */
@Route(path = "/webview/web/fragment/palfishwebview")
class RendaVelWebViewFragment : BaseFragment<WebviewFragmentWebview2Binding>(),
    RendaVelWebView.OnJsShareListener,
    IWebBridge.OnNaClickListener,
    IWebBridge.OnWebPageLoadListener {

    /**
     * Cleared on the first onResume, so later resumes take the rebuild or plain-resume branches
     * instead of the lazy-init branch.
     */
    private var isFirstResume: Boolean = true // 第一次 onResume,用来做延迟加载

    /**
     * Applied only in initData and never to local file URLs; the tag is joined with "&" when the
     * URL already contains "?", otherwise with "?".
     */
    @JvmField
    @Autowired(name = "in_rendavel")
    var booleanExtra = false// 为 true 时在 url 后追加 inpalfish=1
    /**
     * Floating close button, used only in full-screen mode because the navigation bar is hidden
     * there; see invalidNavBar.
     */
    private var imvClose: ImageView? = null

    /**
     * Created by initWebPage and set to null in onDestroyView, and in onPause when destroyOnPause
     * is set, so every use goes through a safe call.
     */
    private var wvWebPage: RendaVelWebView? = null// 页面
    /**
     * Holds the bridge callback from the coupon "select" handler until a coupon-selection event
     * arrives; onEventMainThread answers it once and clears it, so only the latest pending request
     * is answered.
     */
    private var mCouponCallback: IWebBridge.Callback? = null
    private var navBar: NavigationBar? = null
    /**
     * Set by a WeChat notify event and consumed by the next initWebPage, which shows the bind
     * dialog once and resets the flag only if an activity is attached.
     */
    private var showWXServiceDlg: Boolean = false// 是否显示绑定微信服务弹窗

    /**
     * Replaced at runtime by onReceivedTitle when the page reports its own title.
     */
    @JvmField @Autowired(desc = "页面标题，显示在导航栏上", name = "title")
    var mTitle: String? = null

    /**
     * Rewritten by initData through the host swap and the link tag; with source type 1003 it holds
     * HTML markup rather than an address.
     */
    @JvmField @Autowired(desc = "当前页面地址", name = "url")
    var mUrl: String? = null

    /**
     * When non-empty, a right-side navigation icon opens this address in another web view page;
     * setupNavigationBar picks its icon slot based on hasShare.
     */
    @JvmField @Autowired(name = "right_data_url")
    var rightViewDataUrl: String? = null

    /**
     * Drawable resource id shown for the right_data_url icon.
     */
    @JvmField @Autowired(name = "right_data_res")
    var rightViewDataRes: Int = 0

    /**
     * shareCard is built only when share_url and share_image are both non-empty; title, content
     * and message may stay null.
     */
    @JvmField @Autowired(name = "share_url")// 分享 url
    var mShareUrl: String? = null

    @JvmField @Autowired(name = "share_title")// 分享 标题
    var mShareTitle: String? = null

    @JvmField @Autowired(name = "share_content")// 分享 内容
    var mShareContent: String? = null

    @JvmField @Autowired(name = "share_image")// 分享 图片
    var mShareImage: String? = null

    @JvmField @Autowired(name = "share_message")// 分享 消息
    var mShareMessage: String? = null

    /**
     * When true, onPause removes and destroys the web view, and the next onResume rebuilds it
     * through initWebPage, which reloads the page from scratch.
     */
    @JvmField @Autowired(desc = "页面不可见时，销毁页面元素释放空间", name = "destroyOnPause")
    var mDestroyOnPause: Boolean = false

    /**
     * When true, initViews skips initWebPage, and the first onResume creates the web view instead.
     */
    @JvmField @Autowired(desc = "延迟加载页面，在首次onResume调用时再load url", name = "lazyinit")
    var mLazyInflate: Boolean = false

    /**
     * 1003 treats mUrl as HTML text; 1001 and any other value load mUrl as an address.
     */
    @JvmField @Autowired(name = "source_type")// 加载方式
    var sourceType: Int = 0// 加载方式

    /**
     * Set from the rendavel_fullscreen query parameter and by the page through OnNavBarAction;
     * true hides the navigation bar and may show imvClose.
     */
    private var bIsFullScreen = false// 是否全屏展示
    /**
     * Set when disable_back_icon or hide_close_button equals "1"; because both checks use OR, it
     * stays true once either key has set it.
     */
    private var bIsHideCloseButton = false// 是否隐藏关闭按钮
    /**
     * Reset to opaque white on every initData call and replaced by a parseable bg_color value.
     */
    private var mBackGroundColor: Int = 0// 背景色
    private var bIsImmersiveMode: Boolean = false// 是否全屏沉浸式
    /**
     * Read before the immersive flag in initStatusBar, so invalidImmersive gets the current value.
     */
    private var bIsStatusBarWhite: Boolean = false// 顶部状态栏是否强制为白色（默认不强制）

    private var mViewShare: ViewModuleShare? = null// 分享窗口
    private var pBar: ProgressBar? = null// 进度框
    /**
     * Share data from router arguments; hasShare also counts a page that configured sharing
     * through JavaScript, even when this is null.
     */
    private var shareCard: ShareCardData? = null

    /**
     * Shows the share dialog for the card built from arguments, and does nothing when shareCard is
     * null. The card fields are set first, then the chat-card content taken from the message, and
     * the dialog's selection is passed to onShareItemSelected.
     */
    private fun doShare() {
        shareCard?.let { shareCard ->
            mViewShare?.setShareFields(
                shareCard.title,
                shareCard.content,
                shareCard.url,
                null,
                shareCard.imageUrl,
                true
            )

            // The card's message string becomes the in-app chat card payload, tagged with the card
            // message type.
            mViewShare?.setRendaVelContent(
                RendaVelShareContent(
                    ChatMessageType.kRendaVelCard,
                    shareCard.message
                )
            )

            mViewShare?.showShareDialog(
                getString(R.string.share),
                true) {
                onShareItemSelected(it)
            }
        }
    }

    /**
     * Applies the statusbar and rendavel_immersive query flags. An absent key leaves its flag
     * unchanged, and any value other than "1" sets the flag false. For example,
     * "statusbar=1&rendavel_immersive=1" calls setImmersive twice: first from the status-bar
     * branch, then from invalidImmersive with the white flag already true.
     */
    private fun initStatusBar(params: Map<String, String>?) {
        if (params == null) {
            return
        }

        if (params.containsKey(RENDAVEL_IMMERSIVE_STATUS_BAR_COLOR)) {
            bIsStatusBarWhite = TextUtils.equals(
                "1",
                params[RENDAVEL_IMMERSIVE_STATUS_BAR_COLOR]
            )

            if (bIsStatusBarWhite && mActivity != null) {
                ImmersionUtil.setImmersive(mActivity!!, false, false)
            }
        }

        if (params.containsKey(RENDAVEL_IMMERSIVE)) {
            bIsImmersiveMode = TextUtils.equals("1", params[RENDAVEL_IMMERSIVE])
            invalidImmersive(bIsImmersiveMode, bIsStatusBarWhite)
        }
    }

    /**
     * Builds a new web view on every call and registers this fragment as its close, share and load
     * listener. It then installs the coupon bridge handler and the page-driven navigation-bar
     * actions, puts the view in the container, refreshes the bar, and loads content by source
     * type. It is called from initViews, from the first onResume under lazy init, and from
     * onResume after destroyOnPause.
     */
    private fun initWebPage() {
        wvWebPage = RendaVelWebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        wvWebPage?.setOnNavCloseListener(this)
        wvWebPage?.setOnJsShare(this)
        wvWebPage?.setWebPageLoadingListener(this)
        wvWebPage?.setBackgroundColor(mBackGroundColor)

        // The handler returns true in every case; a JSONException from a missing field is only
        // printed.
        wvWebPage?.webBridge?.registerHandler(COUPON, "select") { param, callback ->
            try {
                // Stored before any parsing, so a later coupon-selection event can answer it even
                // if parsing below throws.
                mCouponCallback = callback
                // A service route resolves the coupon data first, and the selection page opens
                // only on success. price is read with optDouble, which gives NaN when it is
                // missing, and is then narrowed to Float.
                val routeParam = RouterConstants.navigate(null, "/pay/service/coupon/select", param)
                if (routeParam.success) {
                    ARouter.getInstance().build("/pay/coupon/select")
                        .withInt("trade_type", param.getInt("tradeType"))
                        .withInt("available", param.getInt("availableType"))
                        .withFloat("price", routeParam.data.optDouble("price").toFloat())
                        .withString("coupon", routeParam.data.toString())
                        .withLong("course_owner", param.getLong("courseOwnerId"))
                        .navigation()
                }

            } catch (exception: JSONException) {
                exception.printStackTrace()
            }

            return@registerHandler true
        }
        wvWebPage?.setOnNavBarAction(object : RendaVelWebView.OnNavBarAction {
            // The page passes visibility, so the flags store its inverse: visible=false sets hide
            // or full screen to true, and invalidNavBar applies the change.
            override fun setNavBarCloseButtonVisible(visible: Boolean) {
                bIsHideCloseButton = !visible
                invalidNavBar()
            }

            override fun setNavBarVisible(visible: Boolean) {
                bIsFullScreen = !visible
                invalidNavBar()
            }

            // Always requests immersive mode and keeps the current white-status-bar choice.
            override fun setImmersiveMode() {
                invalidImmersive(true, bIsStatusBarWhite)
            }
        })
        // Clearing first keeps exactly one web view in the container when it is rebuilt after
        // destroyOnPause.
        dataBindingView.flWebContainer.removeAllViews()
        dataBindingView.flWebContainer.addView(wvWebPage)
        // Runs after wvWebPage is assigned, because hasShare checks the web view.
        setupNavigationBar()
        invalidNavBar()

        // The bind dialog appears when the page is built or rebuilt, not when the notify event
        // arrives.
        if (showWXServiceDlg) {
            mActivity?.let {
                BindWXServiceDlg( it).show()
                showWXServiceDlg = false
            }
        }

        // Every branch dereferences mUrl with !!, so it must be non-null when the web view is
        // built; each load is also reported to the tracking helper.
        when (sourceType) {
            WEB_VIEW_SOURCE_TYPE_URL_GET -> // 普通url
                wvWebPage?.let {
                    val mUrl = mUrl!!
                    it.loadUrl(mUrl)
                    SensorsDataAutoTrackHelper.loadUrl(it, mUrl)
                }

            // loadData renders the mUrl text as HTML with UTF-8 encoding instead of fetching it.
            WEB_VIEW_SOURCE_TYPE_HTML_TEXT -> {// 直接带html文本，进行数据填充
                wvWebPage?.let {
                    val mUrl = mUrl!!
                    val mimeType = "text/html"
                    val encoding = StandardCharsets.UTF_8.name()
                    it.loadData(mUrl, mimeType, encoding)
                    SensorsDataAutoTrackHelper.trackLoadData(it, mUrl, mimeType, encoding)
                }
            }

            else -> {
                wvWebPage?.let {
                    val mUrl = mUrl!!
                    it.loadUrl(mUrl)
                    SensorsDataAutoTrackHelper.loadUrl(it, mUrl)
                }
            }
        }
    }

    /**
     * Does nothing unless immersive mode is requested and an activity is attached; full screen
     * also applies the immersive UI. The white-status-bar flag is passed negated.
     */
    private fun invalidImmersive(bIsImmersive: Boolean, bIsStatusBarWhite: Boolean) {
        if (bIsImmersive && mActivity != null) {
            ImmersionUtil.setImmersive(mActivity!!, !bIsStatusBarWhite, true)
            if (bIsFullScreen) {
                ImmersionUtil.setImmersiveUi(mActivity!!)
            }
        }
    }

    /**
     * In full screen the bar is hidden, and the floating close button shows only for non-local
     * URLs without the hide flag. For example, rendavel_fullscreen=1 with hide_close_button=1
     * leaves neither control visible. Outside full screen the inherited showNavigationBarNew
     * decides the bar, and the floating close button is always hidden.
     */
    private fun invalidNavBar() {
        if (bIsFullScreen) {
            // 全屏时隐藏导航栏，按需显示关闭按钮
            navBar?.visibility = View.GONE
            if (IWebBridge.isLocalFileUrl(mUrl) || bIsHideCloseButton) {
                imvClose?.visibility = View.GONE
            } else {
                imvClose?.visibility = View.VISIBLE
            }
        } else {
            if (showNavigationBarNew) {
                navBar?.visibility = View.VISIBLE
            } else {
                navBar?.visibility = View.GONE
            }
            imvClose?.visibility = View.GONE
        }
    }

    /**
     * Passes the selection to the share module, then logs an analytics event only on the
     * teacher-invite page, grouping item indices into labels; indices that are not listed, such as
     * 7, log nothing.
     */
    private fun onShareItemSelected(selectedItem: Int) {
        mViewShare?.onEditItemSelected(selectedItem)

        if (mUrl?.contains("/teacher/mobile/invite/invite_friend.html") == true) {
            when (selectedItem) {
                1, 2 -> UMAnalyticsHelper.onEvent(
                    mActivity,
                    UM_KEY_INVITE_TEACHER,
                    "微信邀请老师"
                )

                3 -> UMAnalyticsHelper.onEvent(
                    mActivity,
                    UM_KEY_INVITE_TEACHER,
                    "微博邀请老师"
                )

                4, 5 -> UMAnalyticsHelper.onEvent(
                    mActivity,
                    UM_KEY_INVITE_TEACHER,
                    "QQ邀请老师"
                )

                6 -> UMAnalyticsHelper.onEvent(
                    mActivity,
                    UM_KEY_INVITE_TEACHER,
                    "复制邀请链接"
                )

                8 -> UMAnalyticsHelper.onEvent(
                    mActivity,
                    UM_KEY_INVITE_TEACHER,
                    "Twitter邀请老师"
                )

                9, 10 -> UMAnalyticsHelper.onEvent(
                    mActivity,
                    UM_KEY_INVITE_TEACHER,
                    "Facebook邀请老师"
                )
            }
        }
    }

    /**
     * Picks the right-side icons from hasShare and rightViewDataUrl. With both, the share icon
     * goes in the first slot and the link icon in the second. With only the URL, its icon goes in
     * the first slot and opens it. With only sharing, the share icon appears alone. With neither,
     * nothing changes. It runs again from onJsShareConfigured.
     */
    private fun setupNavigationBar() {
        val navigationBar = navBar ?: return

        val shareView = navigationBar.findViewById<ImageView>(R.id.ivRight)
        val imgActivity = navigationBar.findViewById<ImageView>(R.id.ivRight2)

        if (hasShare() && !TextUtils.isEmpty(rightViewDataUrl)) {
            navBar?.setOnRightViewClickListener(null)
            navBar?.setRightImageResources(R.mipmap.img_navbar_share, rightViewDataRes)

            shareView?.setOnClickListener {
                // A tap on the share icon is always tracked, but shares only when the web view
                // reports it can share.
                if (wvWebPage?.canShare() == true) {
                    doShare()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            imgActivity?.setOnClickListener {
                ARouter.getInstance().build("/webview/web/webview")
                    .withString(URL, rightViewDataUrl)
                    .navigation()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        } else if (!hasShare() && !TextUtils.isEmpty(rightViewDataUrl)) {
            navBar?.setRightImageResources(rightViewDataRes, 0)
            shareView?.setOnClickListener {
                ARouter.getInstance().build("/webview/web/webview")
                    .withString(URL, rightViewDataUrl)
                    .navigation()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        } else if (hasShare()) {
            navBar?.setRightImageResources(R.mipmap.img_navbar_share, 0)
            shareView?.setOnClickListener {
                if (wvWebPage?.canShare() == true) {
                    doShare()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    /**
     * Returns false, stopping setup, when the URL is empty or when a route-only URL on a known
     * host is routed successfully. For example, a release-host URL whose only query is
     * "route=/a/b" returns false before any display flag is read, if the router accepts "/a/b".
     */
    override fun initData(): Boolean {
        if (!TextUtils.isEmpty(mShareUrl) && !TextUtils.isEmpty(mShareImage)) {
            shareCard = ShareCardData(
                mShareTitle,
                mShareContent,
                mShareUrl,
                mShareImage,
                mShareMessage
            )
        }
        // 默认纯白色
        mBackGroundColor = -0x1
        if (TextUtils.isEmpty(mUrl)) {
            return false
        }

        // Only the first matching host is swapped, and the release host is checked first; replace
        // changes every occurrence of that host in the URL.
        if (ServerUrlUtil.isTest()) {
            if (mUrl != null && mUrl!!.contains(DOMAIN_RELEASE)) {
                mUrl = mUrl!!.replace(DOMAIN_RELEASE, DOMAIN_TEST)
            } else if (mUrl != null && mUrl!!.contains(DOMAIN_W_RELEASE)) {
                mUrl = mUrl!!.replace(DOMAIN_W_RELEASE, DOMAIN_TEST)
            }
        }

        // 处理包含在 URL 中的参数
        val params = UrlUtil.splitQueryParams(mUrl)
        // The query is parsed after the host swap and before the link tag is appended, so the tag
        // never appears among these parameters.
        if (params.isNotEmpty()) {
            // The route shortcut needs "route" as the only parameter and a host exactly equal to
            // the release or test host; if the router fails, the page loads normally.
            if (params.size == 1 && params.containsKey("route")) {
                val uri = Uri.parse(mUrl)
                // A missing route value becomes an empty path.
                val routePath = params["route"] ?: ""
                if ((DOMAIN_RELEASE == uri.host || DOMAIN_TEST == uri.host) && RouterConstants.navigate(
                        mActivity, routePath, Param()
                    ).success
                ) {
                    return false
                }
            }

            // The presence check keeps the default false when the key is absent; any value other
            // than "1" sets false.
            if (params.containsKey(RENDAVEL_FULLSCREEN)) {
                bIsFullScreen = PARAM_DEFAULT_TRUE_VALUE == params[RENDAVEL_FULLSCREEN]
            }

            if (params.containsKey(DISABLE_BACK_ICON)) {
                bIsHideCloseButton =
                    bIsHideCloseButton || PARAM_DEFAULT_TRUE_VALUE == params[DISABLE_BACK_ICON]
            }

            if (params.containsKey(HIDE_CLOSE_BUTTON)) {
                bIsHideCloseButton =
                    bIsHideCloseButton || PARAM_DEFAULT_TRUE_VALUE == params[HIDE_CLOSE_BUTTON]
            }

            // parseColor accepts forms such as "#000000" (opaque black); a value it rejects
            // throws, the exception is ignored, and the color stays white.
            if (params.containsKey(WEB_VIEW_BACK_GROUND)) {
                try {
                    mBackGroundColor = Color.parseColor(params[WEB_VIEW_BACK_GROUND])
                } catch (ignored: Exception) {
                }
            }

            initStatusBar(params)
        }

        // inpalfish
        if (booleanExtra && !IWebBridge.isLocalFileUrl(mUrl)) {
            // 追加 inpalfish=1 参数
            mUrl =
                if (mUrl?.contains(PARAM_START) == true) "$mUrl$PARAM_DIVIDER$RENDAVEL_LINK_TAG_IN" else "$mUrl$PARAM_START$RENDAVEL_LINK_TAG_IN"
        }
        return true
    }

    override fun initViews() {
        mViewShare = ViewModuleShare(mActivity)
        navBar = dataBindingView.navBar
        navBar?.setTitle(mTitle)
        // The back arrow leaves right away through the transactor with -1 and an empty Param; it
        // skips the web history walk that onNavBack does.
        navBar?.setBackViewClickListener { view: View ->
            mFragmentTransactor?.transactBack(-1, Param())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        pBar = dataBindingView.pBar
        // The progress drawable depends on whether the junior app variant is running.
        pBar?.progressDrawable = ResourcesUtils.getDrawable(
            mActivity,
            if (BaseApp.isJuniorApp()) R.drawable.webview_pbar_junior else R.drawable.webview_pbar_service
        )

        imvClose = dataBindingView.imvClose
        if (!BaseApp.isJuniorApp() && mActivity != null) {
            imvClose?.setImageDrawable(
                ContextCompat.getDrawable(
                    mActivity!!,
                    R.drawable.direct_broadcasting_close2
                )
            )
        }

        // Sets the initial right icon before any web view exists: the argument share card wins
        // over the link URL, and setupNavigationBar later replaces this.
        navBar?.let { bar ->
            if (shareCard != null) {
                bar.setRightImageResource(R.mipmap.img_navbar_share)
            } else if (!TextUtils.isEmpty(rightViewDataUrl)) {
                bar.setRightImageResource(rightViewDataRes)
            }
        }

        // The floating close button takes the same exit path as a close request from the page.
        imvClose?.setOnClickListener {
            onNavClose()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        if (!mLazyInflate) {
            // 初始化 WebView
            initWebPage()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results reach the web view after the base class has handled them.
        wvWebPage?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Clears the web view and drops the reference before the base class tears down the views.
     */
    override fun onDestroyView() {
        wvWebPage?.let {
            it.clear()
            wvWebPage = null
        }
        super.onDestroyView()
    }

    /**
     * Handles three event types. A share-star event reloads the page, and a WeChat notify event
     * queues the bind dialog. A coupon event parses the result through a router-located service
     * and answers the stored callback with a one-element array, or an empty "coupon" array when
     * parsing gives null. It then clears the callback.
     */
    override fun onEventMainThread(event: Event) {
        if (OrderEventType.kShareStar == event.type) {
            // 重新加载页面
            wvWebPage?.reload()
        } else if (WXEventType.NOTIFYYUSER == event.type) {
            // 绑定微信服务
            showWXServiceDlg = true
        } else if (CouponEventType.kEventSelectCoupon == event.type && mCouponCallback != null) {
            val couponService = ARouter.getInstance().build("/pay/service/coupon/parse").navigation() as? CouponSelectService
            val couponResult = couponService?.parseCoupon(event)
            val routeParam = Param()
            val array = JSONArray()
            if (couponResult != null && mCouponCallback != null) {
                try {
                    array.put(couponResult)
                } catch (ignored: Exception) {
                }
            }
            routeParam.put("coupon", array)
            mCouponCallback?.onSuccess(routeParam)
            mCouponCallback = null
        }
    }

    /**
     * Walks back through the web history first and leaves the fragment only when there is none.
     */
    override fun onNavBack() {
        if (wvWebPage?.canGoBack() == true) {
            wvWebPage?.goBack()
        } else {
            mFragmentTransactor?.transactBack(-1, Param())
        }
    }

    /**
     * Posts a destroy-web event carrying the current URL, then returns with FINISH_WEBVIEWACTIVITY
     * set to true.
     */
    override fun onNavClose() {
        val event = Event(BaseEventType.DESTROY_WEB_ACTIVITY)
        event.setData(mUrl)
        EventBus.getDefault().post(event)
        val result = Param()
        result.put(FINISH_WEBVIEWACTIVITY, true)
        mFragmentTransactor?.transactBack(-1, result)
    }

    /**
     * Pauses the page and moves it to the background first; with destroyOnPause, the view is
     * removed from the container before it is cleared and destroyed.
     */
    override fun onPause() {
        super.onPause()
        wvWebPage?.onPause()
        wvWebPage?.moveBackground(activity)

        if (mDestroyOnPause) {
            dataBindingView.flWebContainer.removeAllViews()
            wvWebPage?.clear()
            wvWebPage?.destroy()
            wvWebPage = null
        }
    }

    /**
     * 100 hides the bar; any other value shows it and sets the progress, so a page stuck below 100
     * keeps the bar visible.
     */
    override fun onProgressChanged(progress: Int) {
        if (100 == progress) {
            pBar?.visibility = View.GONE
        } else {
            pBar?.visibility = View.VISIBLE
            pBar?.progress = progress
        }
    }

    /**
     * There are three cases. The first resume creates the web view only under lazy init. A later
     * resume rebuilds it when destroyOnPause destroyed it. Otherwise it only resumes the existing
     * view. moveForeground runs last and is skipped when no view exists.
     */
    override fun onResume() {
        super.onResume()

        if (isFirstResume) {
            // 首次进入页面加载
            if (mLazyInflate) {
                // 没有初始化的 web，先进行 init
                initWebPage()
            }
            isFirstResume = false
        } else if (mDestroyOnPause) {
            // 走到此处表示：之前已创建过 web,且在页面不可见时（onPause）销毁了 wvWebPage
            // 重新创建 web 并加载资源
            initWebPage()
        } else {
            // 走到此处表示：之前已创建过 web 不需要 reInitWeb,但是需要走一下标准流程
            wvWebPage?.onResume()
        }

        wvWebPage?.moveForeground(activity)
    }

    /**
     * Sets the text share content right away, builds the chat card, then loads the main image
     * asynchronously. The full share content, listener and card are set only in that callback, and
     * then an optional second async load fetches the mini program image. kAll shows the dialog;
     * any other social type shares straight to that channel.
     */
    override fun onShare(
        params: WebViewShareParams,
        bitmap: Bitmap?,
        miniProgram: WXMiniProgramObject?,
        miniProgramImageUrl: String?,
        listener: IWebBridge.OnShareReturnListener?,
        mediaType: ViewModuleShare.WXMediaType?
    ) {
        mViewShare?.setShareContent(params.title, params.description, params.url, null, params.avatar)
        // 获取 RendaVelCard
        val shareCard = RendaVelCard(
            params.title, params.title, params.imageUrl, params.url, params.title, params.route,
            params.description, params.avatar
        )

        // Invalid action JSON is only printed, and the card is shared without an action.
        if (!TextUtils.isEmpty(params.action)) {
            try {
                shareCard.setAction(Action().parse(JSONObject(params.action)))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        shareCard.setShowType(RendaVelCard.ShowType.fromValue(params.showType))

        // Captured before the async callback, so the callback uses these values from params.
        val title = params.title
        val description = params.description
        val url = params.url

        ImageLoaderImpl.getInstance().loadImage(params.imageUrl) { _, loadedBitmap, _ ->
            mViewShare?.setMediaType(mediaType)
            // 设置 分享内容
            mViewShare?.setLocalImagePath(ImageLoaderImpl.getInstance().getCachePath(params.imageUrl))
            mViewShare?.setShareContent(title, description, url, loadedBitmap, params.imageUrl)

            // 设置 RendaVel 分享内容
            mViewShare?.setRendaVelContent(
                RendaVelShareContent(
                    ChatMessageType.kRendaVelCard,
                    shareCard.toJsonShare().toString()
                )
            )

            // 设置listener
            mViewShare?.setShareReturnListener(listener)

            // With no mini program image URL, the mini program is never set, and the dialog or
            // direct share runs right away.
            if (!TextUtils.isEmpty(miniProgramImageUrl)) {
                ImageLoaderImpl.getInstance().loadImage(miniProgramImageUrl) { _, miniProgramBitmap, _ ->
                    // 设置MiniProgram
                    mViewShare?.setMiniProgram(miniProgram, miniProgramBitmap)

                    // 显示分享组件
                    if (params.socialType === SocialConfig.SocialType.kAll) {
                        mViewShare?.showShareDialog(mTitle, params.showRendaVel) { selectedItem: Int ->
                            onShareItemSelected(selectedItem)
                        }
                    } else {
                        mViewShare?.share(params.socialType)
                    }
                }
            } else {
                if (params.socialType === SocialConfig.SocialType.kAll) {
                    mViewShare?.showShareDialog(mTitle, params.showRendaVel) { selectedItem: Int ->
                        onShareItemSelected(selectedItem)
                    }
                } else {
                    mViewShare?.share(params.socialType)
                }
            }
        }
    }

    /**
     * Sets the media type and listener, then starts loading the image asynchronously while the
     * choice dialog opens immediately. Choice 1 shares to the WeChat circle, 0 shares to a WeChat
     * chat, and any other value does nothing. Without an activity it returns before the dialog,
     * but after starting the image load.
     */
    override fun onShareToWeChat(
        title: String?,
        description: String?,
        imageUrl: String?,
        extraText: String?,
        url: String?,
        mediaType: ViewModuleShare.WXMediaType?,
        listener: IWebBridge.OnShareReturnListener?
    ) {
        mViewShare?.setMediaType(mediaType)
        mViewShare?.setShareReturnListener(listener)
        ImageLoaderImpl.getInstance().loadImage(imageUrl) { _, bitmap, _ ->
            // 设置 分享内容
            mViewShare?.setLocalImagePath(ImageLoaderImpl.getInstance().getCachePath(imageUrl))
            mViewShare?.setShareContent(title, description, url, bitmap, imageUrl)
        }
        if (mActivity == null) {
            return
        }

        WeChatShareSelectDlg(mActivity!!) { selected ->
            if (selected == 1) {
                mViewShare?.share(SocialConfig.SocialType.kWeiXinCircle)
            } else if (selected == 0) {
                mViewShare?.share(SocialConfig.SocialType.kWeiXin)
            }
        }.show()
    }

    /**
     * A "url" parameter loads that address and returns false. Otherwise, back handling runs in
     * order: the share edit sheet, the web view's own back handling, then web history, each
     * returning false when it applies. Only when none applies does it post the destroy-web event
     * and return true. Without an activity it returns true at once.
     */
    override fun runFragmentMethod(params: Param): Boolean {
        if (!TextUtils.isEmpty(params.getString(URL))) {
            wvWebPage?.let {
                val url = params.getString(URL)
                it.loadUrl(url)
                SensorsDataAutoTrackHelper.loadUrl(it, url)
            }
            return false
        }

        if (mActivity == null) {
            return true
        }

        if (mViewShare?.canShowEditSheet(mActivity!!) == true) {
            return false
        }

        if (wvWebPage?.onBackPressed() == true) {
            return false
        }

        if (wvWebPage?.canGoBack() == true) {
            wvWebPage?.goBack()
            return false
        }

        val event = Event(BaseEventType.DESTROY_WEB_ACTIVITY)
        event.setData(mUrl)
        EventBus.getDefault().post(event)
        return true
    }

    /**
     * JavaScript-configured sharing counts only while a web view exists; an argument share card
     * counts at all times.
     */
    private fun hasShare(): Boolean {
        return (wvWebPage != null && wvWebPage?.hasJsSetShare() == true) || shareCard != null
    }

    override fun getLayoutResId(): Int {
        return R.layout.webview_fragment_webview2
    }

    override fun getNavBar(): View {
        return dataBindingView.navBar
    }

    /**
     * Rebuilds the right-side icons after the page configures sharing, so a share icon can appear
     * after the page has loaded.
     */
    override fun onJsShareConfigured() {
        setupNavigationBar()
    }

    /**
     * The page's title replaces the title from the arguments.
     */
    override fun onReceivedTitle(title: String?) {
        // 设置标题
        navBar?.setTitle(title)
    }

    companion object {
        /**
         * Argument key read from runFragmentMethod params and passed to the link page opened by
         * the right icon.
         */
        private const val URL: String = "url" // 页面加载url
        const val FINISH_WEBVIEWACTIVITY: String =
            "finish_webviewactivity" // 关闭时回传，退出 WebViewActivity
        /**
         * Query parameter keys read in initData; the flag keys count as true only when their value
         * is "1".
         */
        const val RENDAVEL_FULLSCREEN: String = "rendavel_fullscreen"
        const val DISABLE_BACK_ICON: String = "disable_back_icon"
        const val HIDE_CLOSE_BUTTON: String = "hide_close_button"
        const val WEB_VIEW_BACK_GROUND: String = "bg_color"
        const val RENDAVEL_IMMERSIVE: String = "rendavel_immersive"
        const val RENDAVEL_IMMERSIVE_STATUS_BAR_COLOR: String =
            "statusbar" // 顶部状态栏颜色，1为强制为白色

        private const val COUPON: String = "coupon"
        /**
         * Source type values compared in initWebPage; any other value takes the URL-loading
         * branch.
         */
        const val WEB_VIEW_SOURCE_TYPE_URL_GET: Int = 1001
        const val WEB_VIEW_SOURCE_TYPE_HTML_TEXT: Int = 1003

        // 域名
        private const val DOMAIN_TEST = "test.webapp.example"
        /**
         * Accepted for the route shortcut and swapped for the test host in test builds;
         * DOMAIN_W_RELEASE is swapped too but not accepted for the shortcut.
         */
        private const val DOMAIN_RELEASE = "m.webapp.example"
        private const val DOMAIN_W_RELEASE = "www.webapp.example"

        // 追加到链接上的标志
        private const val RENDAVEL_LINK_TAG_IN = "inpalfish=1"

        // param 统一使用 & 进行拼接
        private const val PARAM_DIVIDER = "&"

        // param 的标识符 ?
        private const val PARAM_START = "?"

        // 默认 true: 1
        private const val PARAM_DEFAULT_TRUE_VALUE = "1"

        /**
         * Analytics event key for share selections on the teacher-invite page.
         */
        private const val UM_KEY_INVITE_TEACHER = "Invite_Teacher"
    }
}
