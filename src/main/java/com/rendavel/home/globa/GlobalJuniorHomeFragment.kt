/*
 * Renders a children's home page. It wires the view model's LiveData streams into sections of the
 * layout: banners, trial card, teachers, notices, shortcuts, a single poster, course ads and the
 * order card. Each section is hidden when its data is empty. It also reports clicks and exposures
 * and opens pages by route. The order is fixed: initViews sets up the views and then subscribes,
 * and the first onResume checks the network and calls loadAll. After that, resumes and events only
 * call the throttled refresh on the shared HomeDataRefreshManger. Two timestamps and the
 * firstResume flag are the only state kept between those calls.
 */
package com.rendavel.home.globa

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.GridLayoutManager
import cn.cydevex.ResourcesUtils
import cn.weldalor.im.chat.ChatEventType
import cn.weldalor.im.chat.ChatManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.home.R
import com.rendavel.home.common.BaseHomeFragment
import com.rendavel.home.common.HomeDataRefreshManger
import com.rendavel.home.databinding.JuniorGlobalHomeFragmentMainBinding
import com.rendavel.home.globa.viewmodel.GlobalHomeViewModel
import com.rendavel.home.junior.adapter.TabBannerAdapter
import com.rendavel.home.junior.model.AppointmentAndCourseData
import com.rendavel.home.junior.model.TopCardData
import com.rendavel.home.junior.view.NavigationBarHomepageGlobal
import com.obvalia.account.AccountImpl
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.baselogic.banner.Banner
import com.obvalia.baselogic.banner.ShadowedBannerView
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.constants.AppointmentEventType
import com.obvalia.baselogic.constants.HomePageEventType
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.ClassRoomStarDialogService
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.profile.profile.ServicerProfile
import com.obvalia.talk.baseui.databinding.ItemClickPresenter
import com.obvalia.talk.baseui.widgets.ObservableScrollView
import com.obvalia.utils.Event
import com.obvalia.utils.SPUtil
import me.jessyan.autosize.utils.AutoSizeUtils

@Route(path = "/junior/fragment/globalhome")
open class GlobalJuniorHomeFragment :
    BaseHomeFragment<JuniorGlobalHomeFragmentMainBinding>() {

    /**
     * 上一次触发刷新的时间
     */
    private var lastRefreshTime = 0L

    /**
     * 上一次退到后台的时间
     */
    private var lastPauseTime = 0L

    /**
     * The view model is scoped to the host activity when there is one, and to this fragment
     * otherwise. The same object is passed as the second and fourth argument.
     */
    private val recViewModel: GlobalHomeViewModel by lazy {
        RendaVelViewModel.create(
            BaseApp.getApplication(),
            activity ?: this,
            GlobalHomeViewModel::class.java,
            activity ?: this
        )
    }
    /**
     * Taken from recViewModel, so every load, refresh and appointment refresh in this fragment
     * goes through the view model's own manager.
     */
    private val homeDataRefreshManger: HomeDataRefreshManger by lazy {
        recViewModel.getRefreshManager()
    }

    /**
     * Cleared on the first onResume whether or not the network was reachable. If the first load is
     * skipped because the device is offline, later resumes only refresh, and a full loadAll
     * happens only through onPromptClicked.
     */
    private var firstResume = true

    /**
     * The base fragment places its prompt views inside the root of the data-bound layout.
     * updateNetworkState adds and removes the empty prompt in that same container.
     */
    override val promptContainer: ViewGroup
        get() = dataBindingView.rootView

    companion object

    /**
     * A null list is ignored, so the banner section keeps whatever state it had before.
     */
    private fun onBannersChanged(it: ArrayList<Banner>?) {
        it?.run {
            showBanners(this)
        }
    }

    private fun onLoadingStateChanged(showLoading: Boolean) {
        if (showLoading) {
            dataBindingView.refreshView.finishRefresh()
            dataBindingView.loadingView.visibility = View.GONE
        } else {
            dataBindingView.loadingView.visibility = View.VISIBLE
        }
    }

    /**
     * Runs on every change of the trial route. A new click listener replaces the old one, so a
     * button tap always opens the latest non-empty route.
     */
    private fun bindRouteButton(route: String) {
        if (TextUtils.isEmpty(route)) {
            dataBindingView.applyTrialButton.visibility = View.GONE
        } else {
            dataBindingView.applyTrialButton.visibility = View.VISIBLE
            dataBindingView.applyTrialButton.setOnClickListener {
                openListeningRoute(route, it)
            }
        }
    }

    private
    fun openListeningRoute(route: String, view: View?) {
        RouterConstants.navigate(activity, route, Param())

        UMAnalyticsHelper.onEvent("Home_Kid_Page", "首页点击申请试听")

        UMAnalyticsHelper.trackEvent(
            context, false, 2, Util.getCommonParams(),
            "1.2_Homepage_page.2_Default_area.2_A512743_ele"
        )
    }

    /**
     * isCache is passed through, so the trial card can tell cached appointment data from fresh
     * data.
     */
    private fun onAppointmentChanged(data: AppointmentAndCourseData) {
        dataBindingView.trialCardView.bind(
            data.isOfficialStudent,
            data.trialCardData,
            data.isCache,
        )
    }

    /**
     * The teacher section is shown only when at least one profile arrives.
     */
    private fun onTeachersChanged(it: ArrayList<ServicerProfile>) {
        if (it.isEmpty()) {
            dataBindingView.recTeacherView.visibility = View.GONE
        } else {
            dataBindingView.recTeacherView.visibility = View.VISIBLE
            dataBindingView.recTeacherView.setTeachers(it)
        }
    }

    private fun onNoticesChanged(it: ArrayList<Poster>) {
        dataBindingView.importantNoticeView.setData(it)
    }

    private fun onShortcutsChanged(it: ArrayList<Poster>) {
        setupShortcuts(it)
    }

    private fun onPosterChanged(poster: Poster?) {
        showPoster(poster)
    }

    private fun onNavigationBadgeChanged(showBadge: Boolean) {
        dataBindingView.navigationBar.setMedalPromptVisible(showBadge)
    }

    private fun showNavigationBar(it: NavigationBarHomepageGlobal) {
        it.setDarkMode(true)
    }

    /**
     * Hiding the prompt and setting the preference to true keeps the badge prompt off on later
     * launches, because initViews shows it only while that preference is still false.
     */
    private fun onMedalClick(
        it: NavigationBarHomepageGlobal,
        view: View
    ) {
        UMAnalyticsHelper.onEvent("Home_Kid_Page", "首页奖状点击")

        UMAnalyticsHelper.trackEvent(
            it.context,
            false,
            2,
            Util.getCommonParams(),
            "1.2_Homepage_page.2_Default_area.2_A608468_ele"
        )

        it.setMedalPromptVisible(false)
        SPUtil.putBoolean("junior_homepage_badge_prompt", true)
        ARouter.getInstance().build("/badge/junior/center")
            .navigation()

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onProfileClick(
        it: NavigationBarHomepageGlobal,
        view: View
    ) {
        GlobalReportUtil.reportKidAvatarClick(it.context, activity)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The dialog is queued through PopupManager rather than shown directly, so it waits its turn
     * with other popups. The star count is read again from the same result Intent, with a default
     * of 0.
     */
    private fun showClassRoomStarDialog(data: Intent) {
        PopupManager.getInstance().enqueue(301) { activity, dismiss ->
            val service =
                ARouter.getInstance().build("/junior_afterclass/service/show_class_room_star")
                    .navigation()

            (service as? ClassRoomStarDialogService)?.run {
                showClassRoomStarDialog(
                    activity,
                    data.getIntExtra("starCount", 0)
                ) { dismiss.onDismiss() }
            }
        }
    }

    /**
     * With no banner, the scroll content gets 80dp of top padding and the navigation bar is
     * switched out of dark mode. With a banner, the padding is 0.
     */
    private fun setTopPadding(hasBanner: Boolean) {
        dataBindingView.scrollView.setPadding(
            0,
            if (hasBanner) 0 else AutoSizeUtils.dp2px(context, 80f), 0, 0
        )

        if (!hasBanner) {
            dataBindingView.navigationBar.setDarkMode(false)
        }
    }

    /**
     * 更新网络加载状态
     */
    private fun updateNetworkState(): Boolean {
        // Offline means that either the fragment has no activity or the network is not connected.
        // In that case the loading and refresh indicators are stopped and the empty prompt is
        // attached once. The indexOfChild check prevents a second add.
        val reachable = mActivity != null && com.obvalia.network.Util.isNetworkConnected(mActivity)
        if (!reachable) {
            dataBindingView.loadingView.visibility = View.GONE
            dataBindingView.refreshView.finishRefresh()

            emptyPrompt.getRootView()?.run {
                if (dataBindingView.rootView.indexOfChild(this) == -1) {
                    dataBindingView.rootView.addView(this)
                }
            }
        } else if (dataBindingView.rootView.indexOfChild(emptyPrompt.getRootView()) != -1) {
            // Once the network is back, the prompt is removed only if it is attached. The Boolean
            // result tells callers whether to start loading.
            dataBindingView.rootView.removeView(emptyPrompt.getRootView())
        }

        return reachable
    }

    override fun getLayoutResId(): Int {
        return R.layout.junior_global_home_fragment_main
    }

    override fun initData(): Boolean {
        UMAnalyticsHelper.onEvent(
            "Home_Kid_Page",
            "页面进入",
        )

        // Shares the base fragment's order-card view model with recViewModel before any view is
        // built or observed.
        recViewModel.orderCardViewModel = orderCardViewModel

        return true
    }

    override fun initViews() {
        dataBindingView.navigationBar.run {
            // Posted to run after the navigation bar is laid out. It puts the bar in dark mode,
            // the state used while the banner is at the top.
            post {
                showNavigationBar(this)
            }
            setMedalPromptVisible(!SPUtil.getBoolean("junior_homepage_badge_prompt", false))
            setMedalClick {
                onMedalClick(
                    this, it
                )
            }
            // The medal entry is hidden for inter students, and the same check hides the shortcut
            // list in setupShortcuts.
            setMedalVisible(
                !InterStudentHelper.isInterStudent()
            )
            setMessageCount(ChatManager.getInstance().getTotalUnreadMsgCount())
            setNickName(AccountHelper.getAccount().name)
            setAvatar(AccountHelper.getAccount().avatar) {
                onProfileClick(this, it)
            }
        }

        dataBindingView.bannerView.run {
            setAutoPlay(false)
            setOption(ShadowedBannerView.BannerOption(375, 320))
        }

        dataBindingView.scrollView.setOnScrollListener(object : ObservableScrollView.SimpleScrollListener() {
            override fun onScrollChanged(
                scrollView: ObservableScrollView?,
                state: Boolean,
                l: Int,
                t: Int,
                oldL: Int,
                oldT: Int
            ) {
                // Dark-mode switching by scroll applies only while the banner is visible. Without
                // a banner, setTopPadding has already fixed the bar out of dark mode.
                if (dataBindingView.bannerView.visibility != View.VISIBLE) {
                    return
                }

                // The bar stays dark until the content scrolls 220dp. For example, at 200dp it is
                // dark, and at 230dp it is not.
                dataBindingView.navigationBar.setDarkMode(
                    t < AutoSizeUtils.dp2px(context, 220f)
                )
            }
        })

        dataBindingView.courseAdsView.run {
            setAdapter(0, ResourcesUtils.getDimension(context, R.dimen.home_course_ads_margin).toInt())
            setTitleStyle(
                getString(R.string.global_homepage_rendavel_course)
            )
        }

        // Subscribing last ensures that every view the observers touch has already been
        // configured.
        observeViewModel()
    }

    private fun observeViewModel() {
        // The order card follows the base fragment's order-card view model, not recViewModel.
        orderCardViewModel.getTopCardData().observe(this) {
            onTopCardChanged(it)
        }

        recViewModel.let {
            it.loading.observe(this) { showLoading ->
                onLoadingStateChanged(showLoading)
            }
            it.trialRoute.observe(this) { route ->
                bindRouteButton(route)
            }
            it.appointmentData.observe(this) {
                onAppointmentChanged(it)
            }
            it.servicers.observe(this) {
                onTeachersChanged(it)
            }
            it.bannerPosters.observe(this) {
                onNoticesChanged(it)
            }
            it.topPosters.observe(this) {
                onShortcutsChanged(it)
            }
            it.singlePoster.observe(this) {
                onPosterChanged(it)
            }
            it.feedPosters.observe(this) {
                onCourseAdsChanged(it)
            }
            it.banners.observe(this) {
                onBannersChanged(it)
            }

        }

        // The achievement flag comes from the base homepage view model. The same
        // fetchHasNewAchievement call is made on the first resume.
        homepageViewModel.hasNewAchievement.observe(this) { showBadge ->
            onNavigationBadgeChanged(showBadge)
        }
    }

    private fun onTopCardChanged(it: TopCardData?) {
        // A null card falls back to TopCardData.default, so the order card is always bound to some
        // data.
        dataBindingView.orderCardView.setOrderCardData(it ?: TopCardData.default)
    }

    private fun onCourseAdsChanged(it: ArrayList<Poster>) {
        showCourseAds(it)
    }

    private fun showBanners(banners: ArrayList<Banner>) {
        if (banners.isEmpty()) {
            dataBindingView.bannerView.visibility = View.GONE
            setTopPadding(false)
        } else {
            dataBindingView.bannerView.visibility = View.VISIBLE
            setTopPadding(true)

            dataBindingView.bannerView.setBannerViewItemClick {
                onBannerClick(banners, it)
            }
            dataBindingView.bannerView.setBannerViewShow {
                onBannerShow(
                    banners,
                    it
                )
            }

            // Auto-play is turned on only when there are at least two banners. A single banner
            // stays still.
            if (banners.size <= 1) {
                dataBindingView.bannerView.setAutoPlay(false)
            } else {
                dataBindingView.bannerView.setAutoPlay(true)
            }

            // The click and show callbacks capture this same list, so their indexes match the
            // banners passed here.
            dataBindingView.bannerView.setBannersWithLayout(
                banners,
                1, 280
            )
        }
    }

    /**
     * The index reported is the first match from indexOf. The URL depends on the mode: mode 1
     * reports url, mode 3 reports action.getNewUrl(), and any other mode reports an empty string.
     */
    private fun onBannerClick(banners: ArrayList<Banner>, it: Banner) {
        GlobalReportUtil.reportBannerClick(
            context,
            banners.indexOf(it),
            it.route,
            when (it.mode) {
                1 -> {
                    it.url
                }
                3 -> {
                    it.action.getNewUrl()
                }
                else -> ""
            }
        )
    }

    private fun onBannerShow(banners: ArrayList<Banner>, position: Int) {
        // Positions outside the list are ignored, so a position such as -1, or one equal to the
        // list size, reports nothing.
        if (position >= 0 && banners.size > position) {
            val banner = banners[position]
            GlobalReportUtil.reportBannerExposure(
                position,
                banner.route,
                when (banner.mode) {
                    1 -> {
                        banner.url
                    }
                    3 -> {
                        banner.action.getNewUrl()
                    }
                    else -> ""
                }
            )
        }

    }

    private fun showCourseAds(courses: ArrayList<Poster>) {
        if (courses.isNotEmpty()) {
            dataBindingView.courseAdsView.visibility = View.VISIBLE
            dataBindingView.courseAdsView.setCourseAds(courses)
        } else dataBindingView.courseAdsView.visibility = View.GONE
    }

    /**
     * A null poster hides the section. Otherwise the image, description and click handler are
     * bound, and the final argument passed is true.
     */
    private fun showPoster(poster: Poster?) {
        if (poster == null) {
            dataBindingView.posterView.visibility = View.GONE
        } else {
            dataBindingView.posterView.run {
                visibility = View.VISIBLE
                setPoster(
                    poster.imageUrl, poster.desc,
                    {
                        onPosterClick(poster, it)
                    },
                    true
                )
            }
        }
    }

    private fun onPosterClick(poster: Poster, view: View) {
        RouterConstants.navigate(activity, poster.route, Param())
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The section is hidden when the list is empty or the user is an inter student. The adapter is
     * still rebuilt either way.
     */
    private fun setupShortcuts(shortcuts: ArrayList<Poster>) {
        dataBindingView.shortcutList.visibility =
            if (shortcuts.isEmpty() || InterStudentHelper.isInterStudent()
            ) View.GONE
            else View.VISIBLE

        val items = ObservableArrayList<Poster>().apply {
            // Only the first four shortcuts are kept, matching the four-column grid. For example,
            // 6 posters become items 0 to 3, and 2 posters stay as 2.
            addAll(shortcuts.subList(0, shortcuts.size.coerceAtMost(4)))
        }

        dataBindingView.shortcutList.layoutManager = GridLayoutManager(mActivity, 4)
        dataBindingView.shortcutList.adapter = TabBannerAdapter(mActivity!!, items, object : ItemClickPresenter<Poster> {

            override fun onItemClick(v: View, item: Poster) {
                // The reported index is the item's position within the trimmed list of at most
                // four.
                GlobalReportUtil.reportEntranceClick(
                    context,
                    items.indexOf(item),
                    item.route,
                    item.title
                )
                RouterConstants.navigate(mActivity, item.route)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled or failed results are dropped before the request code is checked.
        if (Activity.RESULT_OK != resultCode) return

        if (requestCode == 110) {
            // Request 110 shows the star dialog only when a star count other than 0 came back.
            // Posting to the main looper defers the dialog until after this callback returns.
            if (mActivity != null && data != null && data.getIntExtra("starCount", 0) != 0) {
                Handler(Looper.getMainLooper()).post {
                    showClassRoomStarDialog(data)
                }
            }
        }
    }

    /**
     * 缓存[HomeDataRefreshManger]的刷新时间点
     */
    override fun onEventMainThread(event: Event) {
        super.onEventMainThread(event)
        when (event.type) {
            // Appointment events refresh only the appointment data, and they are never throttled.
            AppointmentEventType.kCancelAppointment,
            AppointmentEventType.kScheduleApplySuccess,
            AppointmentEventType.kRefreshAppointment -> {
                homeDataRefreshManger.refreshAppointment()
            }
            ChatEventType.kTotalUnreadMsgCountUpdate -> {
                // The badge count is read again from ChatManager rather than taken from the event.
                dataBindingView.navigationBar.setMessageCount(ChatManager.getInstance().getTotalUnreadMsgCount())
            }
            HomePageEventType.RefreshHomePage -> {
                val now = System.currentTimeMillis()
                // Full refreshes from this event run at most once every 30 seconds.
                // lastRefreshTime starts at 0, so the first event always refreshes. One 10 seconds
                // after that is skipped, and one 31 seconds after it runs.
                if (now - lastRefreshTime > 30 * 1000) {
                    homeDataRefreshManger.refresh()
                    lastRefreshTime = now
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Marks when the page left the foreground, which onResume compares against.
        lastPauseTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()

        // Only the first resume does a full load, and only when the network check passes.
        if (firstResume) {
            if (updateNetworkState()) {
                homepageViewModel.fetchMakeupAmount(null)
                homepageViewModel.fetchHasNewAchievement(context)
                homeDataRefreshManger.loadAll()
            }
            firstResume = false
        } else {
            // 在界面显示时触发刷新
            val now = System.currentTimeMillis()
            // A refresh runs only when the page was away for more than 10 seconds. Resuming 5
            // seconds after a pause does nothing, while resuming 12 seconds after one refreshes.
            // The timestamp is then moved to now, which blocks a repeat if onResume runs again
            // before the next pause.
            if (now - lastPauseTime > 10 * 1000) {
                homeDataRefreshManger.refresh()
                lastPauseTime = now
            }
        }
    }

    override fun onPromptClicked() {
        // Tapping the prompt retries the full load, but only once updateNetworkState reports the
        // network as reachable.
        if (updateNetworkState()) {
            homeDataRefreshManger.loadAll()
        }
    }
}
