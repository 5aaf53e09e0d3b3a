/*
 * Builds the Singapore Math home screen: a user area, poster banners, a top card, a trial card and
 * queued pop-ups, each filled from an ARouter service, a view model or the analytics helpers. The
 * base class calls initData and then initViews. After that, onResume, pull-to-refresh, the prompt
 * retry and home-page events all reload through updateNetworkView, which calls getData only when
 * the device is online. getData picks and keeps a user view container, and that container calls
 * back through onUserViewInflated to end the loading state. Poster queries fan out by numeric type
 * to separate views. Every dialog goes through PopupManager's queue and must call its dismiss
 * listener so the queue can move on.
 */
package com.rendavel.home.singaporemath

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import cn.cydevex.ResourcesUtils
import cn.weldalor.im.chat.ChatEventType
import cn.weldalor.im.chat.ChatManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.home.R
import com.rendavel.home.common.BaseHomeFragment
import com.rendavel.junior.home.databinding.SingaporeMathHomeFragmentBinding
import com.rendavel.home.junior.model.TopCardData
import com.rendavel.singaporemath.dialog.UnfinishHomeworkDialog
import com.rendavel.singaporemath.model.RankTrial
import com.rendavel.singaporemath.model.UnfinishHomework
import com.rendavel.home.singaporemath.view.IHomePageUserViewContainer
import com.rendavel.home.singaporemath.view.IHomePageUserViewInflateListener
import com.rendavel.home.singaporemath.view.NoneSSUserViewContainer
import com.rendavel.home.singaporemath.view.SSUserViewContainer
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.obvalia.baselogic.banner.Banner
import com.obvalia.baselogic.banner.ShadowedBannerView
import com.obvalia.baselogic.constants.AppointmentEventType
import com.obvalia.baselogic.constants.HomePageEventType
import com.obvalia.baselogic.popup.popuplist.OnDialogDismiss
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.baselogic.utils.PersonalizedRecHelper
import com.obvalia.baselogic.utils.UrlUtils
import com.obvalia.baselogic.utils.manage.SSLevelStudentChecker
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.log.Param
import com.obvalia.network.Util
import com.obvalia.talk.baseservice.badge.BadgeManager
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.AdvertiseService
import com.obvalia.talk.baseservice.service.ClassRoomStarDialogService
import com.obvalia.talk.baseservice.service.FloatingViewConfig
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseservice.service.StarCoinService
import com.obvalia.utils.Event
import com.obvalia.utils.LogEx
import com.obvalia.utils.dialog.IDialog

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.ArrayList
import java.util.Locale

import org.json.JSONObject

/**
 * Registered as an ARouter route, so hosts get this fragment by path. It is also the inflate
 * listener for the user containers and a badge message listener.
 */
@Route(path = "/junior/fragment/singaporehome")
class SingaporeMathHomeFragment : BaseHomeFragment<SingaporeMathHomeFragmentBinding>(),
    IHomePageUserViewInflateListener, BadgeManager.OnNewMessageListener {

    /**
     * 上次刷新时间ms
     */
    private var lastRefreshTime: Long = 0

    /**
     * 上次刷新时间ms
     */
    private var lastResumeTime: Long = 0

    /**
     * 是否是S以上用户
     */
    private var ssStudent: Boolean = false

    /**
     * user 视图容器
     */
    private var userViewContainer: IHomePageUserViewContainer? = null

    /**
     * 页面停留时计时起点（ms）
     */
    private var pageStartTime: Long = 0

    /**
     * 是否加载出了弹窗广告
     */
    private var advertiseLoaded = false

    /**
     * 页面停留时长事件
     */
    private val pageEnterUrl: String = "1.2_Homepage_page.2_Default_area.2_A514854_ele"

    /**
     * 页面进入事件
     */
    private val pageExitUrl: String = "1.2_Homepage_page.2_Default_area.2_A608455_ele"

    /**
     * 用户海报
     */
    private var posters: ArrayList<Poster>? = ArrayList()

    /**
     * 初始化海报banner
     */
    private fun configureBannerView(bannerView: ShadowedBannerView?) {
        // One margin value pads both sides; the shadow radius is the room kept around each page.
        val margin = ResourcesUtils.getDimension(mActivity, R.dimen.banner_horizontal_margin).toInt()

        // A null view is skipped. Autoplay starts off here, and setBanners later turns it on only
        // when there is more than one banner.
        bannerView?.apply {
            setAutoPlay(false)
            setOption(
                ShadowedBannerView.BannerOption(
                    335,
                    150
                )
                    .setItemSpacing(
                        ResourcesUtils.getDimension(
                            mActivity,
                            R.dimen.banner_shadow_radius
                        ).toInt()
                    )
                    .setCornerRadius(
                        ResourcesUtils.getDimension(
                            mActivity,
                            R.dimen.banner_corner_radius
                        ).toInt()
                    )
                    .setPaddingLeft(margin)
                    .setPaddingRight(margin)
            )
        }
    }

    /**
     * The service is looked up by path, and the safe cast turns a missing or mismatched service
     * into null, so no floating view is shown.
     */
    private fun showFloatingView() {
        // 加载漂浮窗
        val service = ARouter.getInstance().build("/advertise/service/getposter").navigation() as? AdvertiseService
        service?.showFloatingViewInFragment(this, 4000, FloatingViewConfig.Builder(context!!).build())
    }

    /**
     * Clearing the cached list and the loaded flag restarts the handshake between the 4004 poster
     * list and the pop-up callback, so a list from an earlier load cannot be shown by a later
     * pop-up.
     */
    private fun resetAdvertise() {
        posters = null
        advertiseLoaded = false
        getAdvertiseData()
    }

    /**
     * This is the single reload entry point. Online, it fetches user data and removes the offline
     * prompt. Offline, it stops the loading state at once, because no user view will inflate to
     * stop it.
     */
    private fun updateNetworkView() {
        // 网络可用
        context?.let { ctx ->
            if (Util.isNetworkConnected(ctx)) {
                // 加载用户数据
                getData()
                // The indexOfChild checks keep the prompt view from being removed when absent or
                // added twice; Android throws if a view that already has a parent is added again.
                emptyPrompt.getRootView()?.let {
                    if (dataBindingView.scrollHeaderContainer.indexOfChild(it) != -1) {
                        dataBindingView.scrollHeaderContainer.removeView(it)
                    }
                }
            } else {
                // Offline is the only path that ends the loader without onUserViewInflated, so the
                // spinner and the refresh header are both closed here.
                dataBindingView.loadingLayout.visibility = View.GONE
                dataBindingView.loadingAnimationView.stopAnimation()
                dataBindingView.refreshLayout.finishRefresh()
                emptyPrompt.getRootView()?.let {
                    if (dataBindingView.scrollHeaderContainer.indexOfChild(it) == -1) {
                        dataBindingView.scrollHeaderContainer.addView(it)
                    }
                }
            }
        }
    }

    /**
     * 监听视图模型
     */
    private fun setObservers() {
        // 监听顶卡
        orderCardViewModel.getTopCardData().observe(this) { data: TopCardData ->
            bindTopCard(data)
        }

        // 监听试训卡
        homepageViewModel.getRankTrial().observe(this) { trial: RankTrial ->
            bindTrial(trial)
        }

        // 监听未完成作业
        homepageViewModel.getUnfinishHomework().observe(this) { work: UnfinishHomework? ->
            work?.let { showUnfinishHomeworkDialog(it) }
        }
    }

    /**
     * Runs three queries on the same advertise service: typed poster lists, the position 401 list
     * and the pop-up ad. A missing service makes all three no-ops.
     */
    private fun getAdvertiseData() {
        val service = ARouter.getInstance().build("/advertise/service/getposter").navigation() as? AdvertiseService
        // Types 17 and 200 are asked for only when personalized recommendations are on. Otherwise
        // the poster header and the personal banner are not touched by this query.
        val types = if (PersonalizedRecHelper.isPersonalizedRecEnabled()) mutableListOf(8,
            17, 200,
            4004
        ) else mutableListOf(8,
            4004
        )

        // The callback fires once per returned type. A null list becomes empty, so setBanners
        // hides that banner. When mActivity is null, the result is dropped.
        service?.queryPosterDetails(ArrayList(types), { type, posterList ->
            val list = posterList ?: ArrayList()
            if (mActivity != null) {
                when (type) {
                    8 -> {
                        setBanners(dataBindingView.bannerView, list)
                    }
                    17 -> {
                        showPosterHeader(list)
                    }
                    200 -> {
                        setBanners(dataBindingView.personalBannerView, list)
                    }
                    // The 4004 list and the pop-up callback below can arrive in either order, and
                    // whichever comes second shows the dialog. If the pop-up is already done, the
                    // list is shown now; otherwise it is stored for the pop-up callback.
                    4004 -> {
                        if (advertiseLoaded) {
                            handlePromptPoster(list)
                        } else {
                            posters = list
                        }
                    }
                    else -> LogEx.logError("未知类型")
                }
            }
        }, {
            // A failed query hides the main banner, the personal banner and the header poster
            // together.
            dataBindingView.bannerView.visibility = View.GONE
            dataBindingView.personalBannerView.visibility = View.GONE
            dataBindingView.headerView.setPosterVisible(false)
        })

        // The position 401 list feeds advertiseView. The extra isDestroy check drops results that
        // arrive after the fragment is destroyed.
        service?.queryPosterListByPosition(401, {
            if (mActivity != null && !isDestroy()) {
                dataBindingView.advertiseView.setData(it ?: ArrayList())
            }
        }, {
            if (mActivity != null && !isDestroy()) {
                dataBindingView.advertiseView.visibility = View.GONE
            }
        })

        /** 海报弹窗*/
        service?.showPopUpAdvertise(40100) {
            // Marks the pop-up as done. If the 4004 list has not arrived, posters is still null
            // after resetAdvertise, so nothing is shown now and the 4004 branch shows it later.
            advertiseLoaded = true
            posters?.let { posters ->
                handlePromptPoster(posters)
            }
        }
    }

    /**
     * The VIP check is asynchronous, and its Boolean marks an SS-level student. The container is
     * rebuilt only when none exists or the level has changed. For example, a first call builds
     * one, and a later call that flips false to true clears the user area and builds the SS
     * container.
     */
    private fun getData() {
        // 首先加载视图
        SSLevelStudentChecker.checkVipStatus {
            context?.let { ctx ->
                if (userViewContainer != null && ssStudent == it) {
                    userViewContainer?.refresh()
                } else {
                    dataBindingView.userContainer.removeAllViews()
                    ssStudent = it
                    userViewContainer = if (it) SSUserViewContainer(
                        ctx,
                        this,
                        this
                    ) else {
                        NoneSSUserViewContainer(
                            ctx,
                            this,
                            this
                        )
                    }
                    // The new container's view becomes the only child of the user area, because
                    // removeAllViews ran above.
                    dataBindingView.userContainer.addView(userViewContainer?.getView())
                }

                // Both requests run on every path, and their results reach bindTopCard and
                // bindTrial through the observers set in setObservers.
                orderCardViewModel.requestOrderCardData()
                homepageViewModel.fetchRankTrial(context)
            }
        }
    }

    /**
     * Each poster becomes a Banner built from its image URL and route, in list order, so a
     * banner's index matches its poster's index.
     */
    private fun setBanners(bannerView: ShadowedBannerView?, list: ArrayList<Poster>) {
        val banners = ArrayList<Banner>()
        for (i in 0 until list.size) {
            banners.add(Banner(list[i].imageUrl, list[i].route))
        }

        // An empty list hides the banner and returns before any listener or autoplay is set.
        if (banners.isEmpty()) {
            bannerView?.visibility = View.GONE
            return
        }

        bannerView?.visibility = View.VISIBLE
        // Positions reported to analytics start at 1. If indexOf does not find the banner, it
        // returns -1, which gives position 0.
        bannerView?.setBannerViewItemClick { banner ->
            val position = banners.indexOf(banner) + 1

            val route = banner.route
            var targetUrl: String
            if (!TextUtils.isEmpty(route) && route.contains("http")) {
                targetUrl = route.substring(route.indexOf("http"))
                if (route.contains("/web")) {
                    try {
                        targetUrl = URLDecoder.decode(targetUrl, "utf-8")
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }

                }
            } else if (banner.getMode() == 1) {
                targetUrl = banner.getUrl() ?: ""
            } else if (banner.getMode() == 3) {
                targetUrl = banner.getAction().getNewUrl() ?: ""
            } else {
                targetUrl = ""
            }

            // Click tracking sends banner_order with the 1-based position.
            UMAnalyticsHelper.trackEvent(
                context, false, 2, com.obvalia.data.Util.buildParams(
                    "banner_order",
                    position
                ),
                "1.2_Homepage_page.2_Default_area.2_A512806_ele"
            )
            // The event label uses the URL's statistics key and falls back to the raw route when
            // the key is empty. For example, position 2 with key "k" gives "BNR-2-k-点击".
            val statistics = UrlUtils.getStatisticsKey(targetUrl)
            val event = String.format(
                Locale.getDefault(),
                "BNR-%d-%s-点击", position,
                (if (!TextUtils.isEmpty(statistics)) statistics else route)
            )
            UMAnalyticsHelper.onEvent("Touch_Users", event)
        }
        // The show callback gets a 0-based index. Out-of-range values are ignored, and the label
        // adds 1 so it matches the click numbering.
        bannerView?.setBannerViewShow { i ->
            if (i >= 0 && banners.size > i) {
                val banner = banners[i]

                val route = banner.route
                var targetUrl: String
                if (!TextUtils.isEmpty(route) && route.contains("http")) {
                    targetUrl = route.substring(route.indexOf("http"))
                    if (route.contains("/web")) {
                        try {
                            targetUrl = URLDecoder.decode(targetUrl, "utf-8")
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }

                    }
                } else if (banner.getMode() == 1) {
                    targetUrl = banner.getUrl() ?: ""
                } else if (banner.getMode() == 3) {
                    targetUrl = banner.getAction().getNewUrl() ?: ""
                } else {
                    targetUrl = ""
                }

                val statistics = UrlUtils.getStatisticsKey(targetUrl)
                val event = String.format(
                    Locale.getDefault(),
                    "BNR-%d-%s-展示", i + 1,
                    (if (!TextUtils.isEmpty(statistics)) statistics else route)
                )
                UMAnalyticsHelper.onEvent("Touch_Users", event)
            }
        }

        // Autoplay runs only for two or more banners. One banner stays still.
        if (banners.size <= 1) {
            bannerView?.setAutoPlay(false)
        } else {
            bannerView?.setAutoPlay(true)
        }

        // Banners are handed over last, after both listeners are attached.
        bannerView?.setBanners(banners)
    }

    /**
     * Only the first poster is used. An empty list or a first poster with a blank image hides the
     * header poster.
     */
    private fun showPosterHeader(list: ArrayList<Poster>) {
        if (list.size == 0) {
            dataBindingView.headerView.setPosterVisible(false)
        } else {
            if (TextUtils.isEmpty(list[0].imageUrl)) {
                dataBindingView.headerView.setPosterVisible(false)
            } else {
                // Tapping the poster routes to the first poster's route and logs a click event.
                dataBindingView.headerView.setPoster(list[0].title, list[0].imageUrl) {
                    RouterConstants.navigate(
                        mActivity,
                        list[0].route
                    )
                    UMAnalyticsHelper.onEvent(
                        "HomePage_PosterAward_Click",
                        "首页推荐有奖点击"
                    )
                }
            }

        }
    }

    /**
     * The dialog is posted to the main looper 2000 ms later, whichever thread the callback ran on.
     */
    private fun handlePromptPoster(list: ArrayList<Poster>) {
        Handler(Looper.getMainLooper()).postDelayed({
            showPosterDialog(list)
        }, 2000L)
    }

    /**
     * The queued block never shows a view. It routes to the first poster's route, when one is set,
     * and then dismisses at once. Every path calls onDismiss, so the queue is never left waiting.
     */
    private fun showPosterDialog(posters: ArrayList<Poster>) {
        PopupManager.getInstance().enqueue(500) { activity: Activity, listener: OnDialogDismiss ->
            if (posters.isEmpty()) {
                listener.onDismiss()
                return@enqueue
            }

            val poster = posters[0]
            if (!TextUtils.isEmpty(poster.route)) {
                RouterConstants.navigate(
                    activity,
                    poster.route
                )
            }

            listener.onDismiss()
        }
    }

    /**
     * The base class places its prompt in the scroll header, the same container that
     * updateNetworkView adds the empty prompt to and removes it from.
     */
    override val promptContainer: ViewGroup
        get() = dataBindingView.scrollHeaderContainer

    /**
     * Retry does the same full reload as pull-to-refresh: user data plus all advertise queries.
     */
    override fun onPromptClicked() {
        updateNetworkView()
        resetAdvertise()
    }

    override fun getLayoutResId(): Int = R.layout.singapore_math_home_fragment

    /**
     * The badge listener is added here and removed in onDestroy. Observers are set before the
     * advertise and homework fetches. Super's result is returned unchanged.
     */
    override fun initData(): Boolean {
        dataBindingView.setLifecycleOwner(this)
        // Adds this fragment as a new-message listener on the shared BadgeManager; onDestroy
        // removes it.
        BadgeManager.getInstance().addOnNewMessageListener(this)

        // 初始化视图模型内部数据
        homepageViewModel.checkOrderExpire(context)

        setObservers()
        resetAdvertise()

        homepageViewModel.fetchUnfinishHomework(context)

        return super.initData()
    }

    /**
     * The header shows the unread count at once. The loader stays visible until a user view
     * inflates or the offline branch hides it.
     */
    override fun initViews() {
        dataBindingView.headerView.setUnreadCount(ChatManager.getInstance().getTotalUnreadMsgCount())

        UMAnalyticsHelper.onEvent("Home_Kid_Page", "页面进入")
        dataBindingView.loadingLayout.visibility = View.VISIBLE

        // Pull-to-refresh does the same reload as the prompt retry. The spinner ends in
        // onUserViewInflated, or at once when offline.
        dataBindingView.refreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout ->
            updateNetworkView()
            resetAdvertise()
        }

        // Both banners get the same page size, spacing, corners and side padding.
        configureBannerView(dataBindingView.bannerView)
        configureBannerView(dataBindingView.personalBannerView)

        // The personal banner's visibility follows the recommendation toggle. Its content comes
        // only from the type 200 query, which runs only while the toggle is on.
        PersonalizedRecHelper.setOnChangeListener {
            if (it) {
                dataBindingView.personalBannerView.visibility = View.VISIBLE
            } else {
                dataBindingView.personalBannerView.visibility = View.GONE
            }
        }
    }

    /**
     * The floating view is requested after the base load, with the 4000 value and a default config
     * passed through as given.
     */
    override fun loadData() {
        super.loadData()
        showFloatingView()
    }

    /**
     * Only request 110 with RESULT_OK and a non-zero starCount queues the star dialog. A missing
     * extra reads as 0 and is skipped. The dialog's close callback releases the pop-up queue.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode && requestCode == 110) {
            if (mActivity != null && data != null && data.getIntExtra("starCount", 0) != 0) {
                PopupManager.getInstance().enqueue(301) { activity: Activity?, dialogDismiss: OnDialogDismiss ->
                    val service: ClassRoomStarDialogService? =
                        ARouter.getInstance()
                            .build("/junior_afterclass/service/show_class_room_star")
                            .navigation() as? ClassRoomStarDialogService
                    service?.showClassRoomStarDialog(
                        activity,
                        data.getIntExtra("starCount", 0)
                    ) { dialogDismiss.onDismiss() }
                }
            }
        }
    }

    /**
     * Removes the badge listener added in initData, so the shared manager stops calling this
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        BadgeManager.getInstance().removeOnNewMessageListener(this)
    }

    /**
     * Appointment events reload user data through getData without the network check. Unread-count
     * events update the header. RefreshHomePage is throttled: with events at 0 s, 20 s and 31 s,
     * the second is ignored and the third reloads.
     */
    override fun onEventMainThread(event: Event) {
        super.onEventMainThread(event)
        if (AppointmentEventType.kCancelAppointment == event.getType() || AppointmentEventType.kScheduleApplySuccess == event.getType()
            || AppointmentEventType.kRefreshAppointment == event.getType()
        ) {
            getData()
        } else if (ChatEventType.kTotalUnreadMsgCountUpdate == event.getType()) {
            dataBindingView.headerView.setUnreadCount(ChatManager.getInstance().getTotalUnreadMsgCount())
        } else if (HomePageEventType.RefreshHomePage == event.getType()) {
            // 30 秒内不重复刷新
            val nowTime = System.currentTimeMillis()
            // lastRefreshTime moves only when a reload runs, so ignored events do not extend the
            // 30-second window.
            if (nowTime - lastRefreshTime > 30 * 1000) {
                updateNetworkView()
                lastRefreshTime = nowTime
            }
        }
    }

    /**
     * Reports time on page as now minus the pageStartTime set in onResume.
     */
    override fun onPause() {
        super.onPause()
        UMAnalyticsHelper.trackEvent(
            context, false,
            7,
            com.obvalia.data.Util.buildParams(
                "refer_url",
                "unknown",
                "client_ts",
                System.currentTimeMillis() - pageStartTime
            ), pageEnterUrl
        )
    }

    /**
     * Resumes reload at most once every 10 seconds. For example, resuming at 0 s and again at 6 s
     * reloads only once. The unread count updates on every resume.
     */
    override fun onResume() {
        super.onResume()
        dataBindingView.headerView.setUnreadCount(ChatManager.getInstance().getTotalUnreadMsgCount())

        // 10 秒内不重复刷新
        val nowTime = System.currentTimeMillis()
        if (nowTime - lastResumeTime > 10 * 1000) {
            updateNetworkView()
            lastResumeTime = nowTime
        }

        // Starting the timer after the reload keeps onPause's duration measured from this resume.
        pageStartTime = System.currentTimeMillis();
        // The entry event always sends client_ts as 0. The real duration is sent in onPause.
        UMAnalyticsHelper.trackEvent(
            context,
            false,
            1,
            com.obvalia.data.Util.buildParams("refer_url", "unknown", "client_ts", 0),
            pageExitUrl
        )
    }

    /**
     * Called by the user container once its view has data. The loader is hidden only while
     * visible, but the refresh header is always finished, which ends a pull-to-refresh.
     */
    override fun onUserViewInflated() {
        if (dataBindingView.loadingLayout.visibility == View.VISIBLE) {
            dataBindingView.loadingLayout.visibility = View.GONE
            dataBindingView.loadingAnimationView.stopAnimation()
        }
        dataBindingView.refreshLayout.finishRefresh()
    }

    /**
     * When success is true, the star dialog is queued. Otherwise the profile is refreshed first. Then
     * popuptype 1 opens the coin-jar route with the data fields as params, and any other value
     * queues the coin dialog. A missing popuptype reads as 0 and takes the dialog branch.
     */
    override fun onCallSessionAddStar(success: Boolean, data: JSONObject?) {
        // With no data, nothing runs: no dialog, no profile refresh and no routing.
        if (data == null) return
        if (success) {
            PopupManager.getInstance().enqueueEntity(
                false,
                301
            ) { activity: Activity?, listener: OnDialogDismiss ->
                mActivity?.let {
                    val service: StarCoinService? =
                        ARouter.getInstance()
                            .build("/junior_star_coin/my_starcoin/dialog/inner")
                            .navigation() as? StarCoinService
                    service?.showAddStarDialog(it, data) { dialog: IDialog? ->
                        listener.onDismiss()
                    }
                }
            }
        } else {
            val profileService: ProfileService =
                ARouter.getInstance().build("/app_common/service/profile").navigation() as ProfileService
            profileService.refreshProfile()

            if (data.optInt("popuptype") == 1) {
                // The coin-jar route gets its fields through optInt and optString, so missing keys
                // arrive as 0 or an empty string.
                val param = Param()
                param.put("method", "StarCoinJar")
                param.put(
                    "coinamount",
                    data.optInt("coinamount")
                )
                param.put("cn", data.optInt("cn"))
                param.put("reason", data.optString("reason"))
                param.put("voiceurl", data.optString("voiceurl"))
                RouterConstants.navigate(
                    activity,
                    "/junior_star_coin/my_starcoin/dialog",
                    param
                )
            } else {
                PopupManager.getInstance().enqueueEntity(
                    false,
                    301
                ) { _: Activity, listener: OnDialogDismiss ->
                    mActivity?.let {
                        val service: StarCoinService =
                            ARouter.getInstance()
                                .build("/junior_star_coin/my_starcoin/dialog/inner")
                                .navigation() as StarCoinService
                        service.showStarCoinDialog(it, data) { dialog: IDialog? ->
                            listener.onDismiss()
                        }
                    }
                }
            }
        }
    }

    //region 弹窗

    private fun showUnfinishHomeworkDialog(unfinishHomework: UnfinishHomework) {
        // The dialog is queued only when homework is unfinished. With a null activity, nothing is
        // shown and the event is not logged.
        if (unfinishHomework.unfinish) {
            PopupManager.getInstance()
                .enqueue(301) { activity: Activity?, listener: OnDialogDismiss ->
                    activity?.let {
                        UMAnalyticsHelper.onEvent("singapore_math_unfinish_homework_event", "unfinish_homework_alert_show");
                        UnfinishHomeworkDialog(it, unfinishHomework, listener).show()
                    }
                }
        }
    }

    //endregion

    //region 顶卡

    private fun bindTopCard(data: TopCardData) {
        // A card type of 0 hides the top card. Any other value fills in the title, subtitle and
        // button text and routes the button to the card's route.
        if (data.cardType == 0) {
            dataBindingView.topCardContainer.visibility = View.GONE
        } else {
            dataBindingView.topCardContainer.visibility = View.VISIBLE
            dataBindingView.topCardTitle.text = data.title
            dataBindingView.topCardSubtitle.text = data.subTitle
            dataBindingView.topCardButton.text = data.buttonText

            val listener =
                View.OnClickListener { v: View? ->
                    RouterConstants.navigate(
                        activity,
                        data.route
                    )
                }

            dataBindingView.topCardButton.setOnClickListener(listener)
        }
    }
    //endregion

    //region 试训卡

    private fun bindTrial(trial: RankTrial) {
        // The trial card shows only when it has a route and display is 1. Showing it logs an event
        // and loads both icons, and a tap logs a click and routes to the trial.
        if (!TextUtils.isEmpty(trial.route) && trial.display == 1) {
            UMAnalyticsHelper.onEvent("singapore_math_trial_test_event", "singapore_math_trial_test_tag_show")
            dataBindingView.trialContainer.visibility = View.VISIBLE;
            dataBindingView.trialTitle.text = trial.title
            dataBindingView.trialButtonText.text = trial.clicktext
            ImageLoadUtil.getImageLoader().displayImage(trial.icon, dataBindingView.trialIcon);
            ImageLoadUtil.getImageLoader().displayImage(trial.arrowicon, dataBindingView.trialArrowIcon);

            dataBindingView.trialContainer.setOnClickListener { v: View ->
                UMAnalyticsHelper.onEvent("singapore_math_trial_test_event", "singapore_math_trial_test_tag_click")

                RouterConstants.navigate(
                    activity,
                    trial.route!!
                )
            }
        } else {
            dataBindingView.trialContainer.visibility = View.GONE;
        }
    }
    //endregion

    companion object

}
