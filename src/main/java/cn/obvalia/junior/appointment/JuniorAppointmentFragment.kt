/*
 * Shows the user's appointment schedule as a refreshable list under a header whose class depends
 * on the UI style. initViews builds the header, the AppointmentList query for "/reserve/my" and
 * the adapter, and registers this fragment for query-finished and purchase-user-bind callbacks;
 * onDestroyView removes both. loadData and every query finish or resume feed the header: the flag
 * from SSLevelStudentChecker.checkVipStatus goes into bindHeader (from a poster, a WeChat binding
 * check or empty values) and into updateStatus with the next course plan. A CoursePurchase picked
 * from the list is kept in coursePurchase and carried through level selection or teacher
 * selection. For level selection, onActivityResult then creates the trade order and opens the call
 * screen.
 */
package cn.obvalia.junior.appointment

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import cn.cydevex.ResourcesUtils
import cn.cydevex.data.list.IQueryList
import cn.cydevex.offlinepackage.OfflinePkgManager
import cn.weldalor.im.chat.LocalIdCreator
import cn.obvalia.junior.appointment.databinding.AppointmentFragmentMyAppointmentJuniorBinding
import cn.obvalia.junior.appointment.header.BindWeiXinOnClickListener
import cn.obvalia.junior.appointment.header.CustomerAppointmentHeaderView
import cn.obvalia.junior.appointment.header.IAppointmentHeader
import cn.obvalia.junior.appointment.header.JuniorAppointmentHeaderView
import cn.obvalia.junior.appointment.header.MathAppointmentHeaderView
import cn.obvalia.junior.appointment.header.SinologyAppointmentHeaderView
import cn.obvalia.junior.appointment.model.AppointmentList
import cn.obvalia.junior.appointment.operation.ScheduleTableOperation
import cn.obvalia.junior.appointment.utils.SingleClassAppointmentUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.baselogic.constants.AppointmentEventType
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.baselogic.serverconfig.OnlineConfig
import com.obvalia.baselogic.utils.manage.SSLevelStudentChecker
import com.obvalia.course.OfficialCourseSelectTeacher
import com.obvalia.course.base.CoursePurchase
import com.obvalia.course.base.Level
import com.obvalia.course.interfaces.OnNoTeacherCourseCall
import com.obvalia.course.level.OfficialCourseLevelSelectActivity
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.image.MemberInfo
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.AdvertiseService
import com.obvalia.talk.baseservice.service.ClassRoomStarDialogService
import com.obvalia.talk.baseservice.service.TradeService
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.profile.profile.ServicerProfile
import com.obvalia.utils.AppInstanceHelper
import com.obvalia.utils.Event
import com.obvalia.utils.SPUtil
import com.obvalia.utils.TimeUtil

/**
 * Routed fragment that acts as the list's query listener, the adapter's purchase callback, the
 * header's WeChat click listener and a purchase-user-bind listener all at once.
 */
@Route(path = "/junior_appointment/junior/fragment", name = "少儿课表fragment")
class JuniorAppointmentFragment :
        BaseFragment<AppointmentFragmentMyAppointmentJuniorBinding>(),
        IQueryList.OnQueryFinishListener, OnNoTeacherCourseCall,
        BindWeiXinOnClickListener, SingleClassAppointmentUtils.OnPurchaseCourseUserBind{

    override fun onUserBind(userId: Long, memberInfo: MemberInfo, tips: String) {
        super.onUserBind(userId, memberInfo, tips)
    }

    /**
     * Acts only when a purchase is stored and its courseId equals the given userId; then the
     * purchase's member is replaced and the whole list redraws so rows show the new member.
     */
    override fun afterUserBind(userId: Long, memberInfo: MemberInfo) {
        coursePurchase?.let {
            if (it.courseId == userId) {
                coursePurchase?.member = memberInfo
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun getNavBar(): View {
        return dataBindingView.clNavBar
    }

    /**
     * Prefers the attached fragment transactor so the url opens inside the host; without one it
     * routes from mActivity through RouterConstants.
     */
    override fun onBindWeiXin(url: String?) {
        if (mFragmentTransactor != null) {
            mFragmentTransactor!!.transactActivity(url!!, Param())
        } else {
            RouterConstants.navigate(mActivity, url!!)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.appointment_fragment_my_appointment_junior
    }

    override fun initData(): Boolean {
        OfflinePkgManager.requestPackageList(true)
        UMAnalyticsHelper.onEvent("TimeTable", "我的课表页面浏览")
        return true
    }

    /**
     * Generated once in initViews and passed unchanged to every teacher-selection screen opened
     * from this fragment.
     */
    private var localId: Long = 0
    /**
     * Set by onCoursePurchaseCancel or onCoursePurchaseConfirm; read later by onActivityResult
     * request 1002 and by afterUserBind, so it must be set before those results arrive.
     */
    private var coursePurchase: CoursePurchase? = null
    private var appointmentList: AppointmentList? = null
    /**
     * Per-account preference key whose value is the last day (yyyy-MM-dd) the official WeChat page
     * was opened; the account id is read when the fragment instance is created.
     */
    private val officialWechatShowKey = "showOfficialWechatTime:+" +
            AccountImpl.getCurrentAccount().userId
    /**
     * From the arguments in initViews; true hides the nav bar and the flag is handed to every
     * bindHeader call.
     */
    private var isHomeAppointment = false
    private var adapter: JuniorAppointmentListAdapter? = null
    private var header: IAppointmentHeader? = null
    /**
     * True means the next finished query counts as a user pull-to-refresh; programmatic refreshes
     * set it false first and onQueryFinish always resets it to true.
     */
    private var trackRefresh = true
    private var hideRightText = UIStyleController.isStyle1()
    private var isSinologyStyle = UIStyleController.isStyle6()

    override fun initViews() {
        // Missing arguments or a missing key both give false.
        isHomeAppointment = arguments?.getBoolean("isHomeAppointment", false) ?: false
        SingleClassAppointmentUtils.addBindListener(this)
        // The fragment registers as finish listener right at creation, so the first query's result
        // already reaches onQueryFinish.
        appointmentList = AppointmentList("/reserve/my").apply {
            registerOnQueryFinishListener(this@JuniorAppointmentFragment)
        }

        // Styles are checked in order 2, 5, 6; if more than one reports true, the first match
        // wins, and any other style gets the default header.
        header =  when {
            UIStyleController.isStyle2() -> {
                MathAppointmentHeaderView(mActivity!!)
            }
            UIStyleController.isStyle5() -> {
                CustomerAppointmentHeaderView(mActivity!!)
            }
            UIStyleController.isStyle6() -> {
                SinologyAppointmentHeaderView(mActivity!!)
            }
            else -> {
                JuniorAppointmentHeaderView(mActivity!!)
            }
        }
        header?.setText(getString(R.string.appointment_header_time,
            TimeUtil.getCurrentTimeText()))
        header?.setBindWeiXinOnClickListener(this)
        // The header view is added to the list before bindQuery attaches the adapter.
        dataBindingView.listView.refreshableView.addHeaderView(header?.getView())
        adapter = JuniorAppointmentListAdapter(mActivity!!, appointmentList!!, this)
        dataBindingView.listView.bindQuery(appointmentList, adapter)
        localId = LocalIdCreator.getInstance().generateId()
        dataBindingView.freeTrialTips.setOnClickListener {
            RouterConstants.navigate(mActivity!!,
                    OnlineConfig.getInstance().getStringValue("teacher_freetrial_tips_link"), Param())
        }

        // In home mode the nav bar is hidden and its back handler is never set.
        if (isHomeAppointment) {
            dataBindingView.clNavBar.visibility = View.GONE
        } else {
            if (!hideRightText) {
                dataBindingView.clNavBar.setRightText(getString(R.string.appointment_record))
                dataBindingView.clNavBar.setRightTextColor(when {
                    UIStyleController.isStyle5() -> {
                        ResourcesUtils.getColor(context, R.color.customer_nav_text)
                    }
                    isSinologyStyle -> {
                        ResourcesUtils.getColor(context, R.color.sinology_nav_text)
                    }
                    else -> {
                        ResourcesUtils.getColor(context, R.color.junior_nav_text)
                    }
                })
            }
            dataBindingView.clNavBar.visibility = View.VISIBLE
            // Goes back through the transactor when hosted by one, otherwise through the
            // activity's back press.
            dataBindingView.clNavBar.setBackViewClickListener {
                val transactor = mFragmentTransactor
                if (transactor != null) {
                    transactor.transactBack()
                } else {
                    activity?.onBackPressed()
                }
            }
        }
        // A null result from transactActivity, including when no transactor is attached, falls
        // back to routing the same record-list url through RouterConstants.
        dataBindingView.clNavBar.setOnRightTextClick {
            UMAnalyticsHelper.onEvent("TimeTable", "我的课表-预约记录点击")
            if (mFragmentTransactor?.transactActivity(RendaVelAppUrlSuffix.kScheduleRecordList.url) == null) {
                RouterConstants.navigate(mActivity, RendaVelAppUrlSuffix.kScheduleRecordList.getUrl())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 110 returns a star count; a missing extra reads as 0, so the dialog appears only
        // for a positive count, and it is posted to run after this callback returns.
        if (Activity.RESULT_OK == resultCode && requestCode == 110) {
            val starCount = data?.getIntExtra("starCount", 0)
            if (starCount != null && starCount > 0) {
                Handler().post { showClassRoomStarDialog(this, starCount) }
            }
        }
        if (Activity.RESULT_OK == resultCode) {
            // Request 1000 is the cancel-appointment result; success shows a toast and logs the
            // event.
            if (requestCode == 1000) {
                RendavelToastUtils.showShortToast(getString(R.string.appointment_cancel_success))
                UMAnalyticsHelper.onEvent(
                    activity, "cancel_reserve",
                    "我的预约界面成功取消"
                )
            }
            // Request 1002 comes from the level selection opened in onCoursePurchaseCancel and
            // needs both the returned data and the stored purchase.
            if (requestCode == 1002 && data != null && coursePurchase != null) {
                val level = data.getSerializableExtra("selected_level") as Level
                // The chosen level is written into the purchase before createTradeOrder reads it,
                // so the order and the later call screen both carry the new levelId.
                coursePurchase!!.levelId = level.levelId

                (ARouter.getInstance().build("/course/service/update/purchase/info").navigation() as? TradeService)?.createTradeOrder(
                    coursePurchase!!.courseId,
                    coursePurchase!!.purchaseId, coursePurchase!!.serviceType,
                    coursePurchase!!.courseType.value(), level.levelId, coursePurchase!!.member.id
                ) { }
                // The call screen opens right after createTradeOrder is called, not from its empty
                // callback, with a profile built from the purchase's member.
                val param = Param()
                param.put("profile", ServicerProfile(coursePurchase!!.member))
                param.put("purchase", coursePurchase)
                RouterConstants.navigate(mActivity!!, "/freetalk/service/call/course", param)
            }
        }
    }

    override fun loadData() {
        // Inter students always get the empty header; others fetch header content, both using the
        // flag from checkVipStatus.
        SSLevelStudentChecker.checkVipStatus {
            if (InterStudentHelper.isInterStudent()) {
                bindEmptyHeader(it)
            } else {
                fetchHeaderBindData(it)
            }
        }
    }

    private fun fetchHeaderBindData(hasSchedule: Boolean) {
        // With advertising enabled, poster position 5001 is queried and only a result with code
        // 5001 and at least one poster fills the header from the first poster, with gmtEnd 0; any
        // other result or the failure callback binds the empty header.
        if (AppInstanceHelper.getInstance().isAdvertiseEnabled()) {
            (ARouter.getInstance().build("/advertise/service/getposter").navigation() as? AdvertiseService)?.queryPosterDetails(
                arrayListOf(5001), { code, posters ->
                    if (code == 5001 && !posters.isNullOrEmpty()) {
                        posters[0].let {
                            header?.bindHeader(hasSchedule, true,
                                it.title, it.desc, 0,
                                it.route, it.imageUrl, isHomeAppointment)
                        }
                    } else {
                        bindEmptyHeader(hasSchedule)
                    }
                }) {
                bindEmptyHeader(hasSchedule)
            }
        } else {
            // Without advertising, the WeChat binding check supplies bound state, texts, gmtEnd
            // and route, with no image.
            ScheduleTableOperation.checkWechatBind(activity) { binded, wechatTitle,
                                                               wechatDesc, gmtEnd, routeUrl ->
                header?.bindHeader(hasSchedule, binded, wechatTitle, wechatDesc, gmtEnd,
                    routeUrl, null, isHomeAppointment)
            }
        }
    }

    /**
     * Empty header: not bound, blank texts, gmtEnd 0, route "0" and no image.
     */
    private fun bindEmptyHeader(hasSchedule: Boolean) {
        header?.bindHeader(hasSchedule, false, "",
            "", 0, "0", null, isHomeAppointment)
    }

    override fun onEventMainThread(event: Event) {
        super.onEventMainThread(event)
        // A cancelled appointment reloads the list without logging it as a pull-to-refresh.
        if (event.type == AppointmentEventType.kCancelAppointment) {
            trackRefresh = false
            appointmentList?.refresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the two registrations made in initViews so the query and the utility stop
        // calling back into a destroyed view.
        appointmentList?.unregisterOnQueryFinishedListener(this)
        SingleClassAppointmentUtils.removeBindListener(this)
    }

    /**
     * Limits the official WeChat page to the first resume of this fragment instance.
     */
    private var firstResume = true
    override fun onResume() {
        super.onResume()
        // Each resume reloads the list quietly; that refresh's finish calls getNextCoursePlan
        // again after the direct call here.
        trackRefresh = false
        appointmentList?.refresh()
        getNextCoursePlan()
        if (firstResume) {
            showOfficialWechatDialog()
            firstResume = false
        }
    }


    override fun onQueryFinish(isSuccess: Boolean, isFinished: Boolean, errorMsg: String?) {
        // Only a completed query changes the header: 0 items (or no list) sets appointment mode
        // true, 3 items sets it false, and the free-trial tips are hidden either way.
        if (isFinished) {
            dataBindingView.freeTrialTips.visibility = View.GONE
            if ((appointmentList?.itemCount() ?: 0) > 0) {
                header?.setAppointmentMode(context, false)
            } else {
                header?.setAppointmentMode(context, true)
            }
        }
        if (trackRefresh) {
            UMAnalyticsHelper.onEvent(activity, "my_reserve", "下啦刷新一次")
        }
        getNextCoursePlan()
        trackRefresh = true
    }

    /**
     * Opens the page at most once per day per account, and only in the junior app: a stored value
     * equal to today's formatted date skips it, otherwise the page opens and today is stored.
     */
    private fun showOfficialWechatDialog() {
        val date = TimeUtil.format(System.currentTimeMillis(), "yyyy-MM-dd")
        if (BaseApp.isJuniorApp()) {
            if (!TextUtils.equals(date, SPUtil.getString(officialWechatShowKey, ""))) {
                val param = Param()
                param.put("source", 1)
                // ctype is 1 for style 2 and 0 for every other style.
                param.put("ctype", if (UIStyleController.isStyle2()) 1 else 0)
                // Casts the context to Activity, so this runs only while the fragment is attached
                // to an activity.
                RouterConstants.navigate(context as Activity, "/advertise/service/official/wechat", param)
                SPUtil.putString(officialWechatShowKey, date)
            }
        }
    }

    /**
     * Stores the purchase first because the level result for request 1002 is handled in
     * onActivityResult using it.
     */
    override fun onCoursePurchaseCancel(coursePurchase: CoursePurchase) {
        this.coursePurchase = coursePurchase
        OfficialCourseLevelSelectActivity.open(
            activity, null,
            coursePurchase.course.levelType, 1002)
    }

    override fun onCoursePurchaseConfirm(coursePurchase: CoursePurchase) {
        this.coursePurchase = coursePurchase
        // With no member the teacher screen gets a null profile; otherwise the profile carries the
        // purchase's servicer status.
        val profile =
                if (coursePurchase.member != null) ServicerProfile(coursePurchase.member).apply {
                    setStatus(coursePurchase.servicerStatus.value())
                } else null
        OfficialCourseSelectTeacher.open(
            activity,
            profile,
            coursePurchase.courseId,
            localId,
            coursePurchase.purchaseId, coursePurchase.serviceType, coursePurchase.courseType.value()
        )
    }

    /**
     * On success the header status gets "tags - offlineTips", for example tags "A" and tips "B"
     * give "A - B"; on failure it gets null, both with the checkVipStatus flag.
     */
    private fun getNextCoursePlan() {
        SSLevelStudentChecker.checkVipStatus {
            ScheduleTableOperation.fetchNextPlan(activity, { tags, offlineTips ->
                header?.updateStatus(it, "$tags - $offlineTips")
            }) { _ -> header?.updateStatus(it, null) }
        }
    }

    companion object {
        /**
         * Takes the fragment explicitly so the posted runnable can reach its activity; if the
         * route does not resolve to ClassRoomStarDialogService, nothing is shown.
         */
        private fun showClassRoomStarDialog(fragment: JuniorAppointmentFragment, starCount: Int) {
            (ARouter.getInstance().build("/junior_afterclass/service/show_class_room_star").navigation()
                    as? ClassRoomStarDialogService)?.showClassRoomStarDialog(fragment.activity, starCount) {}
        }
    }
}
