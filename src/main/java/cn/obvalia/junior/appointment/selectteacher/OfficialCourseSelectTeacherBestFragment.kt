/*
 * Shows a paged list of teachers for an official-course booking and forwards the user's choice of
 * teacher to a shared SelectTeacherViewModel. Route arguments are injected first, then build a
 * TeacherFilterList that the adapter and the page list view both read. The ViewModel pushes the
 * filter panel state and filter conditions into this fragment; teacher taps go back out only while
 * that panel is closed. A start time in seconds can be moved in 30-minute steps between a
 * per-course earliest time and a two-week limit. Each step updates the list, the ViewModel and the
 * time buttons together.
 */
package cn.obvalia.junior.appointment.selectteacher

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.cydevex.data.list.BaseList
import cn.cydevex.gray.FunctionGray
import cn.cydevex.ui.widget.XCProgressHUD
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.FragmentOfficialCourseSelectTeacherBestBinding
import cn.obvalia.junior.appointment.selectteacher.interfaces.OnSelectedTeacherListener
import cn.obvalia.junior.appointment.selectteacher.model.TeacherFilterData
import cn.obvalia.junior.appointment.selectteacher.model.TeacherFilterList
import cn.obvalia.junior.appointment.selectteacher.viewmodel.SelectTeacherViewModel
import cn.obvalia.junior.appointment.utils.AppointmentTimeUtil
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.constants.AppointmentEventType
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.profile.profile.ServicerProfile
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.Event
import com.obvalia.utils.LogEx
import com.obvalia.utils.TimeUtil
import kotlin.jvm.JvmField

/**
 * Registers the fragment under this path so ARouter can build it; the fields marked Autowired are
 * filled from the route arguments when initData calls inject.
 */
@Route(
    path = "/junior_appointment/select/single/teacher/fragment",
    name = "官方课预约，选择老师外层fragment",
)
/**
 * Receives teacher and profile taps from the adapter through OnSelectedTeacherListener, and reload
 * results from the teacher list through OnListUpdateListener.
 */
class OfficialCourseSelectTeacherBestFragment : BaseFragment<FragmentOfficialCourseSelectTeacherBestBinding>(),
    OnSelectedTeacherListener,
    BaseList.OnListUpdateListener {
    /**
     * Only the value 1 is checked; it makes the teacher list single via setSingle, and any other
     * value leaves it false.
     */
    @Autowired(name = "afterAction")
    @JvmField
    var afterAction: Int = 0

    @Autowired(name = "courseId")
    @JvmField
    var courseId: Long = 0L

    @Autowired(name = "sid")
    @JvmField
    var sid: Long = 0L

    @Autowired(name = "stype")
    @JvmField
    var stype: Int = 0

    @Autowired(name = "ctype")
    @JvmField
    var ctype: Int = 0

    @Autowired(name = "from")
    @JvmField
    var mFrom: Long = 0L

    /**
     * Held in seconds: it is multiplied by 1000 for display and compared with millisecond utility
     * values divided by 1000.
     */
    @Autowired(name = "start_time")
    @JvmField
    var mStartTime: Long = 0L

    @Autowired(name = "currentTeacher")
    @JvmField
    var mCurrentTeacher: MemberInfo? = null

    /**
     * Any nonzero value turns on setDemoClassable in the adapter; zero leaves it off.
     */
    @Autowired(name = "requestNumber")
    @JvmField
    var mSelectTeacherSerialNumber: Long = 0L

    @Autowired(name = "k12grade")
    @JvmField
    var k12Grade: Int = 0

    @Autowired(name = "selectTeacherTabIndex")
    @JvmField
    var mSelectTeacherTabIndex: Int = 0

    @Autowired(name = "selectTeacherType")
    @JvmField
    var selectTeacherType: Int = 1

    /**
     * While true, onTeacherSelected and onTeacherProfileClick do nothing.
     */
    private var mFilterOpened//观察筛选按钮的状态
            = false
    private var mAdapter: OfficialCourseSelectTeachersNewAdapter? = null
    private lateinit var mTeacherFilterList: TeacherFilterList//老师列表

    /**
     * Built on first access; the host activity is passed as owner when there is one, otherwise the
     * fragment itself.
     */
    private val mViewModel: SelectTeacherViewModel by lazy {
        RendaVelViewModel.create(
            BaseApp.getInstance(),
            activity ?: this,
            SelectTeacherViewModel::class.java,
            activity ?: this,
        )
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_official_course_select_teacher_best
    }

    /**
     * inject must run before the list is built, because the list's constructor reads courseId and
     * k12Grade, and setStamps reads mStartTime.
     */
    override fun initData(): Boolean {
        ARouter.getInstance().inject(this)
        mTeacherFilterList = TeacherFilterList(courseId, k12Grade)
        mTeacherFilterList.setSingle(afterAction == 1)
        mTeacherFilterList.setStamps(mStartTime)
        observeViewModel()
        return true
    }


    /**
     * The adapter and its binding to the page list are created only when a context exists, but
     * setup and the listeners run in either case.
     */
    override fun initViews() {
        refreshTimeButtons()
        context?.let {
            mAdapter = OfficialCourseSelectTeachersNewAdapter(
                it,
                null,
                this@OfficialCourseSelectTeacherBestFragment,
                mTeacherFilterList
            ).apply {
                setDemoClassable(mSelectTeacherSerialNumber != 0L)
            }
            mAdapter?.let { adapter ->
                dataBindingView.pageListView.bindList(mTeacherFilterList, adapter)
            }
        }
        dataBindingView.pageListView.setup()
        setListeners()
    }

    /**
     * The progress HUD shown here is dismissed in onListUpdate once the reload reports back.
     */
    override fun loadData() {
        XCProgressHUD.show(activity)
        dataBindingView.pageListView.reload()
    }

    /**
     * Pairs with the registration in onResume, so the fragment stops hearing list updates once it
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mTeacherFilterList.unregisterOnListUpdateListener(this)
    }

    override fun onResume() {
        super.onResume()
        UMAnalyticsHelper.trackEvent(
            context, false, 1, Util.getCommonParams(), "1.2_A850013_page.2_Default_area.2_A850014_ele")
        mTeacherFilterList.registerOnListUpdateListener(this)
    }

    /**
     * The fragment is the lifecycle owner, so these observers stop when it is destroyed.
     */
    private fun observeViewModel() {
        mViewModel.getFilterOpened().observe(this) {
            onFilterStateChanged(it)
        }
        mViewModel.getFilterData().observe(this) {
            onFilterDataChanged(it)
        }
    }

    private fun onFilterStateChanged(syncOpened: Boolean) {
        LogEx.debug("篩選框變化")
        mFilterOpened = syncOpened
    }

    private fun setListeners() {
        dataBindingView.pageListView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reports only when scrolling comes to rest, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    UMAnalyticsHelper.reportEvent(context,
                        false,
                        5,
                        Util.getCommonParams(),
                        "1.2_A850013_page.2_Default_area.2_A850015_ele",
                    )
                }
            }
        })

        // Shows the HUD before asking for the next page; onListUpdate hides it again.
        dataBindingView.loadMoreView.setOnClickListener {
            XCProgressHUD.show(activity)
            mTeacherFilterList.queryMore()
        }

        // Example: start 10000, earliest 8000 gives 8200, which is not below 8060, so the time
        // moves back. If the result is too early, the time stays the same and the button is
        // re-evaluated, which hides it.
        dataBindingView.prevTimeView.setOnClickListener {
            val earliestAppointmentTime =
                AppointmentTimeUtil.instance.getEarliestAppointmentTime(courseId) / 1000//秒
            val setStartTime = mStartTime - 1800
            if (setStartTime < earliestAppointmentTime + 60) {
                updatePrevTimeButton()
                return@setOnClickListener
            }
            setStartTime(setStartTime)
            refreshTimeButtons()
        }

        // Moves forward by 1800 seconds unless that passes the two-week limit; in that case only
        // the button is updated.
        dataBindingView.nextTimeView.setOnClickListener {
            val timeAfterTwoWeeks = AppointmentTimeUtil.instance.getTimeAfterTwoWeeks() / 1000//秒
            val setStartTime = mStartTime + 1800
            if (setStartTime > timeAfterTwoWeeks) {
                updateNextTimeButton()
                return@setOnClickListener
            }
            setStartTime(setStartTime)
            refreshTimeButtons()
        }
    }

    /**
     * 选择定时间上课时是否显示选择时间按钮
     * @return 是否显示
     */
    private fun shouldShowTimeButtons(): Boolean {
        // Every condition must hold: a domestic channel, a non-empty country code equal to "86",
        // and either the gray switch or one fixed user id.
        return AndroidPlatformUtil.isDomesticChannel() && !TextUtils.isEmpty(
            AccountImpl.instance().getCountryCode()
        )
                && TextUtils.equals(AccountImpl.instance().getCountryCode(), "86") && (
                FunctionGray.isEnabled("open_select_time_buttons_all", false)
                        || AccountImpl.instance().getUserId() == 588831L
                )
    }

    @SuppressLint("SetTextI18n")
    private fun updateStartTimeText() {
        dataBindingView.startTimeView.visibility =
            if (shouldShowTimeButtons()) View.VISIBLE else View.GONE
        // The stored seconds are turned into milliseconds for TimeUtil.format.
        dataBindingView.startTimeView.text = getString(
            R.string.appointment_start_time, TimeUtil.format(
                mStartTime * 1000,
                "MM-dd HH:mm"
            )
        )
    }

    /**
     * Keeps the field, the list's stamps and the ViewModel on the same start time; the callers
     * refresh the buttons afterwards.
     */
    private fun setStartTime(startTime: Long) {
        mStartTime = startTime
        mTeacherFilterList.setStamps(mStartTime)
        mViewModel.setStartTime(startTime)
    }

    private fun updateNextTimeButton() {
        val timeAfterTwoWeeks = AppointmentTimeUtil.instance.getTimeAfterTwoWeeks() / 1000//秒
        // Example: start 10000 and limit 12000 gives 11800 < 12000, so the button shows. With a
        // limit of 11800 it would hide, even though the click handler would still accept that
        // step.
        val showNextTimeButton = (mStartTime + 1800) < timeAfterTwoWeeks
        dataBindingView.nextTimeView.visibility =
            if (shouldShowTimeButtons() && showNextTimeButton) View.VISIBLE else View.GONE
    }

    private fun updatePrevTimeButton() {
        val earliestAppointmentTime =
            AppointmentTimeUtil.instance.getEarliestAppointmentTime(courseId) / 1000//秒
        // Uses a strict comparison, while the click handler accepts a step that lands exactly on
        // earliest + 60.
        val showPrevTimeButton =
            mStartTime - 1800 > earliestAppointmentTime + 60
        dataBindingView.prevTimeView.visibility =
            if (shouldShowTimeButtons() && showPrevTimeButton) View.VISIBLE else View.GONE
    }

    /**
     * Runs from initViews and after every successful step, so the label and both buttons always
     * reflect the current mStartTime.
     */
    private fun refreshTimeButtons() {
        updateStartTimeText()
        updateNextTimeButton()
        updatePrevTimeButton()
    }

    /**
     * Passes the new conditions straight to the list; any reload is left to TeacherFilterList.
     */
    private fun onFilterDataChanged(filterData: TeacherFilterData) {
        LogEx.debug("篩選條件變化")
        mTeacherFilterList.setFilterData(filterData)
    }

    /**
     * Returns true only when the panel is closed and info is non-null; the selection is then
     * stored in the ViewModel, and false leaves the tap unhandled.
     */
    override fun onTeacherSelected(info: MemberInfo?): Boolean {
        if (mFilterOpened == false && info != null) {
            mViewModel.selectTeacher(info)
            return true
        }
        return false
    }

    /**
     * Resolves ProfileService through ARouter; if the route does not give that type, the safe cast
     * yields null and nothing opens.
     */
    override fun onTeacherProfileClick(profile: ServicerProfile?) {
        if (mFilterOpened == false) {
            (ARouter.getInstance()
                .build("/app_common/service/profile").navigation() as?
                    ProfileService)?.openProfile(context, profile, true, "选择老师列表")
        }
    }


    /**
     * Called after each load or load-more; an empty list shows a toast and hides the load-more
     * button.
     */
    override fun onListUpdate() {
        XCProgressHUD.dismiss(activity)
        if (0 == mTeacherFilterList.itemCount()) {
            RendavelToastUtils.showShortToast(getString(R.string.appointment_no_teacher_available))
            dataBindingView.loadMoreView.visibility = View.GONE
        } else {
            dataBindingView.loadMoreView.visibility = View.VISIBLE
        }
    }

    /**
     * On a successful schedule application, the adapter is told which teacher is currently
     * selected in the ViewModel; nothing happens if none is selected.
     */
    override fun onEventMainThread(event: Event) {
        if (event.getType() === AppointmentEventType.kScheduleApplySuccess) {
            val info = mViewModel.getSelectedTeacher().value as MemberInfo?
            if (null != info) {
                mAdapter?.onTeacherApplied(info)
            }
        }
    }
}
