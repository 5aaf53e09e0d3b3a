/*
 * Builds the junior home screen: view-model LiveData, poster queries and push or activity results
 * are turned into cards, banners, popups and analytics events. initData creates a parallel query
 * routine session that collects the learn-info query and some poster queries until the first
 * onResume executes it and drops it, after which queries run at once. The loading layout is hidden
 * only when both the order-card data and the routine have finished, and that join then queues the
 * appointment guide popup. Without network the content is replaced by an empty prompt whose button
 * retries. Later refreshes are throttled by time since the last pause or last refresh event.
 */
package com.rendavel.junior

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.GridLayoutManager
import cn.cydevex.ResourcesUtils
import cn.weldalor.im.chat.ChatEventType
import cn.weldalor.im.chat.ChatManager
import cn.weldalor.push.distribute.PushMessageHandler
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.junior.adapter.TabBannerAdapter
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.JuniorGlobalHomeFragmentMainBinding
import com.rendavel.home.junior.model.AppointmentAndCourseData
import com.rendavel.home.junior.model.TopCardData
import com.rendavel.junior.utils.MainSPConstants
import com.rendavel.junior.view.GlobalApointGuideView
import com.rendavel.junior.view.NavigationBarHomepage
import com.rendavel.junior.viewmodel.HomepageRecViewModel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.baselogic.banner.Banner
import com.obvalia.baselogic.banner.ShadowedBannerView
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.base.BaseAppHelper
import com.obvalia.baselogic.constants.AppointmentEventType
import com.obvalia.baselogic.constants.HomePageEventType
import com.obvalia.baselogic.feedback.FloatingFeedbackManager
import com.obvalia.baselogic.popup.popuplist.OnDialogDismiss
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.baselogic.utils.PersonalizedRecHelper
import com.obvalia.baselogic.utils.UrlUtils
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.log.Param
import com.obvalia.network.Util
import com.obvalia.talk.baseservice.badge.BadgeManager
import com.obvalia.talk.baseservice.query.CoroutineQueryListener
import com.obvalia.talk.baseservice.query.QueryRoutineSession
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.AdvertiseService
import com.obvalia.talk.baseservice.service.ClassRoomStarDialogService
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseservice.service.StarCoinService
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.databinding.ItemClickPresenter
import com.obvalia.talk.baseui.widgets.ObservableScrollView
import com.obvalia.utils.Event
import com.obvalia.utils.LogEx
import com.obvalia.utils.SPUtil
import com.obvalia.talk.profile.profile.ServicerProfile
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Locale
import org.json.JSONObject
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * Registered with ARouter under this path; as a BadgeManager listener it is added in initData and
 * removed again in onDestroy.
 */
@Route(path = "/junior/fragment/globalhome")
open class GlobalJuniorHomeFragment : BaseHomeFragment<JuniorGlobalHomeFragmentMainBinding>(), BadgeManager.OnNewMessageListener {

    /**
     * The handlers here are function values that take the fragment (or its views) as an argument
     * instead of capturing it; the instance code wraps each one in a lambda that passes
     * this@GlobalJuniorHomeFragment.
     */
    companion object {
        /**
         * Resolves the banner's target URL in priority order: a route containing "http" wins, and
         * the text from the first "http" onward is used, URL-decoded when the route also contains
         * "/web"; otherwise mode 1 uses banner.url and mode 3 uses the action's new URL. Any other
         * mode leaves the URL empty, so the event key falls back to the raw route.
         */
        private var onBannerClick = fun(banners: ArrayList<Banner>, fragment: GlobalJuniorHomeFragment, banner: Banner) {
            // Position is 1-based for the analytics payload; a banner missing from the list gives
            // indexOf -1 and so position 0.
            val i = banners.indexOf(banner) + 1
            val route = banner.route
            var url = ""
            if (!TextUtils.isEmpty(route) && route.contains("http")) {
                url = route.substring(route.indexOf("http"))
                if (route.contains("/web")) {
                    try {
                        url = URLDecoder.decode(url, "utf-8")
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                }
            } else if (banner.mode == 1) {
                url = banner.url
            } else if (banner.mode == 3) {
                url = banner.action.getNewUrl() ?: ""
            }
            UMAnalyticsHelper.trackEvent(fragment.context, false, 2,
                com.obvalia.data.Util.buildParams("banner_order", i), "1.2_Homepage_page.2_Default_area.2_A512806_ele")
            val urlPath: String? = UrlUtils.getUrlPath(url)
            // The key joins the position with the URL path, or with the route when no path can be
            // taken, e.g. the second banner gives "BNR-2-<path>-" plus the click suffix.
            val eventKey = String.format(Locale.getDefault(), "BNR-%d-%s-点击",
                i, if (!TextUtils.isEmpty(urlPath)) urlPath else route)
            UMAnalyticsHelper.onEvent("Touch_Users", eventKey)
        }

        /**
         * Same URL resolution as the click handler, but the banner view reports a 0-based index,
         * so out-of-range indexes are ignored and the key uses i + 1.
         */
        private var onBannerShow = fun(banners: ArrayList<Banner>, i: Int) {
            if (i < 0 || banners.size <= i) {
                return
            }
            val banner: Banner = banners[i]
            val route = banner.route
            var url = ""
            if (!TextUtils.isEmpty(route) && route.contains("http")) {
                url = route.substring(route.indexOf("http"))
                if (route.contains("/web")) {
                    try {
                        url = URLDecoder.decode(url, "utf-8")
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                }
            } else if (banner.mode == 1) {
                url = banner.url
            } else if (banner.mode == 3) {
                url = banner.action.getNewUrl() ?: ""
            }
            val urlPath: String? = UrlUtils.getUrlPath(url)
            val eventKey = String.format(Locale.getDefault(), "BNR-%d-%s-展示",
                i + 1, if (!TextUtils.isEmpty(urlPath)) urlPath else route)
            UMAnalyticsHelper.onEvent("Touch_Users", eventKey)
        }

        /**
         * Opens the poster's route with an empty Param.
         */
        private var onPosterClick = fun(fragment: GlobalJuniorHomeFragment, poster: Poster, view: View) {
            RouterConstants.navigate(fragment.activity, poster.route, Param())
        }

        private var onTopCardChanged = fun(fragment: GlobalJuniorHomeFragment, data: TopCardData?) {
            // A null value falls back to TopCardData.default, so the order card is still filled
            // before real data arrives.
            if (data == null) {
                fragment.dataBindingView.orderCardView.setOrderCardData(TopCardData.default)
            } else {
                fragment.dataBindingView.orderCardView.setOrderCardData(data)
            }
            // This mirrors the routine's onQueryFinished. The loading layout goes away and the guide
            // dialog is queued only once both topCardLoaded and routineDone are true, and only
            // while the layout is still visible.
            fragment.topCardLoaded = true
            if (fragment.routineDone) {
                if (fragment.dataBindingView.loadingLayout.getVisibility() == View.VISIBLE) {
                    fragment.dataBindingView.loadingLayout.setVisibility(View.GONE)
                    fragment.dataBindingView.loadingView.stopAnimation()
                    fragment.showAppointGuideDialog()
                }
            }
        }

        /**
         * A null or empty route hides the trial entry; otherwise the click listener captures this
         * route, and the !! inside it relies on that emptiness check.
         */
        private var showTrialEntry = fun(fragment: GlobalJuniorHomeFragment, route: String?) {
            if (!TextUtils.isEmpty(route)) {
                fragment.dataBindingView.trialEntry.setVisibility(View.VISIBLE)
                fragment.dataBindingView.trialEntry.setOnClickListener(View.OnClickListener { v ->
                    RouterConstants.navigate(fragment.activity, route!!, Param())
                    UMAnalyticsHelper.onEvent("Home_Kid_Page", "首页点击申请试听")
                    UMAnalyticsHelper.trackEvent(fragment.context, false, 2,
                        com.obvalia.data.Util.buildParams(), "1.2_Homepage_page.2_Default_area.2_A512743_ele")
                })
            } else {
                fragment.dataBindingView.trialEntry.setVisibility(View.GONE)
            }
        }

        /**
         * Receiving appointment data is what reveals the content layout and ends a
         * pull-to-refresh, so the refresh spinner stops on this data and not on the poster
         * queries.
         */
        private var bindAppointmentData = fun(fragment: GlobalJuniorHomeFragment, data: AppointmentAndCourseData) {
            fragment.dataBindingView.appointmentCardView.bind(data.isOfficialStudent, data.trialCardData, data.isCache)
            fragment.dataBindingView.contentLayout.setVisibility(View.VISIBLE)
            fragment.dataBindingView.refreshView.finishRefresh()
        }

        private var onMedalBadgeChanged = fun(fragment: GlobalJuniorHomeFragment, show: Boolean) {
            fragment.dataBindingView.navBar.showMedalPrompt(show)
        }

        /**
         * An empty teacher list hides the recommendation view even when personalized
         * recommendations are on.
         */
        private var onTeachersChanged = fun(fragment: GlobalJuniorHomeFragment, teachers: ArrayList<ServicerProfile>) {
            if (teachers.isEmpty()) {
                fragment.dataBindingView.recTeacherView.setVisibility(View.GONE)
            } else {
                fragment.dataBindingView.recTeacherView.setVisibility(View.VISIBLE)
                fragment.dataBindingView.recTeacherView.setTeachers(teachers)
            }
        }

        /**
         * Clicking stores the preference flag that initViews negates, so the medal prompt stays
         * hidden on later launches as well as now.
         */
        private var onMedalClick = fun(navBar: NavigationBarHomepage, fragment: GlobalJuniorHomeFragment, view: View) {
            UMAnalyticsHelper.onEvent("Home_Kid_Page", "首页奖状点击")
            UMAnalyticsHelper.trackEvent(navBar.context, false, 2,
                com.obvalia.data.Util.buildParams(), "1.2_Homepage_page.2_Default_area.2_A608468_ele")
            fragment.dataBindingView.navBar.showMedalPrompt(false)
            SPUtil.putBoolean("junior_homepage_badge_prompt", true)
            ARouter.getInstance().build("/badge/junior/center").navigation()
        }

        /**
         * Run through navBar.post in initViews, so the bar turns transparent only after it has
         * been laid out.
         */
        private var showNavigationBar = fun(navBar: NavigationBarHomepage) {
            navBar.setTransparent(true)
        }

        /**
         * Pull-to-refresh reloads the order card, learn-info query and achievements through
         * refreshPage, then posters and teachers through reloadAll; loadable is not re-checked
         * here.
         */
        private var onRefreshLayout = fun(fragment: GlobalJuniorHomeFragment, refreshLayout: RefreshLayout) {
            fragment.refreshPage()
            fragment.reloadAll()
        }

        /**
         * Queued in PopupManager under key 301; the dialog service is looked up only when the
         * popup comes up, and dismissing the dialog tells the queue to move on.
         */
        private var showClassRoomStar = fun(intent: Intent) {
            PopupManager.getInstance().enqueue(301) { activity: Activity?, onDialogDismiss: OnDialogDismiss ->
                val service = ARouter.getInstance().build("/junior_afterclass/service/show_class_room_star").navigation()
                if (service is ClassRoomStarDialogService) {
                    service.showClassRoomStarDialog(activity, intent.getIntExtra("starCount", 0)) {
                        onDialogDismiss.onDismiss()
                    }
                }
            }
        }
    }

    /**
     * Non-null only from initData until the first onResume; while it exists, startQuery adds to it
     * and loadAdvertise passes it to queryPosters, so those requests run together in one execute.
     */
    private var routineBuilder: QueryRoutineSession.Companion.Builder? = null
    /**
     * The flag topCardLoaded is set by onTopCardChanged and routineDone by the routine's
     * onQueryFinished; whichever finishes second hides the loading layout.
     */
    private var topCardLoaded = false
    private var routineDone = false
    /**
     * A null payload is ignored. For an inner call only the inner star-coin dialog is queued.
     * Otherwise the profile is refreshed first, then popuptype 1 routes to the jar dialog with the
     * payload's fields copied into a Param, e.g. coinamount 5 becomes param "coinamount" = 5; any
     * other popuptype queues the inner dialog. Queued dialogs run only while mActivity is set.
     */
    override fun onCallSessionAddStar(inner: Boolean, json: JSONObject?) {
        val data = json ?: return
        if (inner) {
            PopupManager.getInstance().enqueueEntity(false, 301) {
                _: Activity?, onDialogDismiss: OnDialogDismiss ->
                    mActivity?.let { fragmentActivity ->
                        val service = ARouter.getInstance().build("/junior_star_coin/my_starcoin/dialog/inner").navigation()
                        if (service is StarCoinService) {
                            service.showStarCoinDialog(fragmentActivity, data) { _ -> onDialogDismiss.onDismiss() }
                        }
                    }
                }
            return
        }
        val profile = ARouter.getInstance().build("/app_common/service/profile").navigation() as ProfileService
        profile.refreshProfile()
        if (data.optInt("popuptype") == 1) {
            val param = Param()
            param.put("method", "StarCoinJar")
            param.put("coinamount", data.optInt("coinamount"))
            param.put("cn", data.optInt("cn"))
            param.put("reason", data.optString("reason"))
            param.put("voiceurl", data.optString("voiceurl"))
            RouterConstants.navigate(activity, "/junior_star_coin/my_starcoin/dialog", param)
        } else {
            PopupManager.getInstance().enqueueEntity(false, 301) {
                _, onDialogDismiss ->
                mActivity?.let { fragmentActivity ->
                    (ARouter.getInstance().build("/junior_star_coin/my_starcoin/dialog/inner").navigation() as StarCoinService).showStarCoinDialog(
                            fragmentActivity, data) { _ -> onDialogDismiss.onDismiss() }
                }
            }
        }
    }

    /**
     * Incoming posters are appended to the posters field, which loadAdvertise clears, so results
     * for types 101 and 1001 end up in one list; an empty response does not clear it, and the view
     * hides only when the combined list is empty.
     */
    private fun showCourseAds(posters: ArrayList<Poster>) {
        if (!posters.isEmpty()) {
            this.posters.addAll(posters)
        }
        if (this.posters.isEmpty()) {
            dataBindingView.courseAdsView.setVisibility(View.GONE)
        } else {
            dataBindingView.courseAdsView.setVisibility(View.VISIBLE)
            dataBindingView.courseAdsView.setCourseAds(this.posters)
        }
    }

    /**
     * Only the first poster is shown; an empty list hides the top poster view.
     */
    private fun showTopPoster(posters: ArrayList<Poster>) {
        if (!posters.isEmpty()) {
            val poster = posters[0]
            dataBindingView.topPosterView.setVisibility(View.VISIBLE)
            dataBindingView.topPosterView.setAd(
                poster.isLottie, poster.imageUrl, { view -> onPosterClick(this@GlobalJuniorHomeFragment, poster, view) },
                true)
        } else {
            dataBindingView.topPosterView.setVisibility(View.GONE)
        }
    }

    /**
     * Accumulated course-ad posters for the current loadAdvertise round.
     */
    private val posters = ArrayList<Poster>()

    /**
     * At most four posters are shown in a four-column grid, so a single row; e.g. six posters keep
     * only the first four. The recycler is hidden when the list is empty or for an inter student,
     * though the adapter is still set.
     */
    private fun showOperationPosters(posters: List<Poster>) {
        dataBindingView.operationRecycler.setVisibility(if (posters.isEmpty() || InterStudentHelper.isInterStudent()) View.GONE else View.VISIBLE)
        val items = ObservableArrayList<Poster>()
        items.addAll(posters.subList(0, Math.min(posters.size, 4)))
        dataBindingView.operationRecycler.setLayoutManager(GridLayoutManager(mActivity, 4))
        dataBindingView.operationRecycler.setAdapter(
                TabBannerAdapter(
                        mActivity!!,
                        items,
                        object : ItemClickPresenter<Poster> {
                            override fun onItemClick(view: View, poster: Poster) {
                                var eventKey: String? = null
                                // Position 0 to 3 selects the tracked element key; a poster not
                                // found gives -1 and no trackEvent call.
                                when (items.indexOf(poster)) {
                                    0 -> eventKey = "1.2_Homepage_page.2_Default_area.2_A514785_ele"
                                    1 -> eventKey = "1.2_Homepage_page.2_Default_area.2_A514786_ele"
                                    2 -> eventKey = "1.2_Homepage_page.2_Default_area.2_A514787_ele"
                                    3 -> eventKey = "1.2_Homepage_page.2_Default_area.2_A514788_ele"
                                }
                                if (eventKey != null) {
                                    UMAnalyticsHelper.trackEvent(context, false, 2,
                                        com.obvalia.data.Util.buildParams(), eventKey)
                                }
                                var url = ""
                                // Only a "/web?url=" route is decoded here, a narrower test than
                                // the "/web" used for banners.
                                if (!TextUtils.isEmpty(poster.route) && poster.route.contains("http")) {
                                    url = poster.route.substring(poster.route.indexOf("http"))
                                    if (poster.route.contains("/web?url=")) {
                                        try {
                                            url = URLDecoder.decode(url, "utf-8")
                                        } catch (e: UnsupportedEncodingException) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                                val urlPath = UrlUtils.getUrlPath(
                                        url)
                                // The key holds the 1-based position, the URL path or the raw
                                // route when there is no path, and the poster title.
                                val clickEventKey = String.format(Locale.getDefault(), "H-ENT-%d-%s-%s-点击",
                                        items.indexOf(poster) + 1, if (TextUtils.isEmpty(urlPath)) poster.route else urlPath, poster.title
                                )
                                UMAnalyticsHelper.onEvent("Touch_Users", clickEventKey)
                                // Navigation uses the raw route, not the decoded URL that was only
                                // used for analytics.
                                RouterConstants.navigate(
                                    mActivity, poster.route)
                            }
                        }))
    }

    /**
     * Set from network state in initViews and re-checked only by the empty prompt's button;
     * refreshPage chooses between loading and showing the prompt by it.
     */
    private var loadable = true
    private val recViewModel: HomepageRecViewModel
        private get() = recViewModelLazy.value
    /**
     * Created on first access with this fragment passed as owner.
     */
    private val recViewModelLazy: Lazy<HomepageRecViewModel> = lazy {
        RendaVelViewModel.create(BaseApp.getApplication(), this, HomepageRecViewModel::class.java, this)
    }

    private val emptyPrompt: JuniorHomePageEmptyPrompt
        private get() = emptyPromptLazy.value
    /**
     * Built on first access, which refreshPage causes in both branches because it reads
     * emptyPrompt.view; its button re-checks the network and then runs the same reloads as
     * pull-to-refresh.
     */
    private val emptyPromptLazy = lazy {
        val prompt = JuniorHomePageEmptyPrompt(mActivity, dataBindingView.promptContainer)
        prompt.button?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                loadable = Util.isNetworkConnected(mActivity)
                refreshPage()
                reloadAll()
            }
        })
        prompt
    }

    /**
     * Binds the course data for data binding and attaches each LiveData to its companion handler
     * with the fragment as lifecycle owner.
     */
    private fun observeViewModel() {
        dataBindingView.setHomecourseData(homepageViewModel.appointmentAndCourse)
        orderCardViewModel.cardData.observe(
            this, { data -> onTopCardChanged(this@GlobalJuniorHomeFragment, data) })
        homepageViewModel.applyAuditionRouter.observe(
            this, { route -> showTrialEntry(this@GlobalJuniorHomeFragment, route) })
        homepageViewModel.appointmentAndCourse.observe(
            this, { data -> bindAppointmentData(this@GlobalJuniorHomeFragment, data) })
        homepageViewModel.hasNewAchievement.observe(
            this, { show -> onMedalBadgeChanged(this@GlobalJuniorHomeFragment, show) })
        recViewModel.teacherLiveData.observe(
            this, { teachers -> onTeachersChanged(this@GlobalJuniorHomeFragment, teachers) })
    }

    /**
     * Each poster becomes a Banner from its image URL and route. With no banners the view is
     * hidden and the no-banner padding applied; with exactly one the container is hidden,
     * otherwise shown.
     */
    private fun showBanners(posters: ArrayList<Poster>) {
        val banners = ArrayList<Banner>()
        val size = posters.size
        for (i in 0 until size) {
            banners.add(Banner(posters[i].imageUrl, posters[i].route))
        }
        if (banners.isEmpty()) {
            dataBindingView.bannerView.setVisibility(View.GONE)
            setBannerPadding(false)
        } else {
            dataBindingView.bannerView.setVisibility(View.VISIBLE)
            setBannerPadding(true)
            dataBindingView.bannerView.setBannerViewItemClick { banner -> onBannerClick(banners, this@GlobalJuniorHomeFragment, banner) }
            dataBindingView.bannerView.setBannerViewShow { i -> onBannerShow(banners, i) }
            if (banners.size <= 1) {
                dataBindingView.bannerView.hideContainer()
            } else {
                dataBindingView.bannerView.showContainer()
            }
            dataBindingView.bannerView.setBannersWithLayout(banners, 1, 280)
        }
    }

    /**
     * Each call re-registers itself as the recommendation-setting listener, so toggling the
     * setting shows and loads, or hides, the teacher view again.
     */
    private fun loadHomeRec() {
        if (PersonalizedRecHelper.isPersonalizedRecEnabled()) {
            dataBindingView.recTeacherView.setVisibility(View.VISIBLE)
            recViewModel.loadTeacherRecommend(context)
        } else {
            dataBindingView.recTeacherView.setVisibility(View.GONE)
        }
        PersonalizedRecHelper.setOnChangeListener {
            loadHomeRec()
        }
    }

    private fun reloadAll() {
        loadAdvertise()
        loadHomeRec()
    }

    /**
     * With network it reloads the order card, queues or runs the learn-info query and checks
     * achievements, then removes the empty prompt if it was attached.
     */
    private fun refreshPage() {
        if (loadable) {
            orderCardViewModel.loadOrderCard()
            startQuery()
            homepageViewModel.checkAchievement(context)
            if (dataBindingView.promptContainer.indexOfChild(emptyPrompt.view) != -1) {
                dataBindingView.promptContainer.removeView(emptyPrompt.view)
            }
        } else {
            // No network: show the empty prompt instead of the content
            dataBindingView.loadingLayout.setVisibility(View.GONE)
            dataBindingView.loadingView.stopAnimation()
            dataBindingView.refreshView.finishRefresh()
            val view = emptyPrompt.view
            // The container check keeps repeated offline refreshes from adding the prompt view
            // twice.
            if (view != null && dataBindingView.promptContainer.indexOfChild(view) == -1) {
                dataBindingView.promptContainer.addView(view)
            }
        }
    }

    /**
     * Without a banner the scroll view gets 80dp top padding and the nav bar becomes opaque, since
     * nothing sits under it; with a banner the padding is 0 and the scroll listener controls
     * transparency.
     */
    private fun setBannerPadding(has: Boolean) {
        val padding = if (has) 0 else AutoSizeUtils.dp2px(context, 80f)
        dataBindingView.scrollView.setPadding(0, padding, 0, 0)
        if (!has) {
            dataBindingView.navBar.setTransparent(false)
        }
    }

    /**
     * Observers are attached before reloadAll so poster and recommendation results land on views
     * that are already bound.
     */
    override fun loadData() {
        super.loadData()
        FloatingFeedbackManager.fetchEntrance(activity)
        homepageViewModel.remindOrderExpire(context)
        observeViewModel()
        reloadAll()
    }

    override fun refreshUserInfo() {
        super.refreshUserInfo()
        updateUserInfo()
    }

    /**
     * The avatar click opens login for a guest account and the account info page otherwise.
     */
    private fun updateUserInfo() {
        val navBar = dataBindingView.navBar
        navBar.setNickName(accountProfile?.getNickName())
        navBar.setUnreadCount(ChatManager.getInstance().getTotalUnreadMsgCount())
        navBar.setAvatar(AccountHelper.getAccount().getAvatar(),
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    UMAnalyticsHelper.onEvent("Home_Kid_Page", "点击学生头像进入修改资料页面")
                    UMAnalyticsHelper.trackEvent(context, false, 2,
                        com.obvalia.data.Util.buildParams(), "1.2_Homepage_page.2_Default_area.2_A512434_ele")
                    if (AccountHelper.getAccount().isGuest()) {
                        BaseAppHelper.launchLogin(mActivity)
                    } else {
                        ARouter.getInstance().build("/junior_setting/junior/account/info").navigation()
                    }
                }
            }
        )
    }

    /**
     * The routine runs its queries in parallel; its onQueryFinished posts the appointment data and
     * then performs the second half of the join described in onTopCardChanged.
     */
    override fun initData(): Boolean {
        dataBindingView.setLifecycleOwner(this)
        BadgeManager.getInstance().addOnNewMessageListener(this)
        routineBuilder = QueryRoutineSession.Companion.Builder(object: CoroutineQueryListener {
            override fun onQueryFinished() {
                homepageViewModel.postAppointmentAndCourse()
                routineDone = true
                if (topCardLoaded) {
                    if (dataBindingView.loadingLayout.visibility == View.VISIBLE) {
                        dataBindingView.loadingLayout.visibility = View.GONE
                        dataBindingView.loadingView.stopAnimation()
                        showAppointGuideDialog()
                    }
                }
            }
        }).setParallel(true).setStepInterval(10)
        return super.initData()
    }

    override fun getLayoutResId(): Int {
        return R.layout.junior_global_home_fragment_main
    }

    override fun initViews() {
        UMAnalyticsHelper.onEvent("Home_Kid_Page", "页面进入")
        // Starts visible; only the top-card and routine join or the offline branch of refreshPage
        // hides it.
        dataBindingView.loadingLayout.setVisibility(View.VISIBLE)
        val navBar = dataBindingView.navBar
        navBar.post { showNavigationBar(navBar) }
        navBar.showMedalPrompt(!SPUtil.getBoolean("junior_homepage_badge_prompt", false))
        navBar.setMedalClick { view -> onMedalClick(navBar, this@GlobalJuniorHomeFragment, view) }
        navBar.setMedalVisible(!InterStudentHelper.isInterStudent())
        dataBindingView.refreshView.setOnRefreshListener { refreshLayout -> onRefreshLayout(this@GlobalJuniorHomeFragment, refreshLayout)
        }
        dataBindingView.bannerView.hideContainer()
        dataBindingView.bannerView.setOption(ShadowedBannerView.BannerOption(375, 320))
        // Both a null activity and a missing network count as not loadable.
        loadable = mActivity != null && Util.isNetworkConnected(mActivity)
        // Only with a visible banner: the nav bar stays transparent while the scroll offset is
        // below 220dp and turns opaque past it, e.g. an offset of 100dp keeps it transparent.
        dataBindingView.scrollView.setOnScrollListener(object : ObservableScrollView.SimpleScrollListener() {
            override fun onScrollChanged(scrollView: ObservableScrollView?, isDragging: Boolean,
                           l: Int, t: Int, oldl: Int, oldt: Int) {
                if (dataBindingView.bannerView.getVisibility() != View.VISIBLE) {
                    return
                }
                dataBindingView.navBar.setTransparent(t < AutoSizeUtils.dp2px(this@GlobalJuniorHomeFragment.context, 220f))
            }
        })
        dataBindingView.courseAdsView.setupRecycler(
            topMargin = ResourcesUtils.getDimension(
                dataBindingView.courseAdsView.context,
                R.dimen.course_ads_margin
            ).toInt()
        )
        dataBindingView.courseAdsView.updateTitle(
            getString(R.string.global_homepage_course)
        )
    }

    /**
     * Only an OK result for request 110 with a non-zero starCount queues the classroom star popup,
     * posted to the main looper.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode && requestCode == 110 && mActivity != null) {
            data?.let {
                if (it.getIntExtra("starCount", 0) != 0) {
                    Handler(Looper.getMainLooper()).post { showClassRoomStar(it) }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        PushMessageHandler.unregister(this)
        BadgeManager.getInstance().removeOnNewMessageListener(this)
    }

    /**
     * Skipped when the stored setting says the guide should not show; otherwise queued under key
     * 305 and placed using the prompt container's bottom edge.
     */
    private fun showAppointGuideDialog() {
        if (!MainSPConstants.shouldShowGlobalAppointGuide()) {
            return
        }
        PopupManager.getInstance().enqueueEntity(true, 305) { _: Activity?, onDialogDismiss: OnDialogDismiss ->
            val hostActivity = this@GlobalJuniorHomeFragment.activity
            if (hostActivity != null) {
                GlobalApointGuideView.show(hostActivity, dataBindingView.promptContainer.bottom) {
                        onDialogDismiss.onDismiss()
                    }
            }
        }
    }

    /**
     * A RefreshHomePage event refreshes only if more than 30 seconds passed since the last
     * event-driven refresh, e.g. refreshed at 0 s, an event at 20 s is dropped and one at 31 s
     * runs.
     */
    private var lastRefreshTime: Long = 0
    override fun onEventMainThread(event: Event) {
        super.onEventMainThread(event)
        // Appointment changes rerun only the learn-info query, not the whole page.
        if (AppointmentEventType.kCancelAppointment == event.type || AppointmentEventType.kScheduleApplySuccess == event.type || AppointmentEventType.kRefreshAppointment == event.type) {
            startQuery()
        } else if (ChatEventType.kTotalUnreadMsgCountUpdate == event.type) {
            dataBindingView.navBar.setUnreadCount(ChatManager.getInstance().getTotalUnreadMsgCount())
        } else if (HomePageEventType.RefreshHomePage == event.type) {
            val current = System.currentTimeMillis()
            if (current - lastRefreshTime > 30000) {
                refreshPage()
                lastRefreshTime = current
            }
        }
    }

    /**
     * The field lastPauseTime is also reset after a resume refresh, so a refresh needs another 10
     * seconds away.
     */
    private var lastPauseTime: Long = 0
    private var lastResumeTime: Long = 0
    private var firstResume = true
    private val pauseEventKey: String = "1.2_Homepage_page.2_Default_area.2_A514854_ele"
    private val resumeEventKey: String = "1.2_Homepage_page.2_Default_area.2_A608455_ele"

    override fun onPause() {
        super.onPause()
        lastPauseTime = System.currentTimeMillis()
        // The client_ts value is the time the page was visible since the last resume.
        val param = com.obvalia.data.Util.buildParams("refer_url", "unknown", "client_ts", System.currentTimeMillis() - lastResumeTime)
        UMAnalyticsHelper.trackEvent(context, false, 7, param, pauseEventKey)
    }

    override fun onResume() {
        super.onResume()
        // The first resume refreshes the page, which adds the learn-info query to the builder,
        // then executes everything collected and drops the builder so later queries run
        // immediately.
        if (firstResume) {
            refreshPage()
            routineBuilder?.execute()
            routineBuilder = null
            firstResume = false
        } else {
            // Refresh only when the page has been away for more than 10 seconds
            val current = System.currentTimeMillis()
            // e.g. paused at 0 s and resumed at 12 s refreshes; resumed at 8 s does not.
            if (current - lastPauseTime > 10000) {
                refreshPage()
                lastPauseTime = current
            }
        }
        lastResumeTime = System.currentTimeMillis()
        UMAnalyticsHelper.trackEvent(context, false, 1,
            com.obvalia.data.Util.buildParams("refer_url", "unknown", "client_ts", 0), resumeEventKey)
    }

    /**
     * While the routine builder exists the query joins its batch; after the first resume it runs
     * on its own.
     */
    private fun startQuery() {
        val query = homepageViewModel.buildLearnInfoQuery()
        if (routineBuilder == null) {
            query.execute()
            return
        }
        routineBuilder?.add(query)
    }

    /**
     * posters is cleared first so course ads do not pile up across reloads. Every callback checks
     * that the fragment still has an activity and is not destroyed before touching views. A failed
     * typed query hides the banner, course ads and top poster and applies the no-banner padding.
     */
    private fun loadAdvertise() {
        posters.clear()
        val service = ARouter.getInstance().build("/advertise/service/getposter").navigation() as? AdvertiseService
        service?.queryPosters(routineBuilder, arrayListOf(100, 101, 1001, 102),
            { type: Int, list: ArrayList<Poster>? ->
                if (mActivity != null && !isDestroy()) {
                    when (type) {
                        100 -> showBanners(list ?: arrayListOf())
                        101, 1001 -> showCourseAds(list ?: arrayListOf())
                        102 -> showTopPoster(list ?: arrayListOf())
                        else -> LogEx.logDebug("未知类型")
                    }
                }
            },
            { _: String? ->
                if (mActivity != null && !isDestroy()) {
                    dataBindingView.bannerView.setVisibility(View.GONE)
                    dataBindingView.courseAdsView.setVisibility(View.GONE)
                    dataBindingView.topPosterView.setVisibility(View.GONE)
                    setBannerPadding(false)
                }
            })
        service?.queryPosterListByPosition(100,
            { list: ArrayList<Poster>? ->
                if (mActivity != null && !isDestroy()) {
                    showOperationPosters(list ?: arrayListOf())
                }
            },
            { _: String? ->
                if (mActivity != null && !isDestroy()) {
                    dataBindingView.operationRecycler.setVisibility(View.GONE)
                }
            })
        service?.queryPosterListByPosition(103,
            { list: ArrayList<Poster>? ->
                if (mActivity != null && !isDestroy()) {
                    dataBindingView.posterListView.setData(list ?: arrayListOf())
                }
            },
            { _: String? ->
                if (mActivity != null && !isDestroy()) {
                    dataBindingView.posterListView.setVisibility(View.GONE)
                }
            })
        service?.showPopUpAdvertise(20100)
    }
}
