/*
 * Builds the junior home page as a RecyclerView whose rows live in a HomeOrderList keyed by
 * integer ids, filled by LiveData observers on the homepage, recommendation and order-card view
 * models and by poster callbacks from an AdvertiseService. A load first runs checkStudentSSLevel,
 * which records isSpecialStudent; then createQueryBuilder, refreshData and refreshContent add
 * their requests to one QueryRoutineSession, which is executed once. The session's finish callback
 * and feedTopCard together decide when the loading view is hidden. Refreshes on resume and on the
 * event bus are throttled by timestamps, and an empty prompt with a retry button replaces the
 * content when offline.
 */
package com.rendavel.junior

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.weldalor.im.chat.ChatEventType
import cn.weldalor.im.chat.ChatManager
import cn.weldalor.push.distribute.PushMessageHandler
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.junior.adapter.JuniorHomepageAdapter
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.JuniorHomeFragmentMain2Binding
import com.rendavel.home.junior.model.AppointmentAndCourseData
import com.rendavel.home.junior.model.HomeEntityData
import com.rendavel.home.junior.model.HomeListData
import com.rendavel.junior.model.MakeupAmount
import com.rendavel.home.junior.model.TopCardData
import com.rendavel.junior.utils.HomeOrderList
import com.rendavel.junior.view.home.RefreshRefund
import com.rendavel.junior.viewmodel.HomepageRecViewModel
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.base.BaseAppHelper
import com.obvalia.baselogic.constants.AppointmentEventType
import com.obvalia.baselogic.constants.HomePageEventType
import com.obvalia.baselogic.feedback.FloatingFeedbackManager
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.baselogic.utils.PersonalizedRecHelper
import com.obvalia.baselogic.utils.exposure.recyclerview.RecyclerViewMonitor
import com.obvalia.baselogic.utils.manage.SSLevelStudentChecker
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
import com.obvalia.utils.Event
import com.obvalia.utils.LogEx
import com.obvalia.utils.SPUtil
import org.json.JSONObject

@Route(path = "/junior/fragment/home/new")
class JuniorHomeFragment2 : BaseHomeFragment<JuniorHomeFragmentMain2Binding>(),
    BadgeManager.OnNewMessageListener {
    /**
     * Created on first access. refreshData attaches it to rootContainer only when offline. The
     * button re-reads connectivity into isOnline before reloading, so a retry after reconnecting
     * takes refreshData's online branch.
     */
    private val emptyPrompt by lazy {
        val emptyPrompt = JuniorHomePageEmptyPrompt(
            mActivity, dataBindingView.rootContainer
        )
        emptyPrompt.getButton()?.setOnClickListener {
            isOnline = Util.isNetworkConnected(mActivity)
            loadHomeData()
        }
        emptyPrompt
    }
    /**
     * Created lazily with this fragment as owner, so the first touch in observeViewModels or
     * loadRecommendations builds it.
     */
    private val recViewModel by lazy {
        RendaVelViewModel.create(BaseApp.getApplication(), this, HomepageRecViewModel::class.java, this)
    }
    /**
     * Assigned in initData and read by initViews; if initViews ran first, the lateinit access
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var adapter: JuniorHomepageAdapter

    /**
     * Non-null only inside loadHomeData's callback, between creation and execute. loadAdvertise
     * and loadRecommendations read it there to add their queries to the same session. At any other
     * time it holds null.
     */
    private var queryBuilder: QueryRoutineSession.Companion.Builder? = null

    /**
     * Connectivity snapshot that refreshData branches on. It is updated only in initViews and by
     * the empty prompt's button, not on resume or pull-to-refresh.
     */
    private var isOnline = true

    override fun getLayoutResId(): Int {
        return R.layout.junior_home_fragment_main_2
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on RESULT_OK for request 110 with a live activity and an intent. A missing
        // starCount extra reads as 0, and a count of 0 shows nothing.
        if (Activity.RESULT_OK == resultCode && requestCode == 110 && null != mActivity && null != data) {
            val starCount = data.getIntExtra("starCount", 0)
            if (0 != starCount) {
                // Posting defers the dialog to a later main-loop message, after the current result
                // dispatch has returned.
                Handler(Looper.getMainLooper()).post {
                    showStarDialog(data)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The BadgeManager removal matches the addOnNewMessageListener call in initData, so the
        // manager stops calling this fragment after it is destroyed.
        PushMessageHandler.unregister(this)
        BadgeManager.getInstance().removeOnNewMessageListener(this)
    }

    /**
     * After the base class refreshes the user data, the navigation bar is repainted from
     * accountProfile and the current account.
     */
    override fun refreshUserInfo() {
        super.refreshUserInfo()
        updateNavigationBar()
    }

    /**
     * The nickname may be null when accountProfile is null. The avatar click logs two analytics
     * events, then sends guests to login and signed-in users to the account info route.
     */
    private fun updateNavigationBar() {
        dataBindingView.navigationBar.setNickName(accountProfile?.getNickName())
        dataBindingView.navigationBar.setUnreadCount(ChatManager.getInstance().getTotalUnreadMsgCount())
        dataBindingView.navigationBar.setAvatar(AccountHelper.getAccount().getAvatar()) {
            UMAnalyticsHelper.onEvent(
                "Home_Kid_Page", "点击学生头像进入修改资料页面"
            )
            UMAnalyticsHelper.trackEvent(
                context, false, 2, com.obvalia.data.Util.buildParams(),
                "1.2_Homepage_page.2_Default_area.2_A512434_ele"
            )
            if (AccountHelper.getAccount().isGuest()) {
                BaseAppHelper.launchLogin(mActivity)
            } else {
                ARouter.getInstance().build("/junior_setting/junior/account/info").navigation()
            }
        }
    }

    /**
     * Only the first poster is used, both for the image and for the click route. For example, with
     * three posters, posters[0] is shown and its route is followed. An empty list or a blank image
     * URL hides the banner.
     */
    private fun showPosterBanner(posters: ArrayList<Poster>) {
        if (posters.size == 0 || TextUtils.isEmpty(posters[0].imageUrl)) {
            dataBindingView.navigationBar.setPosterVisible(false)
        } else {
            dataBindingView.navigationBar.showPoster(posters[0].isLottie, posters[0].imageUrl) {
                RouterConstants.navigate(mActivity, posters[0].route)
                UMAnalyticsHelper.onEvent(
                    "HomePage_PosterAward_Click", "首页推荐有奖点击"
                )
            }
        }
    }

    private val orderList = HomeOrderList()

    /**
     * The adapter and orderList share orderList.dataList, and orderList holds the adapter, so
     * addOrUpdateData changes the very list being rendered. context!! throws if the fragment is
     * not attached. Setting lastLoadTime here makes an onResume within 10 s of initData skip its
     * forced refresh, since loadData already starts a load.
     */
    override fun initData(): Boolean {
        UMAnalyticsHelper.onEvent("Home_Kid_Page", "新首页")
        adapter = JuniorHomepageAdapter(context!!, orderList.dataList)
        orderList.adapter = adapter
        BadgeManager.getInstance().addOnNewMessageListener(this)
        lastLoadTime = System.currentTimeMillis()
        return super.initData()
    }

    override fun initViews() {
        dataBindingView.setLifecycleOwner(this)
        dataBindingView.recyclerView.layoutManager = LinearLayoutManager(context)
        dataBindingView.recyclerView.adapter = adapter
        // The loading view stays up until feedTopCard or the session's finish callback hides it,
        // or until refreshData takes its offline branch.
        dataBindingView.loadingView.visibility = View.VISIBLE
        isOnline = mActivity != null && Util.isNetworkConnected(mActivity)
        // Pull-to-refresh reloads without re-reading connectivity, so it uses whatever isOnline
        // last held.
        dataBindingView.refreshLayout.setOnRefreshListener {
            loadHomeData()
        }
        // The prompt shows until the medal is clicked once, and the stored flag keeps it off after
        // that. applyNavBarState can still turn it on again when hasNewAchievement emits true.
        dataBindingView.navigationBar.showMedalPrompt(!SPUtil.getBoolean("junior_homepage_badge_prompt", false))
        dataBindingView.navigationBar.setMedalClick {
            UMAnalyticsHelper.onEvent("Home_Kid_Page", "首页奖状点击")
            UMAnalyticsHelper.trackEvent(
                context, false, 2, com.obvalia.data.Util.buildParams(), "1.2_Homepage_page.2_Default_area.2_A608468_ele"
            )
            dataBindingView.navigationBar.showMedalPrompt(false)
            SPUtil.putBoolean("junior_homepage_badge_prompt", true)
            ARouter.getInstance().build("/badge/junior/center").navigation()
        }

        setupExposureMonitor()
    }

    /**
     * The monitor is tied to the fragment lifecycle. Its filter passes only views tagged
     * HomeLinearOperationView or HomeRecCourseView, and each exposure is logged with a label
     * picked by that tag.
     */
    private fun setupExposureMonitor() {
        val monitor = RecyclerViewMonitor(lifecycle)
        monitor.filter = {
            val tag = it.tag?.toString() ?: ""
            tag == "HomeLinearOperationView" || tag == "HomeRecCourseView"
        }
        monitor.bind(
            dataBindingView.recyclerView
        ) { position, view ->
            val info = buildString {
                val tag = view?.tag?.toString() ?: ""
                // The when has no else branch, so a view with any other tag would produce an empty
                // label.
                when (tag) {
                    "HomeLinearOperationView" -> {
                        append("金刚位曝光")
                    }

                    "HomeRecCourseView" -> {
                        append("好课专区曝光")
                    }
                }
            }
            UMAnalyticsHelper.onEvent("Home_Kid_Page", info)
        }
    }

    /**
     * Loads are started before the observers are attached. This works because LiveData hands a
     * newly added observer its latest value, so results that are already set still reach the feed
     * methods.
     */
    override fun loadData() {
        super.loadData()
        FloatingFeedbackManager.fetchEntrance(activity)
        homepageViewModel.remindOrderExpire(context)
        loadHomeData()
        initFloatingAd()
        observeViewModels()
    }

    /**
     * Each stream is routed to a feed method that writes one item id, or a pair of ids, into
     * orderList. All observers use this fragment as lifecycle owner.
     */
    private fun observeViewModels() {
        homepageViewModel.makeupAmount.observe(
            this
        ) {
            feedMakeupAmount(it)
        }
        homepageViewModel.hasNewAchievement.observe(
            this
        ) {
            applyNavBarState(it)
        }
        homepageViewModel.applyAuditionRouter.observe(
            this
        ) {
            feedTextSection(it)
        }
        homepageViewModel.appointmentAndCourse.observe(
            this
        ) {
            onAppointmentUpdate(it)
        }

        recViewModel.studentLiveData.observe(this) {
            feedRecStudents(it)
        }

        recViewModel.teacherLiveData.observe(this) {
            feedRecTeachers(it)
        }

        recViewModel.tvLiveData.observe(this) {
            feedRendavelTv(it)
        }

        recViewModel.pictureBookLiveData.observe(this) {
            feedPictureBooks(it)
        }

        orderCardViewModel.cardData.observe(this) {
            feedTopCard(it)
        }
    }

    private fun feedTopCard(data: TopCardData) {
        // Row id 4 is replaced or inserted every time. A cardType of 1 also forces that row to
        // rebind even when the item already existed.
        orderList.addOrUpdateData(HomeEntityData(4, data))
        if (data.cardType == 1) {
            orderList.refreshItemById(4)
        }
        hasTopCard = true
        // The loading view goes away once the query has finished and the top card has arrived
        if (isQueryFinished) {
            if (dataBindingView.loadingView.visibility == View.VISIBLE) {
                dataBindingView.loadingView.visibility = View.GONE
                dataBindingView.homeContent.stopAnimation()
                // A full notify runs once the overlay leaves, so every row added while the overlay
                // was showing is drawn.
                orderList.notifyDataSetChanged()
            }
        }
    }

    private fun applyNavBarState(show: Boolean) {
        dataBindingView.navigationBar.showMedalPrompt(show)
    }

    private fun feedTextSection(text: String?) {
        orderList.addOrUpdateData(HomeEntityData(7, text))
    }

    /**
     * Any appointment result ends a pull-to-refresh. Id 8 is written only for official students;
     * for everyone else it keeps whatever it held before. Id 9 is written for all students.
     */
    private fun onAppointmentUpdate(data: AppointmentAndCourseData) {
        dataBindingView.refreshLayout.finishRefresh()
        if (data.isOfficialStudent) {
            orderList.addOrUpdateData(HomeEntityData(8, data))
        }
        orderList.addOrUpdateData(HomeEntityData(9, data))
    }

    private fun <T> feedRecStudents(data: ArrayList<T>) {
        orderList.addOrUpdateData(HomeListData(16, data))
    }

    /**
     * Unlike the other list feeds, picture books also call refreshItemById(17), so the row rebinds
     * even when addOrUpdateData found an existing item.
     */
    private fun <T> feedPictureBooks(data: ArrayList<T>) {
        orderList.addOrUpdateData(HomeListData(17, data))
        orderList.refreshItemById(17)

    }

    private fun <T> feedRendavelTv(data: ArrayList<T>) {
        orderList.addOrUpdateData(HomeListData(18, data))
    }

    private fun <T> feedRecTeachers(data: ArrayList<T>) {
        orderList.addOrUpdateData(HomeListData(15, data))
    }

    /**
     * Null clears both slots 0 and 3 with empty entities. A position of 1 fills slot 0, and any
     * other position, including a null one, fills slot 3. For example, position 2 updates id 3 and
     * leaves id 0 untouched.
     */
    private fun feedMakeupAmount(amount: MakeupAmount?) {
        if (amount == null) {
            orderList.addOrUpdateData(HomeEntityData<MakeupAmount>(0))
            orderList.addOrUpdateData(HomeEntityData<MakeupAmount>(3))
        } else if (amount.position?.toInt() == 1) {
            orderList.addOrUpdateData(
                HomeEntityData(0, amount)
            )
        } else {
            orderList.addOrUpdateData(HomeEntityData(3, amount))
        }
    }

    /**
     * Set in onResume; onPause reports now minus this value as client_ts. For example, resumed at
     * 1000 ms and paused at 4000 ms gives 3000.
     */
    private var resumeTime = 0L

    /**
     * Requests customer-service data with id 13. The button is shown only when info and poster are
     * both non-null and both the image URL and contactpage are non-blank; otherwise it is hidden.
     * The earlier emptiness check is what the contactpage!! in the click handler relies on.
     */
    private fun initFloatingAd() {
        homepageViewModel.loadCustomerService(
            mActivity, 13
        ) { info, poster ->
            if (poster != null && info != null) {
                if (!TextUtils.isEmpty(poster.imageUrl) && !TextUtils.isEmpty(info.contactpage)) {
                    dataBindingView.onlineServiceButton.visibility = View.VISIBLE
                    dataBindingView.onlineServiceButton.setAd(poster.isLottie, poster.imageUrl, {
                        RouterConstants.navigate(activity, info.contactpage!!, Param())
                    }, true)
                } else {
                    dataBindingView.onlineServiceButton.visibility = View.GONE
                }
            } else {
                dataBindingView.onlineServiceButton.visibility = View.GONE
            }
        }
    }

    private val pauseExposureCode = "1.2_Homepage_page.2_Default_area.2_A514854_ele"
    private val resumeExposureCode = "1.2_Homepage_page.2_Default_area.2_A608455_ele"
    private var lastRefreshEventTime = 0L
    /**
     * When online, this starts the achievement, buy-info, account-status and order-card loads and
     * adds the learn-info query to the session. A forced call re-checks the SS level and executes
     * the session itself. A non-forced call leaves execution to the caller, which is loadHomeData.
     * When offline, it ends loading and refresh and shows the empty prompt.
     */
    private fun refreshData(isForced: Boolean, session: QueryRoutineSession.Companion.Builder) {
        if (isOnline) {
            homepageViewModel.checkAchievement(context)
            homepageViewModel.loadBuyInfo(context, session)
            homepageViewModel.checkAccountStatus {
                dataBindingView.navigationBar.showRedPoint(it)
            }
            orderCardViewModel.loadOrderCard()
            attachSessionParams(session)
            if (isForced) {
                checkStudentSSLevel {
                    session.execute()
                }
            }

            // The indexOfChild check makes removal happen only while the prompt is attached to
            // rootContainer.
            if (dataBindingView.rootContainer.indexOfChild(emptyPrompt.getView()) != -1) {
                dataBindingView.rootContainer.removeView(emptyPrompt.getView())
            }
        } else {
            dataBindingView.loadingView.visibility = View.GONE
            dataBindingView.refreshLayout.finishRefresh()
            emptyPrompt.getView()?.run {
                // Adding only when the prompt is not already a child avoids the
                // IllegalStateException that addView throws for a view that already has this
                // parent.
                if (dataBindingView.rootContainer.indexOfChild(this) == -1) {
                    dataBindingView.rootContainer.addView(this)
                }
            }
        }
    }

    private var lastLoadTime = 0L

    /**
     * Both start false. The session callback and feedTopCard each set their own flag and then test
     * the other, so the overlay is hidden by whichever arrives second.
     */
    private var isQueryFinished = false
    private var hasTopCard = false

    private fun createQueryBuilder(): QueryRoutineSession.Companion.Builder {
        return QueryRoutineSession.Companion.Builder(object : CoroutineQueryListener {
            override fun onQueryFinished() {
                // onQueryFinished's thread is not fixed here, so the view and flag work is posted to
                // the main looper. The loading view is hidden only when both the query has
                // finished and the top card has arrived. Whichever of this block or feedTopCard
                // runs second does the hiding.
                Handler(Looper.getMainLooper()).post {
                    orderList.notifyDataSetChanged()
                    isQueryFinished = true
                    if (hasTopCard) {
                        if (dataBindingView.loadingView.visibility == View.VISIBLE) {
                            dataBindingView.loadingView.visibility = View.GONE
                            dataBindingView.homeContent.stopAnimation()
                        }
                    }
                }
            }

        })
            .setParallel(true)
            .setTimeout(10)
    }

    /**
     * Dispatches bus events: a picture-book unlock reloads books. Appointment changes run a fresh
     * session holding only the learn-info query. An unread-count change repaints the badge.
     * RefreshHomePage runs a throttled forced refresh. ScrollHome does nothing. A refund event
     * reloads buy info.
     */
    override fun onEventMainThread(event: Event) {
        super.onEventMainThread(event)
        if (HomePageEventType.UnlockPictureBook == event.getType()) {
            recViewModel.loadPictureBooks()
        } else if (AppointmentEventType.kCancelAppointment == event.getType() || AppointmentEventType.kScheduleApplySuccess == event.getType() || AppointmentEventType.kRefreshAppointment == event.getType()) {
            createQueryBuilder().apply {
                attachSessionParams(this)
            }.execute()
        } else if (ChatEventType.kTotalUnreadMsgCountUpdate == event.getType()) {
            dataBindingView.navigationBar.setUnreadCount(ChatManager.getInstance().getTotalUnreadMsgCount())
        } else if (HomePageEventType.RefreshHomePage == event.getType()) {
            val now = System.currentTimeMillis()
            // lastRefreshEventTime moves only when a refresh actually runs, so ignored events do
            // not extend the window. For example, events at 0 s, 20 s and 31 s refresh at 0 s and
            // 31 s. The starting value of 0 lets the first event through.
            if (now - lastRefreshEventTime > 30 * 1000) {
                val builder = createQueryBuilder()
                refreshData(true, builder)
                lastRefreshEventTime = now
            }
        } else if (HomePageEventType.ScrollHome == event.getType()) {
        } else if (RefreshRefund.kRefreshRefund == event.getType()) {
            // Passes the queryBuilder field as it stands when the event arrives.
            homepageViewModel.loadBuyInfo(context, queryBuilder)
        }
    }

    override fun onPause() {
        super.onPause()
        // Reports visible time since the last onResume as client_ts with event type 7.
        UMAnalyticsHelper.trackEvent(
            context, false, 7, com.obvalia.data.Util.buildParams(
                "refer_url", "unknown", "client_ts", System.currentTimeMillis() - resumeTime
            ), pauseExposureCode
        )
    }

    override fun onResume() {
        super.onResume()
        val now = System.currentTimeMillis()
        // For example, resumes at 5 s, 12 s and 16 s after the last load: only the 12 s resume
        // refreshes, and it restarts the window. resumeTime is stamped after the refresh decision
        // so it measures visibility from this resume.
        if (now - lastLoadTime > 10 * 1000) {
            val builder = createQueryBuilder()
            refreshData(true, builder)
            lastLoadTime = now
        }
        resumeTime = System.currentTimeMillis()
        UMAnalyticsHelper.trackEvent(
            context, false, 1, com.obvalia.data.Util.buildParams(
                "refer_url", "unknown", "client_ts", 0
            ), resumeExposureCode
        )
    }

    companion object {}

    override fun onCallSessionAddStar(successed: Boolean, json: JSONObject?) {
        // A null payload stops everything, including the profile refresh done on failure.
        val data = json ?: return
        if (successed) {
            // On success, the add-star dialog is queued under popup 301. onDismiss is called when
            // the dialog closes so PopupManager can move on. If the route does not resolve to a
            // StarCoinService, the as? cast yields null and no dialog is shown.
            PopupManager.getInstance().enqueueEntity(
                false, 301
            ) { _, onDismiss ->
                mActivity?.let {
                    val service = ARouter.getInstance()
                        .build("/junior_star_coin/my_starcoin/dialog/inner")
                        .navigation() as? StarCoinService
                    service?.showAddStarDialog(it, data) {
                        onDismiss.onDismiss()
                    }
                }
            }
        } else {
            // On failure, the profile is refreshed first. popuptype 1 opens the jar dialog route
            // with fields copied from the JSON, where missing ints read 0 and missing strings read
            // empty. Any other value queues the inner star-coin dialog.
            val service = ARouter.getInstance()
                .build("/app_common/service/profile")
                .navigation() as ProfileService
            service.refreshProfile()
            if (data.optInt("popuptype") == 1) {
                val param = Param().apply {
                    put("method", "StarCoinJar")
                    put("coinamount", data.optInt("coinamount"))
                    put("cn", data.optInt("cn"))
                    put("reason", data.optString("reason"))
                    put("voiceurl", data.optString("voiceurl"))
                }
                RouterConstants.navigate(
                    activity, "/junior_star_coin/my_starcoin/dialog", param
                )
            } else {
                PopupManager.getInstance().enqueueEntity(
                    false, 301
                ) { _, onDismiss ->
                    mActivity?.let {
                        val service = ARouter.getInstance()
                            .build("/junior_star_coin/my_starcoin/dialog/inner")
                            .navigation() as StarCoinService
                        service.showStarCoinDialog(it, data) {
                            onDismiss.onDismiss()
                        }
                    }
                }
            }
        }
    }

    /**
     * Written by checkStudentSSLevel before its action runs; refreshContent and loadAdvertise read
     * it to pick which content to load.
     */
    private var isSpecialStudent = false

    /**
     * The order matters: the builder is stored in the field so that refreshData, loadAdvertise and
     * loadRecommendations all add queries to it. It is then executed once and cleared. The
     * non-forced refreshData call keeps refreshData from executing the session a second time.
     */
    private fun loadHomeData() {
        checkStudentSSLevel {
            queryBuilder = createQueryBuilder()
            refreshData(false, queryBuilder!!)
            refreshContent()
            queryBuilder?.execute()
            queryBuilder = null
        }
    }

    private fun refreshContent() {
        loadAdvertise()
        if (isSpecialStudent) {
            loadRecommendations()
        }
    }

    /**
     * When personalized recommendations are on, four loads are started. When off, ids 15 to 18 are
     * filled with empty lists. The change listener is registered on every call, and the listener
     * calls this method again, which registers it again.
     */
    private fun loadRecommendations() {
        if (PersonalizedRecHelper.isPersonalizedRecEnabled()) {
            recViewModel.loadStudentRecommend(context, queryBuilder)
            recViewModel.loadTvRecommend(context, queryBuilder)
            recViewModel.loadTeacherRecommend(context, queryBuilder)
            recViewModel.loadPictureBooks()
        } else {
            orderList.addOrUpdateData(HomeListData<Any>(15))
            orderList.addOrUpdateData(HomeListData<Any>(16))
            orderList.addOrUpdateData(HomeListData<Any>(17))
            orderList.addOrUpdateData(HomeListData<Any>(18))
        }
        // Reload when the personalized recommendation setting changes
        PersonalizedRecHelper.setOnChangeListener {
            loadRecommendations()
        }
    }

    /**
     * Stores the checker's result in isSpecialStudent before calling the action. The current
     * callers ignore the parameter and read the field instead.
     */
    private fun checkStudentSSLevel(action: (isSpecialStudent: Boolean) -> Unit) {
        SSLevelStudentChecker.checkVipStatus { isSSLevelStudent ->
            isSpecialStudent = isSSLevelStudent
            action(isSSLevelStudent)
        }
    }

    private fun attachSessionParams(session: QueryRoutineSession.Companion.Builder) {
        session.add(homepageViewModel.buildLearnInfoQuery())
    }

    /**
     * Every poster callback checks this first, so results that arrive after the activity is gone
     * or the fragment is destroyed do not touch views or orderList.
     */
    private val isFragmentGone: Boolean
        get() = mActivity == null || isDestroy()

    /**
     * Does nothing unless the route resolves to an AdvertiseService. Poster type 14 fills id 13
     * and type 17 drives the navigation banner; a failure clears id 13 and hides the banner.
     * Special students also get list 501 in id 2. The slot set then depends on isSpecialStudent:
     * for special students, 10400, 10702 and 10401 map to ids 1, 10 and 22; for others, 10400,
     * 10700 and 10701 map to ids 1, 10 and 21.
     */
    private fun loadAdvertise() {
        val advertiseService = ARouter.getInstance()
            .build("/advertise/service/getposter").navigation()
        if (advertiseService is AdvertiseService) {
            arrayListOf<Int>().apply {
                add(14)
                add(17)
            }.run {
                advertiseService.queryPosters(
                    queryBuilder, this, { type, posters ->
                        if (isFragmentGone) {
                            return@queryPosters
                        }
                        when (type) {
                            14 -> {
                                orderList.addOrUpdateData(
                                    HomeListData(
                                        13,
                                        posters
                                    )
                                )
                            }

                            17 -> {
                                // A null list becomes empty, so showPosterBanner hides the banner.
                                showPosterBanner(posters ?: arrayListOf())
                            }

                            else -> {
                                LogEx.log("未知类型")
                            }
                        }
                    }, {
                        if (isFragmentGone) {
                            return@queryPosters
                        }
                        orderList.addOrUpdateData(HomeListData<Poster>(13))
                        dataBindingView.navigationBar.setPosterVisible(false)
                    }
                )
            }

            if (isSpecialStudent) {
                advertiseService.queryPosterList(
                    queryBuilder, 501, { posters ->
                        if (isFragmentGone) {
                            return@queryPosterList
                        }
                        orderList.addOrUpdateData(HomeListData(2, posters))
                    }, {
                        if (isFragmentGone) {
                            return@queryPosterList
                        }
                        orderList.addOrUpdateData(HomeListData<Poster>(2))
                    }
                )
            }

            advertiseService.showPopUpAdvertise(10100)
            val highClassIds: ArrayList<Int>
            if (isSpecialStudent) {
                highClassIds = arrayListOf<Int>().apply {
                    add(10400)
                    add(10702)
                    add(10401)
                }
            } else {
                highClassIds = arrayListOf<Int>().apply {
                    add(10400)
                    add(10700)
                    add(10701)
                }
            }
            advertiseService.queryAdvertisePosters(
                queryBuilder, highClassIds, { type, posters ->
                    if (isFragmentGone) {
                        return@queryAdvertisePosters
                    }
                    when (type) {
                        10400 -> {
                            // Copies the posters into a new list, and turns null into an empty
                            // list, before storing them in row 1.
                            orderList.addOrUpdateData(
                                HomeListData(
                                    1,
                                    ArrayList(posters ?: arrayListOf())
                                )
                            )
                        }

                        10401 -> {
                            orderList.addOrUpdateData(
                                HomeListData(
                                    22, posters
                                )
                            )
                        }

                        10700, 10702 -> {
                            orderList.addOrUpdateData(
                                HomeListData(
                                    10,
                                    posters
                                )
                            )
                        }

                        10701 -> {
                            orderList.addOrUpdateData(
                                HomeListData(
                                    21, posters
                                )
                            )
                        }
                    }
                }, { type, errMsg ->
                    if (isFragmentGone) {
                        // Each failure callback writes an empty item into the same id its success
                        // branch would fill, so a failed slot shows no posters.
                        return@queryAdvertisePosters
                    }
                    when (type) {
                        10400 -> {
                            orderList.addOrUpdateData(
                                HomeListData<Poster>(1)
                            )
                        }

                        10401 -> {
                            orderList.addOrUpdateData(HomeListData<Poster>(22))
                        }

                        10700, 10702 -> {
                            orderList.addOrUpdateData(HomeListData<Poster>(10))
                        }

                        10701 -> {
                            orderList.addOrUpdateData(
                                HomeListData<Poster>(21)
                            )
                        }
                    }
                }
            )
        }
    }

    /**
     * Queues popup 301 with the star count from the result intent, reading 0 if the extra is
     * missing. onDismiss is called when the classroom dialog closes. If the route does not resolve
     * to a ClassRoomStarDialogService, the as? cast yields null and no dialog is shown.
     */
    private fun showStarDialog(intent: Intent) {
        PopupManager.getInstance().enqueue(
            301
        ) { activity, onDismiss ->
            val service =
                ARouter.getInstance().build("/junior_afterclass/service/show_class_room_star")
                    .navigation() as? ClassRoomStarDialogService
            service?.showClassRoomStarDialog(
                activity, intent.getIntExtra("starCount", 0)
            ) {
                onDismiss.onDismiss()
            }
        }
    }
}
