/*
 * Builds the outer screen for choosing a teacher for an official course: a ViewPager of two or
 * three routed inner teacher-list fragments, a tab indicator, and a nav bar with back and search
 * actions. initData creates the SelectTeacherViewModel and subscribes to its tab config. initViews
 * uses that viewModel, so it needs initData to have run first with a nonzero courseId. When the
 * config arrives, titles and fragments are appended in matching order, then the pager is wired and
 * listeners are bound. Routed arguments are forwarded to each inner fragment, the search screen
 * and the follow-up screens, and a teacher-bind callback, gated by pageVisible, chooses the next
 * step from afterAction.
 */
package cn.obvalia.junior.appointment.selectteacher

import android.annotation.SuppressLint
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.cydevex.ResourcesUtils
import cn.cydevex.ui.widget.XCProgressHUD
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.FragmentOfficialCourseSelectTeacherNewOutBinding
import cn.obvalia.junior.appointment.selectteacher.interfaces.TableJump
import cn.obvalia.junior.appointment.selectteacher.interfaces.TableJumpUser
import cn.obvalia.junior.appointment.selectteacher.viewmodel.SelectTeacherViewModel

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.FragmentSelector
import com.obvalia.baselogic.appointment.OtherScheduleTableOption
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.image.MemberInfo
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.AppointmentTeacherBindService
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.utils.ImmersionUtil
import com.obvalia.talk.profile.profile.ServicerProfile
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.autosize.RendaVelAdapt

import kotlin.jvm.JvmField

/**
 * 官方课老师列表
 */
@Route(
    path = "/junior_appointment/select/single/teacher/fragment/outer",
    name = "官方课预约，选择老师外层fragment"
)
/**
 * Implements TableJump so that inner fragments given this instance through setTableJump can switch
 * the outer pager with jumpToRow.
 */
class OfficialCourseSelectTeacherNewOuterFragment : BaseFragment<FragmentOfficialCourseSelectTeacherNewOutBinding>(),
    TableJump, RendaVelAdapt {

    /**
     * Selects what the teacher-bind callback does: 1 opens the chosen teacher's schedule, 2 opens
     * the parent study-plan edit page, and any other value goes back. It is also forwarded to the
     * search screen.
     */
    @JvmField
    @Autowired(name = "afterAction")
    var afterAction = 0

    /**
     * Assigned only in setupViewPager; onTabItemClick reads it, but that handler is registered
     * only after setupViewPager has run.
     */
    private lateinit var pagerAdapter: FragmentPagerAdapter
    private lateinit var viewModel: SelectTeacherViewModel

    /**
     * Sent to every inner fragment as selectTeacherTabIndex, and set before any tab is created. In
     * each of the four layouts it equals the position of the type-one tab, for example 2 in the
     * order three, preferred, one.
     */
    private var tabIndex = 0

    /**
     * May be null; it is passed on as a serializable to the inner fragments and the search screen.
     */
    @JvmField
    @Autowired(name = "currentTeacher")
    var mCurrentTeacher: MemberInfo? = null

    /**
     * A value of 0 makes initData return false before the view model is created.
     */
    @JvmField
    @Autowired(name = "courseId")
    var courseId: Long = 0

    /**
     * Forwarded under three keys: requestNumber to inner fragments, serialNo in the schedule
     * option, and serial_no to search.
     */
    @JvmField
    @Autowired(name = "requestNumber")
    var mSelectTeacherSerialNumber: Long = 0

    @JvmField
    @Autowired(name = "from")
    var mFrom: Long = 0

    @JvmField
    @Autowired(name = "sid")
    var sid: Long = 0

    @JvmField
    @Autowired(name = "stype")
    var stype = 0

    @JvmField
    @Autowired(name = "ctype")
    var ctype = 0

    /**
     * tabTitles and fragments are parallel lists: addTabWithTitle appends to both, so title i
     * labels fragment i. Their capacity of 3 matches the largest layout.
     */
    private val tabTitles: ArrayList<String> = ArrayList<String>(3)
    private val fragments = ArrayList<Fragment>(3)

    /**
     * True between onResume and onPause, and also flipped by onHiddenChanged, so a paused or
     * hidden screen ignores bind callbacks.
     */
    private var pageVisible = false

    val isPageVisible: Boolean
        get() = pageVisible

    override fun getLayoutResId(): Int {
        return R.layout.fragment_official_course_select_teacher_new_out
    }

    override fun getNavBar(): View {
        return dataBindingView.clNavBar
    }

    /**
     * Looks up the binder service by route; if the result is not an AppointmentTeacherBindService,
     * nothing is registered. This instance is the registration key that unbindTeacherChange later
     * removes.
     */
    private fun bindTeacherChange() {
        val service = ARouter.getInstance().build("/junior_appointment/service/teacher/binder").navigation()
        if (service is AppointmentTeacherBindService) {
            service.queryTeacherBind(this) { _, memberInfo, _ ->
                //页面不可见时不处理回调
                if (!isPageVisible) {
                    return@queryTeacherBind
                }
                when (afterAction) {
                    //跳转到其他老师课程表
                    1 -> {
                        // Wraps the chosen member in a ServicerProfile and copies the course
                        // context so the schedule screen opens for that teacher.
                        val option = OtherScheduleTableOption(
                            ServicerProfile(
                                memberInfo
                            )
                        )
                        option.courseType = CourseType.fromValue(ctype)
                        option.courseId = courseId
                        option.sid = sid
                        option.serialNo = mSelectTeacherSerialNumber
                        option.stype = stype
                        val param = Param()
                        param.put("option", option)
                        // success is true only when a transactor exists and transactActivity
                        // returns non-null; otherwise the same route and param are opened through
                        // RouterConstants.navigate.
                        val success = mFragmentTransactor?.transactActivity(
                            "/base_appointment/schedule/activity/otherscheduletable",
                            param
                        ) != null
                        if (!success) {
                            RouterConstants.navigate(
                                activity,
                                "/base_appointment/schedule/activity/otherscheduletable",
                                param
                            )
                        }
                    }
                    //家长端跳转学习计划编辑页
                    2 -> {
                        val param = Param()
                        // The course id travels under the key kid here, and the member info goes
                        // in directly rather than wrapped in a profile.
                        param.put("kid", courseId)
                        param.put("servicerProfile", memberInfo)
                        param.put("sid", sid)
                        param.put("stype", stype)
                        param.put("ctype", ctype)
                        val success = mFragmentTransactor?.transactActivity(
                            "/junior_appointment/parent/studyplanedit",
                            param
                        ) != null
                        if (!success) {
                            RouterConstants.navigate(
                                activity,
                                "/junior_appointment/parent/studyplanedit",
                                param
                            )
                        }
                    }
                    else -> {
                        // Leaves the screen the same way as the nav-bar back button.
                        if (mFragmentTransactor != null) {
                            mFragmentTransactor?.transactBack()
                        } else {
                            activity?.onBackPressed()
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the tab of kind 3 at the given position.
     */
    private fun addTypeThreeTab(pos: Int) = addTabWithTitle(R.string.select_teacher_tab_type_three, 3, pos)

    private fun createTabFragment(pos: Int, type: Int) {
        // Builds the inner list fragment through ARouter. The type argument is the tab kind 1, 2
        // or 3 from addTabWithTitle, and fragmentShowNavBar false leaves the nav bar to this outer
        // screen.
        val navigation = ARouter.getInstance().build("/junior_appointment/select/single/teacher/fragment")
            .withBoolean("fragmentShowNavBar", false)
            .withSerializable("currentTeacher", mCurrentTeacher)
            .withSerializable("courseId", courseId)
            .withSerializable("requestNumber", mSelectTeacherSerialNumber)
            .withLong("from", mFrom)
            .withLong("sid", sid)
            .withInt("stype", stype)
            .withInt("ctype", ctype)
            .withBoolean("selectTeacherType", true)
            .withInt("selectTeacherTabIndex", tabIndex).withInt("selectTeacherType", type)
            .navigation()
        // The fragment is appended, so fragments[pos] refers to it only because observeTabConfig
        // adds positions in order 0, 1, 2.
        fragments.add(navigation as Fragment)
        if (fragments[pos] is TableJumpUser) {
            (fragments[pos] as TableJumpUser).setTableJump(this)
        }
    }

    private fun observeTabConfig() {
        // Posting the show call to the nav bar delays it until the view is attached; the HUD is
        // dismissed once the config has been handled.
        dataBindingView.clNavBar.post {
            XCProgressHUD.show(activity)
        }
        viewModel.tabConfigLiveData.observe(this) {
            // With the preferred tab shown, defaultTab 1 gives the order one, preferred, three
            // with tabIndex 0; any other value gives three, preferred, one with tabIndex 2.
            // Without it, two tabs are built, and tabIndex is 0 or 1.
            if (it.showPreferredTab) {
                if (it.defaultTab == 1) {
                    tabIndex = 0
                    addTypeOneTab(0)
                    addPreferredTab(1)
                    addTypeThreeTab(2)
                } else {
                    tabIndex = 2
                    addTypeThreeTab(0)
                    addPreferredTab(1)
                    addTypeOneTab(2)
                }
            } else {
                if (it.defaultTab == 1) {
                    tabIndex = 0
                    addTypeOneTab(0)
                    addTypeThreeTab(1)
                } else {
                    tabIndex = 1
                    addTypeThreeTab(0)
                    addTypeOneTab(1)
                }
            }
            // This runs after the tabs exist because the adapter counts fragments.size and the
            // listeners use pagerAdapter.
            setupViewPager()
            bindListeners()
            if (XCProgressHUD.isShowing(activity)) {
                XCProgressHUD.dismiss(activity)
            }
        }
    }

    /**
     * Adds the tab of kind 2 at the given position.
     */
    private fun addPreferredTab(pos: Int) = addTabWithTitle(R.string.select_teacher_tab_preferred, 2, pos)

    /**
     * Adds the tab of kind 1 at the given position.
     */
    private fun addTypeOneTab(pos: Int) = addTabWithTitle(R.string.select_teacher_tab_type_one, 1, pos)

    /**
     * Appends the title before creating the fragment, which keeps the two lists at the same
     * length.
     */
    private fun addTabWithTitle(title: Int, type: Int, pos: Int) {
        tabTitles.add(getString(title))
        createTabFragment(pos, type)
    }

    private fun setupViewPager() {
        dataBindingView.indicator.setTitles(tabTitles.toTypedArray())
        dataBindingView.indicator.setIndicatorColor(
            ResourcesUtils.getColor(
                context,
                R.color.select_teacher_tab_indicator
            )
        )
        dataBindingView.indicator.setTextSize(R.dimen.select_teacher_tab_text_size)
        // In immersive mode the indicator is padded by the status bar height so the titles sit
        // below it. A detached activity throws here.
        if (ImmersionUtil.isEnabled()) {
            val statusBarHeight = AndroidPlatformUtil.getStatusBarHeight(
                activity
                    ?: throw NullPointerException("null cannot be cast to non-null type android.content.Context")
            )
            dataBindingView.indicator.setPadding(0, statusBarHeight, 0, 0)
        }
        // The selector reads fragments on every call rather than a copy.
        pagerAdapter = getFragmentAdapter(object : FragmentSelector {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }
        })
        dataBindingView.viewPager.setAdapter(pagerAdapter)
        // A limit of 3 with at most three tabs keeps every page alive while swiping.
        dataBindingView.viewPager.offscreenPageLimit = 3
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindListeners() {
        //注册老师绑定变更的回调
        bindTeacherChange()
        dataBindingView.clNavBar.setBackViewClickListener {
            if (mFragmentTransactor != null) {
                mFragmentTransactor?.transactBack()
            } else {
                activity?.onBackPressed()
            }
        }
        dataBindingView.clNavBar.setOnRightImageClick {
            //点击右上角搜索老师按钮
            openSearchTeacher()
        }
        //ViewPager滑动时同步指示器
        dataBindingView.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Forwards the swipe fraction so the indicator underline follows the drag, for example
            // position 0 with offset 0.5 halfway to tab 1.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
                dataBindingView.indicator.setScrollOffset(position, positionOffset)

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageSelected(position: Int) {}
        })
        dataBindingView.indicator.setOnItemClick {
            onTabItemClick(it)
        }
    }

    private fun onTabItemClick(position: Int) {
        // Clicks past the adapter count are ignored. The analytics event differs depending on
        // whether the target page is an OfficialCourseSelectTeacherNewFragment.
        if (pagerAdapter.getCount() > position) {
            dataBindingView.viewPager.setCurrentItem(position, true)
            if (fragments[position] is OfficialCourseSelectTeacherNewFragment) {
                UMAnalyticsHelper.trackEvent(
                    context,
                    false,
                    2,
                    Util.getCommonParams(),
                    "1.2_A850013_page.2_Default_area.2_A850016_ele"
                )
            } else {
                UMAnalyticsHelper.trackEvent(
                    context,
                    false,
                    2,
                    Util.getCommonParams(),
                    "1.2_A760020_page.2_Default_area.2_A760025_ele"
                )
            }
        }
    }

    /**
     * Logs the event, then opens search through the transactor with a Param, or through ARouter
     * with typed extras; both paths send the same keys.
     */
    fun openSearchTeacher() {
        UMAnalyticsHelper.trackEvent(context, false, 2, Util.getCommonParams(), "1.2_A850013_page.2_Default_area.2_A514543_ele")
        if (mFragmentTransactor != null) {
            val param = Param()
            param.put("course_id", courseId)
            param.put("serial_no", mSelectTeacherSerialNumber)
            param.put("from", mFrom)
            param.put("sid", sid)
            param.put("stype", stype)
            param.put("ctype", ctype)
            param.put("profile", mCurrentTeacher)
            param.put("afterAction", afterAction)
            mFragmentTransactor!!.transactActivity("/junior_appointment/select/single/search/teacher", param)
        } else {
            ARouter.getInstance()
                .build("/junior_appointment/select/single/search/teacher")
                .withLong("course_id", courseId)
                .withLong("serial_no", mSelectTeacherSerialNumber)
                .withLong("from", mFrom)
                .withLong("sid", sid)
                .withInt("stype", stype)
                .withInt("ctype", ctype)
                .withInt("afterAction", afterAction)
                .withSerializable("profile", mCurrentTeacher).navigation()
        }
    }

    override fun jumpToRow(i: Int) {
        // Compares against the number of child views attached to the pager, not the adapter count.
        if (i < dataBindingView.viewPager.childCount) {
            dataBindingView.viewPager.setCurrentItem(i, true)
        }
    }

    // 首个页签处理了返回操作时返回false
    fun canPopBack(): Boolean {
        // With no tabs built yet, nothing can consume back.
        if (fragments.isEmpty()) {
            return true
        }
        val fragment = fragments[0]
        // Only the first tab is checked. If it hides a visible filter popup, the back press counts
        // as handled and false is returned.
        if (fragment is OfficialCourseSelectTeacherNewFragment) {
            return !fragment.hideFilterPopupIfVisible()
        }
        return true
    }

    override fun initData(): Boolean {
        // Returning false here leaves viewModel unset.
        if (courseId == 0L) {
            return false
        }
        mActivity?.let {
            // The view model is tied to the activity's application and to this fragment as owner
            // before the tab config is observed.
            viewModel = RendaVelViewModel.create(
                it.application,
                this,
                SelectTeacherViewModel::class.java,
                this
            )
            observeTabConfig()
        }
        return true
    }

    override fun initViews() {
        dataBindingView.clNavBar.setRightImageResource(R.mipmap.icon_search_teacher)
        // Starts the teacher query for courseId; tabs appear only when tabConfigLiveData emits.
        viewModel.createTeacherQuery(courseId).execute()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinds so the service no longer calls back into a screen whose view is gone.
        unbindTeacherChange()
    }

    override fun onResume() {
        super.onResume()
        pageVisible = true
    }

    override fun onPause() {
        super.onPause()
        pageVisible = false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A fragment shown or hidden by a transaction gets no pause or resume, so visibility is
        // tracked here too.
        pageVisible = !hidden
    }

    private fun unbindTeacherChange() {
        // Resolves the same route as bindTeacherChange, so the registration for this instance is
        // removed.
        val service = ARouter.getInstance().build("/junior_appointment/service/teacher/binder").navigation()
        if (service is AppointmentTeacherBindService) {
            service.unbindTeacher(this)
        }
    }
}
