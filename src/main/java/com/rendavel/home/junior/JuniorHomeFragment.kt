/*
 * Builds the junior home page: a RecyclerView whose rows live in a HomeOrderList keyed by numeric
 * slot ids, filled by LiveData observers on the homepage and order-card view models and by poster
 * queries batched into one parallel QueryRoutineSession. initData must run before initViews,
 * because it creates the adapter that initViews attaches. initViews shows the spinner and
 * registers observers, and loadData starts the first full load. Later reloads come from
 * pull-to-refresh, the offline prompt, onResume after ten seconds and RefreshHomePage events at
 * most every thirty seconds. The spinner hides only after both the top card and the session
 * callback have arrived, in either order.
 */
package com.rendavel.home.junior

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import cn.weldalor.im.chat.ChatEventType
import cn.weldalor.im.chat.ChatManager
import cn.weldalor.push.distribute.PushMessageHandler
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.home.R
import com.rendavel.home.common.BaseHomeFragment
import com.rendavel.home.databinding.JuniorHomeFragmentBinding
import com.rendavel.home.junior.adapter.JuniorHomepageAdapter
import com.rendavel.home.junior.model.AppointmentAndCourseData
import com.rendavel.home.junior.model.HomeEntityData
import com.rendavel.home.junior.model.HomeListData
import com.rendavel.junior.model.HomeTeacherInfo
import com.rendavel.junior.model.MakeupAmount
import com.rendavel.home.junior.model.TopCardData
import com.rendavel.home.junior.utils.HomeOrderList
import com.rendavel.home.junior.view.home.RefreshRefund
import com.rendavel.home.junior.viewmodel.JuniorHomeViewModel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.constants.AppointmentEventType
import com.obvalia.baselogic.constants.HomePageEventType
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.baselogic.feedback.FloatingFeedbackManager
import com.obvalia.baselogic.popup.popuplist.OnDialogDismiss
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.baselogic.utils.exposure.recyclerview.RecyclerViewMonitor
import com.obvalia.baselogic.utils.manage.SSLevelStudentChecker
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.badge.BadgeManager
import com.obvalia.talk.baseservice.query.CoroutineQueryListener
import com.obvalia.talk.baseservice.query.QueryRoutineSession
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.AdvertiseService
import com.obvalia.talk.baseservice.service.ClassRoomStarDialogService
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseservice.service.StarCoinService
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.Event
import com.obvalia.utils.LogEx
import com.obvalia.utils.SPUtil
import java.util.ArrayList
import org.json.JSONObject

@Route(path = "/junior/fragment/home/new")
class JuniorHomeFragment : BaseHomeFragment<JuniorHomeFragmentBinding>(),
    BadgeManager.OnNewMessageListener {

    /**
     * The companion holds private extension functions on the fragment; being nested in the class,
     * they can read its private members such as orderList, isDataLoaded and hasTopCard, and
     * instance methods call them without a qualifier.
     */
    companion object {

        /**
         * Position 1 sends the amount to slot 0 and any other position sends it to slot 2; for
         * example position 3 lands in slot 2. A null amount writes entries built without data to
         * both slots, so whichever slot held the last amount is updated too.
         */
        private fun JuniorHomeFragment.onMakeupAmountChanged(makeupAmount: MakeupAmount?) {
            if (makeupAmount != null) {
                when (makeupAmount.position) {
                    1 -> orderList.addOrUpdateData(HomeEntityData(0, makeupAmount))
                    else -> orderList.addOrUpdateData(HomeEntityData(2, makeupAmount))
                }
            } else {
                orderList.addOrUpdateData(HomeEntityData<MakeupAmount>(0))
                orderList.addOrUpdateData(HomeEntityData<MakeupAmount>(2))
            }
        }

        private fun JuniorHomeFragment.onNavigationBadgeChanged(hasNewAchievement: Boolean) {
            // Mirrors the achievement flag from the homepage view model onto the navigation bar's
            // medal dot.
            dataBindingView.navigationBar.setMedalPromptVisible(hasNewAchievement)
        }

        private fun JuniorHomeFragment.onHomeTitleChanged(title: String) {
            // The trial-route string is stored as the slot 5 entry.
            orderList.addOrUpdateData(HomeEntityData(5, title))
        }

        private fun JuniorHomeFragment.onAppointmentChanged(data: AppointmentAndCourseData) {
            // Appointment data also ends the pull-to-refresh animation, since it arrives as a
            // result of that reload.
            dataBindingView.refreshLayout.finishRefresh()
            val localOrderList = orderList
            // Slot 6 is written only for official students, so for other students it keeps
            // whatever it held; slot 7 is written every time.
            if (data.isOfficialStudent) {
                localOrderList.addOrUpdateData(HomeEntityData(6, data))
            }
            localOrderList.addOrUpdateData(HomeEntityData(7, data))
        }

        private fun JuniorHomeFragment.onTopCardChanged(cardData: TopCardData) {
            orderList.addOrUpdateData(HomeEntityData(3, cardData))
            // A card of type 1 also forces slot 3 to rebind through refreshItemById, in addition
            // to the update above.
            if (cardData.cardType == 1) {
                orderList.refreshItemById(3)
            }
            hasTopCard = true
            // Loading hides only once both the top card and the query session have arrived,
            // whichever comes second. onQueryFinished sets isDataLoaded and checks hasTopCard; this
            // method sets hasTopCard and checks isDataLoaded.
            if (isDataLoaded && dataBindingView.progressLayout.visibility == View.VISIBLE) {
                dataBindingView.progressLayout.visibility = View.GONE
                dataBindingView.loadingAnimation.stopAnimation()
                // When the page is invalid, the spinner is still hidden but the adapter is not
                // notified.
                if (isInvalid) {
                    return
                }
                orderList.notifyAdapterChanged()
            }
        }

        private fun JuniorHomeFragment.onRefresh(refreshLayout: RefreshLayout) {
            // The refresh layout argument is unused; a pull runs the same full load as loadData,
            // VIP check and poster queries included.
            loadAllHomeHomeData()
        }

        private fun JuniorHomeFragment.showClassRoomStarDialog(data: Intent) {
            // The dialog is queued under id 301 in PopupManager, and the service is looked up
            // through ARouter only when the queue reaches it; the star count is read again from
            // the intent, defaulting to 0.
            PopupManager.getInstance().enqueue(301) { activity: Activity?, dialogDismiss: OnDialogDismiss ->
                val dialog =
                    ARouter.getInstance().build("/junior_afterclass/service/show_class_room_star").navigation()
                if (dialog is ClassRoomStarDialogService) {
                    dialog.showClassRoomStarDialog(activity, data.getIntExtra("starCount", 0)) {
                        dialogDismiss.onDismiss()
                    }
                }
            }
        }

        private fun JuniorHomeFragment.hidePosterBanner() {
            // The banner and its close button are hidden together so the button never floats
            // without content.
            dataBindingView.advPosterView.visibility = View.GONE
            dataBindingView.advPosterClose.visibility = View.GONE
        }

        private fun JuniorHomeFragment.onMedalClicked() {
            UMAnalyticsHelper.onEvent("Home_Kid_Page", "首页奖状点击")
            UMAnalyticsHelper.trackEvent(
                context,
                false,
                2,
                Util.buildParams(),
                "1.2_Homepage_page.2_Default_area.2_A608468_ele"
            )
            // Clearing the dot and storing the flag keeps initViews from showing the dot again on
            // later launches.
            dataBindingView.navigationBar.setMedalPromptVisible(false)
            SPUtil.putBoolean("junior_homepage_badge_prompt", true)
            // Opens the help-center URL with an apphide=1 query parameter added.
            RouterConstants.navigate(
                activity,
                RendaVelAppUrlSuffix.kHelpCenter.getUrl() + "?apphide=1"
            )
        }

        private fun JuniorHomeFragment.onPosterClicked(posters: ArrayList<Poster>) {
            // Only the first poster's route is used; bindPosterBanner calls this only after
            // checking the list is non-empty.
            RouterConstants.navigate(
                mActivity,
                posters[0].route
            )
            UMAnalyticsHelper.onEvent(
                "HomePage_PosterAward_Click",
                "首页推荐有奖点击"
            )
        }

        private fun JuniorHomeFragment.openContactPage(teacherInfo: HomeTeacherInfo) {
            // The non-null assertion holds because initOnlineService wires this click only when
            // contactpage is non-empty.
            RouterConstants.navigate(
                activity,
                teacherInfo.contactpage!!,
                Param()
            )
        }

    }

    /**
     * Assigned in initData; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: JuniorHomepageAdapter
    /**
     * Created on first access, scoped to the host activity when attached and to the fragment
     * otherwise.
     */
    private val juniorViewModel by lazy {
        RendaVelViewModel.create(
            BaseApp.getApplication(),
            activity ?: this,
            JuniorHomeViewModel::class.java,
            activity ?: this
        )
    }
    private val pageExitEventId = "1.2_Homepage_page.2_Default_area.2_A514854_ele"
    private val pageEnterEventId = "1.2_Homepage_page.2_Default_area.2_A608455_ele"
    /**
     * Single store of adapter rows; every slot update in this class goes through it, and the
     * adapter reads its backing list.
     */
    private val orderList = HomeOrderList()

    /**
     * Read by configureQuerySession; only initViews and onPromptClicked recompute it, so reloads
     * from onResume or events use the last known value.
     */
    private var isNetworkConnected = true
    /**
     * Throttle timestamps: lastRefreshTime gates RefreshHomePage events, lastLoadTime gates
     * onResume reloads, and lastResumeTime measures time on screen.
     */
    private var lastRefreshTime = 0L
    private var lastLoadTime = 0L
    private var lastResumeTime = 0L

    private var isDataLoaded = false

    private var hasTopCard = false

    /**
     * Holds the latest VIP-rule result and is passed to getAdvertisePosters on each full load.
     */
    private var refreshing: Boolean = false

    /**
     * The monitor is tied to the fragment lifecycle, and the filter limits it to views tagged with
     * one of the two names; the callback maps the tag to an analytics label.
     */
    private fun reportCardExposure() {
        val monitor = RecyclerViewMonitor(lifecycle)
        monitor.filter = { view: View ->
            val tag = view.getTag()?.toString() ?: ""
            tag == "HomeLinearOperationView" || tag == "HomeRecCourseView"
        }
        monitor.bind(dataBindingView.recyclerView) { _, view ->
            val tag = view?.getTag()?.toString() ?: ""
            val eventName = when (tag) {
                "HomeLinearOperationView" -> "金刚位曝光"
                "HomeRecCourseView" -> "好课专区曝光"
                else -> ""
            }
            UMAnalyticsHelper.onEvent("Home_Kid_Page", eventName)
        }
    }

    override val promptContainer: ViewGroup
        get() = dataBindingView.rootView

    override fun onPromptClicked() {
        // Rechecks connectivity before reloading; if still offline, configureQuerySession keeps
        // the prompt attached.
        isNetworkConnected = com.obvalia.network.Util.isNetworkConnected(mActivity)
        loadAllHomeHomeData()
    }

    override fun getLayoutResId(): Int = R.layout.junior_home_fragment

    /**
     * With a builder, the curriculum query joins the session and counts toward its single
     * onQueryFinished; with null it runs alone, as the appointment events use it.
     */
    private fun bindQuerySession(builder: QueryRoutineSession.Companion.Builder?) {
        builder?.run {
            this.add(homepageViewModel.buildCurriculumQuery())
        } ?: homepageViewModel.buildCurriculumQuery().execute()
    }

    /**
     * Online, only the makeup amount and curriculum queries are handed the builder; the
     * achievement and order-card requests start on their own. Offline, it hides the spinner, ends
     * the refresh and attaches the prompt, and the indexOfChild check stops it being added twice.
     * The same builder is returned so callers can add more queries before execute.
     */
    private fun configureQuerySession(builder: QueryRoutineSession.Companion.Builder): QueryRoutineSession.Companion.Builder {
        if (isNetworkConnected) {
            homepageViewModel.run {
                this.fetchHasNewAchievement(context)
                this.fetchMakeupAmount(builder)
            }
            orderCardViewModel.requestOrderCardData()
            bindQuerySession(builder)
            // 记得移除离线页
            if (dataBindingView.rootView.indexOfChild(emptyPrompt.getRootView()) != -1) {
                dataBindingView.rootView.removeView(emptyPrompt.getRootView())
            }
        } else {
            dataBindingView.progressLayout.visibility = View.GONE
            dataBindingView.refreshLayout.finishRefresh()
            emptyPrompt.getRootView()?.also { targetView ->
                if (dataBindingView.rootView.indexOfChild(targetView) == -1) {
                    dataBindingView.rootView.addView(targetView)
                }
            }
        }
        return builder
    }

    private fun loadAllHomeHomeData() {

        // All loading waits for the VIP check, since its result decides whether the banner list is
        // queried and sets refreshing.
        SSLevelStudentChecker.checkVipStatus { isHitRule: Boolean ->

            refreshing = isHitRule
            val builder = configureQuerySession(createQueryBuilder())
            val advertiseService =
                ARouter.getInstance().build("/advertise/service/getposter").navigation() as? AdvertiseService
            if (advertiseService != null) {
                // Type 14 posters go to slot 8 and type 17 feeds the top-bar award; a null list is
                // treated as empty. On failure slot 8 gets an entry without data and the award is
                // hidden.
                advertiseService.queryPosters(builder, arrayListOf(14, 17), { type: Int, list: ArrayList<Poster>? ->
                    val posters = list ?: ArrayList()
                    if (isInvalid) return@queryPosters
                    when (type) {
                        14 -> {
                            orderList.addOrUpdateData(HomeListData(8, posters))
                        }

                        17 -> {
                            bindPosterBanner(posters)
                        }

                        else -> {
                            LogEx.log("未知类型")
                        }
                    }
                }, { _: String? ->
                    if (isInvalid) return@queryPosters
                    orderList.addOrUpdateData(HomeListData<Poster>(8))
                    dataBindingView.navigationBar.setTopBarAwardVisible(false)
                })
                advertiseService.showPopUpAdvertise(10100)
            }

            // The poster banner list is queried only when the VIP rule matched; otherwise the
            // banner views are left as they are.
            if (isHitRule && advertiseService != null) {
                advertiseService.queryPosterList(builder, 501, { list: ArrayList<Poster>? ->
                    val posters = list ?: ArrayList()
                    if (isInvalid) return@queryPosterList
                    // The close button shows only for a non-empty list; tapping it hides both
                    // views through hidePosterBanner.
                    dataBindingView.advPosterClose.setVisibility(if (posters.isEmpty()) View.GONE else View.VISIBLE)
                    dataBindingView.advPosterView.setData(posters)
                    dataBindingView.advPosterClose.setOnClickListener { hidePosterBanner() }
                }, { _: String? ->
                    if (isInvalid) return@queryPosterList
                    dataBindingView.advPosterView.setVisibility(View.GONE)
                    dataBindingView.advPosterClose.setVisibility(View.GONE)
                })
            }

            // The view model gets the order list and builder so it can add its own query and write
            // its own rows.
            juniorViewModel.getAdvertisePosters(refreshing, orderList, builder)
            // Executed last so every query above has been added before the session starts.
            builder.execute()
        }
    }

    /**
     * Each load gets a fresh builder and listener, running queries in parallel with at most 10 at
     * once.
     */
    private fun createQueryBuilder(): QueryRoutineSession.Companion.Builder {
        val listener: CoroutineQueryListener = object : CoroutineQueryListener {
            override fun onQueryFinished() {
                // onQueryFinished is posted to the main looper before it touches views. isDataLoaded is
                // set even when the page is invalid, so a later top card still hides the spinner.
                Handler(Looper.getMainLooper()).post(Runnable {
                    if (!isInvalid) {
                        orderList.notifyAdapterChanged()
                    }
                    isDataLoaded = true
                    dataBindingView.refreshLayout.finishRefresh()
                    if (hasTopCard) {
                        if (dataBindingView.progressLayout.visibility == View.VISIBLE) {
                            dataBindingView.progressLayout.visibility = View.GONE
                            dataBindingView.loadingAnimation.stopAnimation()
                        }
                    }
                })
            }
        }
        return QueryRoutineSession.Companion.Builder(listener)
            .setParallel(true)
            .setMaxConcurrency(10)
    }

    /**
     * Invalid when detached from an activity or destroyed; async callbacks check this before
     * touching rows or views.
     */
    private val isInvalid: Boolean
        get() = mActivity == null || isDestroy()


    override fun initData(): Boolean {
        UMAnalyticsHelper.onEvent("Home_Kid_Page", "新首页")
        // The adapter is given the order list's data list, then the order list is given the
        // adapter so it can send change notifications.
        adapter = JuniorHomepageAdapter(context!!, orderList.getDataList())
        orderList.setAdapter(adapter)
        // Paired with the removal in onDestroy.
        BadgeManager.getInstance().addOnNewMessageListener(this)
        // Stamping here keeps an onResume shortly after from repeating the first load: resuming 4
        // s later gives 4000, not above 10000, so nothing reloads.
        lastLoadTime = System.currentTimeMillis()
        return super.initData()
    }

    private fun bindPosterBanner(posters: ArrayList<Poster>) {

        // An empty list or an empty first image URL hides the award instead of showing a blank
        // one.
        if (posters.size == 0 || TextUtils.isEmpty(posters[0].imageUrl)) {
            dataBindingView.navigationBar.setTopBarAwardVisible(false)
            return
        }
        dataBindingView.navigationBar.setTopBarAward(
            posters[0].isLottie,
            posters[0].imageUrl
        ) {
            onPosterClicked(posters)
        }
    }

    private fun observeViewModel() {
        // Observers are bound to the fragment's lifecycle, so updates stop once it is destroyed.
        homepageViewModel.let { homeViewModel ->

            homeViewModel.makeupAmount.observe(this) {
                onMakeupAmountChanged(it)
            }

            homeViewModel.hasNewAchievement.observe(this) {
                onNavigationBadgeChanged(it)
            }

            homeViewModel.getTrialRoute().observe(this) {
                onHomeTitleChanged(it)
            }

            homeViewModel.getAppointmentData().observe(this) {
                onAppointmentChanged(it)
            }
        }

        orderCardViewModel.getTopCardData().observe(this) {
            onTopCardChanged(it)
        }

    }

    private fun initOnlineService() {
        // The contact icon shows only when both the teacher info and the poster arrive with a
        // non-empty image URL and contact page; otherwise it is hidden.
        homepageViewModel.fetchHomeTeacherInfo(
            mActivity,
            13
        ) { teacherInfo: HomeTeacherInfo?, poster: Poster? ->
            if (poster == null || teacherInfo == null || TextUtils.isEmpty(poster.imageUrl) || TextUtils.isEmpty(
                    teacherInfo.contactpage
                )
            ) {
                dataBindingView.iconOnlineService.visibility = View.GONE
            } else {
                dataBindingView.iconOnlineService.visibility = View.VISIBLE
                dataBindingView.iconOnlineService.setAd(
                    poster.isLottie,
                    poster.imageUrl,
                    View.OnClickListener {
                        openContactPage(teacherInfo)
                    },
                    true
                )
            }
        }
    }

    override fun initViews() {
        // Seeds the unread badge once; later changes arrive as kTotalUnreadMsgCountUpdate events.
        dataBindingView.navigationBar.setMessageTipCount(ChatManager.getInstance().getTotalUnreadMsgCount())
        dataBindingView.lifecycleOwner = this
        dataBindingView.recyclerView.layoutManager = LinearLayoutManager(context)
        dataBindingView.recyclerView.adapter = adapter
        // The spinner stays visible until both isDataLoaded and hasTopCard are set, or until
        // configureQuerySession finds the device offline.
        dataBindingView.progressLayout.setVisibility(View.VISIBLE)
        // With no activity the page is treated as offline, which puts up the offline prompt on
        // load.
        isNetworkConnected = if (mActivity == null) {
            false
        } else {
            com.obvalia.network.Util.isNetworkConnected(mActivity)
        }
        dataBindingView.refreshLayout.setOnRefreshListener { refreshLayout ->
            onRefresh(refreshLayout)
        }
        // 设置奖状红点显示
        dataBindingView.navigationBar.setMedalPromptVisible(
            !SPUtil.getBoolean(
                "junior_homepage_badge_prompt", false
            )
        )
        // 设置奖状点击
        dataBindingView.navigationBar.setMedalClick {
            onMedalClicked()
        }
        reportCardExposure()
        observeViewModel()
    }

    override fun loadData() {
        // After the base class work it starts the feedback entrance, the order-expiry check, the
        // contact icon and the full home load.
        super.loadData()
        FloatingFeedbackManager.fetchEntrance(activity)
        homepageViewModel.checkOrderExpire(context)
        initOnlineService()
        loadAllHomeHomeData()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                110 -> {
                    if (mActivity != null && data != null) {
                        val starCount = data.getIntExtra("starCount", 0)
                        if (starCount != 0) {
                            Handler(Looper.getMainLooper()).post(Runnable {
                                showClassRoomStarDialog(
                                    data
                                )
                            })
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops both listener registrations so neither keeps calling into a destroyed fragment.
        PushMessageHandler.removeListener(this)
        BadgeManager.getInstance().removeOnNewMessageListener(this)
    }

    override fun onEventMainThread(event: Event) {
        super.onEventMainThread(event)
        // Event types are compared by reference with ===, so only the same constant instances
        // match.
        when {
            event.type === AppointmentEventType.kCancelAppointment
                    || event.type === AppointmentEventType.kScheduleApplySuccess
                    || event.type === AppointmentEventType.kRefreshAppointment -> {
                // Appointment changes rerun only the curriculum query, outside any session, so
                // onQueryFinished is not triggered.
                bindQuerySession(null)
            }

            event.type === ChatEventType.kTotalUnreadMsgCountUpdate -> {
                dataBindingView.navigationBar.setMessageTipCount(
                    ChatManager.getInstance().getTotalUnreadMsgCount()
                )
            }

            event.type === HomePageEventType.RefreshHomePage -> {
                val now = System.currentTimeMillis()
                // Reloads at most every 30 s: an event 20 s after the last one is ignored and one
                // at 31 s reloads. lastRefreshTime is stamped at once, before the VIP callback
                // runs, and this reload skips the poster queries.
                if (now - lastRefreshTime > 30 * 1000) {
                    SSLevelStudentChecker.checkVipStatus { isHitRule: Boolean ->
                        refreshing = isHitRule
                        configureQuerySession(createQueryBuilder()).execute()
                    }
                    lastRefreshTime = now
                }
            }

            event.type === RefreshRefund.kRefreshRefund -> {
                // A null builder makes the makeup amount fetch run on its own rather than in a
                // session.
                homepageViewModel.fetchMakeupAmount(null)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Reports time on screen as now minus lastResumeTime; resuming at 1000 ms and pausing at
        // 6000 ms reports 5000.
        UMAnalyticsHelper.trackEvent(
            context,
            false,
            7,
            Util.buildParams(
                "refer_url",
                "unknown",
                "client_ts",
                System.currentTimeMillis() - lastResumeTime
            ),
            pageExitEventId
        )
    }

    override fun onResume() {
        super.onResume()
        val now = System.currentTimeMillis()
        // Reloads when more than 10 s have passed since initData or the last such reload;
        // pull-to-refresh does not update lastLoadTime.
        if (now - lastLoadTime > 10 * 1000) {
            SSLevelStudentChecker.checkVipStatus { isHitRule: Boolean ->
                refreshing = isHitRule
                configureQuerySession(createQueryBuilder()).execute()
            }
            lastLoadTime = now
        }
        // Set after any reload request so the time-on-screen count starts from this resume.
        lastResumeTime = System.currentTimeMillis()
        UMAnalyticsHelper.trackEvent(
            context,
            false,
            1,
            Util.buildParams("refer_url", "unknown", "client_ts", 0),
            pageEnterEventId
        )
    }

    /**
     * Null data is ignored. Success queues the add-star dialog; otherwise the profile is
     * refreshed, popuptype 1 navigates to the star-coin dialog route with fields copied from the
     * JSON, and any other type queues the star-coin dialog.
     */
    override fun onCallSessionAddStar(success: Boolean, data: JSONObject?) {
        if (data == null) return

        if (success) {
            PopupManager.getInstance().enqueueEntity(false, 301) { _: Activity?, dialogDismiss: OnDialogDismiss ->
                val hostActivity = mActivity
                if (hostActivity != null) {
                    val obj =
                        ARouter.getInstance().build("/junior_star_coin/my_starcoin/dialog/inner").navigation()

                    if (obj is StarCoinService) {
                        obj.showAddStarDialog(hostActivity, data) { dialogDismiss.onDismiss() }
                    }
                }
            }
        } else {
            val obj = ARouter.getInstance().build("/app_common/service/profile").navigation()
            val profileService = obj as ProfileService
            profileService.refreshProfile()
            // optInt and optString return 0 or an empty string for missing keys, so absent fields
            // pass through as those defaults.
            if (data.optInt("popuptype") == 1) {
                val param = Param()
                param.put("method", "StarCoinJar")
                param.put("coinamount", data.optInt("coinamount"))
                param.put("cn", data.optInt("cn"))
                param.put("reason", data.optString("reason"))
                param.put("voiceurl", data.optString("voiceurl"))

                RouterConstants.navigate(
                    getActivity(), "/junior_star_coin/my_starcoin/dialog", param
                )
            } else {
                PopupManager.getInstance().enqueueEntity(false, 301) { _: Activity, dialogDismiss: OnDialogDismiss ->
                    val hostActivity = mActivity
                    if (hostActivity != null) {
                        val obj =
                            ARouter.getInstance().build("/junior_star_coin/my_starcoin/dialog/inner")
                                .navigation()
                        (obj as StarCoinService).showStarCoinDialog(
                            hostActivity,
                            data
                        ) { dialogDismiss.onDismiss() }
                    }
                }
            }
        }
    }
}
