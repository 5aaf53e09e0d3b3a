/*
 * Builds a math course home screen from several async sources and keeps it current. It resolves an
 * AdvertiseService through ARouter to fill the top and recommendation banners, the poster card,
 * the poster list and a prompt poster. It also observes view models for the top card, the trial
 * entry and the unfinished homework popup. It swaps the user view container according to the
 * result of SSLevelStudentChecker. Dialogs go through PopupManager with priorities 301 and 500,
 * and each one must call its dismiss listener so the queue moves on. Refreshes come from
 * pull-to-refresh, resume (throttled to 10 s), bus events (throttled to 30 s) and the empty
 * prompt's retry button.
 */
package com.rendavel.singaporemath

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import cn.cydevex.ResourcesUtils
import cn.cydevex.webimage.ImageLoaderImpl
import cn.weldalor.im.chat.ChatEventType
import cn.weldalor.im.chat.ChatManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.junior.BaseHomeFragment
import com.rendavel.junior.JuniorHomePageEmptyPrompt
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.SingaporeMathHomeFragmentBinding
import com.rendavel.junior.model.TopCardData
import com.rendavel.singaporemath.dialog.UnfinishHomeworkDialog
import com.rendavel.singaporemath.model.RankTrial
import com.rendavel.singaporemath.model.UnfinishHomework
import com.rendavel.singaporemath.view.IHomePageUserViewContainer
import com.rendavel.singaporemath.view.IHomePageUserViewInflateListener
import com.rendavel.singaporemath.view.NoneSSUserViewContainer
import com.rendavel.singaporemath.view.SSUserViewContainer
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.obvalia.baselogic.banner.Banner
import com.obvalia.baselogic.banner.ShadowedBannerView
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.constants.AppointmentEventType
import com.obvalia.baselogic.constants.HomePageEventType
import com.obvalia.baselogic.popup.popuplist.OnDialogDismiss
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.baselogic.utils.PersonalizedRecHelper
import com.obvalia.baselogic.utils.UrlUtils
import com.obvalia.baselogic.utils.manage.SSLevelStudentChecker
import com.obvalia.data.UMAnalyticsHelper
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
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Locale
import org.json.JSONObject

/**
 * Registered with ARouter under this path so it can be built by path string. It receives unread
 * chat badge callbacks through BadgeManager and is passed to the user view containers as their
 * inflate listener.
 */
@Route(path = "/junior/fragment/singaporehome")
class SingaporeMathHomeFragment : BaseHomeFragment<SingaporeMathHomeFragmentBinding>(),
    BadgeManager.OnNewMessageListener, IHomePageUserViewInflateListener {
    override fun getLayoutResId() = R.layout.singapore_math_home_fragment
    /**
     * Wall-clock time of the last RefreshHomePage event that was acted on. Starting at 0 means the
     * first such event always passes the 30 s check.
     */
    private var lastHomeRefreshTime: Long = 0
    /**
     * Wall-clock time of the last refresh triggered by onResume. Starting at 0 means the first
     * resume always refreshes.
     */
    private var lastResumeRefreshTime: Long = 0
    /**
     * Student status last used to build userViewContainer. loadUserView compares against it to
     * decide between rebuilding and updating.
     */
    private var isSsStudent: Boolean = false
    private var userViewContainer: IHomePageUserViewContainer? = null

    /**
     * Created on first access, then added to or removed from contentLayout by updateNetworkState.
     * The retry button runs the same two steps as pull-to-refresh.
     */
    private val emptyPrompt by lazy {
        val prompt = JuniorHomePageEmptyPrompt(mActivity, dataBindingView.contentLayout)
        prompt.button?.setOnClickListener {
            updateNetworkState()
            reloadAdvertise()
        }
        prompt
    }

    /**
     * Set in onResume so onPause can report how long the page stayed visible.
     */
    private var resumeTimeMillis: Long = 0

    private val pauseTrackId = "1.2_Homepage_page.2_Default_area.2_A514854_ele"
    private val resumeTrackId = "1.2_Homepage_page.2_Default_area.2_A608455_ele"
    /**
     * Buffers the type 4004 posters when they arrive before the pop-up ad callback.
     * reloadAdvertise sets it to null so a list from an earlier round is never shown.
     */
    private var posters: ArrayList<Poster>? = ArrayList()
    /**
     * Becomes true once showPopUpAdvertise calls back. After that, 4004 posters are shown at once
     * (after the delay) instead of being buffered.
     */
    private var posterLoading = false

    /**
     * Registers the badge listener, which onDestroy removes. The view model is prepared before the
     * observers are attached and before home data is requested.
     */
    override fun initData(): Boolean {
        dataBindingView.lifecycleOwner = this

        BadgeManager.getInstance().addOnNewMessageListener(this)

        homepageViewModel.prepare(context)
        observeViewModels()
        reloadAdvertise()
        homepageViewModel.requestHomeData(context)

        return super.initData()
    }

    /**
     * The loading view stays visible until onRefreshFinished hides it, or until updateNetworkState
     * finds no network.
     */
    override fun initViews() {
        UMAnalyticsHelper.onEvent("Home_Kid_Page", "页面进入")

        dataBindingView.loadingView.visibility = View.VISIBLE
        dataBindingView.refreshLayout.setOnRefreshListener { onRefresh(it) }

        configureBanner(dataBindingView.topBanner)
        configureBanner(dataBindingView.recBanner)

        updateRecVisibility(PersonalizedRecHelper.isPersonalizedRecEnabled())
        // The listener sets recBanner visibility directly. The recommendation banner data itself
        // is only queried on the next loadAdvertiseData, because the type list depends on this
        // flag.
        PersonalizedRecHelper.setOnChangeListener {
            dataBindingView.recBanner.visibility = if (it) View.VISIBLE else View.GONE
            updateRecVisibility(it)
        }
    }

    /**
     * Every banner starts with its indicator container hidden. bindBanners shows it only when
     * there are two or more banners. A null banner view makes every call here a no-op.
     */
    private fun configureBanner(banner: ShadowedBannerView?) {
        val padding = ResourcesUtils.getDimension(mActivity, R.dimen.banner_padding).toInt()

        banner?.hideContainer()

        banner?.setOption(
            ShadowedBannerView.BannerOption(335, 150)
                .setPageMargin2(ResourcesUtils.getDimension(mActivity, R.dimen.banner_page_margin).toInt())
                .setCornerRadius(ResourcesUtils.getDimension(mActivity, R.dimen.banner_corner_radius).toInt())
                .setPaddingLeft(padding)
                .setPaddingRight(padding)
                .setItemSpacing(ResourcesUtils.getDimension(mActivity, R.dimen.banner_item_spacing).toInt())
        )
    }

    /**
     * The order reported to analytics is 1-based; if curBanner is not found in the list, indexOf
     * gives -1 and the order becomes 0.
     */
    private fun onBannerClick(banners: ArrayList<Banner>, curBanner: Banner) {
        val index = banners.indexOf(curBanner)
        val msg = index + 1

        val path = curBanner.route?.takeIf { it.isNotEmpty() && it.contains("http") }?.let { route ->
            route.substring(route.indexOf("http")).let {
                if (route.contains("/web")) {
                    try {
                        return@let URLDecoder.decode(it, "utf-8")
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                }
                return@let it
            }
        } ?: curBanner.takeIf { it.mode == 1 }?.url
        ?: curBanner.takeIf { it.mode == 3 }?.action?.newUrl ?: ""

        UMAnalyticsHelper.trackEvent(
            context, false, 2, com.obvalia.data.Util.buildParams("banner_order", msg),
            "1.2_Homepage_page.2_Default_area.2_A512806_ele"
        )

        // When no URL path can be extracted, the event label falls back to the raw route.
        val r: String? = UrlUtils.getUrlPath(path)

        val bannerClick = String.format(
            Locale.getDefault(), "BNR-%d-%s-点击",
            msg, if (!TextUtils.isEmpty(r)) r else curBanner.route
        )
        UMAnalyticsHelper.onEvent("Touch_Users", bannerClick)
    }

    /**
     * msg is the 0-based page index reported by the banner view. Out-of-range indexes are ignored,
     * and the label uses msg + 1 to match the click order.
     */
    private fun onBannerShow(banners: ArrayList<Banner>, msg: Int) {
        if (msg < 0 || banners.size <= msg) {
            return
        }
        val curBanner = banners[msg]

        // Same path derivation as onBannerClick, so show and click events carry matching labels.
        val path = curBanner.route?.takeIf { it.isNotEmpty() && it.contains("http") }?.let { route ->
            route.substring(route.indexOf("http")).let {
                if (route.contains("/web")) {
                    try {
                        return@let URLDecoder.decode(it, "utf-8")
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                }
                return@let it
            }
        } ?: curBanner.takeIf { it.mode == 1 }?.url
        ?: curBanner.takeIf { it.mode == 3 }?.action?.newUrl ?: ""

        val r: String? = UrlUtils.getUrlPath(path)

        val bannerClick = String.format(
            Locale.getDefault(), "BNR-%d-%s-展示",
            msg + 1, if (!TextUtils.isEmpty(r)) r else curBanner.route
        )
        UMAnalyticsHelper.onEvent("Touch_Users", bannerClick)
    }

    /**
     * The refresh spinner is stopped later by onRefreshFinished, or at once by updateNetworkState
     * when offline.
     */
    private fun onRefresh(refreshlayout: RefreshLayout?) {
        updateNetworkState()
        reloadAdvertise()
    }

    /**
     * Does nothing if the advertise service is not registered. context!! throws if the fragment is
     * detached when this runs.
     */
    private fun loadPosters() {
        (ARouter.getInstance().build("/advertise/service/getposter")
            .navigation() as? AdvertiseService)?.let {
            it.showFloatingViewInFragment(
                this,
                4000, FloatingViewConfig.Builder(context!!)
                    .build()
            )
        }
    }

    /**
     * Clearing both fields first makes the 4004 and pop-up callbacks of this round pair only with
     * each other.
     */
    private fun reloadAdvertise() {
        posters = null
        posterLoading = false
        loadAdvertiseData()
    }

    /**
     * Online, it reloads the user view (which also refreshes card and home data) and removes the
     * empty prompt. Offline, it ends the loading and refresh states and shows the prompt. The
     * indexOfChild checks keep the prompt from being added twice. Nothing happens while there is
     * no context.
     */
    private fun updateNetworkState() {
        context?.let {
            if (Util.isNetworkConnected(it)) {
                loadUserView()
                emptyPrompt.getView()?.let { view ->
                    if (dataBindingView.contentLayout.indexOfChild(view) != -1) {
                        dataBindingView.contentLayout.removeView(view)
                    }
                }
            } else {
                dataBindingView.loadingView.visibility = View.GONE
                dataBindingView.loadingAnimation.cancelAnimation()
                dataBindingView.refreshLayout.finishRefresh()
                emptyPrompt.getView()?.let { view ->
                    if (dataBindingView.contentLayout.indexOfChild(view) == -1) {
                        dataBindingView.contentLayout.addView(view)
                    }
                }
            }
        }
    }

    /**
     * Reads the total from ChatManager on each call, so it works for both the badge callback and
     * the chat bus event.
     */
    private fun updateUnreadMessages() {
        dataBindingView.topBar.setUnreadCount(ChatManager.getInstance().getTotalUnreadMsgCount())
    }

    override fun onNewMessage() {
        updateUnreadMessages()
    }

    /**
     * Observers are tied to the fragment lifecycle, so updates stop after it is destroyed.
     */
    private fun observeViewModels() {
        orderCardViewModel.getCardData().observe(this) {
            bindTopCard(it)
        }

        homepageViewModel.rankTrial.observe(this) {
            bindTrial(it)
        }

        homepageViewModel.unfinishHomework.observe(this) {
            showUnfinishHomework(it)
        }
    }

    /**
     * cardType 0 means no card. Otherwise the click listener is replaced each time, so a click
     * always uses the latest data.
     */
    private fun bindTopCard(data: TopCardData) {
        if (data.cardType == 0) {
            dataBindingView.topCardContainer.visibility = View.GONE
        } else {
            dataBindingView.topCardContainer.visibility = View.VISIBLE
            dataBindingView.topCardTitle.text = data.title
            dataBindingView.topCardSubtitle.text = data.subTitle
            dataBindingView.topCardButton.text = data.buttonText
            dataBindingView.topCardButton.setOnClickListener { onTopCardClick(data, it) }
        }
    }

    private fun onTopCardClick(data: TopCardData, view: View) {
        RouterConstants.navigate(activity, data.route)
    }

    /**
     * The entry shows only when a route exists and display equals 1. That check is what
     * onTrialClick's non-null assertion on route depends on.
     */
    private fun bindTrial(trial: RankTrial) {
        if (!TextUtils.isEmpty(trial.route) && trial.display == 1) {
            UMAnalyticsHelper.onEvent("singapore_math_trial_test_event", "singapore_math_trial_test_tag_show")
            dataBindingView.trialContainer.visibility = View.VISIBLE
            dataBindingView.trialTitle.text = trial.title
            dataBindingView.trialClickText.text = trial.clicktext
            ImageLoaderImpl.getInstance().displayImage(trial.icon, dataBindingView.trialIcon)
            ImageLoaderImpl.getInstance().displayImage(trial.arrowicon, dataBindingView.trialArrowIcon)

            dataBindingView.trialContainer.setOnClickListener { onTrialClick(trial, it) }
        } else {
            dataBindingView.trialContainer.visibility = View.GONE
        }
    }

    private fun onTrialClick(trial: RankTrial, view: View) {
        UMAnalyticsHelper.onEvent("singapore_math_trial_test_event", "singapore_math_trial_test_tag_click")
        RouterConstants.navigate(activity, trial.route!!)
    }

    /**
     * Queued at priority 301. The dialog gets onDialogDismiss so it can release the queue when
     * closed.
     */
    private fun showUnfinishHomework(unfinishHomework: UnfinishHomework) {
        if (unfinishHomework.unfinish) {
            PopupManager.getInstance().enqueue(
                301
            ) { activity: Activity?, onDialogDismiss: OnDialogDismiss ->
                activity?.let {
                    UMAnalyticsHelper.onEvent("singapore_math_unfinish_homework_event", "unfinish_homework_alert_show")
                    UnfinishHomeworkDialog(it, unfinishHomework, onDialogDismiss).show()
                }
            }
        }
    }

    /**
     * The tip is shown only on Huawei devices, outside guest mode, and while personalized
     * recommendation is on.
     */
    private fun updateRecVisibility(visible: Boolean) {
        if (PersonalizedRecHelper.isHuaweiDevice() && !BaseApp.isGuestMode() && visible) {
            dataBindingView.personalizedRecTip.visibility = View.VISIBLE
        } else {
            dataBindingView.personalizedRecTip.visibility = View.GONE
        }
    }

    /**
     * With personalized recommendation on, it queries types 8, 17, 200 and 4004; otherwise only 8
     * and 4004, so the rec banner and the poster card are not loaded. Results are routed by type
     * and dropped once mActivity is null. A failure hides both banners and the poster card.
     */
    private fun loadAdvertiseData() {
        val service = ARouter.getInstance().build("/advertise/service/getposter")
            .navigation() as? AdvertiseService
        service?.let {
            val list = if (PersonalizedRecHelper.isPersonalizedRecEnabled()) {
                listOf(8, 17, 200, 4004)
            } else {
                listOf(8, 4004)
            }
            it.queryPosterDetails(list, { type, posters ->
                mActivity?.let {
                    when (type) {
                        200 -> bindBanners(dataBindingView.recBanner, posters)
                        // Types 4004 and the pop-up ad callback can finish in either order. If the
                        // pop-up callback ran first, posterLoading is true and the posters are
                        // shown after the delay. If 4004 arrives first, the list is stored, and
                        // the pop-up callback shows it later.
                        4004 -> {
                            if (posterLoading) {
                                showPromptPosterDelayed(posters)
                            } else {
                                this.posters = posters
                            }
                        }
                        8 -> bindBanners(dataBindingView.topBanner, posters)
                        17 -> showPosterCard(posters)
                        else -> LogEx.logError("未知类型")
                    }
                }
            }, {
                dataBindingView.topBanner.visibility = View.GONE
                dataBindingView.recBanner.visibility = View.GONE
                dataBindingView.topBar.setPosterVisible(false)
            })
        }

        // The poster list result is applied only while the fragment has an activity and is not
        // destroyed. A failure hides the list view.
        service?.queryPosterList(401,
            { list ->
                if (mActivity != null && !isDestroy) {
                    dataBindingView.posterListView.setData(list)
                }
            },
            {
                if (mActivity != null && !isDestroy) {
                    dataBindingView.posterListView.visibility = View.GONE
                }
            })

        // Marks the pop-up ad as handled, then shows any 4004 posters that were buffered before
        // it.
        service?.showPopUpAdvertise(40100) {
            posterLoading = true
            posters?.let { showPromptPosterDelayed(it) }
        }
    }

    /**
     * Posts to the main looper so showPromptPoster runs on the UI thread 2000 ms later, whatever
     * thread the caller is on.
     */
    private fun showPromptPosterDelayed(posters: ArrayList<Poster>?) {
        Handler(Looper.getMainLooper()).postDelayed(
            {
                showPromptPoster(posters)
            }, 2000
        )
    }

    /**
     * Queued at priority 500. It shows no dialog itself: it navigates to the first poster's route
     * (if any) and releases the queue at once. An empty or null list releases it without
     * navigating.
     */
    private fun showPromptPoster(posters: ArrayList<Poster>?) {
        PopupManager.getInstance().enqueue(500) { activity, listener ->
            if (posters.isNullOrEmpty()) {
                listener.onDismiss()
                return@enqueue
            }
            val poster: Poster = posters[0]
            if (!TextUtils.isEmpty(poster.route)) {
                RouterConstants.navigate(activity, poster.route)
            }
            listener.onDismiss()
        }
    }

    /**
     * Each poster becomes a Banner from its image URL and route. An empty list hides the view. For
     * a single banner the indicator container stays hidden; for two or more it is shown.
     */
    private fun bindBanners(bannerView: ShadowedBannerView?, posters: java.util.ArrayList<Poster>) {
        val banners = java.util.ArrayList<Banner>()
        for (i in posters.indices) {
            banners.add(Banner(posters[i].imageUrl, posters[i].route))
        }
        if (banners.isEmpty()) {
            bannerView?.visibility = View.GONE
            return
        }

        bannerView?.visibility = View.VISIBLE
        bannerView?.setBannerViewItemClick {
            onBannerClick(banners, it)
        }
        bannerView?.setBannerViewShow {
            onBannerShow(banners, it)
        }
        if (banners.size <= 1) {
            bannerView?.hideContainer()
        } else {
            bannerView?.showContainer()
        }
        bannerView?.setBanners(banners)
    }

    /**
     * Only the first poster is used. The card is hidden when there are no posters or the first has
     * no image. A tap navigates to that poster's route and logs a click.
     */
    private fun showPosterCard(posters: java.util.ArrayList<Poster>) {
        if (posters.size == 0 || TextUtils.isEmpty(posters[0].imageUrl)) {
            dataBindingView.topBar.setPosterVisible(false)
            return
        }
        dataBindingView.topBar.showPoster(posters[0].isLottie(), posters[0].imageUrl) {
            RouterConstants.navigate(mActivity, posters[0].route)
            UMAnalyticsHelper.onEvent("HomePage_PosterAward_Click", "首页推荐有奖点击")
        }
    }

    /**
     * Adds the floating ad view after the base class has loaded its data.
     */
    override fun loadData() {
        super.loadData()
        loadPosters()
    }

    /**
     * Queues the class-room star dialog only for request code 110 with RESULT_OK and a non-zero
     * starCount. The dialog's dismiss callback is forwarded so the popup queue continues.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode && requestCode == 110 && mActivity != null &&
            data != null && data.getIntExtra("starCount", 0) != 0) {
            PopupManager.getInstance().enqueue(
                301
            ) { activity: Activity?, onDialogDismiss: OnDialogDismiss ->
                (ARouter.getInstance().build("/junior_afterclass/service/show_class_room_star")
                    .navigation() as? ClassRoomStarDialogService)?.showClassRoomStarDialog(
                    activity,
                    data.getIntExtra("starCount", 0)
                ) {
                    onDialogDismiss.onDismiss()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        BadgeManager.getInstance().removeOnNewMessageListener(this)
    }

    /**
     * Appointment changes reload the user view. Chat count updates refresh the badge.
     * RefreshHomePage runs at most once per 30 s: with events at 0 s, 20 s and 31 s, only the
     * first and third refresh.
     */
    override fun onEventMainThread(event: Event) {
        super.onEventMainThread(event)
        if (AppointmentEventType.kCancelAppointment == event.type || AppointmentEventType.kScheduleApplySuccess == event.type ||
            AppointmentEventType.kRefreshAppointment == event.type) {
            loadUserView()
        } else if (ChatEventType.kTotalUnreadMsgCountUpdate == event.type) {
            updateUnreadMessages()
        } else if (HomePageEventType.RefreshHomePage == event.type) {
            val currentTs = System.currentTimeMillis()
            if (currentTs - lastHomeRefreshTime > 30000) {
                updateNetworkState()
                lastHomeRefreshTime = currentTs
            }
        }
    }

    /**
     * client_ts reports the milliseconds since the last onResume.
     */
    override fun onPause() {
        super.onPause()
        UMAnalyticsHelper.trackEvent(
            context, false, 7, com.obvalia.data.Util.buildParams(
                "refer_url", "unknown", "client_ts",
                System.currentTimeMillis() - resumeTimeMillis
            ),
            pauseTrackId
        )
    }

    override fun onResume() {
        super.onResume()
        val currentTs = System.currentTimeMillis()
        // Resuming within 10 s of the last resume refresh skips the network check and the reload.
        // resumeTimeMillis is still reset on every resume.
        if (currentTs - lastResumeRefreshTime > 10000) {
            updateNetworkState()
            lastResumeRefreshTime = currentTs
        }
        resumeTimeMillis = System.currentTimeMillis()
        UMAnalyticsHelper.trackEvent(
            context, false, 1, com.obvalia.data.Util.buildParams(
                "refer_url", "unknown",
                "client_ts", 0
            ), resumeTrackId
        )
    }

    /**
     * The loading view is hidden only the first time it is visible. finishRefresh runs on every
     * call, so pull-to-refresh always ends.
     */
    override fun onRefreshFinished() {
        if (dataBindingView.loadingView.visibility == View.VISIBLE) {
            dataBindingView.loadingView.visibility = View.GONE
            dataBindingView.loadingAnimation.cancelAnimation()
        }
        dataBindingView.refreshLayout.finishRefresh()
    }

    /**
     * On success, the add-star dialog is queued at 301 without going through ProfileService. On
     * failure, the profile is refreshed first. Then popuptype 1 opens the star coin jar route with
     * the values from data, and any other value queues the inner star coin dialog. Each queued
     * dialog releases the queue from its close callback.
     */
    override fun onCallSessionAddStar(success: Boolean, data: JSONObject) {
        if (success) {
            PopupManager.getInstance().enqueueEntity(
                false, 301
            ) { _: Activity?, listener: OnDialogDismiss ->
                mActivity?.let {
                    val starCoinDialog = ARouter.getInstance()
                        .build("/junior_star_coin/my_starcoin/dialog/inner")
                        .navigation() as? StarCoinService
                    starCoinDialog?.showAddStarDialog(it, data) { _ ->
                        listener.onDismiss()
                    }
                }
            }
        } else {
            val profileService =
                ARouter.getInstance().build("/app_common/service/profile").navigation() as ProfileService
            profileService.refreshProfile()
            if (data.optInt("popuptype") == 1) {
                val param = Param()
                param.put("method", "StarCoinJar")
                param.put("coinamount", data.optInt("coinamount"))
                param.put("cn", data.optInt("cn"))
                param.put("reason", data.optString("reason"))
                param.put("voiceurl", data.optString("voiceurl"))
                RouterConstants.navigate(activity, "/junior_star_coin/my_starcoin/dialog", param)
            } else {
                PopupManager.getInstance().enqueueEntity(
                    false,
                    301
                ) { _: Activity, listener: OnDialogDismiss ->
                    mActivity?.let {
                        (ARouter.getInstance()
                            .build("/junior_star_coin/my_starcoin/dialog/inner")
                            .navigation() as StarCoinService)
                            .showStarCoinDialog(it, data) { _ ->
                                listener.onDismiss()
                            }
                    }
                }
            }
        }
    }

    /**
     * The status check calls back asynchronously and is ignored once the fragment has no context.
     * The container is rebuilt only when none exists or the student status changed; otherwise the
     * existing one is updated. The top card and home data refresh in both cases.
     */
    private fun loadUserView() {
        SSLevelStudentChecker.checkVipStatus { isSSStudent ->
            context?.let { context ->
                if (userViewContainer == null || this.isSsStudent != isSSStudent) {
                    dataBindingView.userContainer.removeAllViews()
                    this.isSsStudent = isSSStudent
                    userViewContainer = if (isSSStudent) {
                        SSUserViewContainer(context, this, this)
                    } else {
                        NoneSSUserViewContainer(context, this, this)
                    }
                    dataBindingView.userContainer.addView(userViewContainer?.getView())
                } else {
                    userViewContainer?.let {
                        it.update()
                    }
                }
                orderCardViewModel.refreshCard()
                homepageViewModel.refreshHomeData(getContext())
            }
        }
    }

    companion object
}
