/*
 * Shows the junior after-class order list: a paged query list is bound to the list view through an
 * adapter, with an optional header, title-bar buttons, empty views, floating ads and playback
 * reminders around it. loadData builds the query and starts a refresh. onQueryFinish then acts
 * once the final page has arrived, either setting up the empty view through a VIP check or filling
 * in share-diary, lesson and reminder extras. OrderInfoViewModel LiveData observers registered in
 * initData route lesson, renew and unit-exam results into the header, a renew dialog and the list.
 * onResume re-requests view-model data and stores a start time, which onPause turns into a
 * duration for analytics.
 */
package cn.obvalia.junior.afterclass.order

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.cydevex.ResourcesUtils
import cn.cydevex.data.list.IQueryList
import cn.cydevex.util.PlaySoundUtil
import cn.obvalia.junior.afterclass.R
import cn.obvalia.junior.afterclass.databinding.ViewJuniorOrderFragmentBinding
import cn.obvalia.junior.afterclass.dialog.InviteFriends10TimesDialog
import cn.obvalia.junior.afterclass.dialog.OrderRemindRenewDialog
import cn.obvalia.junior.afterclass.model.StudyDiaryWeeklyShareInfo
import cn.obvalia.junior.afterclass.operation.ConsumptionLevelOperation
import cn.obvalia.junior.afterclass.operation.TaskCenterStarOperation
import cn.obvalia.junior.afterclass.order.model.JuniorOrder
import cn.obvalia.junior.afterclass.order.model.JuniorOrderListNew
import cn.obvalia.junior.afterclass.order.view.JuniorOrderEmptyView
import cn.obvalia.junior.afterclass.order.viewmodel.OrderInfoViewModel
import cn.obvalia.junior.afterclass.studydiary.ClassShareTips
import cn.obvalia.junior.afterclass.utils.StudyDiaryShareUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alvevel.reading.product.model.EventType
import com.rendavel.rating.model.OrderType
import com.obvalia.account.AccountImpl
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.baselogic.banner.Banner
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.baselogic.constants.HomePageEventType
import com.obvalia.baselogic.constants.OrderEventType
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.baselogic.utils.manage.SSLevelStudentChecker
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.log.Param
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.course.KidDefinition
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.AdvertiseService
import com.obvalia.talk.baseservice.service.FloatingViewConfig
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.AppInstanceHelper
import com.obvalia.utils.Event
import com.obvalia.utils.SPUtil
import com.obvalia.utils.TimeUtil
import java.util.ArrayList
import java.util.Locale

@Route(path = "/junior_afterclass/fragment/mycourse")
class JuniorOrderFragment : BaseFragment<ViewJuniorOrderFragmentBinding>(), IQueryList.OnQueryFinishListener {

    /**
     * Assigned only in loadData; the event handler, query callback, unit-exam observer and
     * onDestroyView all read it, so they rely on loadData having run first.
     */
    private lateinit var orderList: JuniorOrderListNew
    private lateinit var adapter: JuniorOrderAdapter
    /**
     * Stays false until the checkVip callback sets it; createEmptyView and onEmptyViewMixedClick
     * read it to choose between the VIP (appointment) and non-VIP (trial) paths.
     */
    private var isVip = false
    /**
     * Null whenever isHomeHidden or isStyleHidden is set, because initViews then never creates it,
     * so every header call below uses a safe call and does nothing.
     */
    private var header: JuniorOrderListHeader? = null
    /**
     * Holds a wall-clock timestamp after onResume, and onPause overwrites it with elapsed
     * milliseconds: resume at 1000 and pause at 4500 sends 3500 as client_ts.
     */
    private var pageStartTime: Long = 0
    private var posterLoaded = false
    /**
     * The style flags are read once, when the fragment is constructed, so a style change only
     * applies to a new instance.
     */
    private val isCourseHidden = UIStyleController.isStyle1()
    private val isHomeHidden = UIStyleController.isStyle2()
    private val isStyleHidden = UIStyleController.isStyle6()
    /**
     * When true, row actions are hidden and the header's share diary and lesson info are cleared
     * rather than requested.
     */
    private var isStudentAbsentMode = InterStudentHelper.isInterStudent()
    /**
     * Lazy, so the view model is created on first use, which is the observer registration in
     * initData.
     */
    private val orderInfoViewModel: OrderInfoViewModel by lazy {
        RendaVelViewModel.create(BaseApp.getApplication(), this, OrderInfoViewModel::class.java, this)
    }
    /**
     * Element ids sent with the pause and resume tracking events.
     */
    private val pauseElementId = "1.2_A514329_page.2_Default_area.2_A608751_ele"
    private val resumeElementId = "1.2_A514329_page.2_Default_area.2_A514331_ele"

    override fun getLayoutResId(): Int {
        return R.layout.view_junior_order_fragment
    }

    override fun getNavBar(): View? {
        return dataBindingView.titleBarContainer
    }

    override fun initData(): Boolean {
        // A null info clears the header's lesson section; this is the path refreshLessonInfo's
        // request ends in.
        orderInfoViewModel.lessonInfo.observe(this) { info ->
            header?.setLessonInfo(info)
        }

        // The renew dialog is constructed only when the response asks for the popup and the
        // fragment still has an activity.
        orderInfoViewModel.renewInfo.observe(this) { info ->
            if (activity != null && info != null && info.renewpopup) {
                OrderRemindRenewDialog(activity!!, info)
            }
        }

        // setUnitExam changes the list data without a query, so the list view's adapter must be
        // told to redraw the rows itself.
        orderInfoViewModel.unitExamInfo.observe(this) { info ->
            orderList.setUnitExam(info)
            dataBindingView.queryListView.refreshableView.adapter?.notifyDataSetChanged()
        }

        return super.initData()
    }

    override fun initViews() {
        setupTopButtons()

        // The header exists only when neither the isHomeHidden nor the isStyleHidden flag is set,
        // and load-more on the last item is switched off only in that case.
        if (!isHomeHidden && !isStyleHidden) {
            header = JuniorOrderListHeader(mActivity!!)
            dataBindingView.queryListView.refreshableView.addHeaderView(header)
            dataBindingView.queryListView.setLoadMoreOnLastItemVisible(false)
        }
    }

    override fun loadData() {
        val kidId = AccountImpl.getCurrentAccount().getUserId()
        orderList = JuniorOrderListNew(kidId)
        // The listener is registered before refresh so that the first query result reaches
        // onQueryFinish.
        orderList.registerOnQueryFinishListener(this)
        adapter = JuniorOrderAdapter(activity, orderList)
        adapter.setAnalyticsKeys("order_list", "点击_待评分")
        dataBindingView.queryListView.bindQuery(orderList, adapter)
        orderList.refresh()
        // Row actions are hidden in student-absent mode and in the isStyleHidden style.
        adapter.setShowAction(!isStudentAbsentMode && !isStyleHidden)

        // Absent mode clears the header at once, since loadShareDiary and refreshLessonInfo would
        // only clear it again later.
        if (isStudentAbsentMode) {
            header?.setShareDiary(null)
            header?.setLessonInfo(null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering stops query results from arriving after the view binding is gone.
        orderList.unregisterOnQueryFinishedListener(this)
    }

    override fun onEventMainThread(event: Event) {
        when {
            OrderEventType.kDelete == event.getType() -> {
                // A null payload is ignored; otherwise the order is removed from the loaded list.
                val order = event.getData() as JuniorOrder?
                order?.let { orderList.removeOrder(it) }
            }
            // A commit or a publish success re-requests unit-exam info, which returns through the
            // observer in initData and redraws the list.
            OrderEventType.kCommit == event.getType() || EventType.kEventPublishSuccess == event.getType() -> {
                orderInfoViewModel.requestUnitExamInfo(this, KidDefinition.getCurrentType())
            }
            OrderEventType.kShareStar == event.getType() -> {
                // Resets the adapter's share configuration to no text, no share and zero coins.
                adapter.configure("", false, 0)
            }
            HomePageEventType.RefreshHomeCourse == event.getType() -> {
                if (!isHomeHidden) {
                    requestNewAchievement()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Converts the stored start time into the visible duration before it is reported.
        pageStartTime = System.currentTimeMillis() - pageStartTime
        UMAnalyticsHelper.trackEvent(context, false, 7,
                Util.buildParams("refer_url", "unknown", "client_ts", pageStartTime), pauseElementId)
    }

    override fun onQueryFinish(success: Boolean, noMore: Boolean, msg: String?) {
        // Only a successful final page is handled; failures and pages that still have more to load
        // change nothing here.
        if (success && noMore) {
            // With no orders, the invite icon is hidden and the VIP check decides which empty view
            // to install.
            if (orderList.itemCount() == 0) {
                dataBindingView.iv10Times.visibility = View.GONE
                checkVip()
            } else {
                adapter.setRemark(orderList.mABTest)
                dataBindingView.queryListView.hideEmpty()
            }

            if (!isHomeHidden && !isStyleHidden) {
                // When the response flags class notes, rows show the absent state and the share
                // diary is not requested.
                if (orderList.mShowClassNote) {
                    adapter.setShowAbsent(true)
                } else {
                    loadShareDiary()
                }
                refreshLessonInfo()
            }

            // Playback reminders are shown only in the junior app build.
            if (BaseApp.isJuniorApp()) {
                showPlayBackReminds(orderList.getRemindRecordMsg())
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Guarded so that the floating ad and popup are set up once per fragment instance, even
        // though onResume runs on every return.
        if (!posterLoaded) {
            initFloatingAd()
            posterLoaded = true
        }

        refreshOrderInfo()
        // Reset after the requests, so the next onPause measures from this resume.
        pageStartTime = System.currentTimeMillis()
        UMAnalyticsHelper.trackEvent(context, false, 1,
                Util.buildParams("refer_url", "unknown", "client_ts", 0), resumeElementId)
    }

    private fun refreshOrderInfo() {
        orderInfoViewModel.requestUnitExamInfo(this, KidDefinition.getCurrentType())
        // Unit-exam info is always refreshed; achievements and renew info only when none of the
        // three style flags is set.
        if (!isHomeHidden && !isCourseHidden && !isStyleHidden) {
            requestNewAchievement()
            orderInfoViewModel.requestRenewInfo(this)
        }
    }

    private fun setupTopButtons() {
        // When the title bar is hidden, no button setup, animation or listeners are applied.
        if (shouldHideTitleBar()) {
            dataBindingView.titleBarContainer.visibility = View.GONE
            return
        }

        // In the isHomeHidden style the bar stays visible but all three buttons are hidden and get
        // no listeners.
        if (isHomeHidden) {
            dataBindingView.ivRanking.visibility = View.GONE
            dataBindingView.ivBadge.visibility = View.GONE
            dataBindingView.ivBadgeDot.visibility = View.GONE
            return
        }

        val layoutParams = dataBindingView.titleBarContainer.layoutParams
        // The status-bar top margin is applied only when the bar sits in a ConstraintLayout and a
        // context is available.
        val lp = if (layoutParams is ConstraintLayout.LayoutParams) layoutParams else null
        context?.let { lp?.topMargin = AndroidPlatformUtil.getStatusBarHeight(it) }

        // A wiggle of 0, 20, 0, -20 and 0 degrees over 250 ms; repeatCount 2 plays it three times,
        // 750 ms in all.
        val animator = ObjectAnimator.ofFloat(dataBindingView.ivRanking, "rotation",
                *floatArrayOf(0f, 20f, 0f, -20f, 0f))
        animator.duration = 250L
        animator.repeatCount = 2
        animator.interpolator = LinearInterpolator()
        animator.start()

        dataBindingView.ivRanking.setOnClickListener {
            onRankingClick(this, it)
        }
        dataBindingView.ivBadge.setOnClickListener {
            onBadgeClick(this, it)
        }
        // The dot shows until the badge has been clicked once, because onBadgeClick stores this
        // flag; onNewAchievementResult can make it visible again.
        dataBindingView.ivBadgeDot.visibility = if (SPUtil.getBoolean("junior_homepage_badge_prompt", false)) View.GONE else View.VISIBLE
    }

    private fun loadShareDiary() {
        // These modes never show the share diary, so the header is cleared and no request is sent.
        if (isStudentAbsentMode || isStyleHidden) {
            header?.setShareDiary(null)
            return
        }

        TaskCenterStarOperation.requestWeeklyShareInfo(mActivity, object : ConsumptionLevelOperation.OnGetApplyAuditionStatus<StudyDiaryWeeklyShareInfo?> {
            @SuppressLint("InflateParams")
            override fun onGetApplyAuditionStatusSuccess(data: StudyDiaryWeeklyShareInfo?) {
                // The callback can arrive after the fragment has detached, so it is dropped when
                // there is no activity.
                if (activity == null) return

                data?.let {
                    showInviteTips(it.shouleshare, it.coin)
                    // A missing reward-coin count is passed to the adapter as 0.
                    adapter.configure(it.buttontext, it.shouleshare, it.shouldrewardcoin ?: 0)

                    if (it.shouleshare && AndroidPlatformUtil.isActivityAlive(activity)) {
                        // Stores when the coin sound last played; the sound plays only when that
                        // time is not on the same day as now.
                        val key = "hasPlayStarCoinVoice"
                        val lastTime = SPUtil.getLong(key, -1L)
                        val now = System.currentTimeMillis()
                        // Play the coin sound at most once a day
                        if (!TimeUtil.isSameDay(now, lastTime)) {
                            SPUtil.putLong(key, now)
                            PlaySoundUtil.play(activity, R.raw.star_coin)
                        }
                    }

                    // The header is updated only when there is alert text; otherwise it keeps
                    // whatever it showed before.
                    if (header != null && activity != null && !TextUtils.isEmpty(it.alerttext)) {
                        header?.setShareDiary(it)
                    }
                }
            }

            // Failure resets the share button, hides the invite icon and clears the header's
            // diary.
            override fun onGetApplyAuditionStatusFailed(msg: String?) {
                adapter.configure("", false, 0)
                dataBindingView.iv10Times.visibility = View.GONE
                header?.setShareDiary(null)
            }
        })
    }

    private fun checkVip() {
        SSLevelStudentChecker.checkVipStatus { isVip ->
            context ?: return@checkVipStatus
            this.isVip = isVip
            // A bannerless empty view is installed at once; for non-VIP users loadEmptyViewBanner
            // may replace it later.
            dataBindingView.queryListView.refreshableView.setEmptyView(createEmptyView())

            if (!this.isVip && !isHomeHidden && !isStyleHidden) {
                loadEmptyViewBanner()
            }
        }
    }

    private fun loadEmptyViewBanner() {
        // A safe cast: if the route does not return an AdvertiseService, no banners are requested.
        val service = ARouter.getInstance().build("/advertise/service/getposter").navigation() as? AdvertiseService
        // The error callback is empty, so a failed poster query leaves the bannerless empty view
        // in place.
        service?.queryPosterDetails(arrayListOf(18), { _, result: ArrayList<Poster>? ->
            if (activity != null && !isDestroy() && !result.isNullOrEmpty()) {
                val banners = ArrayList<Banner>().apply {
                    // Each poster becomes one banner built from its image URL and route.
                    for (i in result.indices) {
                        add(Banner(result[i].imageUrl, result[i].route))
                    }
                }

                if (banners.isNotEmpty()) {
                    dataBindingView.queryListView.refreshableView.setEmptyView(createEmptyView(banners))
                }
            }
        }, { })
    }

    private fun initFloatingAd() {
        val service = ARouter.getInstance().build("/advertise/service/getposter").navigation() as AdvertiseService
        // The floating-view location depends on the style: isCourseHidden wins over isHomeHidden,
        // and when neither flag is set the default applies.
        var mLocation = 11
        if (isCourseHidden) {
            mLocation = 103
        } else if (isHomeHidden) {
            mLocation = 4002
        }

        service.showFloatingViewInFragment(this, mLocation, FloatingViewConfig.Builder(context!!)
                .setBindAction { _, _ -> UMAnalyticsHelper.onEvent(context, "my_reserve", "点击学霸训练营入口浮标") }
                .build())

        // The popup advertisement is requested only in the two app variants checked here.
        if (AppInstanceHelper.getInstance().isRendaVelApp() || AppInstanceHelper.getInstance().isRendaVelKidsApp()) {
            service.showPopUpAdvertise(10101, false)
        }
    }

    /**
     * Branch order matters: the isHomeHidden style ignores banners and shows a card for VIP or a
     * footer otherwise; then a non-empty banner list wins; otherwise a tip view is shown. The
     * result is null without an activity.
     */
    private fun createEmptyView(banners: ArrayList<Banner>? = null): View? {
        return when {
            isHomeHidden -> {
                activity?.let { act ->
                    if (isVip) {
                        JuniorOrderEmptyView.createCardView(act) {
                            onEmptyViewAppointmentClick(this, act, it)
                        }
                    } else {
                        JuniorOrderEmptyView.createFooterView(act) {
                            onEmptyViewTrialClick(this, it)
                        }
                    }
                }
            }
            !banners.isNullOrEmpty() -> activity?.let { act ->
                JuniorOrderEmptyView.createBannerView(act, banners) {
                    onEmptyViewRetryClick(this, it)
                }
            }
            else -> activity?.let { act ->
                JuniorOrderEmptyView.createTipView(act, isVip) {
                    onEmptyViewMixedClick(this, act, it)
                }
            }
        }
    }

    private fun createReminderView(text: String): TextView {
        // Builds one vertically centred 12sp reminder line in the remind colour for the flipper.
        return TextView(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(ResourcesUtils.getColor(context, R.color.text_color_remind))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            this.text = text
        }
    }

    private fun showPlayBackReminds(reminds: ArrayList<String>?) {
        // A null or empty list hides the whole reminder area.
        if (reminds.isNullOrEmpty()) {
            dataBindingView.clPlaybackRemind.visibility = View.GONE
            return
        }

        dataBindingView.clPlaybackRemind.visibility = View.VISIBLE
        // Cleared first, so repeated query results do not pile up duplicate lines.
        dataBindingView.vfPlaybackRemind.removeAllViews()

        for (remind in reminds) {
            dataBindingView.vfPlaybackRemind.addView(createReminderView(remind))
        }

        dataBindingView.vfPlaybackRemind.setInAnimation(context, R.anim.remind_in)
        dataBindingView.vfPlaybackRemind.setOutAnimation(context, R.anim.remind_out)
        dataBindingView.vfPlaybackRemind.setFlipInterval(5000)
        // Flipping starts only with two or more reminders, each shown for 5000 ms; a single
        // reminder stays still.
        if (reminds.size > 1) {
            dataBindingView.vfPlaybackRemind.startFlipping()
        }

        UMAnalyticsHelper.onEvent(context, "After_Class", "playback_prompt")
    }

    /**
     * finished and soulfulNumber come from the weekly share info and are passed on to the share
     * helper.
     */
    private fun showInviteTips(finished: Boolean, soulfulNumber: Int) {
        TaskCenterStarOperation.requestClassShareTips(activity, object : ConsumptionLevelOperation.OnGetApplyAuditionStatus<ClassShareTips> {
            override fun onGetApplyAuditionStatusSuccess(data: ClassShareTips) {
                // The lambda given to loadContent makes the icon visible, opens the invite dialog
                // and records a view click.
                dataBindingView.iv10Times.loadContent(false, data.image, { view ->
                    dataBindingView.iv10Times.visibility = View.VISIBLE
                    InviteFriends10TimesDialog.show(activity as Activity, data) {
                        // The dialog callback shares only the first order that is not
                        // student-absent, not a recorded lesson and not a unit exam; for orders
                        // [unit exam, absent, lesson] it shares the third.
                        if (orderList.itemCount() > 0) {
                            for (i in 0 until orderList.itemCount()) {
                                // The cast assumes every item in the query list is a JuniorOrder.
                                val order = orderList.itemAt(i) as JuniorOrder
                                if (!order.isStudentAbsent &&
                                        OrderType.kRecordLesson.value() != order.orderType.value() &&
                                        OrderType.kUnitExam.value() != order.orderType.value()) {
                                    StudyDiaryShareUtil(context!!, order, "After_Class", true).apply {
                                        setShouldShare(finished)
                                        setCoin(soulfulNumber)
                                        share()
                                    }
                                    break
                                }
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                })
            }

            override fun onGetApplyAuditionStatusFailed(msg: String?) {
                dataBindingView.iv10Times.visibility = View.GONE
            }
        })
    }


    private fun requestNewAchievement() {
        // The result goes to onNewAchievementResult, tied to the activity's lifecycle through
        // setLifecycleOwner.
        HttpTaskBuilder("/kidapi/kidachievement/achievement/hasnew")
                .addParam("stuid", AccountImpl.getCurrentAccount().getUserId())
                .setLifecycleOwner(activity)
                .setListener { task ->
                    onNewAchievementResult(this, task)
                }
                .execute()
    }

    private fun shouldHideTitleBar(): Boolean {
        // The title bar is hidden in the isStyle1, isStyle3 and isStyle6 styles.
        return UIStyleController.isStyle1() || UIStyleController.isStyle3() || isStyleHidden
    }

    private fun refreshLessonInfo() {
        // Absent mode and the isStyleHidden style clear the header's lesson info; otherwise the
        // request's result arrives through the lessonInfo observer.
        if (isStudentAbsentMode || isStyleHidden) {
            header?.setLessonInfo(null)
        } else {
            orderInfoViewModel.requestLessonInfo(this)
        }
    }
    private fun openSingleClassAppointment(activity: Activity) {
        // The method parameter tells the appointment route which flow to open.
        val param = Param().apply {
            put("method", "singleClassAppointment")
        }
        RouterConstants.navigate(activity, "/junior_appointment/service/appointment/course", param)
    }

    private fun openFreeTrialPage() {
        // Without a context, neither tracking nor navigation happens.
        if (context == null) return

        UMAnalyticsHelper.trackEvent(context, false, 2,
                Util.buildParams("refer_url", "unknown"), "1.2_A514329_page.2_Default_area.2_A514334_ele")
        UMAnalyticsHelper.onEvent(context, "my_reserve", "课后页面点击预约试听")

        // The trial URL template is filled with the current user id and a source value chosen by
        // the isHomeHidden flag.
        val url = String.format(
                Locale.getDefault(),
                RendaVelAppUrlSuffix.kOfficialCourseFreeTrialJunior.getUrl(),
                AccountImpl.getCurrentAccount().getUserId(),
                if (isHomeHidden) 8042 else 11002
        )
        ARouter.getInstance().build("/webview/web/webview")
                .withString("url", url)
                .navigation()
    }

    /**
     * Click and result handlers take the fragment as an explicit parameter instead of relying on
     * the instance.
     */
    companion object {
        @JvmStatic
        private fun onRankingClick(fragment: JuniorOrderFragment, view: View) {
            UMAnalyticsHelper.onEvent(fragment.mActivity, "After_Class", "点击荣誉榜进入")
            UMAnalyticsHelper.trackEvent(fragment.context, false, 2,
                    Util.buildParams("refer_url", "unknown"), "1.2_A514329_page.2_Default_area.2_A514333_ele")

            val param = Param().apply {
                // The formatted ranking URL gets disable_back_icon=1 appended.
                put("url", "${String.format(
                        Locale.getDefault(),
                        RendaVelAppUrlSuffix.kStudyRanking.getUrl(),
                        AccountImpl.getCurrentAccount().getUserId()
                )}&disable_back_icon=1")
            }

            // The fragment transactor is tried first; when it is null or returns null, navigation
            // goes through RouterConstants.
            if (fragment.mFragmentTransactor?.transactActivity("/webview/web/webview", param) == null) {
                RouterConstants.navigate(fragment.mActivity, "/webview/web/webview", param)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @JvmStatic
        private fun onBadgeClick(fragment: JuniorOrderFragment, view: View) {
            UMAnalyticsHelper.trackEvent(fragment.context, false, 2,
                    Util.buildParams("refer_url", "unknown"), "1.2_A514329_page.2_Default_area.2_A514332_ele")
            UMAnalyticsHelper.onEvent(fragment.mActivity, "Home_Kid_Page", "课后奖状点击")
            // Persisting this flag is what makes setupTopButtons hide the badge dot on later
            // loads.
            SPUtil.putBoolean("junior_homepage_badge_prompt", true)

            if (fragment.mFragmentTransactor?.transactActivity("/badge/junior/center") == null) {
                RouterConstants.navigate(fragment.mActivity, "/badge/junior/center")
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @JvmStatic
        private fun onNewAchievementResult(fragment: JuniorOrderFragment, task: HttpTask) {
            // hasnew is read from the ent object and counts as false when ent is missing; this
            // handler only ever turns the dot on.
            if (task.result.success) {
                var hasNewAchievement = false
                task.result.data.optJSONObject("ent")?.let {
                    hasNewAchievement = it.optBoolean("hasnew")
                }

                if (hasNewAchievement) {
                    fragment.dataBindingView.ivBadgeDot.visibility = View.VISIBLE
                }
            }
        }

        @JvmStatic
        private fun onEmptyViewAppointmentClick(fragment: JuniorOrderFragment, activity: Activity, view: View) {
            fragment.openSingleClassAppointment(activity)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @JvmStatic
        private fun onEmptyViewTrialClick(fragment: JuniorOrderFragment, view: View) {
            fragment.openFreeTrialPage()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @JvmStatic
        private fun onEmptyViewRetryClick(fragment: JuniorOrderFragment, view: View) {
            // The banner view's click opens the same free-trial page as the trial footer.
            fragment.openFreeTrialPage()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @JvmStatic
        private fun onEmptyViewMixedClick(fragment: JuniorOrderFragment, activity: Activity, view: View) {
            // VIP users get a tracked appointment flow; non-VIP users go to the free-trial page,
            // which records its own events.
            if (fragment.isVip) {
                UMAnalyticsHelper.trackEvent(fragment.context, false, 2,
                        Util.buildParams("refer_url", "unknown"), "1.2_A514329_page.2_Default_area.2_A514334_ele")
                fragment.openSingleClassAppointment(activity)
            } else {
                fragment.openFreeTrialPage()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
